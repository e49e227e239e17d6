/*
 * Detects whether the soft keyboard is showing by checking the window on every global layout of
 * this FrameLayout. The watcher compares the window's visible display frame with a cached display
 * height and treats a gap above a fifth of that height as a keyboard. It stores the result in
 * keyboardShowing and keyboardHeight and passes it to the KeyboardListener on every layout pass,
 * not only when visibility changes.
 */
package com.taldalia.game.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 键盘控制自定义view
 */
public class KeyboardLayout extends FrameLayout {

    private boolean keyboardShowing = false;
    private int keyboardHeight = 0;

    public KeyboardLayout(Context context) {
        this(context, null, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Installed here, so the one- and two-argument constructors, which delegate to this one,
        // also get the watcher.
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutWatcher());
    }

    private KeyboardListener onKbdListener;

    public void setKeyboardListener(KeyboardListener listener) {
        onKbdListener = listener;
    }

    public KeyboardListener getKeyboardListener() {
        return onKbdListener;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }
    
    final class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        int screenHeight = 0;

        @Override
        public final void onGlobalLayout() {
            // Requires getContext() to be an Activity; any other context makes this cast throw
            // ClassCastException.
            Rect r = new Rect();              
            ((Activity) getContext()).getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(r);              

            if (this.screenHeight <= 0) {
                this.screenHeight =
                ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
            }
            int heightDifference =
                    screenHeight - r.bottom;   
            boolean isVisible = false;
            // Example: display height 2000 and visible frame bottom 1200 give a gap of 800, which
            // is above 2000/5 = 400, so the keyboard counts as visible with height 800.
            if (Math.abs(heightDifference) > (screenHeight/5)) {
                // more than a fifth of the screen height is covered: probably a keyboard
                isVisible = true;
                keyboardHeight = heightDifference;
            }

            keyboardShowing = isVisible;
            if (onKbdListener != null) {
                onKbdListener.onKeyboardVisibilityChanged(keyboardShowing, heightDifference);
            }

        }
    }

    public interface KeyboardListener {
        public void onKeyboardVisibilityChanged(boolean keyboardVisible, int heightDifference);
    }
}
