/*
 * Builds and shows one payment-choice dialog for a given activity. The layout is made in code as a
 * RelativeLayout with a title, up to three selectable payment cards, a price button and a
 * scrolling notice. show records the panel state (visible, neoPayChecked, payType, balance) and
 * passes control to showDialog, which creates the Dialog and calls buildContent to assemble the
 * views; dismiss closes the dialog and resets that state. The panel from getInstance keeps its
 * state in public fields and is handed to every click listener, so all listeners act on the same
 * payType and payButton.
 */
package app.account;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.pay.PayMPay;
import com.fenlevo.neosdk.module.pay.PayManager;

import java.util.Map;

/**
 * 充值界面
 */
public final class AgreementPanel {



	/**
	 * Dialog from the latest showDialog call; a new one is created on each open, and dismiss
	 * closes whichever one is stored here.
	 */
	public Dialog dialog;


	/**
	 * Shared panel, created on the first getInstance call and returned unchanged after that, so
	 * fields set by one show are still present at the next.
	 */
	public static AgreementPanel instance;

	public static AgreementPanel getInstance() {
		if (instance == null) {
			instance = new AgreementPanel();
		}
		return instance;
	}


    /**
     * Context for every view, drawable lookup and dp conversion in buildContent; showDialog sets
     * it before anything is built.
     */
    public Activity activity = null;
    /**
     * Product data for the open dialog; updateButtonText reads its "productId" entry to look up
     * prices.
     */
    public Map<String, String> paramMap;
    /**
     * Shown in the neo card as "<label>:<balance>"; dismiss resets it to "0".
     */
    public String balance;

	/**
	 * Selected payment card: 1 highlights the mPay card and shows the rub price, 2 the Google card
	 * and the Google price, 3 the neo card and the price with an icon; 0, the start value, makes
	 * updateButtonText leave the text as it is.
	 */
	public  int payType = 0;


    /**
     * Kept between dialogs so updateButtonText can refresh it; while it is still null,
     * updateButtonText does nothing.
     */
    public Button payButton;
    public RelativeLayout mPayLayout;
    //Google内购
    public RelativeLayout googlePayLayout;
    //neo pay
    public RelativeLayout neoPayLayout;

    /**
     * Both exist only once a neo card has been built.
     */
    public TextView remainText;
    public TextView percentText;
	/**
	 * Top margin in dp of the 40 dp logo inside each 70 dp card, which leaves 15 dp above and
	 * below it.
	 */
	public int iconOffset = 15;

	/**
	 * True from show until dismiss. buildContent uses it to decide on the neo card, the rule icon
	 * in the title and the card order, so calling showDialog directly after dismiss builds the
	 * dialog without the neo card.
	 */
	public  boolean visible = false;

	/**
	 * Copy of paymentwallOpen taken in showDialog; it decides whether the mPay card exists and
	 * where the Google card goes.
	 */
	public boolean mPayEnabled = false;

	/**
	 * The show flag passed to show; when true, the neo card is preselected (payType 3) instead of
	 * a card chosen from AppConfig.
	 */
	public boolean neoPayChecked = false;

    /**
     * Picks payType before the build: 3 when show is true, else 1 when paymentwallOpen, else 2,
     * even when the Google flag is off. On the first open payButton is still null, so these
     * updateButtonText calls do nothing, and buildContent repeats the choice for the button it
     * creates.
     */
    public final void show(Activity activity, Map paramMap,String balance,boolean show,InitCallBack initCallBack) {
		visible = true;
		neoPayChecked = show;
		if(!neoPayChecked){
			if (AppConfig.getInstance().paymentwallOpen) {
				payType = 1;
				updateButtonText();
			} else {
				payType = 2;
				updateButtonText();
			}
		}
		else{
			payType = 3;
			updateButtonText();
		}
		// Stored before showDialog so buildContent can put it into remainText.
		this.balance = balance;
		showDialog(activity, paramMap,initCallBack);

	}

	/**
	 * Closing the progress and the dialog shares one try, and a failure there is only logged; the
	 * state reset runs in a separate try afterwards, so the next build starts with visible false
	 * and balance "0" even if dismissing threw.
	 */
	public final void dismiss() {
		NeoLog.e("dismiss", "AgreementPanel dismiss:", "");

		/**隐藏对话框**/
		try {
			ProgressUtil.getInstance().closeProgressDialog();
			if (dialog != null) {
				dialog.dismiss();

			}

		} catch (Exception e) {
			NeoLog.e("dismiss", "dismiss Exception", e.getLocalizedMessage());
		}
		try {
			visible = false;
			this.balance ="0";
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The fields are assigned before the guard below, so a call made while a dialog is already
	 * showing still replaces activity, mPayEnabled and paramMap but leaves the open dialog
	 * unchanged. Any exception while building is logged and swallowed, so the dialog then does not
	 * appear.
	 */
	public final void showDialog(Activity activity, Map<String, String> paramMap,InitCallBack initCallBack) {
        this.activity = activity;
		this.mPayEnabled = AppConfig.getInstance().paymentwallOpen;
		this.paramMap = paramMap;
		NeoLog.e("showPayView", "AgreementPanel pay:",
				"");
        try {
            if (dialog != null && dialog.isShowing()) {
                NeoLog.e("showPayView", "AgreementPanel Not closed, no operation！", "");
                return;
            }
			dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			// Not cancelable, so the platform does not close it on back or on an outside touch;
			// the key listener below sends back presses to dismiss instead, so the panel state is
			// reset as well.
			dialog.setCancelable(false);

			/**返回键关闭对话框**/
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
									 KeyEvent event) {
					// Only events with repeat count 0 call dismiss, so the repeats from a held key
					// are ignored; returning false lets the event carry on to default handling.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						dismiss();
					}

					return false;
				}
			});
			// Content is attached before show so the first draw already has the layout; the
			// progress dialog is closed just before this dialog appears.
			buildContent(dialog,paramMap,initCallBack);
			ProgressUtil.getInstance().closeProgressDialog();
			dialog.show();
		} catch (Exception e) {
			NeoLog.e("showPayView", "AgreementPanel pay Exception:", e.getLocalizedMessage());
		}
	}

    /**
     * Cards are placed by top margin in dp with a step of 75 (a 70 dp card plus a 5 dp gap): first
     * card 53, second 128, third 203, under the separator at 43.
     */
    public final void buildContent(Dialog dialog, Map<String, String> paramMap,InitCallBack initCallBack) {
		RelativeLayout content = new RelativeLayout(activity);

		// Same payType choice as in show; when visible is false the neo option is never chosen.
		if(visible){
			if(!neoPayChecked){
				if (AppConfig.getInstance().paymentwallOpen) {
					payType = 1;
					updateButtonText();
				} else {
					payType = 2;
					updateButtonText();
				}
			}
			else{
				payType = 3;
				updateButtonText();
			}

		}
		else{
			if (AppConfig.getInstance().paymentwallOpen) {
				payType = 1;
				updateButtonText();
			} else {
				payType = 2;
				updateButtonText();
			}
		}
		RelativeLayout.LayoutParams dialogParams = LayoutUtil.createBackgroundParams(MATCH_PARENT, MATCH_PARENT, 0, 0, content, WRAP_CONTENT, WRAP_CONTENT);

		//有几种支付渠道
		int payMethodCount = 0;
		if (AppConfig.getInstance().paymentwallOpen) {
			payMethodCount++;//mpay
		}
		if (AppConfig.getInstance().defaultPay) {
			payMethodCount++;//Google Pay
		}
		if (AppConfig.getInstance().isPayEnabled()) {
			payMethodCount++;//neo pay
		}
		// 300 dp only when exactly two methods are on, otherwise 350 (for one, three or none).
		// Example: paymentwallOpen and defaultPay true, isPayEnabled false gives a count of 2 and
		// a height of 300 dp.
		float heightDP = 350;
		if(payMethodCount==3){
			heightDP = 350;
		}
		else{
			if(payMethodCount==2){
				heightDP = 300;
			}
			else{
				heightDP = 350;
			}
		}

        // DimensionUtils converts dp to pixels for this activity; the width is fixed at 340 dp,
        // and the -1 rules (RelativeLayout.TRUE) centre the panel.
        dialogParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, heightDP);
		float widthDP = 340;
		dialogParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, widthDP);

        dialogParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        dialogParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        // 关闭按钮，设置图标
        RelativeLayout.LayoutParams relativeLp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		// A 25 dp close icon at start 300 and top 12 ends at 325 dp, which leaves 15 dp to the 340
		// dp edge.
		relativeLp.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 25);
		relativeLp.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 25);
		relativeLp.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300));
		relativeLp.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12);
		TextView closeTv = new TextView(activity);

		Drawable deletDrawable = new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/delet"));
		closeTv.setBackground(deletDrawable);

		// The listener gets the panel itself, so it can use the same dialog and state fields.
		closeTv.setOnClickListener(new CloseClickListener(this));
		RelativeLayout.LayoutParams titleRelativeLp = RelativeLayoutHelper.addViewWithParams(content, closeTv, relativeLp, WRAP_CONTENT, WRAP_CONTENT);

		// 充值标题
		titleRelativeLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		// The params returned by addViewWithParams are centred with a 12 dp top margin and used
		// for the title text.
		titleRelativeLp.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12);
		TextView textTitRecharge = new TextView(activity);
		textTitRecharge.setTextColor (Color.BLACK);
		textTitRecharge.setTextSize (15);


		// With visible set, two spaces are appended and the last one is replaced by a 16 dp
		// CenteredImageSpan holding the rule icon; clicks on the title go to RuleClickListener.
		if(visible){
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(NeoLanguageData.getInstance().getString("Neo_pay_title") + "  ");
			BitmapDrawable drawableRule = DrawableUtil.loadBitmapDrawable(activity, "fenlevo/img/user_center/neob_rule");
			float drawableSize = 16;
			drawableRule.setBounds(0, 0, ViewUtil.dpToPx(activity, drawableSize), ViewUtil.dpToPx(activity, drawableSize));
			ssb.setSpan(new CenteredImageSpan(drawableRule), ssb.length()-1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textTitRecharge.setText(ssb);
			textTitRecharge.setOnClickListener(new RuleClickListener(this));
		}
		else{
			LanguageTextHelper.appendLocalizedText("Neo_pay_title", StringBuilders.newBuilder(""), textTitRecharge);
		}


		// The returned params are resized into a 1 dp by widthDP strip at 43 dp, which becomes the
		// coloured separator between the title and the first card at 53.
		RelativeLayout.LayoutParams rLayoutPara = RelativeLayoutHelper.addViewWithParams(content, textTitRecharge, titleRelativeLp, WRAP_CONTENT, WRAP_CONTENT);
		rLayoutPara.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 1);
		rLayoutPara.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, widthDP);
		rLayoutPara.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		rLayoutPara.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 43);

		TextView lineTextView = new TextView(activity);
		lineTextView.setText("");
		lineTextView.setBackgroundColor(NeoUtils.getColor(activity,"colorMediumSeaGreen"));
        content.addView(lineTextView, rLayoutPara);


		// The mPay card sits second (128) when the neo card fills the first slot, otherwise first
		// (53).
		if(mPayEnabled){
            // mpay layout
            mPayLayout = new RelativeLayout(activity);
            if(payType==1){
                mPayLayout.setBackgroundResource(ResUtil.getInstance(activity).getIdentifier("pay_layout_selected","drawable"));
            }
            else{
                mPayLayout.setBackgroundResource(ResUtil.getInstance(activity).getIdentifier("pay_layout_normal","drawable"));
            }

            // mPayLayout params
            RelativeLayout.LayoutParams mPayLayoutPara = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            mPayLayoutPara.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 70);
            mPayLayoutPara.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
            mPayLayoutPara.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            if(visible) {
                mPayLayoutPara.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 128);
            }else{
                mPayLayoutPara.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 53);
            }



            // mpay icon
            RelativeLayout.LayoutParams mPayIconPara = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            mPayIconPara.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40);
            mPayIconPara.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 33);
            mPayIconPara.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12));
            mPayIconPara.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, iconOffset);

            ImageView mPayIcon = new ImageView(activity);
            String url = "fenlevo/img/neocraf_ico";
            // The icon path switches only when isPix reports true; if that check throws, the
            // default path is kept and the error is logged.
            try {
                if(NeoData.getInstance().isPix()){

                    url="fenlevo/img/pix_ico";
                }
            } catch (Exception e) {
                NeoLog.e("setPayMentView", "get url Exception:", e.getLocalizedMessage());
            }
            mPayIcon.setImageBitmap(ResUtil.getBitmap(this.activity, url));
            mPayLayout.addView(mPayIcon, mPayIconPara);
            // The corner badge from addPayIcon appears on the mPay card only when there is no neo
            // card; when there is one, the neo card carries it.
            if(!visible){
                addPayIcon(mPayLayout);
            }

            // mpay pay name title
            RelativeLayout.LayoutParams mPayPaymentNameRL = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            mPayPaymentNameRL.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            mPayPaymentNameRL.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 5);
            TextView mPayTvName = new TextView(activity);
            mPayTvName.setTextColor(Color.BLACK);
            mPayTvName.setTextSize(14);
            LanguageTextHelper.appendLocalizedText("Neo_pay_quack_text", new StringBuilder(""), mPayTvName);
            mPayLayout.addView(mPayTvName, mPayPaymentNameRL);

            // mpay hint text
            RelativeLayout.LayoutParams mPayReceiveTextRL = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            mPayReceiveTextRL.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            mPayReceiveTextRL.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 22);
            TextView mPayReceiveText = new TextView(activity);
            mPayReceiveText.setTextColor(Color.BLACK);
            mPayReceiveText.setTextSize(10);
            // Every "20" in the localized Neo_pay_text1 is replaced by paymentBuff; for example, a
            // buff of "35" turns each "20" into "35". The line is hidden when the buff is empty or
            // parses to 0.
            String bonus = AppConfig.getInstance().paymentBuff;
            String receiveBonStr = "";
            receiveBonStr = LocalizedAppender.appendLocalized("Neo_pay_text1", StringBuilders.newBuilder(""));
            String newReceiveBonStr = receiveBonStr.replace("20", bonus);
            NeoLog.i("setPayMentText2", "NeoPlatformDialog str:" + receiveBonStr + " , str1 = " + newReceiveBonStr, "");
            mPayReceiveText.setText(newReceiveBonStr);
            if (TextUtils.isEmpty(bonus)) {
                mPayReceiveText.setVisibility(View.GONE);
            } else {
                int m = Integer.valueOf(bonus);
                if (m == 0) {
                    mPayReceiveText.setVisibility(View.GONE);
                }
            }

            mPayLayout.addView(mPayReceiveText, mPayReceiveTextRL);

            // mpay second hint
            RelativeLayout.LayoutParams mPayCountryRL = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            mPayCountryRL.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            mPayCountryRL.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
            TextView mPayCountryHint = new TextView(activity);
            // The colour resource is looked up by name through ResUtil and then resolved with
            // ContextCompat.
            mPayCountryHint.setTextColor(ContextCompat.getColor(activity, ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")));
            mPayCountryHint.setTextSize(9);
            LanguageTextHelper.appendLocalizedText("Neo_pay_text2", new StringBuilder(""), mPayCountryHint);
            mPayLayout.addView(mPayCountryHint, mPayCountryRL);

            // Clicks on the card go to MPaySelectListener, which gets the shared panel.
            mPayLayout.setOnClickListener(new MPaySelectListener(this));
            content.addView(mPayLayout, mPayLayoutPara);
        }




		// Google card slot: third (203) when both the neo and mPay cards are present, first (53)
		// when neither is, and second (128) when exactly one of them is above it.
		if(AppConfig.getInstance().defaultPay){
			//google pay layout
			googlePayLayout = new RelativeLayout(activity);
            if(payType==2){
				googlePayLayout.setBackgroundResource(ResUtil.getInstance(activity).getIdentifier("pay_layout_selected","drawable"));
            }
            else{
				googlePayLayout.setBackgroundResource(ResUtil.getInstance(activity).getIdentifier("pay_layout_normal","drawable"));
            }

			RelativeLayout.LayoutParams googlePayLayoutPara = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			googlePayLayoutPara.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 70);
			googlePayLayoutPara.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
			googlePayLayoutPara.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

			if(visible&&mPayEnabled){
				googlePayLayoutPara.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 203);
			}
			else{
				if(!visible&&!mPayEnabled){
					googlePayLayoutPara.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 53);
				}
				else{
					googlePayLayoutPara.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 128);
				}
			}

			// pay icon
			RelativeLayout.LayoutParams payIconRL = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			payIconRL.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40);
			payIconRL.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 33);
			payIconRL.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12));
			payIconRL.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, iconOffset);

			ImageView payWayIcon = new ImageView(activity);
			payWayIcon.setImageBitmap(ResUtil.getBitmap(this.activity,"fenlevo/img/googlepay_logo"));
			googlePayLayout.addView(payWayIcon, payIconRL);


			// Google Pay  title
			RelativeLayout.LayoutParams payTextRL = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			payTextRL.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
			payTextRL.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 15);
			TextView payName = new TextView(activity);
			payName.setTextColor(Color.BLACK);
			payName.setTextSize(14);
			// Fixed label, unlike the other card titles, which come from the language data.
			payName.setText("Google Pay");
			googlePayLayout.addView(payName, payTextRL);


			// pay hint text
			RelativeLayout.LayoutParams receiveBonusRL = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			receiveBonusRL.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
			receiveBonusRL.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32);
			TextView receiveBonus = new TextView(activity);
			receiveBonus.setTextColor(Color.BLACK);
			receiveBonus.setTextSize(10);
			LanguageTextHelper.appendLocalizedText("Neo_pay_text3", new StringBuilder(""), receiveBonus);
			googlePayLayout.addView(receiveBonus, receiveBonusRL);

			googlePayLayout.setOnClickListener(new PayLayoutClickListener(this));
			content.addView(googlePayLayout,googlePayLayoutPara);

        }



		// When present, the neo card always takes the first slot at 53 and gets the selected
		// background only if neoPayChecked; the inner visible check is always true here, so it
		// always gets the badge.
		if(visible){
			//neo layout
			neoPayLayout = new RelativeLayout(activity);
            if(neoPayChecked){
				neoPayLayout.setBackgroundResource(ResUtil.getInstance(activity).getIdentifier("pay_layout_selected","drawable"));
            }
            else{
				neoPayLayout.setBackgroundResource(ResUtil.getInstance(activity).getIdentifier("pay_layout_normal","drawable"));
            }

			// neo pay layout params
			RelativeLayout.LayoutParams neoPayLayoutPara = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			neoPayLayoutPara.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 70);
			neoPayLayoutPara.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
			neoPayLayoutPara.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			neoPayLayoutPara.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 53);

			// neo pay icon
			RelativeLayout.LayoutParams  neoPayIconPara = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			neoPayIconPara.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40);
			neoPayIconPara.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 33);
			neoPayIconPara.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12));
			neoPayIconPara.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, iconOffset);

			ImageView neoLogo = new ImageView(activity);
			neoLogo.setImageBitmap(ResUtil.getBitmap(this.activity,"fenlevo/img/neoIcon"));
			neoPayLayout.addView(neoLogo, neoPayIconPara);

			if(visible){
				addPayIcon(neoPayLayout);
			}


			// neo pay title
			RelativeLayout.LayoutParams neoPayTitleRL = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			neoPayTitleRL.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
			neoPayTitleRL.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 10);
			TextView payNameTV = new TextView(activity);
			payNameTV.setTextColor(Color.BLACK);
			payNameTV.setTextSize(14);
			payNameTV.setText("NEO Pay");
			neoPayLayout.addView(payNameTV, neoPayTitleRL);

			// The three text lines inside the card sit at 10, 28 and 43 dp from its top.
			RelativeLayout.LayoutParams clockTextRL = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			clockTextRL.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
			clockTextRL.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 28);
			remainText = new TextView(activity);
			remainText.setTextColor(Color.BLACK);
			remainText.setTextSize(12);
			remainText.setText("");
			neoPayLayout.addView(remainText, clockTextRL);


			RelativeLayout.LayoutParams takeCashRL = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			takeCashRL.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
			takeCashRL.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 43);
			percentText = new TextView(activity);
			percentText.setTextColor(ContextCompat.getColor(activity, ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")));
			percentText.setTextSize(10);

			neoPayLayout.addView(percentText, takeCashRL);

			// Label, colon and stored balance; for example, a balance of "12.5" gives
			// "<label>:12.5".
			remainText.setText(NeoLanguageData.getInstance().getString("Neo_Pay_Account_Remain") + ":" + this.balance);

			// percentText gets text only when canRate > 0. If canRate > Rate > 0, each "20%" in
			// Neo_pay_text1 becomes a struck-through Rate% span followed by a larger canRate%
			// span; otherwise it becomes only the canRate% span. Example: Rate 10 and canRate 15
			// give "10%&nbsp;" struck through, then "15%" in <big>.
			int canRate = AppConfig.getInstance().getResourceVersion();
			int Rate = AppConfig.getInstance().getChannel();
			if(canRate>0){
				String receiveBonStr = "";
				receiveBonStr = LocalizedAppender.appendLocalized("Neo_pay_text1", StringBuilders.newBuilder(""));
				if(canRate>Rate){
					if(Rate>0){
						String oldBonus = Integer.toString(Rate)+"%&nbsp;";
						String beforeStr = "<span style=\"color:#7d7d7d; font-size:18px; text-decoration: line-through;\">"+ oldBonus + "</span>";
						String newBonus = Integer.toString(canRate)+"%";
						String afterStr = "<span style=\"color:#e13925; font-size:34px;\"><big>"+newBonus+"</big></span>";

						String newSource = "20%";
						String newBonus2 = beforeStr+afterStr;
						String newReceiveBonStr = receiveBonStr.replace(newSource, newBonus2);
						// The Html.fromHtml overload with a mode flag exists from API 24 (N);
						// older devices use the single-argument form, which the other two branches
						// always use.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
							percentText.setText(Html.fromHtml(newReceiveBonStr,Html.FROM_HTML_MODE_LEGACY));
						}
						else{
							percentText.setText(Html.fromHtml(newReceiveBonStr));
						}
					}
					else{
						String newBonus = Integer.toString(canRate)+"%";
						String afterStr = "<span style=\"color:#e13925; font-size:34px;\"><big>"+newBonus+"</big></span>";

						String newSource = "20%";
						String newReceiveBonStr = receiveBonStr.replace(newSource, afterStr);
						percentText.setText(Html.fromHtml(newReceiveBonStr));
					}

				}
				else{
					String newBonus = Integer.toString(canRate)+"%";
					String afterStr = "<span style=\"color:#e13925; font-size:34px;\"><big>"+newBonus+"</big></span>";

					String newSource = "20%";
					String newReceiveBonStr = receiveBonStr.replace(newSource, afterStr);
					percentText.setText(Html.fromHtml(newReceiveBonStr));
				}
			}


			neoPayLayout.setOnClickListener(new PayMethodClickListener(this));
			content.addView(neoPayLayout,neoPayLayoutPara);
        }




		// 确认按钮
		RelativeLayout.LayoutParams payBtnRL = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		payBtnRL.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 37);
		payBtnRL.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
		payBtnRL.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

		int systemCount = 0;
		if (AppConfig.getInstance().paymentwallOpen) {
			systemCount++;//mpay
		}
		if (AppConfig.getInstance().defaultPay) {
			systemCount++;//Google Pay
		}
		if (AppConfig.getInstance().isPayEnabled()) {
			systemCount++;//neo pay
		}

		float btnToTop = 0;
		if(systemCount==3){
			 btnToTop = 290;
		}
		else{
			if(systemCount==2){
				btnToTop = 240;
			}
			else{
				btnToTop = 290;
			}
		}


		payBtnRL.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, btnToTop);

		payButton = new Button(activity);
		payButton.setPadding(0, 0, 0, 0);
		payButton.setTextColor(Color.WHITE);
		// Runs once the button exists, so this call is what writes the price for the current
		// payType.
		updateButtonText();
		payButton.setAllCaps(false);
		NeoUtils.setOnTouch(payButton);
		Drawable gradientDrawable = NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 0.0F);
		payButton.setBackground(gradientDrawable);
		// The listener gets the panel plus this paramMap and callback, so it sees payType as
		// changed by the card clicks.
		payButton.setOnClickListener(new PayButtonClickListener(this, paramMap, initCallBack));
		content.addView(payButton, payBtnRL);

		// 充值的提示
		RelativeLayout.LayoutParams recharge404RL = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		recharge404RL.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 37);
		recharge404RL.width = WRAP_CONTENT;
		recharge404RL.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		systemCount = 0;
		if (AppConfig.getInstance().paymentwallOpen) {
			systemCount++;//mpay
		}
		if (AppConfig.getInstance().defaultPay) {
			systemCount++;//Google Pay
		}
		if (AppConfig.getInstance().isPayEnabled()) {
			systemCount++;//neo pay
		}
		btnToTop = 0;
		if(systemCount==3){
			btnToTop = 290;
		}
		else{
			if(systemCount==2){
				btnToTop = 240;
			}
			else{
				btnToTop = 290;
			}
		}
		// The notice starts 40 dp below the button top (330 or 280 dp), which leaves a 3 dp gap
		// under the 37 dp button.
		recharge404RL.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, btnToTop+40);

		NeoTextView rechargeBtn = new NeoTextView(activity);
		rechargeBtn.setPadding(0, 0, 0, 0);
		rechargeBtn.setTextColor(Color.RED);

		rechargeBtn.setGravity(Gravity.CENTER);
		rechargeBtn.setText(NeoLanguageData.getInstance().getString("Neo_recharge_notice"));
		rechargeBtn.setTextSize(10);
		rechargeBtn.setIncludeFontPadding(false);

		// MARQUEE scrolls only on a single line and while the view is selected or focused;
		// setSelected(true) starts it without focus, and a repeat limit of -1 makes it loop
		// forever. maxEms 16 caps the width so longer text scrolls.
		rechargeBtn.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		rechargeBtn.setMaxEms(16);
		rechargeBtn.setMaxLines(1);

		rechargeBtn.setSingleLine();
		rechargeBtn.setSelected(true);
		rechargeBtn.setMarqueeRepeatLimit (-1);
		rechargeBtn.setFocusable (true);
		rechargeBtn.setFocusableInTouchMode (true);
		rechargeBtn.requestFocus();
		rechargeBtn.setCompoundDrawablePadding (ViewUtil.dpToPx(activity, 2));

		// The tip icon is sized to a square of the text size in pixels; the null check guards only
		// setBounds, and setStartDrawable receives the drawable even when it is null.
		Drawable tipDrawable = ResUtil.getBitmapDrawable(activity,  "fenlevo/img/icon_neo_red_tip");
		if(tipDrawable!=null){
            tipDrawable.setBounds(0, 0, (int)rechargeBtn.getTextSize(), (int)rechargeBtn.getTextSize());
        }
		ViewUtil.setStartDrawable(rechargeBtn, tipDrawable);

		rechargeBtn.setAllCaps (false);
		NeoUtils.setOnTouch(rechargeBtn);
		rechargeBtn.setOnClickListener (new DaiChongNoticeClickListener());

		// Focus is requested again once the notice is attached to the content, because the earlier
		// request came before the view was in a layout.
		content.setFocusable(true);
		content.setFocusableInTouchMode(true);
		content.addView(rechargeBtn,recharge404RL);
		rechargeBtn.requestFocus();

		// The background is applied to the content before it becomes the dialog's content view
		// with the sized, centred dialogParams.
		NeoUtils.setNewBackgroud(activity, content, 340, true);
		dialog.setContentView(content, dialogParams);
	}

    /**
     * Looks up the product price from paramMap's "productId". A missing Google price falls back to
     * "USD " plus formatDecimal2, and a missing rub price to "USD " plus the raw double, so 5.0
     * gives "USD 5.0". Any exception, such as a null paramMap, sets the localized Neo_sure text
     * instead.
     */
    public final void updateButtonText(){
		try {
			if (payButton!=null) {
				double skuPrice = PayMPay.getInstance().getSkuPrice(paramMap.get("productId"));
				String str1 = PayManager.getInstance().getSkuPriceGoogle(paramMap.get("productId"));
				if(TextUtils.isEmpty(str1)){
					str1 = "USD " + NumberFormatUtil.formatDecimal2(skuPrice);
				}
				String rubPriceLevel = PayMPay.getInstance().getRubPrice(paramMap.get("productId"));
				if(TextUtils.isEmpty(rubPriceLevel)){
					rubPriceLevel= "USD " + skuPrice;
				}
				switch (payType){
					case 1:
						payButton.setText(rubPriceLevel);
						break;
					case 2:
						payButton.setText(str1+"");
						break;
					case 3:
						// Same trick as the title: the formatted price plus two spaces, with the
						// last space replaced by a 16 dp neo icon.
						SpannableStringBuilder builder = new SpannableStringBuilder();
						builder.append(NumberFormatUtil.formatDecimal2(skuPrice) + "  ");
						BitmapDrawable drawableRule = DrawableUtil.loadBitmapDrawable(activity, "fenlevo/img/neoIcon");
						float drawableSize = 16;
						drawableRule.setBounds(0, 0, ViewUtil.dpToPx(activity, drawableSize), ViewUtil.dpToPx(activity, drawableSize));
						builder.setSpan(new CenteredImageSpan(drawableRule), builder.length()-1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						payButton.setText(builder);
						break;
					default:
						break;
				}
			}

		} catch (Exception e) {
			if (payButton!=null) {
				payButton.setText(StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_sure")).toString());

			}
		}
	}

	/**
	 * Adds a 30 dp image with zero margins at the top-start corner of the card. It is added after
	 * the logo, so RelativeLayout draws it above any overlap.
	 */
	public final void addPayIcon(RelativeLayout parentView){
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		iconParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP,30);
		iconParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP,30);
		iconParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP,0));
		iconParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP,0);

		ImageView orderIcon = new ImageView(activity);
		orderIcon.setImageDrawable(ResUtil.getDrawableBitmap(this.activity,"fenlevo/img/pay_icon"));
		parentView.addView(orderIcon, iconParams);

	}

}
