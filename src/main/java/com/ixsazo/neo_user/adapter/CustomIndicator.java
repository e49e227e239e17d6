/*
 * Circle page indicator for the banner library's carousel; it behaves like the library's
 * CircleIndicator except for the background set in code.
 */
package com.ixsazo.neo_user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.youth.banner.indicator.CircleIndicator;

public class CustomIndicator extends CircleIndicator {
    public CustomIndicator(Context context) {
        super(context);
        // Only the code-built path clears the background; the two XML-inflated constructors keep
        // whatever background the layout or style supplies.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
