/*
 * Builds and shows the non-cancelable init failure dialog for AppConfig.onInitFail on the UI
 * thread, then logs the failure on a worker thread. owner.failDialog acts as a guard, so a second
 * failure while one dialog is showing does nothing. The dialog is 340 by 240 dp and assembled from
 * AppConfig's add* helpers. The error code chooses the message: -1 puts the caller's text in front
 * of the localized retry prompt, 1900007 and 1901011 show the text alone, and any other code shows
 * only the prompt.
 */
package app.account;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

/**
 * 初始化失败对话框任务
 */
public final class InitFailDialogTask implements Runnable {

    /** 外部类引用 */
    public final AppConfig owner;

    /** 错误码 */
    public final int code;

    /** 错误消息 */
    public final String msg;

    /** 数据 */
    public final String data;

    /** RSA 加密后的密钥 */
    public final String rsa;

    public InitFailDialogTask(AppConfig owner, int code, String msg, String data, String rsa) {
        this.owner = owner;
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.rsa = rsa;
    }

    @Override
    public void run() {
        // 检查Activity是否存在且未销毁
        if (owner.activity != null && !owner.activity.isFinishing()) {
            // 如果Dialog已经显示，不做处理
            if (owner.failDialog != null && owner.failDialog.isShowing()) {
                // Returning here also skips the log task, so a failure reported while the dialog
                // is up is not logged.
                return;
            }
            // If building the dialog throws, the exception is printed and the failure is still
            // logged afterwards.
            try {
                // 构建错误提示UI
                owner.failDialog = new Dialog(owner.activity);
                owner.failDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                owner.failDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // Not cancelable, and with back presses consumed by the shared listener, so
                // neither a back press nor an outside touch closes it.
                owner.failDialog.setCancelable(false);
                owner.failDialog.setOnKeyListener(owner.backKeyListener);

                RelativeLayout rootLayout = new RelativeLayout(owner.activity);
                rootLayout.setBackground(NeoUtils.createRectangleDrawable(
                        Color.WHITE, Color.WHITE, 0, 10));

                RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240,
                        owner.activity.getResources().getDisplayMetrics());
                dialogParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340,
                        owner.activity.getResources().getDisplayMetrics());
                dialogParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                dialogParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                String displayMsg = NeoLanguageData.getInstance().getString("Neo_click_again");
                // Example: code -1 with msg "No network" shows "No network." on one line and the
                // retry prompt on the next.
                if (code == -1) {
                    displayMsg = msg + ".\n" + displayMsg;
                } else if (code == 1900007 || code == 1901011) {
                    displayMsg = msg;
                }

                AppConfig.addTextLine(owner, rootLayout, NeoLanguageData.getInstance().getString("Neo_initFailure"));
                AppConfig.addDivider(owner, rootLayout);
                // With the default empty gameVersion and code 1901002, the text starts
                // "CODE:1901002().".
                AppConfig.addHintText(owner, rootLayout, "CODE:" + code + "(" + owner.gameVersion + ").\n" + displayMsg, true);
                AppConfig.addOkButton(owner, rootLayout, owner.failDialog, true);
                owner.failDialog.setContentView(rootLayout, dialogParams);
                owner.failDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 在子线程记录日志
            ThreadUtil.runInSubThread(new InitFailLogTask(this));
        }
    }
}
