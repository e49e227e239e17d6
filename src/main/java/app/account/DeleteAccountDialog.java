/*
 * Builds and shows a non-cancelable, title-less dialog, laid out entirely in code, with a hint
 * text and two buttons: continue-deletion, which only closes the dialog, and cancel-application,
 * which hands off to ApplyClickListener. show() stores the activity that buildDialogLayout and
 * addHiddenTip read afterwards, so it must run first. It creates a new Dialog only when none
 * exists or the previous one is no longer showing. All sizes are given in dp and converted to
 * pixels against the activity's display metrics.
 */
package app.account;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

/**
 * 删除账号提示界面
 */
public final class DeleteAccountDialog {

    public static DeleteAccountDialog instance;
    /**
     * Set by show(); buildDialogLayout and addHiddenTip use it as the Context for every view and
     * for resource lookups.
     */
    public Activity activity;
    /**
     * Kept across calls so that a dialog still on screen is not stacked with a second one.
     */
    public Dialog dialog;

    public final void show(Activity activity){
        this.activity = activity;
        NeoLog.i("DialogManager login:");
        try {
            // A call while the dialog is visible only logs; a dismissed dialog is discarded and
            // rebuilt with the current activity.
            if (null == dialog||!dialog.isShowing()){
                dialog = new Dialog(this.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                buildDialogLayout(dialog);
                dialog.show();
            }else{
                NeoLog.e("DialogManager Not closed, no operation！");
            }
        } catch (Exception e) {
            ToastHelper.toast(activity,"1902002");
            ErrorLogger.logException(e, new StringBuilder().append("NeoDelUserDialog  Exception:"));
        }
    }


    /**
     * 创建弹框布局
     */
    public final void buildDialogLayout(Dialog dialog) {
        // Reads the three texts from NeoLanguageData. It then puts the hint 80dp from the top and
        // two 300x35dp buttons at 135dp and 180dp inside a centered 340x240dp container with a
        // white background.
        try {
            StringBuilder codeHint = new StringBuilder();

            codeHint.append(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Cancelcommit_login"));
            String cancel = codeHint.toString();
            String cancelApply = "" + NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Cancelapply");
            String continueDel = "" + NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Continue");
            //定义布局
            Activity last_activity = activity;
            // On Android, requestWindowFeature must be called before setContentView, which happens
            // further down.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            RelativeLayout rl_click_parent = new RelativeLayout(last_activity);
            rl_click_parent.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, -1, 0, 0));
            RelativeLayout.LayoutParams paramsVpn_link_num = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            // Example: at density 2.0, 240dp becomes 480px and 340dp becomes 680px; the float is
            // truncated when cast to int.
            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, last_activity.getResources().getDisplayMetrics());
            paramsVpn_link_num.height = (int) height;
            float weight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340, last_activity.getResources().getDisplayMetrics());
            paramsVpn_link_num.width = (int) weight;
            paramsVpn_link_num.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            paramsVpn_link_num.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // NeoUtils.setNewBackgroud runs here with false before any child is added, and again
            // at the end with true once the dialog is showing.
            NeoUtils.setNewBackgroud(last_activity, rl_click_parent, 340, false);
            // The hidden line is added first, so it comes before the hint and buttons in child
            // order.
            addHiddenTip(rl_click_parent);
            RelativeLayout.LayoutParams paramsV_push = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            float margin_start = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, last_activity.getResources().getDisplayMetrics());
            paramsV_push.setMarginStart((int) margin_start);
            // The hint text starts 80dp down from the container's top.
            float margin_top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, last_activity.getResources().getDisplayMetrics());
            paramsV_push.topMargin = (int) margin_top;
            paramsV_push.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            TextView txtHint = new TextView(last_activity);
            txtHint.setTextColor(Color.BLACK);
            txtHint.setTextSize(15);
            txtHint.setText(cancel);
            rl_click_parent.addView(txtHint, paramsV_push);
            RelativeLayout.LayoutParams paramsVpn_link_num21 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            float size_p_21 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, last_activity.getResources().getDisplayMetrics());
            paramsVpn_link_num21.height = (int) size_p_21;
            float size_p_22 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, last_activity.getResources().getDisplayMetrics());
            paramsVpn_link_num21.width = (int) size_p_22;
            paramsVpn_link_num21.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // A 135dp top margin plus the 35dp height ends this button at 170dp, leaving a 10dp
            // gap above the cancel button at 180dp.
            float margin_top_21 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 135, last_activity.getResources().getDisplayMetrics());
            paramsVpn_link_num21.topMargin = (int) margin_top_21;
            Button btn_ok_vpn = new Button(last_activity);
            btn_ok_vpn.setPadding(0, 0, 0, 0);
            btn_ok_vpn.setText(continueDel);
            btn_ok_vpn.setAllCaps(false);
            btn_ok_vpn.setTextColor(Color.WHITE);
            //动态创建resource id
            int colorRedId = ResUtil.getInstance(last_activity).getIdentifier("color_red" , "color");
            int colorRed = last_activity.getResources().getColor(colorRedId);
            Drawable drawable_vpn_ok = NeoUtils.createRectangleDrawable(colorRed, -1, 0, 0);
            btn_ok_vpn.setBackground(drawable_vpn_ok);
            //点击变色
            NeoUtils.setOnTouch(btn_ok_vpn);
            // Closing the dialog is the only action this button starts here.
            btn_ok_vpn.setOnClickListener(new DismissClickListener(dialog));
            rl_click_parent.addView(btn_ok_vpn, paramsVpn_link_num21);
            RelativeLayout.LayoutParams paramsVpn_link_num22 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            float size_p_231 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, last_activity.getResources().getDisplayMetrics());
            paramsVpn_link_num22.height = (int) size_p_231;
            float size_p_221 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, last_activity.getResources().getDisplayMetrics());
            paramsVpn_link_num22.width = (int) size_p_221;
            paramsVpn_link_num22.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            float margin_top_211 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, last_activity.getResources().getDisplayMetrics());
            paramsVpn_link_num22.topMargin = (int) margin_top_211;
            Button btn_apply_no = new Button(last_activity);
            btn_apply_no.setPadding(0, 0, 0, 0);
            btn_apply_no.setText(cancelApply);
            btn_apply_no.setAllCaps(false);
            btn_apply_no.setTextColor(Color.WHITE);
            Drawable drawable_apply_no = NeoUtils.createRectangleDrawable(last_activity.getResources().getColor(ResUtil.getInstance(last_activity).getIdentifier("colorMediumSeaGreen", "color")), -1, 0, 0);
            btn_apply_no.setBackground(drawable_apply_no);
            //点击变色
            NeoUtils.setOnTouch(btn_apply_no);
            // Passes the activity and this same dialog, so the later UI task can act on the dialog
            // that is showing.
            btn_apply_no.setOnClickListener(
                    new ApplyClickListener(last_activity,dialog)

            );
            rl_click_parent.addView(btn_apply_no, paramsVpn_link_num22);
            // Content is set before show() and set again, with the same view and params, after the
            // second setNewBackgroud call.
            dialog.setContentView(rl_click_parent,paramsVpn_link_num);
            dialog.show();
            NeoUtils.setNewBackgroud(last_activity, rl_click_parent, 340, true);
            dialog.setContentView(rl_click_parent,paramsVpn_link_num);
        } catch (Exception e) {
            // On failure the dialog becomes cancelable by Back and by an outside touch, so a
            // half-built dialog can still be closed.
            ErrorLogger.logException(e, StringBuilders.newBuilder("NeoDelUserDialog:dialog"));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
    /**
     * Adds a 1dp-high, 300dp-wide TextView, 71dp from the top, colored with neo_text_color;
     * because it is GONE, it takes no space and draws nothing.
     */
    public final void addHiddenTip(RelativeLayout parent){
        Activity context = activity;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        int height = (int) DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 1);
        params.height = height;

        int width = (int) DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 300);
        params.width = width;

        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        int marginTop = (int) DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 71);
        params.topMargin = marginTop;

        TextView textView = new TextView(context);
        textView.setVisibility(View.GONE);
        textView.setText("");
        int textColor = NeoUtils.getColor(context, "neo_text_color");
        textView.setBackgroundColor(textColor);

        parent.addView(textView, params);
    }
}
