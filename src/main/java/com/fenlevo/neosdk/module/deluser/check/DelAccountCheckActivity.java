/*
 * Shows a pre-deletion checklist. onCreate reads qid and remark, sets up the views with Next
 * disabled, then runs CheckDeleteUserTask on a worker thread. The task's string response is parsed
 * as JSON into four check rows and a status flag. With status 1, Next is enabled and opens
 * DelUserWebActivity, passing qid, remark and the needPassword flag. Any other status hides both
 * buttons and shows a message whose link phrase opens customer service through RouterUtil. JSON
 * errors are printed, and Next then stays disabled.
 */
package com.fenlevo.neosdk.module.deluser.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;
import com.fenlevo.neosdk.util.RouterUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.account.ButtonStyler;
import app.account.CheckDeleteUserTask;
import app.account.CheckItem;
import app.account.ButtonTextSetter;
import app.account.DeviceStatusCheckItem;
import app.account.NewAccountCheckItem;
import app.account.PasswordStatusCheckItem;
import app.account.LoginStatusCheckItem;
import app.account.DelUserCheckAdapter;
import app.account.InstanceHolder;
import app.account.ResultCallback4;
import app.account.DrawableUtil;

import org.json.JSONObject;

public class DelAccountCheckActivity extends Activity {
    public RecyclerView recyclerView;
    public android.widget.Button nextButton;
    public android.widget.Button cancelButton;
    /**
     * Set by openDeleteWeb, so repeated taps on Next launch the web screen only once.
     */
    public boolean submitted;
    /**
     * Taken from the launching intent and handed on unchanged to DelUserWebActivity; qid defaults
     * to 0 and remark to null.
     */
    public int qid;
    public String remark;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, just as on the other deletion screens.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DrawableUtil.getLayoutId(this,"act_del_account_check"));
        qid = getIntent().getIntExtra("qid",0);
        remark = getIntent().getStringExtra("remark");
        initViews();
        loadCheckStatus();
    }

    public final void initViews(){
        recyclerView =  findViewById(DrawableUtil.getViewId(this,"rv"));
        cancelButton = findViewById(DrawableUtil.getViewId(this,"btn_cancel"));
        nextButton = findViewById(DrawableUtil.getViewId(this,"btn_next"));
        ButtonTextSetter.setLocalizedText("Neo_DeleteNext",nextButton);
        // Stays disabled until a response arrives with status 1.
        nextButton.setEnabled(false);
        nextButton.setBackgroundColor(ResUtil.getColor(this,"neo_text_color"));
        ButtonTextSetter.setLocalizedText("Neo_DeleteAccount_undelete",cancelButton);
        cancelButton.setOnClickListener(v->{
            DelAccountCheckActivity.this.finish();
        });

        NeoUserHeadView headView = findViewById(DrawableUtil.getViewId(this,"headView"));
        headView.setTitle(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_check"));
        headView.setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void loadCheckStatus(){
        InstanceHolder.getInstance();
        // The callback is a method reference, so the response is handled inside this activity and
        // can reach its views.
        ResultCallback4<String> callback = this::handleStatusResponse;
        ThreadUtil.runInSubThread(new CheckDeleteUserTask(this, callback));
    }
    /**
     * Parses the JSON and builds the adapter on whichever thread invokes the callback, then posts
     * only the view changes to the UI thread. Any parse error stops everything before the post, so
     * the list stays empty.
     */
    private void handleStatusResponse(String response){
        try {
            JSONObject json = new JSONObject(response);
            DelUserCheckAdapter adapter = new DelUserCheckAdapter();
            ArrayList<CheckItem> checkItems = new ArrayList<>();
            // A check passes only when its field equals 1; 0 or any other number counts as failed.
            // A missing field throws, and no rows are shown.
            checkItems.add(new PasswordStatusCheckItem(1==json.getInt("passwordStatus")));
            checkItems.add(new LoginStatusCheckItem(1==json.getInt("loginStatus")));
            checkItems.add(new DeviceStatusCheckItem(1==json.getInt("deviceStatus")));
            checkItems.add(new NewAccountCheckItem(1==json.getInt("newAccount")));

            adapter.items = checkItems;
            // The adapter gets its check icons only through weak references.
            adapter.checkedBitmap = new WeakReference<>(ResUtil.getBitmap(this, "fenlevo/img/check-square-fill"));
            adapter.uncheckedBitmap = new WeakReference<>(ResUtil.getBitmap(this, "fenlevo/img/close-square-fill"));

            ThreadUtil.runInUiThread(()->{
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
                try {
                    // The json object is captured by the lambda, so status is read from the same
                    // response that built the rows.
                    if(json.getInt("status")==1) {
                        ButtonStyler.enableButton(this,nextButton);
                        nextButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // needPassword is read from the captured response at tap time
                                    // rather than stored in a field.
                                    openDeleteWeb(json.getInt("needPassword")==1);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else{
                        // These look up the same views the fields hold, by name, and hide them
                        // both so no action is offered.
                        findViewById(DrawableUtil.getViewId(this,"btn_next")).setVisibility(View.GONE);
                        findViewById(DrawableUtil.getViewId(this,"btn_cancel")).setVisibility(View.GONE);
                        TextView cannotDel = findViewById(DrawableUtil.getViewId(this,"tv_cant_del"));
                        cannotDel.setVisibility(View.VISIBLE);
                        SpannableString spannableString =  buildCannotDeleteText();
                        cannotDel.setText(spannableString);
                        // Without LinkMovementMethod the text view would not pass taps to the
                        // ClickableSpan.
                        cannotDel.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds the "cannot delete" message with its link phrase made tappable, opening customer
     * service, and tinted main_color. The link phrase must occur inside the full message. Its
     * first occurrence is used: a phrase of length 7 at index 20 gets both spans over 20 to 27.
     */
    public final SpannableString buildCannotDeleteText(){
        String text = NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Cannot");
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan linkSpan = new ClickableSpan(){

            @Override
            public void onClick(@NonNull View view) {
                RouterUtil.goCustomer(DelAccountCheckActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default underline; the ForegroundColorSpan alone marks the link.
                ds.setUnderlineText(false);
            }
        };
        String link = NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Cannot_link");
        int  start= text.indexOf(link);
        spannableString.setSpan(linkSpan,start,start+link.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(DrawableUtil.getColorRes(this,"main_color")),start,start+link.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;

    }

    public final void openDeleteWeb(boolean needPassword){
        // Guard against double taps: only the first call starts the next screen.
        if(submitted){
            return;
        }

        submitted = true;
        InstanceHolder.getInstance();
        Intent intent = new Intent(this, DelUserWebActivity.class);
        intent.putExtra("qid", qid);
        intent.putExtra("remark", remark);
        intent.putExtra("needPassword", needPassword);
        startActivity(intent);
        // Finishing removes the checklist, so going back from the web screen skips past it.
        finish();
    }

}
