/*
 * Bottom-anchored message dialog for the message screen. The constructor inflates the msg_dialog
 * layout looked up by name and wires its title, content, delete icon and two buttons. It also sets
 * localized button labels and a rounded background on the OK button, then fills title and content
 * from the MsgData. onCreate then stretches the window to full width and 80% of screen height,
 * pinned to the bottom. Callers attach a delete-icon handler through setDelImgClick after
 * construction.
 */
package app.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.neo_user.data.MsgData;
import com.ixsazo.neo_user.ui.NeoMsgActivity;

public final class MsgDialog extends Dialog {

    public Context context;
    public TextView contentText;
    public Button okButton;
    public Button cancelButton;
    public TextView titleText;
    public ImageView deleteImage;

    public MsgDialog(NeoMsgActivity context, MsgData msgData) {
        // The theme id is resolved by name at runtime through DrawableUtil rather than a generated
        // resource constant.
        super(context, DrawableUtil.getStyleId(context, "DialogStyle"));

        this.context = context;
        try {
            // Any failure while building the view is swallowed, so the dialog is still constructed
            // but its view fields may stay unset.
            populate(msgData);
        } catch (Exception ignored) {
        }
    }

    public final void populate(MsgData msgData) {
        // 初始化布局
        View content = LayoutInflater.from(this.context).inflate(DrawableUtil.getLayoutId(this.context, "msg_dialog"), null);
        setContentView(content);
        // 点击对话框外部区域时不消失
        setCanceledOnTouchOutside(false);

        this.contentText = content.findViewById(DrawableUtil.getViewId(this.context, "tv_content"));
        this.titleText = content.findViewById(DrawableUtil.getViewId(this.context, "tv_title"));
        this.deleteImage = content.findViewById(DrawableUtil.getViewId(this.context, "iv_msg_delete"));
        // The buttons are looked up through the dialog rather than the inflated view, which works
        // because setContentView has already run.
        this.cancelButton = this.findViewById(DrawableUtil.getViewId(this.context, "btn_cancel"));
        this.okButton = this.findViewById(DrawableUtil.getViewId(this.context, "btn_ok"));
        ButtonTextSetter.setLocalizedText("Neo_sure", this.okButton);
        this.okButton.setBackground(
                DrawableUtil.createRoundedDrawable(
                        DrawableUtil.getColorRes(this.context, "main_color"),
                        Color.WHITE,
                        0,
                        ViewUtil.dpToPx(this.context, 30.0F)));
        ButtonTextSetter.setLocalizedText("Neo_cancel", this.cancelButton);

        this.titleText.setText(msgData.getTitle());
        this.contentText.setText(msgData.getContent());
        // Back press still dismisses the dialog even though outside touches do not.
        this.setCancelable(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取对话框当前的值
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置对话框宽度为屏幕宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置对话框高度为屏幕的 80%
        params.height = (int) (this.context.getResources().getDisplayMetrics().heightPixels * 0.8);
        params.gravity = Gravity.BOTTOM; // 可根据需要设置对话框位置
        window.setAttributes(params);
    }

    public void setDelImgClick(View.OnClickListener listener) {
        // A null listener is ignored, leaving any earlier handler in place; deleteImage must
        // already have been set by populate.
        if (listener != null) {
            this.deleteImage.setOnClickListener(listener);
        }
    }

    @Override
    public final void show() {
        super.show();

    }
}
