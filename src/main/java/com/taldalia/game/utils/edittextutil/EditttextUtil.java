/*
 * Installs a touch listener on an activity's whole window that reports each touch through a
 * TouchListener callback and then dismisses the soft keyboard.
 */
package com.taldalia.game.utils.edittextutil;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taldalia.game.listener.TouchListener;

public class EditttextUtil {

    public static void setTouchListener(final Activity activity, final TouchListener touchListener){
         activity.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires on every touch event the decor view receives, before the keyboard is
                // hidden.
                touchListener.gettouchlistenersuccess(true);
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // With no focused view, the content root's window token is used instead, so the
                // keyboard is still hidden.
                if(activity.getCurrentFocus()!=null){
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }else {
                    inputMethodManager.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
                // Returning false leaves the event unconsumed, so the decor view's normal touch
                // handling continues.
                return false;
            }
        });
    }
}
