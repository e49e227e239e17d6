/*
 * Gives every account screen the same top bar setup and teardown. A subclass calls initTopBar
 * after setContentView: it makes the activity close on any "finish" event, paints a white status
 * bar with dark icons, creates the loading dialog, and points the head view's left button at
 * FinishClickListener. onDestroy hides that dialog.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.jaeger.library.StatusBarUtil;

import app.account.FinishClickListener;
import app.account.LiveDataRegistry;
import app.account.LoadingDialog;
import app.account.DrawableUtil;

public class BaseAct extends AppCompatActivity{

    public NeoUserHeadView headView;
    public LoadingDialog loadingDialog;

    public final void initTopBar(){
        // Observed with this activity as lifecycle owner, so the observer is dropped on destroy;
        // any posted value closes the screen whatever its content.
        LiveDataRegistry.getInstance().getLiveData("finish").observe(this, str->{
            finish();
        });
        StatusBarUtil.setColor(this,Color.WHITE,0);
        loadingDialog = new LoadingDialog(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(DrawableUtil.getColorRes(this,"white"));

            // The light-status-bar flag makes the status bar icons dark, so they stay visible on
            // the white background set above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // A layout without a "headView" id leaves headView null and skips the listener; the try
        // also absorbs a failed cast.
        try {
            headView = (NeoUserHeadView) findViewById(DrawableUtil.getViewId(this,"headView"));
            if (headView != null){
                headView.setLeftOnclick(new FinishClickListener(this));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // loadingDialog is null when initTopBar was never called.
        if (loadingDialog != null){
            loadingDialog.hideLoading();
        }
        super.onDestroy();
    }
}
