/*
 * Shows a web page from the "url" extra inside the layout and web view supplied by
 * TestWebviewActivity. The "type" extra picks the theme before super.onCreate; when it is "1", the
 * header is hidden and the web view is made transparent. When the "isDirection" extra is 1,
 * getLayoutResId locks the orientation from the "isDirection" entry of the NeoData configuration.
 * Both the system back key and the header's left button step back through web history before
 * closing the screen.
 */
package com.ixsazo.neo_user.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.TestWebviewActivity;
import com.fenlevo.neosdk.config.NeoData;

import org.json.JSONException;

public  class NeoWebViewAct extends TestWebviewActivity{
    public static final int DEFAULT_DIRECTION = 0;
    public String type;
    public Button cancelButton;
    public int orientation;

    @Override
    public final int getLayoutResId() {
        // Acts only for the extra value 1 when the config has the key. Any config value other than
        // "0", for example "2", locks landscape; "0" locks portrait. On a JSON error, or for any
        // other extra, the orientation is left as it is.
        if(orientation==1&& NeoData.getInstance().getNeoData().has("isDirection")){
            try{
                if(!NeoData.getInstance().getNeoData().getString("isDirection").equals("0")){
                    NeoWebViewAct.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }else{
                    NeoWebViewAct.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (JSONException e) {

            }
        }
        return super.getLayoutResId();
    }

    @Override
    public final void onBackPressed() {
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // All three extras are read before super.onCreate, so orientation is already set if the
        // superclass asks for the layout while it is creating.
        url=getIntent().getStringExtra("url");
        type=getIntent().getStringExtra("type");
        orientation =getIntent().getIntExtra("isDirection",0);
        if("1".equals(type)){
            // setTheme must come before super.onCreate inflates views. The style is looked up by
            // name in the app package.
            setTheme(getResources().getIdentifier("DialogTheme", "style",getApplicationInfo().packageName));
        }else{
            setTheme(getResources().getIdentifier("NeoUserActTheme", "style",getApplicationInfo().packageName));
        }

        super.onCreate(savedInstanceState);
        NeoUserHeadView headView=findViewById(getResources().getIdentifier("headView", "id",
                getApplicationInfo().packageName));
        if("1".equals(type)){
            headView.setVisibility(View.GONE);
            // A zero colour and zero background alpha make the web view see-through, so the dialog
            // theme shows behind the page.
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
        }
        openUrl(url);
        cancelButton=findViewById(getResources().getIdentifier("btn_cancel", "id",
                getApplicationInfo().packageName));
        Button nextButton=findViewById(getResources().getIdentifier("btn_next", "id",
                getApplicationInfo().packageName));
        // Both action buttons from the inherited layout stay hidden for every type.
        nextButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        headView.setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    finish();
                }
            }
        });
        // View.setOnScrollChangeListener exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener(new ScrollChangeListener());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }
}
