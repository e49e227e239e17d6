/*
 * Shows an announcement whose title and HTML body come from LeLanConfig, rendered in a WebView
 * between a fixed HTML header and footer. After a 150 ms pause in onCreate, it closes at once
 * unless AnnouncementCode is 0 and the content is non-empty. A checkbox-style toggle lets the
 * close button store, per account, the current day of month in the "ANNOUNCEMENT_NOTICE"
 * preferences. The participate button hands off to AccountCenter's "news_details" page. Resources
 * are passed through AutoSizeCompat every time they are fetched.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.log.LeLanLog;

import me.prinora.autosize.AutoSizeCompat;

import java.util.Calendar;

public class AnnouncementActivity extends BaseActivity {

    Context context = this;

    private ImageView closeButton;
    private TextView titleView;
    private WebView contentWebView;
    private LinearLayout noticeLayout;
    private Button participateButton;

    /**
     * Icon that mirrors todayNoticeChecked; it is swapped between the "lelangf_select_def" and
     * "lelangf_select_in" drawables.
     */
    ImageView todayNoticeSelect;
    /**
     * Toggle state, false on every creation and read only by the close handler.
     */
    boolean todayNoticeChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AnnouncementActivity onCreate ");
        // Pans the window instead of resizing it when a soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = li.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_announcement"), null);
        setContentView(root);
        // Same orientation rule as the other activities: skipped on API 26, where 1002 means
        // landscape and 1001 means portrait.
        if (Build.VERSION.SDK_INT!=26) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("TaldaLiaSDK", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("TaldaLiaSDK", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        LeLanLog.i("ActivityLife AnnouncementActivity LeLanSDK.getInstance().getAnnouncement().getCode()=" + LeLanSDK.getInstance().getAnnouncement().getCode());

            // Blocks the UI thread for 150 ms before LeLanConfig is read below; an interruption is
            // only logged and the activity carries on.
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                LeLanLog.d("线程沉睡" + e.getMessage());
            }

        LeLanLog.i("ActivityLife AnnouncementActivity LeLanSDK.getInstance().getAnnouncement().getCode()=" + LeLanSDK.getInstance().getAnnouncement().getCode());
        LeLanLog.i("ActivityLife AnnouncementActivity LeLanSDK.getInstance().getAnnouncement().getCode()=" + LeLanConfig.AnnouncementCode);
        // Any nonzero code or an empty or null body closes the screen before any view is looked
        // up, so the views and listeners below exist only when content will be shown.
        if (LeLanConfig.AnnouncementCode != 0 || TextUtils.isEmpty(LeLanConfig.AnnouncementContent)) {
            finish();
        } else {
            closeButton = (ImageView) findViewById(ResourceUtil.getId(context, "ann_close"));
            titleView = (TextView) findViewById(ResourceUtil.getId(context, "ann_title"));
            contentWebView = (WebView) findViewById(ResourceUtil.getId(context, "announcement_content"));
            noticeLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "announcement_notice"));
            todayNoticeSelect = (ImageView) findViewById(ResourceUtil.getId(context, "today_notice_select"));
            participateButton = (Button) findViewById(ResourceUtil.getId(context, "participate_activity"));
            // Tapping anywhere in the notice row flips the flag and swaps the icon to match.
            noticeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (todayNoticeChecked) {
                        todayNoticeChecked = false;
                        todayNoticeSelect.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_select_def"));
                    } else {
                        todayNoticeChecked = true;
                        todayNoticeSelect.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_select_in"));
                    }
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.DATE is the day of month (1–31); MONTH is zero-based, hence the +1,
                    // and is only logged.
                    int data = calendar.get(Calendar.DATE);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    LeLanLog.d("data= " + data + "month=" + month);
                    if (todayNoticeChecked) {
                        LeLanLog.d("data= " + data + "month=" + month);
                        // Stores only the day of month, keyed by account id; closing on the 14th
                        // writes 14, with no month or year. commit() writes synchronously. Without
                        // the toggle ticked, nothing is saved.
                        SharedPreferences mSharedPreferences = context.getSharedPreferences("ANNOUNCEMENT_NOTICE", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        editor.putInt(LeLanSDK.getInstance().getLoginData().getData().getAccount_id(), data);
                        editor.commit();
                    }
                    finish();
                }
            });

            participateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NEW_TASK is added because the intent is started through a Context reference;
                    // this screen finishes right after the hand-off.
                    Intent intent = new Intent(context, AccountCenter.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("page", "news_details");
                    context.startActivity(intent);
                    finish();
                }
            });

            contentWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            contentWebView.setHorizontalScrollBarEnabled(false);
            contentWebView.setVerticalScrollBarEnabled(false);
            WebSettings mWebSettings = contentWebView.getSettings();
            // Wide viewport plus overview mode fit the page to the WebView width; JavaScript must
            // stay on for the footer's onload script to run.
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebSettings.setSupportZoom(true);
            LeLanLog.d("ann_title=" + LeLanConfig.AnnouncementTitle);
            titleView.setText(LeLanConfig.AnnouncementTitle);
            //渲染

            htmlHeader = "<!DOCTYPE html>\n" +
                    "<html lang=\"en\">\n" +
                    "<head>\n" +
                    "    <meta charset=\"UTF-8\">\n" +
                    "    <meta name=\"renderer\" content=\"webkit\">\n" +
                    "    <meta name=\"wap-font-scale\" content=\"no\">\n" +
                    "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\"/>\n" +
                    "    <meta name='viewport'\n" +
                    "          content='width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "\n" +
                    "<div style=\"width: 100%;height: auto;overflow-x:hidden;position: relative;font-size: 3.47vw;line-height: 6vw; color: #444;box-sizing: border-box;padding: 2vw 2.5vw;\">";
            // On load, the footer script gives every img, div and p a max-width of 100%. Because
            // setAttribute replaces the whole style attribute, the wrapper div's own inline style
            // is swapped out as well.
            htmlFooter = "</div>\n" +
                    "<script>window.onload = function () {\n" +
                    "    var imgArr = document.getElementsByTagName('img');\n" +
                    "    var divArr = document.getElementsByTagName('div');\n" +
                    "    var pArr = document.getElementsByTagName('p');\n" +
                    "    setMaxWidth(divArr);\n" +
                    "    setMaxWidth(pArr);\n" +
                    "    setMaxWidth(imgArr);\n" +
                    "\n" +
                    "    function setMaxWidth(obj) {\n" +
                    "        for (var i = 0; i < obj.length; i++) {\n" +
                    "            obj[i].setAttribute('style', 'max-width: 100%!important');\n" +
                    "        }\n" +
                    "    }\n" +
                    "}</script>\n" +
                    "\n" +
                    "</body>\n" +
                    "</html>";

            // The header fixes the viewport scale at 1.0, disables user scaling, and opens a
            // wrapper div with vw-based font and padding that the footer closes. A null base URL
            // means relative links and images in the announcement resolve against about:blank.
            contentWebView.loadDataWithBaseURL(null, htmlHeader + LeLanConfig.AnnouncementContent + htmlFooter, "text/html", "UTF-8", null);
        }

    }
    /**
     * Built once per onCreate, and only when the announcement is shown.
     */
    private String htmlFooter;
    private String htmlHeader;

    /**
     * Every resource lookup first runs AutoSizeCompat's global density conversion on the base
     * resources, so layouts inflated here use the adjusted density.
     */
    @Override
    public Resources getResources() {
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());

        return super.getResources();
    }

}
