/*
 * Image span that centres its drawable vertically on the line of text, both when it reports line
 * metrics and when it draws.
 */
package app.account;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(BitmapDrawable bitmapDrawable) {
        super(bitmapDrawable);
    }

    @Override // android.text.style.ReplacementSpan
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Center the drawable vertically on the text line
        canvas.translate(x, ((((y + y) + fontMetricsInt.ascent) + fontMetricsInt.descent) / 2) - (drawable.getBounds().height() / 2));
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override // android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Rect bounds = getDrawable().getBounds();
        // The metrics object is null when only the width is asked for; then only the width is
        // returned and no metrics change.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            // Worked example: top -32 and bottom 8 give a line height of 40 and a centre of -12. A
            // 20 px drawable then gets a new top of -22 and a new bottom of -2, written to all
            // four metrics.
            int lineHeight = paintMetrics.bottom - paintMetrics.top;
            int center = paintMetrics.top + (lineHeight / 2);
            int drawableHeight = bounds.bottom - bounds.top;
            int newTop = center - (drawableHeight / 2);
            fontMetricsInt.ascent = newTop;
            int newBottom = newTop + drawableHeight;
            fontMetricsInt.descent = newBottom;
            fontMetricsInt.top = newTop;
            fontMetricsInt.bottom = newBottom;
        }
        // Returns bounds.right as the advance width, which equals the drawable width only when
        // bounds.left is 0.
        return bounds.right;
    }
}
