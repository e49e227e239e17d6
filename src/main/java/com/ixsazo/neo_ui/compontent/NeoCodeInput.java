/*
 * Builds a row of single-character EditText boxes for entering a verification code and reports the
 * full code once every box is filled. The constructor applies defaults, overrides them from XML
 * attributes, then creates the boxes, so the box count is fixed once construction ends. Typing in
 * a box keeps only its last character and moves focus to the next box, while onDelKey clears a box
 * or steps back. Every focus change goes through tvSetFocus, which tracks currentEdit and
 * currentI. After each edit the boxes are joined, and a complete code reaches the listener after a
 * 300 ms delay that restarts on each further complete edit.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.neo.neosdk.R;
import com.fenlevo.neosdk.base.NeoUtils;

import java.util.ArrayList;
import java.util.List;

public class NeoCodeInput extends RelativeLayout {

    //验证码长度
    private int vCodeLength = 6;
    //未获取焦点背景
    private int tvBgNormal;
    //获取焦点背景
    private int tvBgFocus;
    //每个TextView的右间距
    private int tvMarginRight;
    //每个TextView的宽度
    private int tvWidth;
    //每个TextView的高度
    private int tvHeight;
    //TextView字体颜色
    private int tvTextColor;
    //TextView字体大小
    private float tvTextSize;
    //当前焦点位置
    private int currentI;
    private String inputData = "      ";
    //当前焦点
    private EditText currentEdit;

    /**
     * Pending completion callback, kept so the next complete edit can cancel it before posting a
     * new one.
     */
    private Runnable runnable;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * the view.
     */
    public Handler handler = new Handler();
    //输入完成，监听
    private OnVerificationCodeCompleteListener onVerificationCodeCompleteListener;
    //记录所有EditText
    private List<EditText> editTextList = new ArrayList<>();


    /**
     * Only verificationCodeComplete is called in this class; it receives the joined code once
     * every box holds a character.
     */
    public interface OnVerificationCodeCompleteListener {
        void verificationCodeComplete(String code);

        void verificationCodeIncomplete(String incompleteCode);
    }


    public NeoCodeInput(Context context) {
        this(context, null);

    }

    public NeoCodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here with defStyleAttr 0. Defaults are set first in pixels, so
     * at density 2.0 a 40dp box is 80 px. Each attribute present in XML then replaces its default,
     * and only after that are the boxes built.
     */
    public NeoCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        tvBgNormal = R.drawable.verification_code_et_bg_normal;
        tvBgFocus = R.drawable.verification_code_et_bg_focus;
        tvMarginRight = dp2px(12);
        tvWidth = dp2px(40);
        tvHeight = dp2px(40);
        tvTextColor = Color.BLACK;
        tvTextSize = dp2px(16);

        TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.VerificationCodeView, defStyleAttr, 0);
        // getIndexCount only covers attributes that are actually set, so unset ones keep the
        // defaults above.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.VerificationCodeView_vCodeDataLength) {
                vCodeLength = typedArray.getInteger(attr, 6);

            } else if (attr == R.styleable.VerificationCodeView_vCodeTextColor) {
                tvTextColor = Color.BLACK;
            } else if (attr == R.styleable.VerificationCodeView_vCodeTextSize) {
                tvTextSize = typedArray.getDimensionPixelSize(attr,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                                getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.VerificationCodeView_vCodeWidth) {
                tvWidth = typedArray.getDimensionPixelSize(attr,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                                getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.VerificationCodeView_vCodeHeight) {
                tvHeight = typedArray.getDimensionPixelSize(attr,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                                getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.VerificationCodeView_vCodeMargin) {
                tvMarginRight = typedArray.getDimensionPixelSize(attr,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                                getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.VerificationCodeView_vCodeBackgroundNormal) {
                tvBgNormal = typedArray.getResourceId(attr, R.drawable.verification_code_et_bg_normal);
            } else if (attr == R.styleable.VerificationCodeView_vCodeBackgroundFocus) {
                tvBgFocus = typedArray.getResourceId(attr, R.drawable.verification_code_et_bg_focus);
            }
        }
        // The TypedArray goes back to its pool here and must not be read afterwards.
        typedArray.recycle();

        init();

    }


    /**
     * 添加TextView
     */
    private void init() {
        // The boxes must exist before focusing, because tvSetFocus indexes editTextList;
        // vCodeLength therefore has to be at least 1.
        initTextView();
        tvSetFocus(0);

    }

    /**
     * 初始化EditText
     */
    private void initTextView() {

        // The child is added first so that it receives RelativeLayout.LayoutParams, which the cast
        // below relies on; the boxes use LinearLayout.LayoutParams the same way.
        LinearLayout ll = new LinearLayout(getContext());
        NeoCodeInput.this.addView(ll);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        for (int i = 0; i < vCodeLength; i++) {
            final EditText textView = new EditText(getContext());
            ll.addView(textView);
            LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            textViewLayoutParams.width = tvWidth;
            textViewLayoutParams.height = tvHeight;
            // The last box gets no right margin. For example, six 40dp boxes with 12dp gaps span
            // 6*40 + 5*12 = 300dp.
            if (i == vCodeLength - 1) {
                textViewLayoutParams.rightMargin = 0;
            } else {
                textViewLayoutParams.rightMargin = tvMarginRight;
            }
            textView.setBackgroundResource(tvBgNormal);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
            textView.setTextColor(tvTextColor);
            textView.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
            // With the cursor hidden and the full-screen input editor suppressed, each box reads
            // as a single cell.
            textView.setCursorVisible(false);
            textView.setInputType(InputType.TYPE_CLASS_TEXT);
            textView.setGravity(Gravity.CENTER);
            final int index = i;
            // Touching a box moves the highlight and focus to it. Returning false lets the
            // EditText still handle the touch itself.
            textView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (index == vCodeLength) {
                        tvSetFocus(vCodeLength - 1);
                    } else {
                        tvSetFocus(index);
                    }

                    return false;
                }
            });

            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s)) {
                        // A second character typed into a filled box is cut down to the last one,
                        // so "47" becomes "7". That setText re-enters this watcher with one
                        // character, which then advances focus, so returning here avoids advancing
                        // twice.
                        if (s.length() > 1) {
                            textView.setText(s.toString().substring(s.length() - 1));
                            return;
                        }

                        // The last box keeps focus instead of moving past the end of editTextList.
                        if (index == vCodeLength - 1) {
                            tvSetFocus(index);
                        } else {
                            tvSetFocus(index + 1);
                        }

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Joins all boxes and writes a space for each empty one. For example, boxes 1,
                    // empty, 3 give "1 3", so any space means the code is incomplete.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < editTextList.size(); i++) {
                        String text = editTextList.get(i).getEditableText().toString();
                        if (TextUtils.isEmpty(text)) {
                            stringBuffer.append(" ");
                        } else {
                            stringBuffer.append(text);
                        }
                    }

                    final String temp = stringBuffer.toString();

                    // The length check also rejects the moment when a box briefly holds two
                    // characters. Each complete edit cancels the pending runnable and posts a new
                    // one, so the listener fires once, 300 ms after the last complete edit.
                    if (!temp.contains(" ") && temp.length() == vCodeLength) {
                        handler.removeCallbacks(runnable);
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                performAction(temp);
                            }
                        };
                        handler.postDelayed(runnable, 300);
                    }

                }
            });


            editTextList.add(textView);

        }


    }

    /**
     * 监听输入后的业务执行
     */
    private void performAction(String temp) {
        // Exceptions here are swallowed, including the one raised when no listener was set, so
        // completion then goes unreported.
        try {
            onVerificationCodeCompleteListener.verificationCodeComplete(temp);
        } catch (Exception e) {

        }

    }

    /**
     * 选中当前焦点和记录焦点
     */
    private void tvSetFocus(int i) {
        // i must lie between 0 and vCodeLength-1. currentI is recorded so that onDelKey knows
        // which box to step back from.
        tvSetFocus(editTextList.get(i));
        currentI = i;
        if (i == 0) {
            editTextList.get(0).requestFocus();
        }
    }


    /**
     * 选中背景的更改和获取焦点
     */
    private void tvSetFocus(EditText editText) {
        // Every box is reset to the normal background before the chosen one is highlighted, so
        // only one box shows the focus background.
        for (int i = 0; i < vCodeLength; i++) {
            editTextList.get(i).setBackgroundResource(tvBgNormal);
        }
        editText.setBackgroundResource(tvBgFocus);
        editText.requestFocus();
        NeoUtils.openInput(editText);
        try {
            // Places the cursor after any existing character. A failure here is ignored so that
            // the focus change still completes.
            editText.setSelection(editText.getText().length());
        } catch (Exception e) {

        }
        currentEdit = editText;

    }

    /**
     * Emptying a box fires its watcher with empty text, which moves no focus and posts no
     * completion, so focus ends on the first box.
     */
    public void clear() {
        for (int i = 0; i < editTextList.size(); i++) {
            editTextList.get(i).setText("");
        }
        tvSetFocus(0);

    }

    /**
     * dp、sp 转换为 px 的工具类
     */
    public int dp2px(float dp) {
        // Rounds to the nearest pixel. With density 1.5, 12dp gives 12*1.5 + 0.5 = 18.5, which is
        // truncated to 18.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public int sp2px(float spValue) {
        // Uses scaledDensity, so the result follows the user's font-size setting as well as screen
        // density.
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Reverses dp2px with the same rounding, so at density 2.0, 25 px gives 12.5 + 0.5 = 13dp.
     */
    public int px2dp(float pxVal) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (pxVal / scale + 0.5f);
    }

    public int px2sp(float pxVal) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxVal / fontScale + 0.5f);
    }

    /**
     * Description:监听删除按钮，删除当前焦点内容或回退至前一个输入框
     */
    public void onDelKey() {

        // If the focused box has text, it is cleared and focus stays there. If the box is already
        // empty, focus steps back one box without clearing it. On the first box, nothing happens.
        if (currentEdit != null) {
            if (!TextUtils.isEmpty(currentEdit.getText().toString())) {
                currentEdit.setText("");
            } else {
                if (currentI != 0) {
                    tvSetFocus(currentI - 1);
                }
            }
        }


    }

    public void setOnVerificationCodeCompleteListener(OnVerificationCodeCompleteListener
                                                              onVerificationCodeCompleteListener) {
        this.onVerificationCodeCompleteListener = onVerificationCodeCompleteListener;
    }

    /**
     * Changes only the boxes that already exist, for example to InputType.TYPE_CLASS_NUMBER; boxes
     * start as TYPE_CLASS_TEXT.
     */
    public void setInput(int inputType) {
        for (int i = 0; i < editTextList.size(); i++) {
            editTextList.get(i).setInputType(inputType);
        }
    }

    public void setInputData(String input) {
        inputData = input;
    }
}
