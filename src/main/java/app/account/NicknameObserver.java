package app.account;

import android.widget.TextView;

import androidx.lifecycle.Observer;

/**
 * Raw Observer that writes each emitted value to the TextView; emitted values must be Strings.
 */
public final class NicknameObserver implements Observer {

    public final TextView textView;

    public NicknameObserver(TextView view) {
        this.textView = view;
    }

    /**
     * Changes the content of this text view to the specified sequence  of characters.
     * @param text 字符序列
     */
    @Override
    public final void onChanged(Object text) {
        // A value that is not a String throws ClassCastException here.
        String text2 = (String) text;
        this.textView.setText(text2);
    }
}
