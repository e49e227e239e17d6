/*
 * Restyles the base pay dialog with its own layout. After the base view setup, it hides two
 * decorative views, loads a serif font from assets for the title, message and OK button, and sizes
 * the text by orientation. Both buttons get rectangle backgrounds, and the dialog is left
 * cancelable.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class NeoPayDialog extends BasePayDialog {
    /**
     * Holds the same Context passed to the base constructor; the layout lookup uses the inherited
     * context instead.
     */
    public Context context2;

    public NeoPayDialog(final Context context,
                        final String message) {
        super(context, message);
        this.context2 = context;
    }

    @Override
    public final int getLayoutId2() {
        return ResUtil.getInstance(this.context).getLayoutId(
                "neo_ui_view_neobpay"
        );
    }

    public void setNeoOnDismissListener(
            DialogInterface.OnDismissListener onDismissListener
    ) {
        setOnDismissListener(onDismissListener);
    }

    @Override
    public final void initView(final String message) {
        // The base setup runs first; the fields styled below, such as contentView and the buttons,
        // are inherited from it.
        super.initView(message);
        View backgroundView = contentView.findViewById(
                ResUtil.getInstance(this.context).getViewId("div_1")
        );
        backgroundView.setVisibility(View.GONE);
        Context context = backgroundView.getContext();
        Context assetsContext = backgroundView.getContext();
        String fontName = "PTSerifCaption.ttc";
        AssetManager assets = assetsContext.getAssets();
        // createFromAsset throws if the font file is missing from the app's assets, which aborts
        // the rest of the styling.
        Typeface typeface = Typeface.createFromAsset(assets, fontName);

        View view = contentView.findViewById(
                ResUtil.getInstance(context).getViewId("view_top")
        );
        view.setVisibility(View.GONE);
        cancelButton.setTextColor(Color.parseColor("#5d5b5e"));
        // -1 is opaque white as an ARGB int.
        okButton.setTextColor(-1);
        okButton.setTypeface(typeface);
        // 2 is Configuration.ORIENTATION_LANDSCAPE: landscape uses a 22 sp title and 20 sp for the
        // rest, otherwise 18 sp and 16 sp.
        if (this.getContext().getResources().getConfiguration().orientation == 2) {
            titleView.setTextSize(22f);
            okButton.setTextSize(20f);
            cancelButton.setTextSize(20f);
            messageView.setTextSize(20f);
        } else {
            titleView.setTextSize(18f);
            okButton.setTextSize(16f);
            cancelButton.setTextSize(16f);
            messageView.setTextSize(16f);
        }
        titleView.setTypeface(typeface);
        messageView.setTypeface(typeface);
        // 10 dp converted to pixels, passed as the last argument of both background drawables.
        int dividerId = ViewUtil.dpToPx(context, 10f);
        int textColor = ResUtil.getColor(context, "main_color");
        cancelButton.setBackground(
                ResUtil.createRectangleDrawable(
                        -1,
                        Color.parseColor("#696969"),
                        1,
                        (float) dividerId
                )
        );
        okButton.setBackground(
                ResUtil.createRectangleDrawable(textColor, 0, 1, (float) dividerId)
        );
        this.setCancelable(true);
    }
}
