/*
 * A themed loading dialog whose progress layout is inflated in the constructor and attached as the
 * content in onCreate.
 */
package com.taldalia.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldalia.game.utils.ResourceUtil;

public class LoadingDialog extends Dialog {
    private Context context;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // The view is inflated before onCreate, and the theme argument styles the dialog window.
        contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "lelangf_layout_loading_progress"), null);
        this.context = context;
    }

    private TextView loadingText;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingText = (TextView) findViewById(ResourceUtil.getId(context, "loading_text"));
        // Attaches the view inflated in the constructor.
        setContentView(contentView);
    }

}
