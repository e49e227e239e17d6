/*
 * Shows what a user needs to set up an authenticator: a QR code built from the "imgContent" intent
 * extra, the account name and the secret, each with a copy button. onCreate reads the three extras
 * into public fields, fills a layout looked up by name through ResUtil, and attaches click
 * listeners that are each constructed with this activity. The system back key opens
 * OtpUnbindDialog instead of closing the screen.
 */
package com.fenlevo.neosdk.module.bind.otp;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsazo.neo_ui.compontent.mfa.NeoMFABindView;
import com.king.zxing.util.CodeUtils;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;

import app.account.CopyOtpClickListener;
import app.account.CopyClickListener;
import app.account.OtpBindClickListener;
import app.account.OtpNextClickListener;
import app.account.OtpUnbindDialog;
import app.account.LanguageTextUtil;

public class OtpBindActivity extends FragmentActivity {
    /**
     * Filled from the intent in onCreate; being public, they are reachable from the listeners
     * created there, which each receive this activity.
     */
    public String secret;
    public String qrContent;
    public String userName;

    @Override
    public final void onBackPressed() {
        OtpUnbindDialog.getInstance().show(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getInstance(this).getLayoutId("act_opt_info"));
        // A missing extra gives null; for the name and secret, setText(null) below just leaves the
        // text view empty.
        qrContent = getIntent().getStringExtra("imgContent");
        userName = getIntent().getStringExtra("name");
        secret = getIntent().getStringExtra("secret");
        // Views are found by resource name through ResUtil, not by generated ids, so every name
        // passed here must match the layout's id exactly as spelled.
        TextView tvUser = findViewById(ResUtil.getInstance(this).getViewId("tv_userName"));
        TextView tvKey = findViewById(ResUtil.getInstance(this).getViewId("tv_key"));
        ImageView ivCopyUser = findViewById(ResUtil.getInstance(this).getViewId("iv_copy_userName"));
        ImageView ivCopyKey = findViewById(ResUtil.getInstance(this).getViewId("iv_copy_key"));
        ImageView ivKey = findViewById(ResUtil.getInstance(this).getViewId("iv_img"));
        TextView title = findViewById(ResUtil.getInstance(this).getViewId("tv_title"));
        title.setText(NeoLanguageData.getInstance().getString("Neo_OTP_Title"));

        TextView first = findViewById(ResUtil.getInstance(this).getViewId("tv_frist"));
        first.setText(NeoLanguageData.getInstance().getString("Neo_OTP_TIPS_1"));

        TextView second = findViewById(ResUtil.getInstance(this).getViewId("tv_second"));
        second.setText(NeoLanguageData.getInstance().getString("Neo_OTP_TIPS_2"));

        TextView thrid = findViewById(ResUtil.getInstance(this).getViewId("tv_thrid"));

        LanguageTextUtil.setLanguageText("Neo_OTP_TIPS_3", thrid);

        try {
            // Encodes qrContent at size 300; if encoding throws, the error is only printed, the
            // image view stays blank and the rest of the screen is still set up.
            Bitmap qrCode = CodeUtils.createQRCode(qrContent, 300, null);
            ivKey.setImageBitmap(qrCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both copy icons use the same bitmap loaded by path; the user-name icon gets
        // CopyOtpClickListener and the key icon CopyClickListener.
        ivCopyUser.setImageBitmap(ResUtil.getBitmap(this, "fenlevo/img/neo_copy"));
        ivCopyUser.setOnClickListener(new CopyOtpClickListener(this));
        ivCopyKey.setImageBitmap(ResUtil.getBitmap(this, "fenlevo/img/neo_copy"));
        ivCopyKey.setOnClickListener(new CopyClickListener(this));
        tvKey.setText(secret);
        tvUser.setText(userName);
        ImageView iv = findViewById(ResUtil.getInstance(this).getViewId("iv_back"));
        // Wrapping the bitmap with the activity's resources makes the drawable use the screen
        // density; it is set as the view's background, not its image.
        Drawable drawable = new BitmapDrawable(getResources(), ResUtil.getBitmap(this, "fenlevo/img/new_back"));
        iv.setBackground(drawable);
        iv.setOnClickListener(new OtpBindClickListener(this));


        Button mOtpNextBtn = (Button) findViewById(ResUtil.getInstance(this).getViewId("next"));
        mOtpNextBtn.setText(NeoLanguageData.getInstance().getString("Neo_DeleteNext"));

        mOtpNextBtn.setOnClickListener(new OtpNextClickListener(this));
    }

    public NeoMFABindView mfaBindView;
}
