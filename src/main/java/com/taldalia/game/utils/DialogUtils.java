/*
 * Shows and hides one shared, non-cancelable loading dialog through a singleton; showDialog
 * dismisses any dialog it still holds before building a new one, so at most one is referenced at a
 * time.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.taldalia.game.dialog.LoadingDialog;
import com.taldalia.game.floatwindow.WindowUtil;

public class DialogUtils {

    private static DialogUtils dialogUtils;
    private LoadingDialog loadingProgressDialog = null;

    private DialogUtils() {

    }

    public static DialogUtils getInstance() {
        if (dialogUtils == null) {
            // Locks on UserUtils.class during first creation.
            synchronized (UserUtils.class) {
                if (dialogUtils == null) {
                    dialogUtils = new DialogUtils();
                }
            }
        }
        return dialogUtils;
    }

    /**
     * Dismisses any previous dialog before showing a new one.
     */
    public void showDialog(Activity activity) {
        dismissDialog();
        loadingProgressDialog = new LoadingDialog(activity, ResourceUtil.getStyleId(activity, "LeLanGf_loading_progress_dialog"));
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        loadingProgressDialog.getWindow().setDimAmount(0);
        loadingProgressDialog.show();
        loadingProgressDialog.setCancelable(false);
        Window dialogWindow = loadingProgressDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer division rounds down before scaling: a 1080-pixel-wide screen gives 1080/480 =
        // 2, so 240 pixels, and any width under 480 gives 0. Height also uses the width, so the
        // dialog is square.
        lp.width = WindowUtil.getScreenWidth(activity) / 480 * 120;
        lp.height = WindowUtil.getScreenWidth(activity) / 480 * 120;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }

    public void dismissDialog() {
        // The reference is cleared only when the dialog is showing; one closed some other way
        // stays referenced until the next showDialog replaces it.
        if (null != loadingProgressDialog && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }
}
