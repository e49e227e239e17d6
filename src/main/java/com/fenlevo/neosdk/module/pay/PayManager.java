package com.fenlevo.neosdk.module.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.GoodsListCallBack;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.contract.udp.UdpUtil;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;
import com.fenlevo.neosdk.module.login.UserInfo;
import com.fenlevo.neosdk.platform.NeoPlatform;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.SignatureUtils;
import app.account.StringBuilders;
import app.account.ErrorLogger;
import app.account.NumberFormatUtil;
import app.account.LocalizedAppender;
import app.account.ExceptionMessageAppender;
import app.account.PayDeductionTask;
import app.account.AppConfig;
import app.account.RechargeDialogHolder;
import app.account.PreferencesHelper;
import app.account.AgreementPanel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that drives Google Play Billing for in-app products and, depending on config and pay
 * mode, hands payment to PayMPay, the platform channel or the neob deduction flow. Callbacks
 * arrive on billing, worker and UI threads and share these fields without locking.
 */
public class PayManager {

    Activity act;
    private BillingClient billingClient = null;
    /**
     * Only the field is declared here; no shown code reads or writes it.
     */
    private int toConnection = 0;
    // 是否已连接
    private boolean isConnection = false;
    /**
     * Set in getOrderId to block a second order and cleared by the purchase listener, the 10
     * second timer in getOrderId, or closePay.
     */
    public boolean isInpay = false;
    private InitCallBack payallBack;
    // 订单存储在map中
    public Map<String, String> goodsParams;
    Map<String, String> mParams;
    private static PayManager payManager;
    private String mOrderId = "";

    /**
     * Account to access token, filled from the "pay_account" preferences at init and on each
     * purchase, so a pending purchase can be notified with the token of the account that bought
     * it.
     */
    private Map<String, String> saveToken = new HashMap<>();

    private PayManager() {
    }

    public static synchronized PayManager getInstance() {
        if (payManager == null) {
            payManager = new PayManager();
        }
        return payManager;
    }

    // 初始化pay sdk
    public void payInit(Activity act) {
        // Stored before the client is built because the listener and every later callback post
        // through this activity.
        this.act = act;
        try {
            if (billingClient == null) {
                // Built once per process; later calls only retry the connection and reload the
                // saved tokens.
                billingClient = BillingClient.newBuilder(act).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {
                            @Override
                            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                                NeoLog.i("payInit",
                                        "onPurchasesUpdated code:" + billingResult.getResponseCode(), "");
                                // Any billing result ends the in-progress state so getOrderId can
                                // start a new order.
                                isInpay = false;
                                try {
                                    NeoLog.i("payInit", "list :" + list, "");
                                } catch (Exception e) {
                                    NeoLog.e("payInit", "list Parse failed, unable to parse", e.getMessage());
                                }
                                // Success and ITEM_ALREADY_OWNED take the same path: both requery
                                // owned purchases through onResume, which notifies the server and
                                // consumes. The purchase list passed in here is not used directly.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                                    // Resets the backoff in retry() so the next failure waits 2 s
                                    // again.
                                    retryTime = 1;
                                    AgreementPanel.getInstance().dismiss();
                                    onResume();
                                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                                    ProgressUtil.getInstance().closeProgressDialog();
                                    PayManager.this.act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (payallBack != null) {
                                                payallBack.onPayFail("1903001", "cancel GoodsNotify productId or orderId error");
                                            }
                                        }
                                    });
                                    // Reports the cancel to the server for mOrderId, the order id
                                    // from the last onPay.
                                    cancleOrder();
                                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                                    retryTime = 1;
                                    AgreementPanel.getInstance().dismiss();
                                    onResume();
                                } else {
                                    // Handle any other error codes.
                                    NeoLog.e("payInit",
                                            "Handle any other error codes.  code:" + billingResult.getResponseCode(),
                                            "");
                                }
                            }
                        })
                        .build();
            }
            delayConnection();
            getAllAccount(act);

        } catch (Exception e) {
            NeoLog.e("payInit", "payInit Exception", e.getLocalizedMessage());
        }
    }

    // 延时连接gplay
    private void delayConnection() {
        // Skips a second startConnection while a setup is believed connected. isConnection becomes
        // true on any setup result, even a failed one, and false only on disconnect.
        if (billingClient != null && !isConnection) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    NeoLog.i("delayConnection", "Google service connected successfully！onBillingSetupFinished", "");

                    // The response code is not checked, so a failed setup still counts as
                    // connected.
                    isConnection = true;
                }

                @Override
                public void onBillingServiceDisconnected() {
                    NeoLog.e("delayConnection", "Google service disconnected！onBillingServiceDisconnected", "");
                    isConnection = false;
                }
            });
        }
    }

    private List<String> skuList;
    private long mListTime = 0;
    /**
     * Product list cache lifetime in seconds, compared with elapsed time since mListTime.
     */
    public int productTiem = 300;

    /**
     * 获取商品列表
     */
    public void getProductList(InitCallBack payallBack, boolean isOld) {
        NeoLog.i("getProductList", "google pay  getProductList!", "");
        this.act = NeoManager.getInstance().getContext();
        // Marks this as a plain list request, so productList and productListFail report to the
        // product callbacks and not the pay ones.
        this.isPay = false;
        if (payallBack != null) {
            this.payallBack = payallBack;
        }
        // Both sides are in seconds of elapsedRealtime. Example: fetched at 1000 s, now 1250 s,
        // gives 250 <= 300 and the cache is used. With mListTime 0 the test also passes for the
        // first 300 s after boot, but skuList is then still null.
        boolean isGet = (SystemClock.elapsedRealtime() / 1000 - mListTime <= productTiem);
        NeoLog.i("getProductList", "isGet skuList!=null:" + (skuList != null) + " , isGet:" + (SystemClock.elapsedRealtime() / 1000 - mListTime), "");
        if (skuList != null && isGet) {
            NeoLog.i("getProductList", "isGet skulist:", skuList.toString());
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isOld) {
                        if (payallBack != null) {
                            payallBack.onProductSuccess(skuList);
                        }
                    }
                }
            });
        } else {
            productHttp(false, isOld);
        }
    }

    public void setmListTime(long mListTime) {
        this.mListTime = mListTime;
    }

    public void setSkuList(List<String> skuList) {
        this.skuList = skuList;
    }

    /**
     * 检查谷歌时候可用
     *
     * @return 返回bool
     */
    private boolean checkGoogle(Activity act) {
        try {
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(act);
            if (status != ConnectionResult.SUCCESS) {
                // 2001 is the request code passed to the error dialog.
                Dialog d = GoogleApiAvailability.getInstance().getErrorDialog(act, status, 2001);
                d.setCancelable(false);
                d.show();
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createOrderFail(1900005, "Google payment environment is not available! code:" + status + " ,msg: " + GoogleApiAvailability.getInstance().getErrorString(status), "", "");
                    }
                });
                return false;
            }
        } catch (Throwable t) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createOrderFail(1900005, "Google payment environment is not available! Exception:" + t.getLocalizedMessage(), "", "");
                }
            });
            ToastHelper.toast(act, NeoLanguageData.getInstance().getString("Neo_gp_payemnt_error") + " Exception:" + t.getLocalizedMessage());
            return false;
        }
        NeoLog.i("checkGoogle", "Google payment environment is not available!", "");
        return true;
    }

    private int reNotify = 0;
    private int retryTime = 1;
    private HashMap<String, String> skuMapGoogle = new HashMap<>();

    /**
     * Formatted Google price for a product id, or "" if getSkuDetail has not stored one.
     */
    public String getSkuPriceGoogle(String key) {
        if (skuMapGoogle != null) {
            if (skuMapGoogle.containsKey(key)) {
                return skuMapGoogle.get(key);
            }
        }
        return "";
    }

    /**
     * True while the current product request belongs to a pay or goods-notify flow and false for a
     * plain list request. It routes productList and productListFail.
     */
    private boolean isPay = false;



    public void getSkuDetail(final List<String> productIdList, final boolean isOld) {
        try {
            // The fallback list is served now and the connection is started for later calls; the
            // Google query is not retried in this call.
            if (!isConnection) {
                NeoLog.i("getSkuDetail", "getSkuDetail", "!isConnection");
                NeoLog.i("go to PayMPay getProductList");
                PayMPay.getInstance().getProductList(act, payallBack, isOld);
                delayConnection();
                return;
            }
            if (billingClient == null) {
                NeoLog.i("getSkuDetail", "getSkuDetail", "billingClient == null");
                NeoLog.i("go to PayMPay getProductList");
                PayMPay.getInstance().getProductList(act, payallBack, isOld);
                payInit(act);
                return;
            }
            NeoLog.i("getSkuDetail", "productIdList:", productIdList.toString());
            List<String> productStr;
            productStr = new ArrayList<>();
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for (String productId : productIdList) {
                QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
                builder.setProductId(productId).setProductType(BillingClient.ProductType.INAPP);
                productList.add(builder.build());
            }
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();

            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                             @Nullable List<ProductDetails> list) {
                            NeoLog.i("onProductDetailsResponse", "onSkuDetailsResponse:", String.valueOf(billingResult.getResponseCode()));
                            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                // Handle the error.
                                NeoLog.e("onProductDetailsResponse", "onSkuDetailsResponse code = ", String.valueOf(billingResult.getResponseCode()));
                                PayMPay.getInstance().getProductList(act, payallBack, isOld);
                                return;
                            } else if (list == null || list.isEmpty()) {
                                NeoLog.e("onProductDetailsResponse", "onSkuDetailsResponse skuDetailsList.isEmpty()", "");
                                if (payallBack != null) {
                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PayMPay.getInstance().getProductList(act, payallBack, isOld);
                                        }
                                    });
                                }
                                return;
                            }
                            NeoLog.i("onProductDetailsResponse", "skuDetailsList:", list.toString());
                            for (ProductDetails productDetails : list) {
                                // A product without one-time offer details throws on offerDetails,
                                // so its JSON is left partial but is still added to the list.
                                JSONObject skuItem = new JSONObject();
                                try {
                                    ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
                                    skuItem.put("productId", productDetails.getProductId());
                                    skuItem.put("type", productDetails.getProductType());
                                    skuItem.put("price", offerDetails.getFormattedPrice());
                                    skuItem.put("price_amount_micros", offerDetails.getPriceAmountMicros());
                                    skuItem.put("price_currency_code", offerDetails.getPriceCurrencyCode());
                                    skuItem.put("title", productDetails.getTitle());
                                    skuItem.put("description", productDetails.getDescription());
                                    skuMapGoogle.put(productDetails.getProductId(), offerDetails.getFormattedPrice());
                                } catch (Exception e) {
                                    NeoLog.e("onProductDetailsResponse", "getSkuDetail Exception:", e.getLocalizedMessage());
                                }
                                productStr.add(skuItem.toString());
                            }
                            // The result is cached only when a callback exists, so without one the
                            // next call queries again.
                            if (payallBack != null) {
                                // Cache time in seconds, matching the check in getProductList.
                                mListTime = (SystemClock.elapsedRealtime() / 1000);
                                setSkuList(productStr);
                                act.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        payallBack.onProductSuccess(productStr);
                                    }
                                });
                            }
                        }
                    });
        } catch (Exception e) {
            NeoLog.e("onProductDetailsResponse", "getSkus Exception:", e.getLocalizedMessage());
            if (payallBack != null) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayMPay.getInstance().getProductList(act, payallBack, isOld);
                    }
                });
            }
        }
    }

    /**
     * Fetches the server product list on a worker thread. The request body is the JSON encrypted
     * with secret and iv, and the iv plus secret are RSA-encrypted with the public key. isNew is
     * passed on to order creation; isOld is passed on to the list callback.
     */
    private void productHttp(final boolean isNew, final boolean isOld) {
        NeoLog.i("productHttp", "android productHttp########", "");
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    long time = NeoUtils.getTimes(true);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                    map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                    map.put("hashValue", SignatureUtils.getSignatureHash(act));
                    map.put("md5Value", SignatureUtils.getSignMd5(act));
                    map.put("timestamp", time);
                    String jsonStr = NeoUtils.getJson(map);
                    // Line breaks are removed from key, iv and both ciphertexts, since they may
                    // contain wrapped base64.
                    String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                    String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                    String data = NeoUtils.getData(jsonStr, key, iv).replaceAll("\r\n|\r|\n", "");
                    String rsa = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                    hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                    hashMap.put("data", data);
                    String result = new HttpResult().dataPost(NeoUrl.getProduct(), hashMap, data, rsa);
                    NeoLog.i("productHttp", "productHttp result:", result);

                    JSONObject resultObject = new JSONObject(result);
                    int code = resultObject.getInt("code");
                    String msg = resultObject.getString("msg");

                    if (code == 0) {
                        String reData = resultObject.getString("data");
                        String info = NeoUtils.decryptFromBase64(reData, key, iv).replaceAll("\r\n|\r|\n", "");
                        productList(info, isNew, isOld);
                    } else if (code == 101) {
                        // Codes 101 and 104 do not resend the request; reproductHttp only reports
                        // the failure. For 104 the server time is refreshed first, so the next
                        // request carries a current timestamp.
                        reproductHttp(code, "productHttp error code:" + code + " , msg" + msg, data, rsa);
                    } else if (code == 104) {
                        NeoUtils.getTimes(true);
                        reproductHttp(code, "productHttp error code:" + code + " , msg" + msg, data, rsa);
                    } else {
                        productListFail(code, msg, data, rsa);
                        // The raw server message is shown only in a pay flow; list requests fail
                        // without a toast.
                        if (isPay) {
                            ToastHelper.toast(act, msg);
                        }
                    }
                } catch (SocketTimeoutException e) {
                    NeoLog.e("productHttp", "productHttp SocketTimeoutException:", e.getLocalizedMessage());
                    reproductHttp(1900001, "productHttp SocketTimeoutException:" + e.getMessage(), "", "");
                } catch (Exception e) {
                    NeoLog.e("productHttp", "productHttp Exception:", e.getLocalizedMessage());
                    reproductHttp(1903011, ExceptionMessageAppender.appendExceptionMessage(e, StringBuilders.newBuilder("productHttp Exception:")), "", "");
                }
            }
        });
    }

    /**
     * Returns false instead of throwing when the list is null.
     */
    private boolean checkProductId(ArrayList<String> list, String productId) {
        try {
            if (list.contains(productId)) {

                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does not resend the request; it only reports the failure through productListFail.
     */
    private void reproductHttp(int code, String msg, String data, String rsa) {
        NeoLog.i("reproductHttp", "reproductHttp########", "");
        productListFail(code, msg, data, rsa);
    }

    /**
     * Sends a UDP warning with the failing request, then reports the order failure. No request is
     * sent again.
     */
    final void reCreateOrderHttp(int code, String msg, String data, String sign) {
        NeoLog.i("reCreateOrderHttp", "reCreateOrderHttp########", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        map.put("sign", sign);
        UdpUtil.udpInterface.sendWarnMsg("creteOrderAccountNil", "error:" + map);
        createOrderFail(code, msg, data, sign);
    }

    /**
     * 产品列表返回结果
     */
    public void productList(String arg, boolean isNew, boolean isOld) {
        try {
            ArrayList<String> products = new ArrayList<>();
            JSONArray productsSuccess = new JSONArray(arg);
            NeoLog.i("productList", "productsSuccess:", productsSuccess.toString());
            for (int i = 0; i < productsSuccess.length(); i++) {
                products.add(productsSuccess.getString(i));
            }

            if (isPay) {
                NeoLog.i("productList", "to pay!", "");
                getOrderIdToPay(products, isNew);
            } else {
                NeoLog.i("productList", "get productsSuccess!", "");
                if (NeoManager.getInstance().getIsOpenPlatform() && !NeoUtils.isTransfer("pay")) {
                    NeoPlatform.getInstance().getProductList(products);
                } else {
                    PayMPay.getInstance().getProductListNew(act, payallBack, products, isOld);
                }
            }

        } catch (JSONException e) {
            NeoLog.e("productList", "products JSONException:", e.getLocalizedMessage());
        }
    }

    public List<String> goodsList = new ArrayList<>();
    public Map<String, Purchase> goodsMap = new HashMap<>();
    public String preRegistration = "";

    /**
     * 商品列表返回错误结果
     */
    public void productListFail(final int code, String msg, String d, String s) {
        NeoLog.i("productListFail", "productListFail:", msg);
        if (payallBack != null) {
            if (isPay) {
                NeoLog.i("productList", "to onPayFail !", "");
                payallBack.onPayFail("" + code, msg);
            } else {
                payallBack.onProductFail("" + code, msg);
            }
        }
        Collections.getInstance().saveLog(act, 15, "2", NeoUtils.getPostData(d, s), "productListFail code:" + code + " , msg:" + msg, "");
    }

    public void getOrderId(Activity act, Map<String, String> mParams, GameData data, boolean isNew, InitCallBack payallBack) {
        this.payallBack = payallBack;
        this.act = act;
        isGoodsNotify = false;
        isPay = true;
        NeoLog.i("getOrderId", "isInpay:" + isInpay, "");
        NeoLog.i("getOrderId", "payParams:", mParams.toString());
        NeoLog.i("getOrderId", "isRecharge:", String.valueOf(AppConfig.getInstance().rechargeOpen));
        // Requires a Google environment only when Google Pay is the only route: recharge and web
        // pay are off, the pay transfer is on, and Google Pay is enabled. checkGoogle runs only if
        // the earlier conditions hold, so its dialog appears only then.
        if (!AppConfig.getInstance().rechargeOpen && !AppConfig.getInstance().webPayOpen && NeoUtils.isTransfer("pay")
                && !checkGoogle(this.act) && AppConfig.getInstance().googlePayOpen) {
            NeoLog.e("getOrderId", "The phone does not have a Google environment and cannot be initialized！", "");
            createOrderFail(1900005, LocalizedAppender.appendLocalized("Neo_no_gadid", new StringBuilder()), "", "");
            return;
        }
        if (AppConfig.getInstance().googlePayOpen && NeoUtils.isTransfer("pay")) {
            // Requeries owned purchases first, so an unfinished earlier purchase is delivered
            // before a new one is started.
            onResume();
        }
        if (isInpay) {
            NeoLog.e("getOrderId", "The payment is in progress, please do not repeat the operation!", "");
            createOrderFail(1903009, "The payment is in progress, please do not repeat the operation!", "", "");
            return;
        }
        ProgressUtil.getInstance().openProgressDialog(act);
        this.mParams = mParams;
        isInpay = true;
        // 10秒后关闭加载框并允许再次支付
        ThreadUtil.runPostDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressUtil.getInstance().closeProgressDialog();
                isInpay = false;
            }
        }, 10000L);
        productHttp(isNew, true);
    }

    /**
     * 商品在列表中时通过服务端创建订单
     */
    public void getOrderIdToPay(ArrayList<String> products, boolean isNew) {
        // 判斷商品在不在
        boolean isCheckPro = checkProductId(products, mParams.get("productId"));
        if (isCheckPro) {
            createHttp(isNew);
        } else {
            NeoLog.e("getOrderIdToPay", "checkProductId is null!", "");
            createOrderFail(1903007, "checkProductId is null!", "", "");
        }
    }

    /**
     * 通過服務端創立訂單Id
     */
    private void createHttp(final boolean isNew) {
        NeoLog.i("createHttp", "android createHttp########", "");
        ThreadUtil.runInSubThread(new CreateOrderTask(this, isNew));
    }

    /**
     * Sends a server-created order to one payment route. isNew uses the neob deduction task. On an
     * open platform the route follows payMode and config. Otherwise Google billing is used, after
     * waiting 1 s if the connection had to be started, unless this is a goods-notify flow.
     */
    public void onPay(final String orderId, boolean isNew) {
        // Kept so that a cancel, or a purchase whose JSON lacks the order field, can fall back to
        // this order id.
        mOrderId = orderId;
        NeoLog.i("checkPlatform isOpenPlatform:" + NeoManager.getInstance().getIsOpenPlatform());
        if (isNew) {
            UdpMsgUtil.paway("neob");
            RechargeDialogHolder holder = RechargeDialogHolder.getInstance();
            Activity activity = this.act;
            GameData gameData = NeoManager.getInstance().getGameData();
            InitCallBack callBack = this.payallBack;
            holder.activity = activity;
            RechargeDialogHolder.callBack = callBack;
            NeoLog.i("pay", "neob   pay " + orderId, "");
            ThreadUtil.runInSubThread(new PayDeductionTask(holder, activity, orderId, false, gameData, callBack));
            return;
        }
        if (NeoManager.getInstance().getIsOpenPlatform()) {
            ProgressUtil.getInstance().closeProgressDialog();
            if (AgreementPanel.getInstance().payMode == 1) {
                UdpMsgUtil.paway("web");
                PayMPay.getInstance().pay(this.act, NeoManager.getInstance().getGameData(), orderId, this.payallBack);
            } else if (AgreementPanel.getInstance().payMode == 2) {
                if (NeoUtils.isTransfer("pay")) {
                    UdpMsgUtil.paway("gg");
                    googlePay(orderId);
                } else {
                    UdpMsgUtil.paway("channel");
                    NeoPlatform.getInstance().pay(mParams, NeoManager.getInstance().getGameData(), orderId);
                }
            } else if (AppConfig.getInstance().googlePayOpen) {
                if (NeoUtils.isTransfer("pay")) {
                    UdpMsgUtil.paway("gg");
                    googlePay(orderId);
                } else {
                    UdpMsgUtil.paway("channel");
                    NeoPlatform.getInstance().pay(mParams, NeoManager.getInstance().getGameData(), orderId);
                }
            } else {
                PayMPay.getInstance().pay(this.act, NeoManager.getInstance().getGameData(), orderId, this.payallBack);
            }
        } else {
            int delay = 0;
            if (!isConnection) {
                delayConnection();
                // Gives startConnection 1 s before the flow uses the client. The connection is not
                // confirmed before googlePay runs.
                delay = 1000;
            }
            if (billingClient == null) {
                // Without a client the order is dropped here; payInit only builds the client and
                // connects.
                payInit(this.act);
                return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NeoLog.i("onPay", " onCheck: Delayed execution Google Pay", "");
                    // A goods-notify flow delivers an already-owned purchase for this order
                    // instead of opening a new Google purchase.
                    if (isGoodsNotify) {
                        toGoodsNotify(orderId);
                    } else {
                        AppConfig config = AppConfig.getInstance();
                        NeoLog.logOne("isReview", String.valueOf(config.reviewMode));
                        // Review mode always pays through Google, whatever the other pay switches
                        // say.
                        if (config.reviewMode) {
                            UdpMsgUtil.paway("gg");
                            googlePay(orderId);
                        } else if (AppConfig.getInstance().googlePayOpen && AppConfig.getInstance().webPayOpen) {
                            if (AgreementPanel.getInstance().payMode == 1) {
                                UdpMsgUtil.paway("web");
                                PayMPay.getInstance().pay(act, NeoManager.getInstance().getGameData(), orderId, payallBack);
                            } else if (AgreementPanel.getInstance().payMode == 2) {
                                UdpMsgUtil.paway("gg");
                                googlePay(orderId);
                            } else {
                                UdpMsgUtil.paway("gg");
                                googlePay(orderId);
                            }
                        } else if (!AppConfig.getInstance().googlePayOpen && AppConfig.getInstance().webPayOpen) {
                            UdpMsgUtil.paway("web");
                            PayMPay.getInstance().pay(act, NeoManager.getInstance().getGameData(), orderId, payallBack);
                        } else {
                            UdpMsgUtil.paway("gg");
                            googlePay(orderId);
                        }
                    }
                }
            }, delay);
        }
    }

    // 是否为补单通知流程
    private boolean isGoodsNotify = false;

    /**
     * Requeries owned INAPP purchases and sends completed ones through processPurchases. If
     * billing is not ready it only starts the connection or init and returns, and the caller is
     * not told.
     */
    public void onResume() {
        NeoLog.i("onResume", "queryPurchases onResume! retryTime:", String.valueOf(retryTime));
        if (!isConnection) {
            delayConnection();
            return;
        }
        if (billingClient == null) {
            payInit(act);
            return;
        }
        // Cleared before the query so the list reflects only this query's unpaired purchases;
        // getGoodsList reads it after its delay.
        goodsList.clear();
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                if (billingClient != null) {
                    NeoLog.i("onResume", "queryPurchases onResume billingClient != null!", "");
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(
                                        @NonNull BillingResult billingResult,
                                        @NonNull List<Purchase> list) {
                                    NeoLog.i("onResume", "queryPurchases Purchase.PurchasesResult result:" + billingResult.getResponseCode(), "");
                                    if (list == null) {
                                        NeoLog.i("onResume", "queryPurchases: null purchase result", "");
                                    } else if (list.size() == 0) {
                                        NeoLog.i("onResume", "queryPurchases:  purchase list is zreo", "");
                                    } else {
                                        processPurchases(list);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Checks readiness only; when ready it just logs and queries nothing.
     */
    public void getPurchasesSubs() {
        NeoLog.i("getPurchasesSubs", "###getPurchasesSubs retryTime:", String.valueOf(retryTime));
        if (!isConnection) {
            delayConnection();
            return;
        }
        if (billingClient == null) {
            payInit(act);
            return;
        }
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                if (billingClient != null) {
                    NeoLog.i("getPurchasesSubs", "queryPurchases onResume billingClient != null!", "");
                }
            }
        });
    }

    /**
     * 处理查询到的已购买商品
     */
    private void processPurchases(List<Purchase> purchases) {
        NeoLog.i("processPurchases", "queryPurchases processPurchases:", String.valueOf(purchases.size()));
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                try {
                    NeoLog.i("processPurchases", "+purchase.getOriginalJson():", purchase.getOriginalJson());
                    JSONObject object = new JSONObject(purchase.getOriginalJson());
                    List<String> productId = purchase.getProducts();
                    NeoLog.i("processPurchases", "###Purchase productIds size:", String.valueOf(productId.size()));
                    NeoLog.i("processPurchases", "###Purchase productIds:", productId.toString());
                    String ex = "";
                    try {
                        ex = object.getString("obfuscatedProfileId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A missing key leaves ex empty, so such purchases are treated as unpaired
                    // goods.
                    if (TextUtils.isEmpty(ex)) {
                        NeoLog.i("processPurchases", "###payload is null", productId.get(0));
                        if (productId.get(0).toLowerCase().contains(".pre.")) {
                            if (!isHasPreId()) {
                                NeoLog.i("processPurchases", "### set preRegistration!", "");
                                preRegistration = productId.get(0);
                            } else {
                                NeoLog.i("processPurchases", "###payload is isHasPreId!not to set preRegistration!", "");
                            }
                        } else {
                            NeoLog.i("### set goodsList!");
                            goodsList.add(productId.get(0));
                        }
                        goodsMap.put(productId.get(0), purchase);
                        continue;
                    }
                    try {
                        long purchaseTime = purchase.getPurchaseTime();
                        long timestamp = System.currentTimeMillis();
                        // Two days in ms is 172800000. An older purchase is only logged and still
                        // notified.
                        if (timestamp - purchaseTime > (24 * 60 * 60 * 1000) * 2) {
                            Collections.getInstance().saveLog(act, 7, "2", "", "purchaseTime is big purchaseTime:" + purchaseTime + " , currentTime:" + timestamp, "");
                        }

                        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(act);
                        // Records the current account's token; notifyHttp uses the purchase's own
                        // account token only when that account is a key here.
                        saveToken.put(userInfo.getAccount(), userInfo.getAccessToken());
                        save(act, userInfo.getAccount(), userInfo.getAccessToken());
                    } catch (Exception e) {
                        NeoLog.i("processPurchases", "###payload purchaseTime Exception:", e.getLocalizedMessage());
                    }
                    NeoLog.i("processPurchases", "###payload is:", ex);
                    // Each purchase starts its notify retries from zero.
                    reNotify = 0;

                    toNotify(purchase);
                } catch (JSONException e) {
                    NeoLog.e("processPurchases", "+purchase JSONException():", e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * True when the "neo_pre_product" preferences hold an entry for the logged-in account, meaning
     * its pre-registration item was already consumed. On any error it returns false.
     */
    private boolean isHasPreId() {
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(act);
            Map<String, ?> allContent;
            // Locks on the same class as the other direct preference reads and writes here, so one
            // does not interleave with another.
            synchronized (PreferencesHelper.class) {
                allContent = act.getSharedPreferences("neo_pre_product", 0).getAll();
            }
            NeoLog.i("isHasPreId", "allContent.size：" + allContent.size(), "");
            if (!allContent.isEmpty()) {
                if (allContent.containsKey(userInfo.getAccount())) {
                    return true;
                }
            }
        } catch (Exception e) {
            NeoLog.i("isHasPreId", "### isHasPreId  Exception：", e.getMessage());
        }
        return false;
    }

    /**
     * Records a consumed ".pre." product for the logged-in account so isHasPreId blocks claiming
     * another.
     */
    private void checkPreId(String productId) {
        NeoLog.i("checkPreId", "### savePreferences  productId：", productId);
        if (productId.contains(".pre.")) {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(act);
            NeoLog.i("checkPreId", "### savePreferences  set  userInfo.getAccount()：", userInfo.getAccount());
            PreferencesHelper.saveString(act, "neo_pre_product", userInfo.getAccount(), productId);
        }
    }

    /**
     * Forgets a delivered product. It always empties preRegistration, whatever the product id.
     */
    private void clearProduct(String productId) {
        NeoLog.i("clearProduct", "############## clearProduct:", productId);
        preRegistration = "";
        goodsList.remove(productId);
        goodsMap.remove(productId);
        NeoLog.i("clearProduct", "############## clearProduct:" + productId + " , " + goodsList + " , " + goodsMap.toString(), "");
    }

    /**
     * 将谷歌支付返回的购买信息通知服务端
     */
    public void toNotify(Purchase purchase) {
        NeoLog.i("toNotify", "purchase toNotify!", "");
        // Posted to the UI thread only to parse; notifyHttp itself runs the request on a worker
        // thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                    String productId = "";
                    String ex = "";
                    String accountId = "";
                    try {
                        productId = jsonObject.getString("productId");
                        // The keys are read in order, so one missing key leaves the later ones at
                        // their empty defaults.
                        ex = jsonObject.getString("obfuscatedProfileId");
                        accountId = jsonObject.getString("obfuscatedAccountId");
                    } catch (Exception e) {
                        ex = mOrderId;
                        NeoLog.e("toNotify", "orderId is Exception:", e.getLocalizedMessage());
                    }

                    // Stores the current token under the purchase's account if none is saved, so a
                    // later retry can still sign the notify.
                    if (!TextUtils.isEmpty(accountId)) {
                        String token = PreferencesHelper.readString(act, "pay_account", accountId);
                        if (TextUtils.isEmpty(token)) {
                            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(act);
                            save(act, accountId, userInfo.getAccessToken());
                        } else {
                            NeoLog.i("PreferencesUtils is has accountID" + accountId);
                        }
                    }

                    NeoLog.i("toNotify", "purchase is getSignature:", purchase.getSignature());
                    // Flag 0 is Base64.DEFAULT, which breaks lines every 76 characters. The server
                    // receives the signature text base64-encoded once more.
                    NeoLog.i("toNotify", "purchase is getSignature Base64:" + Base64.encodeToString(purchase.getSignature().getBytes(), 0), "");
                    notifyHttp(ex, purchase.getOriginalJson(), Base64.encodeToString(purchase.getSignature().getBytes(), 0), productId);
                } catch (Exception e) {
                    NeoLog.e("toNotify", "toNotify Exception:", e.getLocalizedMessage());
                }
            }
        });
    }

    // 确认购买
    public void acknowledgePurchase(Purchase purchase) {
        NeoLog.i("acknowledgePurchase", "onConsumeResponse notifyPlatform acknowledgePurchase", "");
        if (!isConnection) {
            delayConnection();
            return;
        }
        if (billingClient == null) {
            payInit(act);
            return;
        }
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        NeoLog.i("acknowledgePurchase", "订阅确认acknowledgePurchase onConsumeResponse", billingResult.toString());
                        NeoLog.i("acknowledgePurchase", "acknowledgePurchase onConsumeResponse code :", String.valueOf(billingResult.getResponseCode()));
                        NeoLog.i("acknowledgePurchase", "acknowledgePurchase onConsumeResponse msg:", billingResult.getDebugMessage());
                        if (payallBack != null) {
                            act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    payallBack.onPaySuccess();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    // google pay 消耗
    public void consumePurchase(final JSONObject jsonObject, final String productId) throws JSONException {
        if (!isConnection) {
            delayConnection();
            return;
        }
        if (billingClient == null) {
            payInit(act);
            return;
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(jsonObject.getString("purchaseToken"))
                .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                NeoLog.i("consumePurchase", "onConsumeResponse" + billingResult.toString() + " , purchaseToken:" + s, "");
                checkPreId(productId);
                try {
                    deletAccount(act, jsonObject.getString("obfuscatedAccountId"));
                } catch (JSONException e) {
                    NeoLog.w("pay account deletAccount catch Exception:" + e.getLocalizedMessage());
                }
                if (payallBack != null) {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            payallBack.onPaySuccess();
                            NeoUtils.logOnClick("dc_neo_sdk_pay_success", 0);

                            try {
                                HashMap<String, String> map = new HashMap<>();
                                String priceAmount = NumberFormatUtil.formatDecimal2(PayMPay.getInstance().getSkuPrice(productId));
                                map.put("price", priceAmount);
                                // The currency is always sent as USD, whatever currency the price
                                // is in.
                                map.put("price_currency_code", "USD");
                                NeoUtils.baLogEvent(act, "Purchase", "Purchase", 0, map);
                            } catch (Exception e) {
                                NeoLog.i("payNotfiySuccess", "### payNotfiySuccess baLogEvent  Exception：", e.getMessage());
                            }
                        }
                    });
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    public String getmOrderid() {
        return mOrderId;
    }

    public void setmOrderid(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    /**
     * Reports the current order as cancelled, only when an order id exists.
     */
    public void cancleOrder() {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(mOrderId)) {
                        NeoLog.i("cancleOrder", "Google Pay canceled：", mOrderId);
                        cancelOrder(mOrderId);
                    }
                } catch (Exception e) {
                    NeoLog.e("cancleOrder", "cancleOrder Exception:", e.getLocalizedMessage());
                }
            }
        });
    }

    private void cancelOrder(final String orderId) {
        NeoLog.i("cancelOrder", "android cancelOrder########", "");
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(act);
                    long time = NeoUtils.getTimes(true);
                    // Time 0 means the server time could not be fetched; the cancel is then only
                    // logged.
                    if (time == 0L) {
                        reCancelOrderHttp(orderId, "cancelOrder timeStamp error:getTimestamp is null");
                        return;
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                    map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                    map.put("hashValue", SignatureUtils.getSignatureHash(act));
                    map.put("md5Value", SignatureUtils.getSignMd5(act));
                    map.put("account", userInfo.getAccount());
                    map.put("token", userInfo.getAccessToken());
                    map.put("orderId", orderId);
                    map.put("timestamp", time);
                    String jsonStr = NeoUtils.getJson(map);
                    String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                    String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                    String data = NeoUtils.getData(jsonStr, key, iv).replaceAll("\r\n|\r|\n", "");
                    String rsa = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                    hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                    hashMap.put("account", userInfo.getAccount());
                    hashMap.put("data", data);

                    String result = new HttpResult().dataPost(NeoUrl.calcelOrder(), hashMap, data, rsa);
                    NeoLog.i("cancelOrder", "cancelOrder result:", result);
                    JSONObject resultObject = new JSONObject(result);
                    int code = resultObject.getInt("code");
                    String msg = resultObject.getString("msg");

                    if (code == 0) {
                        NeoLog.i("cancelOrder", "cancel order ok !", "");
                    } else if (code == 118) {
                        NeoUtils.showToast(act, msg, code);
                        // Code 118 logs the user out.
                        LoginManager.getInstance().checkLogout();
                    } else if (code == 101) {
                        reCancelOrderHttp(orderId, "cancelOrder error code:" + code + " , msg" + msg);
                    } else if (code == 104) {
                        NeoUtils.getTimes(true);
                        reCancelOrderHttp(orderId, "cancelOrder error code:" + code + " , msg" + msg);
                    } else {
                        NeoLog.i("cancelOrder", "cancelOrder error msg:", msg);
                    }
                } catch (SocketTimeoutException e) {
                    NeoLog.e("cancelOrder", "cancelOrder SocketTimeoutException:", e.getLocalizedMessage());
                    reCancelOrderHttp(orderId, "cancelOrder SocketTimeoutException:" + e.getMessage());
                } catch (Exception e) {
                    NeoLog.e("cancelOrder", "cancelOrder Exception:", e.getLocalizedMessage());
                    reCancelOrderHttp(orderId, "cancelOrder Exception:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Only logs the failure; the cancel is never sent again.
     */
    private void reCancelOrderHttp(String orderId, String msg) {
        NeoLog.i("reCancelOrderHttp", "re reCancelOrderHttp ########", "");
        NeoLog.i("reCancelOrderHttp", "cancelOrder error msg:", msg);
    }

    /**
     * Calls the pay failure callback and shows a toast on the UI thread, and logs with the request
     * data from any thread.
     */
    public void createOrderFail(final int code, final String msg, String data, String sign) {
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (payallBack != null) {
                    payallBack.onPayFail("" + code, msg);
                }
                NeoUtils.showToast(act, msg, code);
            }
        });
        Collections.getInstance().saveLog(act, 7, "2", NeoUtils.getPostData(data, sign), "payFail code:" + code + " , msg:" + msg, "");
    }

    /**
     * Blocks the calling thread for retryTime² × 2 seconds, then requeries purchases. retryTime is
     * never raised here, so the wait is always 2 s.
     */
    private void retry() {
        NeoLog.i("retry", "pay notify Will try again soon", "");
        try {
            int retry = (retryTime * retryTime * 2);
            Thread.sleep(1000 * retry);
            onResume();
            NeoLog.i("retry", "NEO_GPA_NOTIFY_RETRY " + retryTime, "");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // 服務端通知失败重试
    private void reNotifyHttp(String productId, String ordStr, String purchase, String signatureStr, int code, String msg, String data, String sign) {
        NeoLog.s("reNotifyHttp", "reNotifyHttp########", "");
        if (reNotify <= 3) {
            notifyHttp(ordStr, purchase, signatureStr, productId);
        } else {
            payNotfiyFail(code, msg, data, sign);
        }
        reNotify++;
    }

    // 通知服務端驗證購買
    private void notifyHttp(final String orderId, final String purchaseData, final String signature, final String productId) {
        NeoLog.s("notifyHttp", "android notifyHttp########", "");
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (reNotify != 0) {
                        Thread.sleep(1000);
                    }
                    UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(act);
                    String account = userInfo.getAccount();
                    String token = userInfo.getAccessToken();
                    JSONObject purchaseObject = new JSONObject(purchaseData);
                    String purchaseProductId = purchaseObject.getString("productId");
                    try {
                        if (!TextUtils.isEmpty(purchaseObject.getString("obfuscatedAccountId"))
                                && saveToken.containsKey(purchaseObject.getString("obfuscatedAccountId"))) {
                            account = purchaseObject.getString("obfuscatedAccountId");
                            token = saveToken.get(account);
                            NeoLog.i("purchaseData obfuscatedAccountId account:" + account);
                        }
                    } catch (Exception e) {
                        NeoLog.i("purchaseData obfuscatedAccountId notifyHttp Exception:" + e.getLocalizedMessage());
                    }
                    // false, unlike the product and cancel requests, which pass true to refresh
                    // the server time.
                    long time = NeoUtils.getTimes(false);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                    map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                    map.put("hashValue", SignatureUtils.getSignatureHash(act));
                    map.put("md5Value", SignatureUtils.getSignMd5(act));
                    map.put("account", account);
                    map.put("token", token);
                    map.put("type", 1);
                    map.put("orderId", orderId);
                    map.put("purchaseData", purchaseData);
                    map.put("productId", purchaseProductId);
                    map.put("dataSignnture", signature);
                    map.put("timestamp", time);
                    String jsonStr = NeoUtils.getJson(map);
                    String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                    String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                    String data = NeoUtils.getData(jsonStr, key, iv).replaceAll("\r\n|\r|\n", "");
                    String rsa = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                    hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                    hashMap.put("account", account);
                    hashMap.put("orderId", orderId);
                    hashMap.put("data", data);
                    String result = new HttpResult().dataPost(NeoUrl.payNotifyUrl(), hashMap, data, rsa);
                    NeoLog.i("notifyHttp", "notifyHttp result:", result);
                    JSONObject resultObject = new JSONObject(result);
                    int code = resultObject.getInt("code");
                    String msg = resultObject.getString("msg");
                    // The response must include "type"; without it getInt throws and the notify is
                    // retried as error 1903008.
                    int type = resultObject.getInt("type");
                    if (code == 0) {
                        reNotify = 0;
                        payNotfiySuccess(new JSONObject(purchaseData), purchaseProductId);
                    } else if (code == 118) {
                        if (type == 1) {
                            NeoUtils.showToast(act, msg, code);
                        }
                        LoginManager.getInstance().checkLogout();
                    } else if (code == 101) {
                        reNotifyHttp(purchaseProductId, orderId, purchaseData, signature, code, "notifyHttp error code:" + code + " , msg" + msg, data, rsa);
                    } else if (code == 128) {
                        consumePurchase(new JSONObject(purchaseData), purchaseProductId);
                        payNotfiyFail(code, msg, data, rsa);
                    } else if (code == 715) {
                        if (type == 1) {
                            NeoUtils.showToast(act, msg, code);
                        }
                        consumePurchase(new JSONObject(purchaseData), purchaseProductId);
                    } else {
                        payNotfiyFail(code, msg, data, rsa);
                    }
                } catch (SocketTimeoutException e) {
                    NeoLog.e("notifyHttp", "notifyHttp SocketTimeoutException:", e.getLocalizedMessage());
                    reNotifyHttp(productId, orderId, purchaseData, signature, 1900001, "notifyHttp SocketTimeoutException:" + e.getMessage(), "", "");
                } catch (Exception e) {
                    NeoLog.e("notifyHttp", "notifyHttp Exception:", e.getLocalizedMessage());
                    reNotifyHttp(productId, orderId, purchaseData, signature, 1903008, ExceptionMessageAppender.appendExceptionMessage(e, StringBuilders.newBuilder("notifyHttp Exception:")), "", "");
                }
            }
        });
    }

    //通知服務端成功
    public void payNotfiySuccess(JSONObject jsonObject, String productId) throws JSONException {
        consumePurchase(jsonObject, productId);
        clearProduct(productId);
    }

    //通知服務器失敗
    public void payNotfiyFail(int code, String msg, String d, String s) {
        reNotify = 0;
        Collections.getInstance().saveLog(act, 7, "2", NeoUtils.getPostData(d, s), "payNotfiyFail code:" + code + " , msg:" + msg, "");
        retry();
    }

    /**
     * Loads details for mParams' productId and opens the billing flow for it. Failures report
     * 1903001 or 1903005. The dialog is closed right after the query is started, not when it
     * finishes. Expects billingClient to be non-null; otherwise it reports failure from the catch.
     */
    public void googlePay(final String orderId) {
        NeoLog.i("googlePay", "Google Pay starts：", orderId);
        try {
            ImmutableList<QueryProductDetailsParams.Product> productList =
                    ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder().setProductId(mParams.get("productId"))
                                    .setProductType(BillingClient.ProductType.INAPP).build());

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();

            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult,
                                                             List<ProductDetails> skuDetailsList) {
                            // Process the result.
                            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                NeoLog.e("googlePay", "Google payment environment detection error! code = " + billingResult.getResponseCode(), "");
                                createOrderFail(1903001, "Google payment environment detection error! code:" + billingResult.getResponseCode(), "", "");
                                return;
                            } else if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                NeoLog.e("googlePay", "Google Pay product list detection error! SkuDetails List.isEmpty !", "");
                                createOrderFail(1903005, "Google Pay product list detection error! SkuDetails List.isEmpty !  code:" + billingResult.getResponseCode(), "", "");
                                return;
                            }
                            ProductDetails skuDetails = null;
                            for (ProductDetails details : skuDetailsList) {
                                NeoLog.d("googlePay", "onSkuDetailsResponse skuDetails = ", details.toString());
                                NeoLog.d("googlePay", "onSkuDetailsResponse details.getProductId() = ", details.getProductId());
                                if (mParams.get("productId").equals(details.getProductId())) {
                                    skuDetails = details;
                                }
                            }
                            if (skuDetails != null) {
                                pay(orderId, skuDetails);
                            } else {
                                NeoLog.e("googlePay", "Google payment product detection error ! skuDetails is null.", "");
                                createOrderFail(1903005, "Google payment product detection error! skuDetails is null. code:" + billingResult.getResponseCode(), "", "");
                            }
                        }
                    });
            ProgressUtil.getInstance().closeProgressDialog();
        } catch (Exception e) {
            NeoLog.e("googlePay", "Google Pay failed to open! Exception :", e.getLocalizedMessage());
            createOrderFail(1903001, "Google Pay failed to open! Exception :" + e.getLocalizedMessage(), "", "");
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }

    private void pay(final String orderId, final ProductDetails skuDetails) {
        NeoLog.e("pay", "ProductDetails. to pay !", "");
        // The flow starts even if the connection is not ready.
        if (!isConnection) {
            delayConnection();
        }
        if (billingClient == null) {
            payInit(act);
            return;
        }
        ProgressUtil.getInstance().closeProgressDialog();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = SaveUserInfo.getInstance().getUserInfo(act);
                ImmutableList productDetailsParamsList =
                        ImmutableList.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(skuDetails)
                                        .build()
                        );
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setIsOfferPersonalized(true)
                        .setObfuscatedAccountId("" + map.get("account"))
                        .setObfuscatedProfileId(orderId)
                        .build();
                BillingResult billingResult = billingClient.launchBillingFlow(act, billingFlowParams);
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    createOrderFail(1903012, "Google payment page failed to open !code:" + billingResult.getResponseCode(), "", "");
                }
            }
        });
        // Saves the token of the buying account, so the notify can still use it if the user
        // switches accounts before the purchase arrives.
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(act);

            saveToken.put(userInfo.getAccount(), userInfo.getAccessToken());
            save(act, userInfo.getAccount(), userInfo.getAccessToken());
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("pay to save account Exception:"));
        }
    }

    public void closePay() {
        isInpay = false;
    }

    /**
     * Ends the connection only if it is believed open. isConnection stays true, so a later
     * delayConnection will not reconnect.
     */
    public void onDestory() {
        try {
            if (!isConnection) {
                return;
            }
            if (billingClient == null) {
                return;
            }
            billingClient.endConnection();
        } catch (Exception e) {
            NeoLog.e("onDestory", "billingClient Exception:", e.getLocalizedMessage());
        }
    }

    /**
     * Loads the saved account tokens into saveToken so purchases made before a restart can be
     * notified with the right token.
     */
    private void getAllAccount(Activity act) {
        try {
            NeoLog.i("pay account getAllAccount");
            Map<String, ?> allContent;
            synchronized (PreferencesHelper.class) {
                allContent = act.getSharedPreferences("pay_account", 0).getAll();
            }
            for (Map.Entry<String, ?> entry : allContent.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().toString();
                saveToken.put(key, value);
                NeoLog.i("pay getAllAccount key:" + key);
            }
        } catch (Exception e) {
            NeoLog.w("pay account save account catch Exception:" + e.getLocalizedMessage());
        }
    }

    private void save(Activity act, String account, String accessToken) {
        try {
            NeoLog.i("pay account save account:" + account);
            PreferencesHelper.saveString(act, "pay_account", account, accessToken);
        } catch (Exception e) {
            NeoLog.w("pay account save account catch Exception:" + e.getLocalizedMessage());
        }
    }

    /**
     * Removes an account's token once its purchase is consumed. commit writes at once, on the
     * calling thread.
     */
    private void deletAccount(Activity act, String accountId) {
        try {
            NeoLog.i("pay account deletAccount:" + accountId);
            saveToken.remove(accountId);
            synchronized (PreferencesHelper.class) {
                SharedPreferences.Editor editor = act.getSharedPreferences("pay_account", 0).edit();
                editor.remove(accountId);
                editor.commit();
            }
        } catch (Exception e) {
            NeoLog.w("pay account deletAccount catch Exception:" + e.getLocalizedMessage());
        }
    }

    public void goodsNotify(Activity act, Map<String, String> params, GameData data, InitCallBack call) {
        this.payallBack = call;
        this.isGoodsNotify = true;
        this.mParams = params;
        this.goodsParams = this.mParams;
        isPay = true;
        NeoLog.i("goodsNotify", "payParams:", params.toString());
        // Uses the stored activity rather than the act parameter, which is never stored.
        if (!checkGoogle(this.act)) {
            NeoLog.e("goodsNotify", "The phone does not have a Google environment and cannot be initialized！", "");
            createOrderFail(1900005, LocalizedAppender.appendLocalized("Neo_no_gadid", new StringBuilder()), "", "");
            return;
        }
        // Started before the recharge check, so purchases are refreshed even when recharge is
        // closed.
        onResume();
        if (!AppConfig.getInstance().rechargeOpen) {
            NeoLog.e("goodsNotify", "The recharge has been closed and cannot be recharged！", "");
            createOrderFail(1903009, "Recharge is closed！", "", "");
            return;
        }
        productHttp(false, true);
    }

    /**
     * Requeries when nothing is known yet, then answers after 1.5 s, relying on the query
     * finishing within that time. It reports success if either unpaired goods or a
     * pre-registration product is found.
     */
    public void getGoodsList(final GoodsListCallBack callBack) {
        NeoLog.i("getGoodsList", "############## getGoodsList:" + (goodsList != null && goodsList.size() > 0), "");
        NeoLog.i("############## preRegistration:" + preRegistration);
        try {
            if (goodsList != null) {
                if (goodsList.size() <= 0 || TextUtils.isEmpty(preRegistration)) {
                    onResume();
                }
            } else {
                onResume();
            }

            // Handler() uses the calling thread's Looper, so this must be called from a thread
            // that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((goodsList != null && goodsList.size() > 0) || !TextUtils.isEmpty(preRegistration)) {
                        callBack.onSuccess(goodsList, preRegistration);
                    } else {
                        callBack.onError(1903013, "No paid goods or unsuccessful pull, please try again later.");
                    }
                }
            }, 1500);
        } catch (Exception e) {
            NeoLog.e("getGoodsList", "############## getGoodsList:", e.getLocalizedMessage());
        }
    }

    public void toGoodsNotify(final String orderId) {
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String productId = goodsParams.get("productId");
                    NeoLog.i("toGoodsNotify", "GoodsNotify:" + (!TextUtils.isEmpty(orderId)) + "" + (goodsMap.get(productId) != null), "");
                    // Checks only that goodsMap is not empty, not that it holds productId. A
                    // missing product passes null to toNotify, which then logs the error and
                    // reports nothing.
                    if (!TextUtils.isEmpty(orderId) && !goodsMap.isEmpty()) {
                        toNotify(goodsMap.get(productId));
                    } else {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (payallBack != null) {
                                    payallBack.onPayFail("1903010", "GoodsNotify productId or orderId error");
                                }
                            }
                        });
                        cancleOrder();
                    }
                } catch (final Exception e) {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (payallBack != null) {
                                payallBack.onPayFail("1903010", e.getLocalizedMessage());
                            }
                        }
                    });
                    Collections.getInstance().saveLog(act, 5, "2", NeoUtils.getPostData("", ""), NeoUtils.getErrorMsg(1903010, "GoodsNotify Error:" + e.getLocalizedMessage()), "");
                    NeoLog.e("toGoodsNotify", "Exception:", e.getLocalizedMessage());
                }
            }
        });
    }

}
