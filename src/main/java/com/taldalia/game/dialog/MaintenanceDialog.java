/*
 * Shows a maintenance notice whose window width is 80% of the display width. The text is the
 * maintenance brief from the SDK init info, or a localized network-error string when init failed.
 * The close button and the back key both call the OnExitListener registered through
 * setmOnExitDialogListener, so the listener must be set before either can happen. The close button
 * does not dismiss the dialog itself.
 */
package com.taldalia.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.ResourceUtil;

public class MaintenanceDialog extends Dialog {

    OnExitListener exitListener;

    /*系统维护时间*/
    private TextView timeText;

    /*关闭按钮*/
    private RelativeLayout closeLayout;


    private Activity activity;

    private String maintainBrief;

    public void setmOnExitDialogListener(OnExitListener onExitDialogListener) {
        this.exitListener = onExitDialogListener;
    }

    public MaintenanceDialog(Context context) {
        super(context);
        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException.
        this.activity = (Activity) context;

    }

    private Boolean initResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window features are set before super.onCreate and before the content view is
        // attached.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(((LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(ResourceUtil.getLayoutId(activity, "lelangf_system_maintain_activity"), null));
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The width is truncated to an int, so a display 1080 pixels wide gives 864.
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        dialogWindow.setAttributes(lp);

        timeText = (TextView) findViewById(ResourceUtil.getId(activity, "vindicate_time"));
        closeLayout = (RelativeLayout) findViewById(ResourceUtil.getId(activity, "system_closerl"));

        initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        // On a successful init the brief is shown and also logged. Otherwise LanguageUtil supplies
        // the network-error text.
        if (initResult) {
            maintainBrief = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanMainTainBrief();
            Log.e("SystemmaintenancDialog", "initview: " + maintainBrief);
            timeText.setText(maintainBrief);
        } else {
            timeText.setText(LanguageUtil.showString(activity, "lelangf_net_error"));
        }

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button leaves closing to the listener.
                exitListener.onExit();
            }
        });


    }


    @Override
    public void onBackPressed() {
        // The default back handling cancels the dialog when it is cancelable, and then the exit
        // listener runs just as it does for the close button.
        super.onBackPressed();
        exitListener.onExit();
    }

    /**
     * The caller implements this to react when the user leaves the maintenance notice.
     */
    public interface OnExitListener {
        public void onExit();
    }
}
