package app.account;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog whose layout is found by name (getLayoutID) and set up in initView.
 */
public abstract class BaseDialog extends Dialog {
    private final Context realContext;

    public BaseDialog(Context context, String content) {
        super(context, DrawableUtil.getStyleId(context, "DialogStyle"));
        realContext = context;
        // initView runs inside the base constructor, before subclass fields are initialized, so
        // overrides must not rely on them.
        initView(content);
    }

    public abstract int getLayoutID();

    public void initView(String content) {
        setContentView(getLayoutID());
    }

    public Context getRealContext() {
        return realContext;
    }
}
