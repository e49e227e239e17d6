/*
 * Send-code button that, once started, hides its icon and shows a seconds countdown in a title
 * view, then restores the icon when time runs out. Its views are looked up by resource name during
 * construction, and every constructor calls initView before startCountDown can touch them.
 * startCountDown and cancel share the single timer held in count, so a new countdown replaces the
 * previous one.
 */
package com.ixsazo.neo_ui.compontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import app.account.ViewUtil;
import app.account.DrawableUtil;

public class NeoCountDownCodeView extends RelativeLayout {

    public CountDownTimer count;

    public Context context;
    private ImageView iv_send_code;
    private TextView tvTitle;

    /**
     * seconds*1000 is int arithmetic, so 60 gives a 60000 ms timer ticking every 1000 ms. The
     * cancel above ensures only one timer updates the views.
     */
    public void startCountDown(int seconds) {

        if (count != null) {
            count.cancel();
        }

        count = new CountDownTimer(seconds * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    String get_code = NeoLanguageData.getInstance().getString("Neo_getbindcode");
                    // The view stays disabled while counting, until onFinish re-enables it.
                    setEnabled(false);
                    iv_send_code.setVisibility(GONE);
                    tvTitle.setVisibility(VISIBLE);
                    // Shows remaining milliseconds divided as integers, so 59400 displays 59.
                    tvTitle.setText((millisUntilFinished / 1000) + "");
                } catch (Exception e) {
                    NeoLog.e("setRefresh", "onTick Exception:", e.getLocalizedMessage());
                }
            }

            @Override
            public void onFinish() {
                try {
                    String get_again = NeoLanguageData.getInstance().getString("Neo_getbindcode");
                    // Restores the enabled state and the icon, and hides the countdown text.
                    setEnabled(true);
                    iv_send_code.setVisibility(VISIBLE);
                    tvTitle.setVisibility(GONE);
                } catch (Exception e) {
                    NeoLog.e("setRefresh", "onFinish Exception:", e.getLocalizedMessage());
                }
            }
        }.start();

    }

    /**
     * Stops the timer and drops it, leaving the views as the last tick set them. Calling it with
     * no timer does nothing.
     */
    public void cancel() {

        if (count != null) {
            count.cancel();
            count = null;
        }
    }


    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout and ids are resolved by name in the application's own package, so they must
        // exist under these names in the host app's resources.
        String packageName = context.getApplicationInfo().packageName;
        int layoutId = context.getResources()
                .getIdentifier("ui_view_count_view", "layout", packageName);
        inflater.inflate(layoutId, this, true);

        String layoutPackageName = context.getApplicationInfo().packageName;
        int layoutView = context.getResources()
                .getIdentifier("layout", "id", layoutPackageName);
        View lin = (View) this.findViewById(layoutView);
        // 20dp converted to pixels is passed, together with the main_color resource, to build the
        // rounded background of the inner view.
        int dpToPx = ViewUtil.dpToPx(context, 20);
        lin.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(context,
                "main_color"), 0, 0, dpToPx));

        String packageName2 = context.getApplicationInfo().packageName;
        int send_code = context.getResources()
                .getIdentifier("iv_send_code", "id", packageName2);
        iv_send_code = (ImageView) findViewById(send_code);

        String packageName3 = context.getApplicationInfo().packageName;
        int title = context.getResources()
                .getIdentifier("tv_title", "id", packageName3);
        tvTitle = (TextView) findViewById(title);
        // The outer view itself is transparent, so only the inner rounded background shows.
        setBackgroundColor(Color.TRANSPARENT);

    }

    public NeoCountDownCodeView(Context context) {
        super(context);
        initView(context);
    }

    public NeoCountDownCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NeoCountDownCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NeoCountDownCodeView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
}
