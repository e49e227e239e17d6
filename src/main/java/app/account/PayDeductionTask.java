package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.common.CommonManager;
import com.fenlevo.neosdk.module.pay.PayManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Background task that pays an order with the account balance and handles success, code 778 and
 * other failures.
 */
public final class PayDeductionTask implements Runnable {
    public final String orderId;
    public final boolean useCommonPay;
    public final GameData payGameData;
    public final InitErrorReporter payHost;
    public final Activity activity;
    public final InitCallBack initCallback;

    public PayDeductionTask(InitErrorReporter payHost, Activity act, String orderId, boolean useCommonPay, GameData data, InitCallBack back) {
        this.payHost = payHost;
        this.activity = act;
        this.orderId = orderId;
        this.useCommonPay = useCommonPay;
        this.payGameData = data;
        this.initCallback = back;
    }

    @Override
    public void run() {
        try {
            // The base params plus orderId are encrypted in the same way as the invite request.
            HashMap<String, Object> params = NumberFormatUtil.buildBaseParams(this.activity);
            params.put("orderId", this.orderId);
            String json = NeoUtils.getJson(params);
            String secritKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String aesKey = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secritKey, aesKey).replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA((aesKey + secritKey), NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("opId", NeoData.getInstance().getOpId());
            params2.put("gameId", NeoData.getInstance().getGameId());
            params2.put("data", data);
            HttpResult result = new HttpResult();
            String response = result.dataPost(NeoUrl.deductionNeoCoin(), params2, data, sign);
            JSONObject jsonObject = new JSONObject(response);
            int res = jsonObject.getInt("code");
            // On success the pay view closes, and confirmation runs only if a static init callback
            // is set.
            if (res == 0) {
                NeoPayView.getInstance().dismiss();
                if (InitErrorReporter.initCallback != null) {
                    this.payHost.activity.runOnUiThread(new PayConfirmTask());
                } else {
                    this.payHost.getClass();
                }
            } else if (res == 778) {
                ProgressUtil.getInstance().closeProgressDialog();
                // Without common pay, callCommon runs first; its success opens recharge only if
                // pay is enabled, otherwise a toast is shown and an error is reported.
                if (!this.useCommonPay) {
                    final GameData gameData = this.payGameData;
                    final Activity activity = this.activity;
                    CommonManager.CommonCallBack commonCallBack = new CommonManager.CommonCallBack() {
                        @Override
                        public void onSuccess(final String result) {
                            ThreadUtil.runInUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppConfig.getInstance().isPayEnabled()) {
                                        InitErrorReporter reporter = PayDeductionTask.this.payHost;
                                        RechargeDialogTask rechargeDialogTask = new RechargeDialogTask(reporter, PayDeductionTask.this.activity, true);
                                        reporter.getClass();
                                        ThreadUtil.runInUiThread(rechargeDialogTask);
                                    } else {
                                        try {
                                            ToastHelper.toast(PayDeductionTask.this.activity, NeoLanguageData.getInstance().getString("Neo_Pay_Account_Not_Enough"));
                                        } catch (Exception e) {
                                        }
                                        InitErrorReporter.reportInitError(PayDeductionTask.this.payHost, "NEOB error");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(final int code, final String error) {
                            NeoLog.i("pay", "callCommon onError code:" + code + " , error:" + error, "");
                            ThreadUtil.runInUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (PayDeductionTask.this.initCallback != null) {
                                        // The error code is turned into a string for onPayFail;
                                        // the failure is also written to the log collector.
                                        PayDeductionTask.this.initCallback.onPayFail(StringBuilders.newBuilder("").append(code).toString(), error);
                                    }
                                }
                            });
                            Collections.getInstance().saveLog(PayDeductionTask.this.activity, 7, "2", "", "pay callCommon error code:" + code + " , error:" + error, "");
                        }
                    };
                  CommonManager.getInstance().callCommon(activity, gameData, commonCallBack);
                } else {
                    InitErrorReporter reporter = this.payHost;
                    RechargeDialogTask rechargeDialogTask = new RechargeDialogTask(reporter, this.activity, true);
                    reporter.getClass();
                    ThreadUtil.runInUiThread(rechargeDialogTask);
                }
                // Pay is closed right after recharge is scheduled or callCommon is started,
                // without waiting for them.
                PayManager.getInstance().closePay();
            } else {
                ProgressUtil.getInstance().closeProgressDialog();
                PayManager.getInstance().closePay();
                String toast = null;

                Activity act = this.activity;
                try {
                    // A missing "type" or "repeat" throws into the catch below, so no toast is
                    // shown but the error is still reported.
                    int type = jsonObject.getInt("type");
                    jsonObject.getInt("repeat");
                    if (type == 1) {
                        String descode = jsonObject.getString("code");
                        toast = jsonObject.getString("msg");
                        // Toast text is the message followed by the code in brackets, for example
                        // "msg [12]".
                        toast = toast+" ["+descode+"]";
                        ToastHelper.toast(act, toast);
                    }
                }
                catch ( Exception e){
                    e.printStackTrace();
                }

                InitErrorReporter.reportInitError(this.payHost, "payment to pay Exception:" + res);
            }
        } catch (Exception e2) {
            ProgressUtil.getInstance().closeProgressDialog();
            PayManager.getInstance().closePay();
            NeoLog.e("pay", "neob Pay to pay Exception:", e2.getLocalizedMessage());
            InitErrorReporter.reportInitError(this.payHost, StringBuilders.newBuilder("payment to pay Exception:").append(e2.getLocalizedMessage()).toString());
        }
    }
}
