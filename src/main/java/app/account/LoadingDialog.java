/*
 * A loading dialog whose twelve dots circle a center image. The constructor inflates the layout,
 * collects the dots and queues the first tick for 200 ms later. SpinnerHandler handles each tick
 * on the thread that created the dialog: every dot advances 30 degrees around its constraint
 * circle and the next tick is queued. The loop runs until dismiss or hideLoading clears the
 * handler's queue.
 */
package app.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevo.neosdk.config.NeoData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

// 自定义加载对话框类
public final class LoadingDialog extends Dialog {
    /**
     * Drives the rotation; every tick is a what-0 message that rotateDots re-queues.
     */
    public SpinnerHandler spinnerHandler;
    // 点视图集合
    public ArrayList<ImageView> dotViews;

    // 构造函数，初始化对话框内容视图
    public LoadingDialog(Context context) {
        // Style, layout and view ids are resolved by name through DrawableUtil, so a name missing
        // from the app package gives id 0 and inflation or lookup fails.
        super(context, DrawableUtil.getStyleId(context, "DialogStyle"));
        int layoutId = DrawableUtil.getLayoutId(context, "neo_uc_fg_content");
        View rootView = LayoutInflater.from(context)
                .inflate(layoutId, null, false);
        // 查找各个视图
        int viewId = DrawableUtil.getViewId(context, "cl");
        ConstraintLayout parentLayout = rootView.findViewById(viewId);
        int centerId = DrawableUtil.getViewId(context,
                "loading_center");
        ImageView centerView = rootView.findViewById(centerId);
        int dotId1 = DrawableUtil.getViewId(context, "loading_dot1");
        ImageView dot1 = rootView.findViewById(dotId1);
        int dotId2 = DrawableUtil.getViewId(context, "loading_dot2");
        ImageView dot2 = rootView.findViewById(dotId2);
        int dotId3 = DrawableUtil.getViewId(context, "loading_dot3");
        ImageView dot3 = rootView.findViewById(dotId3);
        int dotId4 = DrawableUtil.getViewId(context, "loading_dot4");
        ImageView dot4 = rootView.findViewById(dotId4);
        int dotId5 = DrawableUtil.getViewId(context, "loading_dot5");
        ImageView dot5 = rootView.findViewById(dotId5);
        int dotId6 = DrawableUtil.getViewId(context, "loading_dot6");
        ImageView dot6 = rootView.findViewById(dotId6);
        int dotId7 = DrawableUtil.getViewId(context, "loading_dot7");
        ImageView dot7 = rootView.findViewById(dotId7);
        int dotId8 = DrawableUtil.getViewId(context, "loading_dot8");
        ImageView dot8 = rootView.findViewById(dotId8);
        int dotId9 = DrawableUtil.getViewId(context, "loading_dot9");
        ImageView dot9 = rootView.findViewById(dotId9);
        int dotId10 = DrawableUtil.getViewId(context, "loading_dot10");
        ImageView dot10 = rootView.findViewById(dotId10);
        int dotId11 = DrawableUtil.getViewId(context, "loading_dot11");
        ImageView dot11 = rootView.findViewById(dotId11);
        int dotId12 = DrawableUtil.getViewId(context, "loading_dot12");
        ImageView dot12 = rootView.findViewById(dotId12);
        dotViews = new ArrayList<>();
        dotViews.add(dot1);
        dotViews.add(dot2);
        dotViews.add(dot3);
        dotViews.add(dot4);
        dotViews.add(dot5);
        dotViews.add(dot6);
        dotViews.add(dot7);
        dotViews.add(dot8);
        dotViews.add(dot9);
        dotViews.add(dot10);
        dotViews.add(dot11);
        dotViews.add(dot12);
        // 根据 ZD 配置选择不同的加载图像
        if (NeoData.getInstance().isZD()) {
            Bitmap bitmap = DrawableUtil.loadBitmap(getContext(),
                    "fenlevo/img/neo_zd_loading");
            centerView.setImageBitmap(bitmap);
        } else {
            Bitmap bitmap = DrawableUtil.loadBitmap(getContext(),
                    "fenlevo/img/neo_loading");
            centerView.setImageBitmap(bitmap);
        }
        setContentView(rootView);
        // 初始化旋转动画
        spinnerHandler = new SpinnerHandler(this);
        spinnerHandler.sendEmptyMessageDelayed(0, 200);
    }

    // 旋转点视图以创建动画效果
    public static void rotateDots(LoadingDialog dialog) {
        for (int i = 0; i < dialog.dotViews.size(); i++) {
            ImageView dotView = dialog.dotViews.get(i);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dotView.getLayoutParams();
            // For example, a dot at 330 moves to (330 + 30) % 360 = 0. Dots 30 degrees apart trade
            // places each tick, making a full turn every 12 ticks, about 2.4 s.
            params.circleAngle = (params.circleAngle + 30f) % 360f;
            dotView.setLayoutParams(params);
        }
        // The loop continues only while this re-queued message stays in the handler queue.
        dialog.spinnerHandler.sendEmptyMessageDelayed(0, 200);
    }

    // 关闭对话框时清理资源
    @Override
    public void dismiss() {
        // Clearing the queue after super.dismiss stops pending ticks, so no rotation runs while
        // the dialog is hidden.
        super.dismiss();
        if (null != spinnerHandler) {
            spinnerHandler.removeCallbacksAndMessages(null);
        }
    }

    // 显示对话框，并启动动画
    public void showLoading() {
        // Only a hidden dialog is shown and re-armed, so repeated calls while it is visible add no
        // extra tick chains.
        if (!isShowing()) {
            show();
            spinnerHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    // 隐藏对话框并停止动画
    public void hideLoading() {
        // Clears ticks even when the dialog is already hidden; when it is showing, dismiss clears
        // the queue again with no further effect.
        if (null != spinnerHandler) {
            spinnerHandler.removeCallbacksAndMessages(null);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    // 旋转动画处理器
    public static final class SpinnerHandler extends Handler {
        /**
         * A weak reference keeps a queued message from holding a closed dialog alive; once the
         * dialog is collected, ticks do nothing.
         */
        public final WeakReference<LoadingDialog> dialogRef;

        public SpinnerHandler(LoadingDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            LoadingDialog dialog = dialogRef.get();
            if (dialog != null && msg.what == 0) {
                LoadingDialog.rotateDots(dialog);
            }
        }
    }
}
