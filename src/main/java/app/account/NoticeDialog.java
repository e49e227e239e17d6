/*
 * Shows a notice dialog that is built entirely in code from a JSON string, and is run as a
 * Runnable. It unwraps three nested JSON levels (ext, then neo_notice, then the notice object) to
 * read the content and the flags. It then builds either a fullscreen dialog or a fixed 340 x 280
 * dp box, and places the text either directly (under 100 characters) or inside a ScrollView. An
 * optional link button opens buttonUrl, and the confirm button records the show time, hands the
 * parsed noticeJson to host.onInitSuccess and dismisses the dialog. If a required field is missing
 * or any step throws, no dialog is shown and host.onInitSuccess is called at once, so the host
 * continues either way.
 */
package app.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

import org.json.JSONObject;

public final class NoticeDialog
        implements Runnable
{
    /**
     * Raw payload: it is parsed again on each run, and it is also passed whole to
     * host.onInitSuccess rather than only the inner notice object.
     */
    public final String noticeJson;

    /**
     * Supplies the activity that the dialog and every view are created with, and receives the
     * completion callback.
     */
    public final AppConfig host;

    public NoticeDialog(
            AppConfig host,
            String noticeJson)
    {
        this.host = host;
        this.noticeJson = noticeJson;
    }

    @Override
    public final void run()
    {
        try
        {
            // Each level is a string that is parsed again as JSON. getString throws when a key is
            // absent, which sends control to the outer catch and skips the dialog.
            String ext = new JSONObject(noticeJson).getString("ext");

            String neoNotice = new JSONObject(ext).getString("neo_notice");

            final JSONObject object = new JSONObject(neoNotice);
            object.getString("title");

            String content = object.getString("content");

            //确定按钮文字
            String button = "" + NeoLanguageData.getInstance().getString("Neo_confirm");

            //长内容是否需要滚动到底部后才能确认
            boolean is_read = object.getBoolean("is_read");

            //是否显示关闭按钮
            boolean isCanClose = object.getBoolean("isCanClose");

            // Defaults: no link button, no link target, and a windowed dialog.
            String buttonName1 = "";
            String buttonUrl1 = "";

            boolean is_full = false;
            // buttonName and is_full share one try, so if buttonName is malformed, the is_full
            // read after it is skipped and the dialog stays windowed.
            try
            {
                if (object.has("buttonName"))
                {
                    // The value is a JSON string holding per-platform entries; only the android
                    // entry is read here, and the same holds for buttonUrl below.
                    JSONObject buttonName = new JSONObject(object.getString("buttonName"));

                    buttonName1 = buttonName.getString("android");
                }
                if (object.has("is_full"))
                {
                    is_full = object.getBoolean("is_full");
                }

            }
            catch (Exception e)
            {
                NeoLog.i("buttonName Exception:" + e.getLocalizedMessage());
            }

            // A malformed buttonUrl only leaves the target empty; the link button is still built
            // whenever buttonName1 is set.
            try
            {
                if (object.has("buttonUrl"))
                {
                    JSONObject buttonUrl = new JSONObject(object.getString("buttonUrl"));

                    buttonUrl1 = buttonUrl.getString("android");
                }

            }
            catch (Exception e)
            {
                NeoLog.i("buttonUrl Exception:" + e.getLocalizedMessage());
            }

            // Screen size from NeoUtils, used only for the fullscreen content box and the
            // orientation tweaks further down.
            int height = NeoUtils.getHeight(host.activity);
            int width = NeoUtils.getWidth(host.activity);

            //是否全屏
            Dialog dialog;
            if (is_full)
            {
                NeoLog.i("Dialog isFull~");

                dialog = new Dialog(host.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            }
            else
            {
                dialog = new Dialog(host.activity);
            }
            //自定布局需要先定义无标题
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            //Dialog.getWindow()设置背景色
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            //禁用返回键
            dialog.setCancelable(false);

            //创建最外面布局
            final RelativeLayout root = new RelativeLayout(host.activity);//用于装载自定义布局并指定背景色
            AppConfig.checkRadius(host);
            root.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10));

            //*************最外层布局设置
            //配置* 确认属性
            RelativeLayout.LayoutParams lp_root = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);//全屏*配置

            //非全屏*
            if (is_full)
            {
                NeoLog.i("Dialog isFull~");
            }
            else
            {
                lp_root = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                AppConfig.checkDialog(host);

                lp_root.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, host.activity.getResources().getDisplayMetrics());

                AppConfig.checkChannel(host);

                lp_root.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340, host.activity.getResources().getDisplayMetrics());
                lp_root.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                lp_root.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }

            //*************内嵌布局
            //配置* LinearLayout 内嵌布局设置
            LinearLayout Relative = new LinearLayout(host.activity);//用于装载布局
            Relative.setPadding(0, 10, 0, 10);
            Relative.setOrientation(LinearLayout.VERTICAL);
            AppConfig.checkRadius(host);
            Relative.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10));
            // Relative is the vertical column that holds the logo, the content area and the button
            // row. In the windowed short-text case, the text and the buttons are instead added
            // straight onto root, over this column, and positioned by their top margins.
            root.addView(Relative, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            //加入logo
            AppConfig.addLogo(host, (Relative));

            //*************滚动布局
            //配置* ScrollView 滚动布局 设置
            ScrollView scrollView = new ScrollView(host.activity);

            //配置* 滚动布局 padding
            int scPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, host.activity.getResources().getDisplayMetrics());

            // Only the sides and the bottom use dp. The top 10 is raw pixels, so at density 3 the
            // padding is 60, 10, 60, 30 px.
            scrollView.setPadding(scPadding, 10, scPadding, scPadding / 2);//配置 设置内边距*左右20

            //添加背景
            int bgColor = host.activity.getResources().getColor(ResUtil.getInstance(host.activity).getIdentifier("neo_backgroud_color", "color"));
            AppConfig.checkRadius(host);
            scrollView.setBackground(NeoUtils.createRectangleDrawable(bgColor, Color.WHITE, 0, 10));

            //*************滚动布局内嵌布局
            //配置* 滚动布局内嵌布局
            LinearLayout InScrollRelative = new LinearLayout(host.activity);

            InScrollRelative.setPadding(0, 20, 0, 20);
            InScrollRelative.setOrientation(LinearLayout.HORIZONTAL);
            AppConfig.checkRadius(host);
            InScrollRelative.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10));

            //*************滚动布局内嵌布局 设置
            //配置* 内嵌布局属性
            LinearLayout.LayoutParams lp_InScrollRelative = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_InScrollRelative.gravity = Gravity.CENTER;//设置重力为居中

            // microphone holds the current screen orientation, which is checked later to tune the
            // fullscreen content height.
            int microphone = host.activity.getResources().getConfiguration().orientation;

            lp_InScrollRelative.setMargins(0, 0, 0, 20);//设置外边距
            // Fullscreen sizes the content box from the screen, for example 1080 x 1920 gives 900
            // x 1280 px. Windowed uses a fixed 300 x 110 dp.
            if (is_full)
            {
                lp_InScrollRelative.width = (int) (width / 1.2);
                lp_InScrollRelative.height = (int) (height / 1.5);
            }
            else
            {
                lp_InScrollRelative.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, host.activity.getResources().getDisplayMetrics());

                AppConfig.checkResource(host);

                lp_InScrollRelative.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, host.activity.getResources().getDisplayMetrics());
            }

            //滚动布局专属布局
            LinearLayout.LayoutParams lp_textViews = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_textViews.gravity = Gravity.CENTER;//设置重力为居中


            //*************内容 文字显示
            TextView textView = new TextView(host.activity);

            //配置* 内容
            textView.setText(content);
            textView.setTextSize(15);//字号

            textView.setLineSpacing(1.2f, 1.2f);

            textView.setTextColor(Color.GRAY);//颜色 灰色

            boolean msgLength = false;//内容是否短于指定长度*
            // Fewer than 100 characters counts as short. Empty content counts as long and goes
            // into the scroll view.
            if (!TextUtils.isEmpty(content) && content.length() < 100)
            {
                msgLength = true;
            }

            //短内容直接显示，长内容加入滚动布局
            if (msgLength)
            {
                RelativeLayout RT = new RelativeLayout(host.activity);
                RelativeLayout.LayoutParams RTP = new RelativeLayout.LayoutParams(-1, -2);

                // Fullscreen short text is centred inside a RelativeLayout that takes the content
                // box size in the column.
                if (is_full)
                {
                    RTP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    RTP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                    // 把通知显示到自定义的布局上
                    RT.addView(textView, RTP);
                    Relative.addView(RT, lp_InScrollRelative);
                }
                else
                {
                    // Windowed short text goes on root instead, in a 300 x 110 dp box placed 64 dp
                    // down from root's top and centred horizontally.
                    RelativeLayout.LayoutParams mPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    mPar.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, host.activity.getResources().getDisplayMetrics());

                    AppConfig.checkResource(host);

                    mPar.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, host.activity.getResources().getDisplayMetrics());
                    mPar.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, host.activity.getResources().getDisplayMetrics());
                    mPar.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                    // 把通知显示到自定义的布局上
                    RT.addView(textView, lp);
                    root.addView(RT, mPar);
                }

            }
            else
            {
                // Long text scrolls inside a view sized by the same content box params.
                scrollView.addView(textView, lp_textViews);
                Relative.addView(scrollView, lp_InScrollRelative);
            }

            //*************按键 附加按键
            LinearLayout.LayoutParams lp_button_addon = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            AppConfig.checkSession(host);
            lp_button_addon.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, host.activity.getResources().getDisplayMetrics());
            // These starting widths of one third of the content box are replaced later, once the
            // final button layout is known.
            lp_button_addon.width = lp_InScrollRelative.width / 3;

            LinearLayout.LayoutParams lp_button_addon2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            AppConfig.checkSession(host);
            lp_button_addon2.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, host.activity.getResources().getDisplayMetrics());
            lp_button_addon2.width = lp_InScrollRelative.width / 3;

            final Button buttonButtonName = new Button(host.activity);

            // The link button is built and placed only when the notice supplies an android button
            // name.
            if (!TextUtils.isEmpty(buttonName1))
            {
                //配置* 附加按键属性
                buttonButtonName.setPadding(0, 0, 0, 0);
                buttonButtonName.setText(buttonName1);

                buttonButtonName.setAllCaps(false);//不设置大写格式

                buttonButtonName.setTextColor(Color.WHITE);//白色文字

                NeoUtils.setOnTouch(buttonButtonName);

                if (isCanClose)
                {
                    lp_button_addon.gravity = Gravity.START;
                }
                else
                {
                    NeoLog.e(" newparams.gravity = Gravity.CENTER;");
                    lp_button_addon.gravity = Gravity.CENTER;
                }

                AppConfig.checkRadius(host);
                buttonButtonName.setBackground(NeoUtils.createRectangleDrawable(host.activity.getResources().getColor(ResUtil.getInstance(host.activity).getIdentifier("colorMediumSeaGreen", "color")), Color.WHITE, 0, 0));

                // Copied into a final local so the listener can capture it. If the view intent
                // cannot be started, the exception is only printed and the dialog stays open.
                final String targetUrl = buttonUrl1;
                //附加按键点击事件
                buttonButtonName.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            Intent intent = new Intent();

                            intent.setAction(Intent.ACTION_VIEW);

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            intent.setData(Uri.parse(targetUrl));

                            host.activity.startActivity(intent);


                        }
                        catch (Exception e)
                        {

                            e.printStackTrace();
                        }
                    }
                });
                // Windowed placement is by top margin on root. It is 176 dp when a confirm button
                // follows at 218 dp (a 42 dp step for a 37 dp button), and 200 dp when the link is
                // the only button.
                if (is_full)
                {
                    InScrollRelative.addView(buttonButtonName, lp_button_addon);
                }
                else
                {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    if (isCanClose)
                    {
                        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 176, host.activity.getResources().getDisplayMetrics());
                    }
                    else
                    {
                        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, host.activity.getResources().getDisplayMetrics());
                    }

                    params.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, host.activity.getResources().getDisplayMetrics()));

                    AppConfig.checkSession(host);
                    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, host.activity.getResources().getDisplayMetrics());

                    AppConfig.checkResource(host);

                    params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, host.activity.getResources().getDisplayMetrics());

                    root.addView(buttonButtonName, params);
                }

            }

            //*************按键 确定按键
            Button buttonTestContent = new Button(host.activity);

            //配置* 按钮属性
            buttonTestContent.setPadding(0, 0, 0, 0);

            buttonTestContent.setText(button);

            buttonTestContent.setAllCaps(false);//不设置大写格式

            buttonTestContent.setTextColor(Color.WHITE);//白色文字

            buttonTestContent.setBackgroundColor(Color.WHITE);

            // The confirm button is centred only when there is no link button beside it.
            if (TextUtils.isEmpty(buttonName1))
            {
                lp_button_addon2.gravity = Gravity.CENTER;
            }

            //*************按键 按键按键滚动布局专属布局2
            LinearLayout.LayoutParams lp_textViews2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_textViews2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // The button row is two thirds of the content box, for example 900 / 1.5 = 600 px.
            lp_textViews2.width = (int) (lp_InScrollRelative.width / 1.5);
            lp_textViews2.gravity = Gravity.CENTER;//设置重力为居中

            lp_button_addon.setMargins(0, 0, 10, 0);//设置*右10
            lp_button_addon2.setMargins(10, 0, 0, 0);//设置*左10
            // These params were already passed to addView, but the views keep a reference to the
            // same object, so the changes still apply at first layout. In landscape, a height of
            // 1080 gives 1080 / 1.55 = 696 px.
            if (is_full && microphone == Configuration.ORIENTATION_LANDSCAPE)
            {
                //横屏

                if (height <= 1080)
                {
                    lp_InScrollRelative.height = (int) (height / 1.55);
                }
                else if (height <= 900)
                {
                    lp_InScrollRelative.height = (int) (height / 1.8);
                }


            }
            else if (is_full && microphone == Configuration.ORIENTATION_PORTRAIT)
            {
                //竖屏

                lp_InScrollRelative.height = (int) (height / 1.3);
                if (height <= 1280)
                {
                    lp_InScrollRelative.height = (int) (height / 1.4);
                }

            }
            // With two buttons, each takes the row width / 2.1, for example 600 / 2.1 = 285 px, so
            // both fit together with their 10 px margins. Otherwise the row itself shrinks to the
            // content width / 2.5 (900 gives 360), and both buttons match it.
            if (isCanClose && !TextUtils.isEmpty(buttonName1))
            {
                lp_button_addon2.width = (int) (lp_textViews2.width / 2.1);
                lp_button_addon.width = (int) (lp_textViews2.width / 2.1);
            }
            else
            {
                lp_button_addon2.width = lp_textViews2.width = (int) (lp_InScrollRelative.width / 2.5);
                lp_button_addon.width = lp_textViews2.width;
            }
            AppConfig.checkRadius(host);
            buttonTestContent.setBackground(NeoUtils.createRectangleDrawable(host.activity.getResources().getColor(ResUtil.getInstance(host.activity).getIdentifier("neo_dark_color", "color")), Color.WHITE, 0, 0));//图形背景

            NeoUtils.setOnTouch(buttonTestContent);
            // Placeholder handler, replaced below. For long content that requires reading, it
            // stays in place until the user has scrolled near the bottom.
            buttonTestContent.setOnClickListener(new NoopClickListener());

            // The confirm button is shown only when the notice allows closing; otherwise it is set
            // to GONE.
            if (isCanClose)
            {
                if (is_full)
                {
                    InScrollRelative.addView(buttonTestContent, lp_button_addon2);
                }
                else
                {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    if (TextUtils.isEmpty(buttonName1))
                    {
                        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, host.activity.getResources().getDisplayMetrics());
                    }
                    else
                    {
                        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 218, host.activity.getResources().getDisplayMetrics());
                    }
                    params.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, host.activity.getResources().getDisplayMetrics()));

                    AppConfig.checkSession(host);
                    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, host.activity.getResources().getDisplayMetrics());

                    AppConfig.checkResource(host);

                    params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, host.activity.getResources().getDisplayMetrics());

                    root.addView(buttonTestContent, params);
                }

                NeoUtils.setBack(host.activity, root, dialog, noticeJson);
            }
            else//关闭关闭按键
            {
                buttonTestContent.setVisibility(View.GONE);//不显示按钮
            }

            // Added last, so the button row sits below the content in the column.
            Relative.addView(InScrollRelative, lp_textViews2);//滚动布局 ++ 添加内部按键


            //已读操作
            if (is_read)
            {
                if (msgLength)
                {
                    // mPadding holds a color here. Short content needs no scrolling, so the
                    // confirm action is enabled at once even when reading is required.
                    int mPadding = host.activity.getResources().getColor(ResUtil.getInstance(host.activity).getIdentifier("colorMediumSeaGreen", "color"));

                    AppConfig.checkRadius(host);
                    buttonTestContent.setBackground(NeoUtils.createRectangleDrawable(mPadding, Color.WHITE, 0, 0));

                    buttonTestContent.setOnClickListener(
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    NeoPreferencesUtils.setShowNoticeTime();

                                    host.onInitSuccess(NeoUtils.StringToMap(noticeJson));

                                    dialog.dismiss();
                                }
                            });

                }
                else
                {
                    // 滚动到底部后才启用确定按钮
                    scrollView.setOnTouchListener(new View.OnTouchListener()
                    {
                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            // Checked when the finger lifts. The bottom counts as reached when the
                            // child height is at most scrollY + visible height + 100 px, for
                            // example a 2000 px child, an 800 px view and a scrollY of 1150 give
                            // 2000 <= 2050, which enables the button.
                            if (event.getAction() == MotionEvent.ACTION_UP)
                            {
                                int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                                // 滚动的距离
                                int scrolledDistance = scrollView.getScrollY();
                                if (scrollViewMeasuredHeight <= scrolledDistance + scrollView.getHeight() + 100)
                                {
                                    int mPadding = host.activity.getResources().getColor(ResUtil.getInstance(host.activity).getIdentifier("colorMediumSeaGreen", "color"));

                                    buttonTestContent.setBackground(NeoUtils.createRectangleDrawable(mPadding, Color.WHITE, 0, 0));

                                    buttonTestContent.setOnClickListener(
                                            new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    NeoPreferencesUtils.setShowNoticeTime();

                                                    host.onInitSuccess(NeoUtils.StringToMap(noticeJson));

                                                    dialog.dismiss();
                                                }
                                            });
                                }
                            }
                            // Returning false leaves the touch to the ScrollView, so scrolling
                            // keeps working.
                            return false;
                        }
                    });


                }
            }
            else
            {
                // Without the reading requirement, the confirm action is enabled at once for both
                // short and long content.
                if (msgLength)
                {
                    int mPadding = host.activity.getResources().getColor(ResUtil.getInstance(host.activity).getIdentifier("colorMediumSeaGreen", "color"));

                    AppConfig.checkRadius(host);
                    buttonTestContent.setBackground(NeoUtils.createRectangleDrawable(mPadding, Color.WHITE, 0, 0));

                    buttonTestContent.setOnClickListener(
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    NeoPreferencesUtils.setShowNoticeTime();

                                    host.onInitSuccess(NeoUtils.StringToMap(noticeJson));

                                    dialog.dismiss();
                                }
                            });

                }
                else
                {
                    int mPadding = host.activity.getResources().getColor(ResUtil.getInstance(host.activity).getIdentifier("colorMediumSeaGreen", "color"));

                    AppConfig.checkRadius(host);
                    buttonTestContent.setBackground(NeoUtils.createRectangleDrawable(mPadding, Color.WHITE, 0, 0));

                    buttonTestContent.setOnClickListener(
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    NeoPreferencesUtils.setShowNoticeTime();

                                    host.onInitSuccess(NeoUtils.StringToMap(noticeJson));

                                    dialog.dismiss();
                                }
                            });
                }
            }

            //设置显示内容布局
            dialog.setContentView(root, lp_root);
            // The content is attached with lp_root, so fullscreen fills the window and windowed
            // gets the fixed centred box.
            dialog.show();

        }
        catch (Exception e)
        {
            // Fallback: the host gets the same map that confirming would have sent, as if the
            // notice had been read.
            host.onInitSuccess(NeoUtils.StringToMap(noticeJson));

            NeoLog.e("showNotice", "showNotice Exception", e.getLocalizedMessage());
        }
    }
}
