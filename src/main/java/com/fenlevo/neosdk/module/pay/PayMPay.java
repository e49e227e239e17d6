/*
 * Fetches the game's product catalogue from a server, rewrites each entry as a JSON string in a
 * fixed store-like shape, and starts a web payment by opening an address the server returns. Both
 * catalogue requests encrypt a signed parameter set with the configured secret and iv, send it
 * with the iv-plus-secret pair passed through getRSA, and do their work on a worker thread.
 * Results and errors reach the shared static initCallBack on the UI thread. getProductList retries
 * through reGetProduct, while getProductListNew falls back to PayManager.getSkuDetail on any
 * failure or an empty list. Each public request overwrites the stored activity, and the price maps
 * filled here answer later getSkuPrice and getRubPrice lookups.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.NeoManager;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.account.SignatureUtils;
import app.account.LocalizedAppender;
import app.account.NeoPayDialog;
import app.account.AgreementPanel;
import app.account.StringBuilders;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayMPay {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static PayMPay platform;
    /**
     * Static and package-visible so PayFailRunnable can read it; pay always overwrites it, and the
     * product requests overwrite it only when isFirst is true and a non-null callback is given.
     */
    static InitCallBack initCallBack;
    /**
     * Activity of the latest request, used to post work to the UI thread, to write logs and to
     * start the payment intent.
     */
    private Activity activity;
    /**
     * Maps product_id to the numeric price from getProductList; entries are only added or
     * replaced, so products from earlier responses stay.
     */
    private HashMap<String, Double> skuMap = new HashMap<>();
    /**
     * Replaced with a new list at the start of every catalogue request and filled with one JSON
     * string per product.
     */
    private List<String> skuList;
    /**
     * Maps productId to the currency code, a space and the price, as filled by getProductListNew;
     * e.g. EUR and 99 give "EUR 99".
     */
    private HashMap<String, String> rubMap = new HashMap<>();

    private PayMPay() {
    }

    public static PayMPay getInstance() {
        if (platform == null) {
            platform = new PayMPay();
        }
        return platform;
    }

    /**
     * Runs the callback on the UI thread through PayFailRunnable only when a callback is set, but
     * saves the type-7 log entry either way, with code and message combined by getErrorMsg.
     */
    private void onPayFail(int errorCode, String message) {
        if (initCallBack != null) {
            activity.runOnUiThread(new PayFailRunnable(errorCode, message));
        }
        Collections.getInstance()
                .saveLog(activity, 7, "2", NeoUtils.getPostData("", ""), NeoUtils.getErrorMsg(errorCode, message), "");
    }

    /**
     * Unlike onPayFail, both the callback check and the type-15 log run inside the UI-thread task,
     * after the worker thread has moved on.
     */
    private void onProductFail(final int errorCode, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (initCallBack != null) {
                    initCallBack.onProductFail(errorCode + "", message);
                }
                Collections.getInstance()
                        .saveLog(activity, 15, "2", NeoUtils.getPostData("", ""), NeoUtils.getErrorMsg(errorCode, message), "");
            }
        });
    }

    /**
     * Delivers the list only when isFirst is true; a call with isFirst false delivers nothing.
     */
    private void onProductSuccess(final List products, final boolean isFirst) {
        if (isFirst) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An exception thrown by the callback itself is turned into a 1903005 product
                    // failure, so the host still receives an outcome.
                    try {
                        initCallBack.onProductSuccess(products);
                    } catch (Exception e) {
                        onProductFail(1903005,
                                "Exception:" + e.getLocalizedMessage());
                        NeoLog.e("onProductSuccess", "payment to onProductSuccess Exception:",
                                e.getLocalizedMessage());
                    }
                }
            });

        }

    }


    /**
     * Counts scheduled retries; reGetProduct stops once it reaches 2, and the exception handler in
     * getProductList reports failure instead of retrying once it equals 2.
     */
    public int re = 0;

    // Retries the product request at most twice, 5 seconds apart
    private void reGetProduct(final boolean isFirst) {
        if (re >= 2) {
            return;
        }
        re += 1;
        // A daemon Timer thread runs the retry, so a pending retry does not keep the JVM alive;
        // the retry reuses the stored activity and callback.
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                getProductList(activity, initCallBack, isFirst);
            }
        }, 5000L);


    }


    /**
     * Requests the catalogue and fills skuMap and skuList, and on a first call also hands the list
     * to PayManager and the callback; the work runs on a worker thread, so this returns at once.
     */
    public void getProductList(Activity activity, InitCallBack cb, final boolean isFirst) {
        NeoLog.i("getProductList", "PayMentWall Pay  getProductList ", "");
        this.activity = activity;
        // Retries pass the same isFirst together with the stored callback, so a call with isFirst
        // false keeps the earlier callback.
        if (isFirst && cb != null) {
            this.initCallBack = cb;
        }

        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh list for each attempt, so entries from an earlier or failed attempt
                    // are dropped.
                    skuList = new ArrayList<>();
                    HashMap<String, Object> params = new HashMap<String, Object>();

                    params.put("hashValue", SignatureUtils.getSignatureHash(ContextUtil.context));
                    params.put("md5Value", SignatureUtils.getSignMd5(ContextUtil.context));
                    params.put("opId", NeoData.getInstance().getOpId());
                    params.put("gameId", NeoData.getInstance().getGameId());
                    params.put("timestamp", NeoUtils.getTimes(false) + "");
                    String json = NeoUtils.getJson(params);

                    // Every CR, LF and CRLF is stripped from the secret, the iv and both encrypted
                    // outputs, so each is sent as a single-line string.
                    String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                    String iv = NeoData.getInstance()
                            .getIv()
                            .replaceAll("\r\n|\r|\n", "");
                    // The signed parameter JSON is encrypted with secret and iv; iv followed by
                    // secret is then passed with the public key to getRSA, and both results go to
                    // dataPost.
                    String dataStr = NeoUtils.getData(json, secret, iv)
                            .replaceAll("\r\n|\r|\n", "");
                    String rsaStr = NeoUtils.getRSA(iv + secret, NeoData.getInstance()
                            .getPublicKey())
                            .replaceAll("\r\n|\r|\n", "");
                    HashMap<String, Object> params1 = new HashMap<String, Object>();
                    params1.put("opId", NeoData.getInstance().getOpId());
                    params1.put("gameId", NeoData.getInstance().getGameId());
                    params1.put("data", dataStr);
                    // opId and gameId are also sent in clear next to the encrypted data.
                    String result = new HttpResult().dataPost(NeoUrl.getProducts(), params1, dataStr, rsaStr);
                    NeoLog.i("getProductList", "result:", result);

                    JSONObject json1 = new JSONObject(result);
                    int code = json1.getInt("code");
                    // Code 147 is reported at once with the server's msg and is never retried;
                    // getString throws if msg is missing, which sends control to the generic
                    // handler below.
                    if (code == 147) {
                        String msg = json1.getString("msg");
                        onProductFail(code, msg);
                        return;
                    } else if (code != 0) {
                        // Code 104 calls getTimes(true) and schedules a retry while fewer than two
                        // retries have run; any other nonzero code, or 104 after two retries, is
                        // reported with optString, which gives an empty message when msg is
                        // absent.
                        if (code == 104 && re < 2) {
                            NeoUtils.getTimes(true);
                            reGetProduct(isFirst);
                        } else {
                            onProductFail(code, json1.optString("msg"));
                        }
                        return;
                    }
                    // Each element is read as a string and parsed into its own JSONObject below.
                    JSONArray jsonArray = json1.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        NeoLog.i("getProductList", "getProductList i:" + i + " , list:" + jsonArray.getString(i), "");
                        JSONObject obj = new JSONObject(jsonArray.getString(i));
                        NeoLog.i("getProductList：" + obj.toString());

                        // A product whose product_id or price is missing or not numeric is left
                        // out of skuMap without notice, but it is still added to skuList.
                        try {
                            skuMap.put(obj.getString("product_id"), obj.getDouble("price"));
                        } catch (Exception e1) {

                        }

                        // Rewrites the entry into store-like fields: price 2.5 gives
                        // price_amount_micros 2500000.0 and price "USD2.5" with no space; if a
                        // step throws, the fields set before it stay and the entry is still added.
                        try {
                            obj.put("productId", obj.getString("product_id"));
                            obj.put("type", "inapp");
                            double price = obj.getDouble("price");
                            obj.put("price_amount_micros",  price * 1000000);
                            obj.put("price", "USD" + price);
                            obj.put("price_currency_code", "USD");
                            obj.put("title", "");
                            obj.put("description", "");
                        } catch (Exception e) {
                            NeoLog.e("getProductList", "JSONObject Exception:", e.getLocalizedMessage());
                        }

                        skuList.add(obj.toString());
                    }
                    // PayManager and the callback get the list only on a first call that has a
                    // callback; otherwise the results stay in skuMap and skuList only.
                    if (isFirst) {
                        if (cb != null) {
                            // Records the fetch time in whole seconds since boot, taken from
                            // elapsedRealtime.
                            PayManager.getInstance().setmListTime(SystemClock.elapsedRealtime() / 1000L);
                            PayManager.getInstance().setSkuList(skuList);
                            onProductSuccess(skuList, isFirst);
                        }
                    }

                } catch (SocketTimeoutException ste) {
                    // A timeout is reported as 1900001 and is not retried.
                    NeoLog.e("getProductList", "SocketTimeoutException:", ste.getLocalizedMessage());
                    onProductFail(1900001, ste.getMessage());
                } catch (Exception e) {
                    NeoLog.e("getProductList", "Exception:", e.getLocalizedMessage());
                    // Other exceptions, including a reply that is not JSON, are retried until two
                    // retries have run and then reported as 1903005.
                    if (re == 2) {
                        onProductFail(1903005, "Exception:" + e.getLocalizedMessage());
                    } else {
                        reGetProduct(isFirst);
                    }
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends the same encrypted parameters to getProductsNew, decrypts the reply's data field with
     * the same secret and iv, and builds skuList and rubMap from it; each failure path, including
     * an empty list, hands the caller's list to PayManager.getSkuDetail instead of retrying or
     * reporting.
     */
    public void getProductListNew(Activity activity, InitCallBack cb, final List<String> list, final boolean isFirst) {
        NeoLog.i("getProductListNew", "getProductListNew Pay  getProductList ", "");
        this.activity = activity;
        if (isFirst && cb != null) {
            this.initCallBack = cb;
        }

        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    skuList = new ArrayList<>();
                    HashMap<String, Object> params = new HashMap<String, Object>();

                    params.put("hashValue", SignatureUtils.getSignatureHash(ContextUtil.context));
                    params.put("md5Value", SignatureUtils.getSignMd5(ContextUtil.context));
                    params.put("opId", NeoData.getInstance().getOpId());
                    params.put("gameId", NeoData.getInstance().getGameId());
                    params.put("timestamp", "" + NeoUtils.getTimes(false));
                    String json = NeoUtils.getJson(params);

                    String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                    String iv = NeoData.getInstance()
                            .getIv()
                            .replaceAll("\r\n|\r|\n", "");
                    String dataStr = NeoUtils.getData(json, secret, iv)
                            .replaceAll("\r\n|\r|\n", "");
                    String rsaStr = NeoUtils.getRSA(iv + secret, NeoData.getInstance()
                            .getPublicKey())
                            .replaceAll("\r\n|\r|\n", "");
                    HashMap<String, Object> params1 = new HashMap<String, Object>();
                    params1.put("opId", NeoData.getInstance().getOpId());
                    params1.put("gameId", NeoData.getInstance().getGameId());
                    params1.put("data", dataStr);
                    String result = new HttpResult().dataPost(NeoUrl.getProductsNew(), params1, dataStr, rsaStr);
                    NeoLog.i("getProductListNew", "result:", result);

                    JSONObject json1 = new JSONObject(result);
                    int code = json1.getInt("code");
                    // getString throws when msg is absent, which sends even a code-0 reply into
                    // the catch block and so to getSkuDetail.
                    String msg = json1.getString("msg");
                    if (code == 0) {
                        String data = json1.getString("data");
                        // The data field is decrypted from Base64 with the request's secret and
                        // iv, then stripped of line breaks before being parsed as an array.
                        String s = NeoUtils.decryptFromBase64(data, secret, iv)
                                .replaceAll("\r\n|\r|\n", "");
                        JSONArray jsonArray = new JSONArray(s);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                NeoLog.i("getProductListNew", "getProductList i:" + i + " , list:" + jsonArray.getString(i), "");
                                JSONObject obj = new JSONObject(jsonArray.getString(i));
                                NeoLog.i("getProductListNew：" + obj.toString());
                                // obj supplies the values while obj1, a second parse of the same
                                // element, receives the rewritten fields, so server keys not
                                // overwritten here stay in the output.
                                JSONObject obj1 = new JSONObject(jsonArray.getString(i));

                                try {
                                    // All five fields are required; if any is missing, the inner
                                    // block is skipped, nothing goes into rubMap, and obj1 is
                                    // still added unchanged.
                                    String product_id = obj.getString("productId");
                                    String price_currency_code = obj.getString("priceCurrencyCode");
                                    String price_value = obj.getString("price");
                                    String priceAmountMicros = obj.getString("priceAmountMicros");
                                    String title = obj.getString("title");
                                    try {
                                        rubMap.put(product_id, price_currency_code + " " + price_value);
                                    } catch (Exception e) {
                                        NeoLog.e("rubMap e" + e.getLocalizedMessage());
                                    }
                                    try {
                                        obj1.put("productId", product_id);
                                        obj1.put("type", "inapp");
                                        // Unlike getProductList, price_amount_micros and price
                                        // keep the server's strings; e.g. EUR and 99 give price
                                        // "EUR 99", with a space.
                                        obj1.put("price_amount_micros", priceAmountMicros);
                                        obj1.put("price", price_currency_code + " " + price_value);
                                        obj1.put("price_currency_code", price_currency_code);
                                        obj1.put("title", title);
                                        obj1.put("description", "");
                                    } catch (Exception e) {
                                        NeoLog.e("getProductListNew", "JSONObject Exception:", e.getLocalizedMessage());
                                    }
                                } catch (Exception e1) {
                                    NeoLog.e("getProductListNew", "JSONObject Exception:", e1.getLocalizedMessage());
                                }


                                skuList.add(obj1.toString());
                            }
                            if (isFirst) {
                                if (cb != null) {
                                    PayManager.getInstance().setmListTime(SystemClock.elapsedRealtime() / 1000L);
                                    PayManager.getInstance().setSkuList(skuList);
                                    onProductSuccess(skuList, isFirst);
                                }
                            }
                        } else {
                            // An empty decrypted list also falls back to getSkuDetail.
                            PayManager.getInstance().getSkuDetail(list, isFirst);
                        }
                    } else {
                        // Code 104 calls getTimes(true) and then falls back the same way as every
                        // other nonzero code.
                        if (code == 104) {
                            NeoUtils.getTimes(true);
                            PayManager.getInstance().getSkuDetail(list, isFirst);
                        } else {
                            PayManager.getInstance().getSkuDetail(list, isFirst);
                            return;
                        }

                    }

                } catch (SocketTimeoutException ste) {
                    NeoLog.e("getProductListNew", "SocketTimeoutException:", ste.getLocalizedMessage());
                    PayManager.getInstance().getSkuDetail(list, isFirst);
                } catch (Exception e) {
                    NeoLog.e("getProductListNew", "Exception:", e.getLocalizedMessage());
                    PayManager.getInstance().getSkuDetail(list, isFirst);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server for a payment address for the order, opens it in an outside viewer and shows
     * the confirmation dialog; it overwrites the stored activity and callback even when the
     * callback is null.
     */
    public void pay(Activity activity, final GameData gameData, final String orderId, final InitCallBack initCallBack) {
        this.activity = activity;
        this.initCallBack = initCallBack;
        NeoLog.i("pay", "PayMPay payment  pay " + orderId, "");
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {


                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("op_id", NeoData.getInstance().getOpId());
                    params.put("game_id", NeoData.getInstance().getGameId());
                    params.put("server_id", gameData.getServerId());
                    params.put("order_id", orderId);
                    params.put("role_id", gameData.getRoleId());
                    params.put("set_channel", "1");
                    params.put("choose_channel", "0");
                    NeoLog.i("pay", "params:"+params, "");
                    // The whole response body is used as the address to open.
                    String result = new HttpResult().doPost(NeoUrl.payMentWallUrl(), params);
                    NeoLog.i("pay", "payment to pay:", result);
                    // The progress dialog is closed on both the success path and the failure path.
                    ProgressUtil.getInstance().closeProgressDialog();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK launches the viewer as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(result));
                    PayMPay.this.activity.startActivity(intent);
                    AgreementPanel.getInstance().dismiss();
                    showPayCallDialog(PayMPay.this.activity);
                } catch (Exception e) {
                    ProgressUtil.getInstance().closeProgressDialog();
                    NeoLog.e("pay", "payment to pay Exception:",
                            e.getLocalizedMessage());
                    // Any failure, whether in the request, the address parse or the launch, is
                    // reported as 1903012 with the exception text.
                    onPayFail(1903012, "payment to pay Exception:" + e.getLocalizedMessage());
                }

            }
        });
    }

    /**
     * The dialog now shown, or null; showPayCallDialog builds a new one only while this is null,
     * so repeated calls do not stack dialogs.
     */
    public NeoPayDialog neoPayCall;


    /**
     * Builds and shows the confirmation dialog on the UI thread with localized texts; the player's
     * choice goes to the stored initCallBack.
     */
    public void showPayCallDialog(final Activity mActivity) {
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (neoPayCall == null) {
                    String Content = LocalizedAppender.appendLocalized("Neo_PayMentWall_Content", StringBuilders.newBuilder(""));
                    final String Fail = LocalizedAppender.appendLocalized("Neo_PayMentWall_Fail", StringBuilders.newBuilder(""));
                    final String Finish = NeoLanguageData.getInstance().getString("Neo_PayMentWall_Finish");

                    neoPayCall = new NeoPayDialog(mActivity, Content);
                    neoPayCall.setCancelable(false);

                    neoPayCall.titleView.setText((NeoLanguageData.getInstance()
                            .getString("Neo_DeleteAccount_Tips")));
                    // Clearing the field on dismiss lets the next call build a fresh dialog,
                    // however this one was closed.
                    neoPayCall.setNeoOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            neoPayCall = null;
                        }
                    });

                    neoPayCall.cancelButton.setText(Fail);
                    neoPayCall.okButton.setText(Finish);

                    neoPayCall.setButtonListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // First listener: reports the payment as done with an empty string.
                            initCallBack.onPayDone("");
                            neoPayCall.dismiss();
                            neoPayCall = null;
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Second listener: reports failure 1903001 with the localized fail
                            // text, then opens support when NeoManager reports it is available.
                            initCallBack.onPayFail("1903001", Fail);
                            neoPayCall.dismiss();
                            neoPayCall = null;
                            if (NeoManager.getInstance().hasSupport()) {
                                NeoManager.getInstance().openSupport();
                            }
                        }
                    });

                    neoPayCall.show();
                }

            }
        });

    }

    /**
     * Returns the display price stored by getProductListNew, or an empty string for an unknown id.
     */
    public String getRubPrice(String skuId) {
        if (rubMap != null && rubMap.containsKey(skuId)) {
            return rubMap.get(skuId);
        }
        return "";
    }

    /**
     * Returns the numeric price stored by getProductList, or 0.0 for an unknown id, so a zero
     * price and a missing product look the same.
     */
    public Double getSkuPrice(String skuId) {
        if (skuMap != null && skuMap.containsKey(skuId)) {
            return skuMap.get(skuId);
        }
        return 0d;
    }

}
