/*
 * Text view that draws its text as a vertical column, one character per line, and measures its
 * height to fit that column.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NeoVerticalTextView extends AppCompatTextView {

    public NeoVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeoVerticalTextView(Context context) {
        super(context);
    }

    public NeoVerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the usual horizontal text is never drawn. The paint color
        // and drawable state are set here because that call normally applies them.
        final TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        canvas.save();
        // 逐字竖向绘制，每个字符占一行
        String text = getText().toString();
        // Each character's left edge starts at half the width. The first baseline sits one text
        // size down, and later ones step by line height. For "ABC" at text size 40 and line height
        // 47, baselines fall at 40, 87 and 134.
        float x = getWidth() / 2f;
        float y = textPaint.getTextSize();
        for (int i = 0; i < text.length(); i++) {
            canvas.drawText(String.valueOf(text.charAt(i)), x, y, textPaint);
            y += getLineHeight();
        }
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width keeps super's measurement. Height is one line height per character plus vertical
        // padding. With 3 characters, line height 47 and padding of 10 top and bottom,
        // expectHeight is 161. AT_MOST 120 gives 120, EXACTLY 200 gives 200, and UNSPECIFIED gives
        // 161.
        int expectWidth = getLineHeight();
        int expectHeight = getText().length() * expectWidth + getPaddingTop() + getPaddingBottom();
        // 此处需要判断heightMeasureSpec的类型。其他布局需要宽度，高度自己调整。这里仅简单实现
        int resultWidth = 0;
        int resultHeight = 0;
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
        resultWidth = getMeasuredWidth();
        switch (specModeH) {
            case MeasureSpec.AT_MOST:
                resultHeight = Math.min(expectHeight, specSizeH);
                break;
            case MeasureSpec.EXACTLY:
                resultHeight = specSizeH;
                break;
            default:
                resultHeight = expectHeight;
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }
}
