/*
 * Shows the customer-service QQ number from the SDK init info. When init failed or the number is
 * empty, it shows a server-exception toast instead, and the dialog still opens. Tapping the
 * confirm area dismisses the dialog.
 */
package com.taldalia.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.ToastUtil;

public class ContactServiceDialog extends Dialog {
    private Context context;
    private RelativeLayout confirmLayout;
    private TextView contentText;

    public ContactServiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    private String qqNumber;
    private Boolean initResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window background and the no-title feature are set before setContentView, as the
        // Window API requires for features.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(ResourceUtil.getLayoutId(context, "lelangf_layout_contact_service"), null);
        setContentView(view);

        contentText = (TextView) findViewById(ResourceUtil.getId(context, "confirm_content_text"));
        confirmLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "confirmrl"));

        // A failed init forces qqNumber to null, so the empty branch below is taken without
        // reading init info.
        initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (initResult) {
            qqNumber = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanKfQQNumber();
        } else {
            qqNumber = null;
        }

        // TextUtils.isEmpty treats null and "" alike. In that case the text view keeps whatever
        // the layout defines, and only the toast reports the problem.
        if (!TextUtils.isEmpty(qqNumber)) {
            contentText.setText(qqNumber);
        } else {
            ToastUtil.showInfo(context, context.getString(ResourceUtil.getStringId(context, "lelangf_server_exception_over")));
        }

        // The confirm area has no effect other than dismissing the dialog.
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
