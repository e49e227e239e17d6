/*
 * Shows a no-code help text in a dialog. The text comes from the init info's no-code brief when
 * init succeeded and from the lelangf_net_error string otherwise, and the confirm area only
 * dismisses the dialog.
 */
package com.taldalia.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.utils.ResourceUtil;

public class CodeNotReceivedDialog extends Dialog {
    private Context context;
    private RelativeLayout confirmLayout;
    private TextView contentText;

    public CodeNotReceivedDialog(Context context) {
        super(context);
        this.context = context;
    }

    private Boolean initResult;
    private String content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transparent background and the no-title feature are both set before setContentView,
        // because window features must be requested before content is added.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(ResourceUtil.getLayoutId(context, "lelangf_layout_contant_us"), null);
        setContentView(view);

        contentText = (TextView) findViewById(ResourceUtil.getId(context, "codenotreceived_text"));
        confirmLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "codenotreceived_confirm_rl"));


        // isResult is unboxed into the if, so a null result would throw here. When init failed,
        // the server brief is never read.
        initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (initResult) {
            content = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNoCodeBrief();
        } else {
            content = context.getString(ResourceUtil.getStringId(context, "lelangf_net_error"));
        }
        contentText.setText(content);


        // The confirm layout is the only control, and tapping it just closes the dialog.
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
