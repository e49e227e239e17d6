/*
 * Image view that loads a picture named by the customImg attribute, or later by setImageSrcText,
 * through DrawableUtil. It always clears its background to transparent.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.neo.neosdk.R;

import app.account.DrawableUtil;
import app.account.ViewUtil;

/**
 * Image view whose picture can come from the customImg XML attribute, loaded by file name through
 * DrawableUtil.
 */
public class NeoImageView extends AppCompatImageView {

    public String imageSrc;

    public NeoImageView(Context context){
        super(context);
        initAttrs(context,null);
    }

    /**
     * Called from every constructor after super. With null attrs, imageSrc stays unset and only
     * the transparent background is applied.
     */
    public final void initAttrs(Context context, @Nullable AttributeSet attrs) {
        if (attrs!=null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.neo_custom);
            //这里的通过typedArray获取的值，只是刚才在xml自定义属性中定义的值
            imageSrc = typedArray.getString(R.styleable.neo_custom_customImg);
            //在获取完值之后一定要调用recycle方法
            //因为TypedArray是一个共享资源，会被重复使用
            typedArray.recycle();
        }
        if(!TextUtils.isEmpty(imageSrc)){
            //设置文件名并设置
            BitmapDrawable bitmapDrawable = DrawableUtil.loadBitmapDrawable(context, imageSrc);
            // In right-to-left layouts, auto-mirroring flips the bitmap horizontally.
            if(ViewUtil.isRtl(context)){
                bitmapDrawable.setAutoMirrored(true);
            }
            setImageDrawable(bitmapDrawable);
        }
        // This runs after super, so it replaces any background given in XML.
        setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * An empty or null src leaves the current image in place. Unlike initAttrs, this does not turn
     * on mirroring for right-to-left layouts, and it does not update imageSrc.
     */
    public void setImageSrcText(String src){
        if(!TextUtils.isEmpty(src)) {
            BitmapDrawable bitmapDrawable = DrawableUtil.loadBitmapDrawable(getContext(), src);
            setImageDrawable(bitmapDrawable);
        }
    }

    public NeoImageView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        initAttrs(context,attrs);
    }

    public NeoImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initAttrs(context,attrs);
    }
}
