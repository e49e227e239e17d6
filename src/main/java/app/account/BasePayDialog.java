/*
 * Builds a confirm/cancel dialog whose layout, style and view ids are looked up by name at
 * runtime. The constructor inflates the layout and binds the title, message and button fields
 * right away, so the setters work as soon as the dialog exists. onCreate then sets the window
 * width from the screen orientation.
 */
package app.account;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class BasePayDialog extends Dialog {
    public Context context;
    public TextView messageView;
    public TextView titleView;
    public Button okButton;
    public View contentView;
    public Button cancelButton;

    public BasePayDialog(Context context, String message) {
        // "DialogStyle" is resolved to a style id through DrawableUtil.
        super(context, DrawableUtil.getStyleId(context, "DialogStyle"));
        this.context = context;
        // initView runs inside the constructor. A subclass that overrides it or getLayoutId2 runs
        // that code before the subclass's own fields are initialized.
        initView(message);
    }

    /**
     * A null argument leaves that button's current listener in place.
     */
    public final void setButtonListeners(View.OnClickListener btnOkLis, View.OnClickListener btnCancelLis) {
        if (btnCancelLis != null) {
            cancelButton.setOnClickListener(btnCancelLis);
        }
        if (btnOkLis != null) {
            okButton.setOnClickListener(btnOkLis);
        }
    }

    public final void setOkText(String text) {
        okButton.setText(text);
    }

    public final void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setNeoOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        setOnDismissListener(onDismissListener);
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp =
                dialogWindow.getAttributes();
        int orientation = getContext().getResources().getConfiguration().orientation;
        // Landscape gets a 420dp width. Portrait or an undefined orientation gets 330dp. Both are
        // converted to pixels, and the height wraps the content.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = ViewUtil.dpToPx(getContext(), 420);
        } else {
            lp.width = ViewUtil.dpToPx(getContext(), 330);
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public final void show() {
        super.show();
    }

    public int getLayoutId2() {
        return DrawableUtil.getLayoutId(getContext(), "ui_view_dialog2");
    }

    public void initView(String message) {
        // Inflating with a null parent drops the root view's layout_ attributes. The dialog window
        // gets its sizing in onCreate.
        contentView = LayoutInflater.from(context).inflate(getLayoutId2(), null);
        setContentView(contentView);
        // Tapping outside does not close the dialog, but setCancelable(true) below still lets the
        // back key cancel it.
        setCanceledOnTouchOutside(false);

        messageView = (TextView) contentView.findViewById(DrawableUtil.getViewId(context, "tv_content"));
        titleView = (TextView) contentView.findViewById(DrawableUtil.getViewId(context, "tv_title"));
        // The buttons are found through the dialog after setContentView, so the result matches a
        // lookup on contentView.
        okButton = findViewById(DrawableUtil.getViewId(context, "btn_ok"));
        cancelButton = findViewById(DrawableUtil.getViewId(context, "btn_cancel"));
        // These set the default localized labels. setOkText and setCancelText can replace them
        // later.
        ButtonTextSetter.setLocalizedText("Neo_sure", this.okButton);
        ButtonTextSetter.setLocalizedText("Neo_cancel", this.cancelButton);
        messageView.setText(message);

        setCancelable(true);
    }
}
