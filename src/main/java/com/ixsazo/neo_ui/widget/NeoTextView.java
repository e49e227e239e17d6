/*
 * Text view that can take a language key from the customText attribute and show its localized
 * string, render HTML, and show a small error icon. Unless an android:background attribute is
 * given, the background is made transparent.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.neo.neosdk.R;
import com.fenlevo.neosdk.base.NeoLanguageData;

import app.account.DrawableUtil;
import app.account.ViewUtil;

/**
 * 描述：1.自定制支持多国语言功能 <br>
 */

public class NeoTextView extends AppCompatTextView {

    public String customText;

    public NeoTextView(Context context){
        super(context);
        initAttrs(context,null);
    }

    /**
     * Runs from every constructor after super. The customText attribute is treated as a key and
     * passed through NeoLanguageData. Its result is set only when non-empty, so otherwise the text
     * from android:text is kept.
     */
    public final void initAttrs(Context context, @Nullable AttributeSet attrs) {
        boolean hasBackground = false;
        if (attrs!=null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.neo_custom);
            //多语言
            customText = NeoLanguageData.getInstance().getString(typedArray.getString(R.styleable.neo_custom_customText));
            typedArray.recycle();

            // Checks only whether android:background was given in the attributes. Any exception
            // counts as not given, which leads to the transparent background below.
            try {
                TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                        new int[]{android.R.attr.background}, 0, 0);
                hasBackground = a.hasValue(0);
            }catch (Exception e){
                hasBackground = false;
            }
        }
        if (!TextUtils.isEmpty(customText)){
            setText(customText);
        }
        if (!hasBackground){
            setBackgroundColor(Color.TRANSPARENT);
        }

    }
    public void setHtmlStr(String string){
        // On API 24 and up, FROM_HTML_MODE_LEGACY parses the same way as the one-argument call
        // used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setText(Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY));
        } else {
            setText(Html.fromHtml(string));
        }
    }

    public NeoTextView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        initAttrs(context,attrs);
    }

    public NeoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initAttrs(context,attrs);
    }

    /**
     * Places a 12 dp square icon on the left with 5 dp of spacing. Bounds are set first because
     * setCompoundDrawables uses them as given. Any top, right and bottom drawables are removed.
     */
    public final void showErrorIcon() {
        Drawable d = DrawableUtil.loadBitmapDrawable(getContext(), "fenlevo/img/user_secret/icon_error");
        d.setBounds(0, 0, ViewUtil.dpToPx(getContext(), 12), ViewUtil.dpToPx(getContext(), 12));
        setCompoundDrawables(d, null, null, null);
        setCompoundDrawablePadding(ViewUtil.dpToPx(getContext(), 5));
    }
}
