/*
 * Asks the user about the floating-window permission and reports the answer through
 * FloatWindowPermission.OnConfirmResult. The floataccredit_toset area passes true and
 * floataccredit_cancel passes false. Each button dismisses the dialog before the callback runs.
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

import com.taldalia.game.utils.FloatWindowPermission;
import com.taldalia.game.utils.ResourceUtil;

public class FloatPermissionDialog extends Dialog {

    private RelativeLayout toSetLayout;

    private RelativeLayout cancelLayout;


    private Context context;

    /**
     * Both click listeners call the callback without a null check, so a non-null callback must be
     * passed here.
     */
    public FloatPermissionDialog(Context context, FloatWindowPermission.OnConfirmResult confirmCallback) {
        super(context);
        this.context = context;
        this.confirmCallback = confirmCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transparent background and FEATURE_NO_TITLE are set before setContentView, because
        // window features cannot be requested after content exists.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(ResourceUtil.getLayoutId(context, "lelangf_layout_request_permission"), null);
        setContentView(view);

        toSetLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "floataccredit_toset"));
        cancelLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "floataccredit_cancel"));

        toSetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the callback runs with this dialog already closed.
                dismiss();
                confirmCallback.confirmResult(true);
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Cancel reports false through the same callback, so the caller receives exactly
                // one result per button tap.
                confirmCallback.confirmResult(false);
            }
        });
    }

    /**
     * This field is assigned once in the constructor and read by both click listeners.
     */
    FloatWindowPermission.OnConfirmResult confirmCallback;

}
