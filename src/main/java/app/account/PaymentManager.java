/*
 * Singleton that runs a payment. pay() blocks concurrent payments, stores the activity, callback
 * and params, and starts a product-list request on a worker thread. handleProductList parses the
 * returned JSON array of product ids, and checkProductId starts order creation only when the
 * requested productId is in that list. Failures go through notifyPayFail, which calls the
 * callback, shows a toast on the UI thread and saves a log entry.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.log.Collections;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class PaymentManager {
   public static PaymentManager instance;

   /**
    * Synchronized, so concurrent first calls still create a single instance.
    */
   public static synchronized PaymentManager getInstance() {
      if (instance == null) {
         instance = new PaymentManager();
      }
      return instance;
   }
   public Activity activity;
   /**
    * Set by pay() and cleared only by the 10-second delayed task, so a second pay() inside that
    * window fails with 1903009.
    */
   public boolean inProgress = false;
   public InitCallBack callBack;
   public Map<String, String> params;

   public final void pay(final Activity activity, Map<String, String> payParams, final boolean isDebug, final InitCallBack callBack) {
      this.callBack = callBack;
      this.activity = activity;
      NeoLog.i("getOrderId", "isInpay:" + this.inProgress, "");
      NeoLog.i("getOrderId", "payParams:", payParams.toString());
      if (this.inProgress) {
         NeoLog.e("getOrderId", "The payment is in progress, please do not repeat the operation!", "");
         notifyPayFail(1903009, "The payment is in progress, please do not repeat the operation!", "", "");
      } else {
         ProgressUtil.getInstance().openProgressDialog(activity);
         this.params = payParams;
         this.inProgress = true;
         // The delayed reset fires after 10000 ms whether or not the order flow has finished.
         ThreadUtil.runPostDelayed(new Runnable() {
            @Override
            public void run() {
               ProgressUtil.getInstance().closeProgressDialog();
               PaymentManager.this.inProgress = false;
            }
         }, 10000L);
         NeoLog.i("productHttp", "android productHttp########", "");
         ThreadUtil.runInSubThread(new ProductRequestTask(PaymentManager.this, isDebug));
      }
   }

   public final void handleProductList(String result, boolean isDebug) {
      try {
         ArrayList<String> checkProductId = new ArrayList<>();
         // A result that is not a JSON array is only logged; no fail callback is sent in that
         // case.
         JSONArray products = new JSONArray(result);
         NeoLog.i("productList", "productsSuccess:", products.toString());

         for (int i = 0; i < products.length(); ++i) {
            checkProductId.add(products.getString(i));
         }

         this.checkProductId(checkProductId, isDebug);
      } catch (JSONException e) {
         NeoLog.e("productList", "products JSONException:", e.getLocalizedMessage());
      }
   }

   public final void checkProductId(ArrayList<String> checkProductId, boolean isDebug) {
      // productId comes from the params stored by pay(), so pay() must run first.
      String productId = this.params.get("productId");
      boolean productIdMatch = false;

      try {
         if (checkProductId.contains(productId)) {
            productIdMatch = true;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      if (productIdMatch) {
         NeoLog.i("createHttp", "android createHttp########", "");
         ThreadUtil.runInSubThread(new CreateOrderTask(this, isDebug));
      } else {
         NeoLog.e("getOrderIdToPay", "checkProductId is null!", "");
         // A product id that is not in the server list ends the flow with code 1903007.
         this.notifyPayFail(1903007, "checkProductId is null!", "", "");
      }

   }

   public final void notifyPayFail(final int code, final String message, String url, String postData) {
      ThreadUtil.runInUiThread(new Runnable() {
         @Override
         public void run() {
            if (PaymentManager.this.callBack != null) {
               PaymentManager.this.callBack.onPayFail("" + code, message);
            }

            NeoUtils.showToast(PaymentManager.this.activity, message, code);
         }
      });
      // The log is saved on the calling thread, not inside the UI-thread runnable.
      Collections.getInstance().saveLog(this.activity, 7, "2", NeoUtils.getPostData(url, postData), "payFail code:" + code + " , msg:" + message, "");
   }
}
