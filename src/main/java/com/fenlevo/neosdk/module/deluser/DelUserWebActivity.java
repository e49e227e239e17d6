/*
 * Shows a deletion web page and gates the final delete action behind a 10 second countdown. Which
 * page loads depends on NeoData's isZD flag. While the countdown runs, Next stays disabled and its
 * label shows the seconds left; when it ends, the label is restored and the button goes to
 * ButtonStyler.enableButton. Tapping Next does one of two things: it posts ShowLoginDialogTask to
 * the UI thread when the intent asked for a password, or it runs DeleteAccountTask2 on a worker
 * thread with the intent's qid and remark. Scrolling the page hides both buttons, and
 * ButtonDelayHandler shows them again once scrolling pauses.
 */
package com.fenlevo.neosdk.module.deluser;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.TestWebviewActivity;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;

import java.lang.ref.WeakReference;

import app.account.ButtonStyler;
import app.account.ButtonTextSetter;
import app.account.DelAccountNavigator;
import app.account.DeleteAccountTask2;
import app.account.InstanceHolder;
import app.account.ShowLoginDialogTask;

public class DelUserWebActivity extends TestWebviewActivity {
	public Button cancelButton;
	public Button nextButton;
	/**
	 * Delivers the delayed "show buttons" message, which is what 1 means here; onDestroy clears
	 * its queue.
	 */
	public ButtonDelayHandler handler;
	public CountDownTimer countdownTimer;
	public int qid;
	public String remark;
	public boolean needPassword;

	/**
	 * Walks back through the web view's history first, and only leaves the screen when no earlier
	 * page is left.
	 */
	@Override
	public final void onBackPressed() {
		if(webView.canGoBack()) {
			webView.goBack();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new ButtonDelayHandler(this);
		if (NeoData.getInstance().isZD()) {
			openUrl("https://privacy.partner.example/");
		}else {
			openUrl(NeoUrl.getDelUserUrl());
		}
		// Views are found by resource name within the app's own package instead of through
		// generated R ids.
		int id = getResources().getIdentifier("btn_cancel", "id", getApplicationInfo().packageName);
		cancelButton = findViewById(id);
		id = getResources().getIdentifier("btn_next", "id", getApplicationInfo().packageName);
		nextButton = findViewById(id);
		ButtonTextSetter.setLocalizedText("Neo_DeleteNext",nextButton);

		// Disabled until the countdown's onFinish runs.
		nextButton.setEnabled(false);
		nextButton.setBackgroundColor(ResUtil.getColor(this,"neo_text_color"));
		ButtonTextSetter.setLocalizedText("Neo_DeleteAccount_undelete",cancelButton);

		cancelButton.setOnClickListener(view->{
			DelUserWebActivity.this.finish();
		});
		id = getResources().getIdentifier("headView", "id", getApplicationInfo().packageName);
		NeoUserHeadView headView = findViewById(id);
		headView.setLeftOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(webView.canGoBack()) {
					webView.goBack();
				}else{
					DelUserWebActivity.this.finish();
				}
			}
		});
		// onCreate runs once per instance, so this branch always creates and starts the timer;
		// onDestroy relies on that when it cancels it.
		if(countdownTimer==null) {
			countdownTimer = new CountDownTimer(10000, 1000) {
				@Override
				public void onTick(long l) {
					// The divide rounds down, so the +1 shows whole seconds left: l = 9999 shows
					// (10), l = 1500 shows (2).
					nextButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteNext") + "(" + (l / 1000 + 1) + ")");
				}
				@Override
				public void onFinish() {
					ButtonTextSetter.setLocalizedText("Neo_DeleteNext",nextButton);
					ButtonStyler.enableButton(DelUserWebActivity.this,nextButton);
				}
			};
			countdownTimer.start();
		}
		// These extras come from DelAccountCheckActivity.openDeleteWeb. If an extra is absent, qid
		// is 0, needPassword is false and remark is null.
		qid = getIntent().getIntExtra("qid",0);
		needPassword = getIntent().getBooleanExtra("needPassword",false);
		remark = getIntent().getStringExtra("remark");

		headView.setTitle(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_title"));
		// Replaces the lambda listener set earlier; both close the screen.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (needPassword) {//需要输入密码
					ThreadUtil.runInUiThread(new ShowLoginDialogTask(DelUserWebActivity.this));
				} else {//不需要密码，直接删除
					InstanceHolder.getInstance();
					ThreadUtil.runInSubThread(new DeleteAccountTask2(DelUserWebActivity.this,qid,remark,new DelAccountNavigator(DelUserWebActivity.this)));
				}
			}
		});

		// View.setOnScrollChangeListener exists only from API 23, so older devices keep the
		// buttons visible while scrolling.
		if (Build.VERSION.SDK_INT >= 23) {
			webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					cancelButton.setVisibility(View.GONE);
					nextButton.setVisibility(View.GONE);
					// Each scroll event drops the pending show message and queues a fresh one.
					// With events every 100 ms the buttons stay hidden, and they return 300 ms
					// after the last event.
					handler.removeMessages(1);
					handler.sendEmptyMessageDelayed(1, 300);
				}
			});
		}


	}


	/**
	 * Static and holding only a weak reference, so a queued message does not keep a destroyed
	 * activity alive. If the activity has been collected, the message is ignored.
	 */
	public static final class ButtonDelayHandler extends Handler{
		public WeakReference<DelUserWebActivity> activityRef;
		public ButtonDelayHandler(DelUserWebActivity activity){
			activityRef=new WeakReference<>(activity);
		}
		@Override
		public final void handleMessage(Message msg) {
			DelUserWebActivity activity = activityRef.get();
			super.handleMessage(msg);
			if (activity == null) {
				return;
			}
			switch (msg.what) {
				case 1:
					activity.nextButton.setVisibility(View.VISIBLE);
					activity.cancelButton.setVisibility(View.VISIBLE);
					break;
				default:
			}

		}
	};

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Clears the pending show message and stops the timer, so neither touches views after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		countdownTimer.cancel();
	}
}
