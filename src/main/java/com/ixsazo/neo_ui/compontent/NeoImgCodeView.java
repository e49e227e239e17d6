/*
 * Image-code view that shows a code image and can be tied to an EditText where the user types that
 * code. refreshCode posts to a server endpoint on a background thread, decodes the returned Base64
 * image and sets it on the UI thread. Tapping the image calls refreshCode again. setImgCode
 * supplies an image and an input field from outside, and checkInput and getInput read that field.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;

import java.util.HashMap;

import app.account.DebouncedClickListener;
import app.account.DrawableUtil;

import org.json.JSONObject;

public class NeoImgCodeView extends RelativeLayout {
    private ImageView iv_send_code;

    public EditText editText;

    public Context context;

    public void refreshCode() {
        // Network and parsing run on a background thread; only the setImageBitmap call is sent
        // back to the UI thread.
        ThreadUtil.runInSubThread(() -> {
            try {
                String url = NeoUrl.refreshCode();
                HttpResult result = new HttpResult();
                // Posts an empty parameter map. The response must be JSON with an int code and a
                // msg string, and, when code is 0, a data object holding codeUrl.
                String response = result.doPost(url, new HashMap<>());
                JSONObject object = new JSONObject(response);

                int code = object.getInt("code");
                String msg = object.getString("msg");
                // A non-zero code leaves the current image unchanged. Missing keys throw
                // JSONException, which is only printed.
                if (code == 0) {
                    JSONObject data = object.getJSONObject("data");
                    String codeUrl = data.getString("codeUrl");
                    NeoLog.i("refreshcode", "codeUrl:", codeUrl);
                    if (!TextUtils.isEmpty(codeUrl)) {
                        // codeUrl is treated as Base64 image data and decoded, not fetched as a
                        // URL.
                        Bitmap bitmap = NeoImgCodeView.getImage(codeUrl);
                        if (bitmap != null) {
                            ThreadUtil.runInUiThread(() -> iv_send_code.setImageBitmap(bitmap));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });


    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input. BitmapFactory returns null
     * for bytes that are not an image, which is why the caller checks for null.
     */
    public static Bitmap getImage(String img) throws Exception {
        byte[] bytes = Base64.decode(img, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(DrawableUtil.getLayoutId(context, "ui_view_img_code"), this,
                true);
        iv_send_code = (ImageView) findViewById(DrawableUtil.getViewId(context, "iv_img_code"));
        setBackgroundColor(Color.TRANSPARENT);

        // Tapping the image requests a fresh one.
        iv_send_code.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void OnClick(View v) {
                refreshCode();
            }
        });

    }

    /**
     * Returns true when no field is set or when the field is hidden; only a visible field must be
     * non-empty.
     */
    public boolean checkInput() {
        if (editText != null) {
            if (editText.getVisibility() == View.VISIBLE)
                return !TextUtils.isEmpty(getInput());
        }


        return true;
    }

    public String getInput() {
        return editText != null ? editText.getText().toString() : "";

    }

    public void setImgCode(String imgCode, EditText editText) {
        // A null argument keeps any field set earlier. The runnable below uses the argument rather
        // than the field, so a null one reveals no field.
        if (editText != null) {
            this.editText = editText;
        }

        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (editText != null)
                        editText.setVisibility(View.VISIBLE);

                    if (iv_send_code != null) {
                        Bitmap bitmap;
                        bitmap = NeoUtils.getImage(imgCode);
                        iv_send_code.setImageBitmap(bitmap);
                        // The whole view becomes visible only after the image is set. A decoding
                        // failure is swallowed and leaves the view as it was.
                        setVisibility(VISIBLE);
                    }

                } catch (Exception e) {

                }
            }
        });


    }

    public NeoImgCodeView(Context context) {
        super(context);
        initView(context);
    }

    public NeoImgCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NeoImgCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NeoImgCodeView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
}
