/*
 * Posts a login code plus either an email, or a country code with a phone number, to the role-list
 * endpoint, then fills the owning LoginInputDialog with the result. run() blocks on
 * HttpResult.dataPost, so it belongs on a background thread, and every view change is posted
 * through ThreadUtil.runInUiThread. The JSON parameters are passed through NeoUtils.getData with
 * the configured secret and iv, and iv followed by secret goes through NeoUtils.getRSA with the
 * public key to form the key. On code 0 the reply's data is decrypted with the same secret and iv.
 * For emailType 1 this opens ResFindAccount with one account; otherwise it refills
 * owner.countryList and owner.countryCache and shows the first server name.
 */
package app.account;

import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/*
登录获取地区服务器
 */
public final class RoleListRequest implements Runnable {
    public final Context context;
    public final  String code;
    /**
     * Values 1 and 2 send the email input as username, and any other value sends mobileCode and
     * mobile; only 1 takes the single-account reply path.
     */
    public final int emailType;
    public final ResultCallback4 callback;
    public final LoginInputDialog owner;

    /**
     * The callback is a ResultCallback4<String>, stored as ResultCallback4. It receives only the response
     * code as a string, on the UI thread.
     */
    public RoleListRequest(LoginInputDialog owner,Context context, String code, int emailType, ResultCallback4<String> callback) {
        this.owner = owner;
        this.context = context;
        this.code = code;
        this.emailType = emailType;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            NeoLog.i("getRoleHttp", "goto getRoleHttp:", "");
            long times = NeoUtils.getTimes(false);

            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("hashValue", SignatureUtils.getSignatureHash(context));
            paramsMap.put("md5Value", SignatureUtils.getSignMd5(context));
            paramsMap.put("opId", NeoData.getInstance().getOpId());
            paramsMap.put("gameId", NeoData.getInstance().getGameId());
            paramsMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramsMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            paramsMap.put("timestamp", times);
            paramsMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            paramsMap.put("code", code);
            paramsMap.put("emailTypes", emailType);
            if (emailType == 1 || emailType == 2) {
                String email = this.owner.emailInput.getText().toString().trim().replaceAll(" ", "");
                paramsMap.put("username", email);
            } else {
                // The character class removes whitespace and '+' characters, e.g. "+ 86" becomes
                // "86"; countryCodeText is read as a static field of LoginInputDialog.
                String mobileCode = LoginInputDialog.countryCodeText.getText().toString().trim().replaceAll(  "[\\s+]", "");
                String moileNumber = this.owner.phoneInput.getText().toString().trim().replaceAll(" ", "");
                paramsMap.put("mobileCode", mobileCode);
                paramsMap.put("mobile", moileNumber);
            }


            String params = NeoUtils.getJson(paramsMap);
            // Line breaks are removed from the secret, the iv and each derived string, so
            // multi-line values become single-line before use.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(params, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The input is iv followed by secret; this order differs from the secret-then-iv
            // argument order used for the data.
            String key = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // Repeats sdkVersion, sdkResourceVersion, opId and gameId next to data; data is also
            // passed to dataPost as its own argument, together with key.
            HashMap map = new HashMap<>();
            map.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            map.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("data", data);

            HttpResult httpResult = new HttpResult();
            String result = httpResult.dataPost(NeoUrl.getRoleListNew(), map, data, key);
            NeoLog.i("getRoleHttp", "goto getRoleHttp result onSuccess!", result);

            // A malformed reply is only logged here and execution still reaches the
            // progress-dialog close below.
            try {

                JSONObject object = new JSONObject(result);
                int code = object.getInt("code");
                String msg = object.getString("msg");
                // getInt throws when type is missing, so such a reply counts as a parse failure
                // even when code is 0, and no callback is posted.
                int type = object.getInt("type");

                // Posted for every reply that parsed, whether it succeeded or not, and before the
                // code-0 handling.
                if (null != callback) {
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            StringBuilder builder = StringBuilders.newBuilder("");
                            StringBuilder append =   builder.append(code);
                            String callbackString = append.toString();
                            callback.callback(callbackString);
                        }
                    });
                }
                // UiStateTask(false) is posted and the progress dialog closed before decryption,
                // so a later decryption error leaves the dialog already closed.
                if (code == 0) {
                    ThreadUtil.runInUiThread(new UiStateTask(this.owner, false));
                    ProgressUtil.getInstance().closeProgressDialog();
                    String decryptFromBase64 =   NeoUtils.decryptFromBase64(object.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");

                    JSONObject jsonObject = new JSONObject(decryptFromBase64);

                    // The lists are cleared before either branch fills countryList or
                    // countryCache.
                    this.owner.clearLists();
                    // Reads one accountList object and stores it under the fixed cache key
                    // "accountList"; emailType 2 takes the serverList branch like phone logins.
                    if (emailType == 1) {
                        this.owner.first=true;
                        JSONObject accountList = jsonObject.getJSONObject("accountList");
                        String account = accountList.getString("account");
                        String codeObj = accountList.getString("code");
                        JSONObject code_obj = new JSONObject();
                        code_obj.put("account", account);
                        code_obj.put("code", codeObj);
                        this.owner.countryCache.put("accountList",  code_obj);
                        ThreadUtil.runInUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                ResFindAccount findAccountDialog = new ResFindAccount(owner.activity, NeoLanguageData.getInstance().getString("Neo_not_role"), account, codeObj);
                                findAccountDialog.show();
                            }
                        });

                    } else {
                        this.owner.first=true;
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("serverList");
                            // Each entry's name is both appended to countryList and used as its
                            // countryCache key, so a duplicate name adds a second list entry but
                            // overwrites the cached account and code.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NeoLog.i("getRoleHttp", "getRoleHttp i:" + i + " , list:" + jsonArray.getString(i), "");
                                JSONObject jsonObject1 = new JSONObject(jsonArray.getString(i));
                                String countryName = jsonObject1.getString("name");
                                this.owner.countryList.add(countryName);
                                JSONObject code_obj = new JSONObject();
                                code_obj.put("account", jsonObject1.getString("account"));
                                code_obj.put("code", jsonObject1.getString("code"));
                                this.owner.countryCache.put(jsonObject1.getString("name"),  code_obj);
                                NeoLog.i("getRoleHttp" + "  map" + this.owner.countryCache.containsKey(jsonObject1.getString("name")));
                            }
                        } catch (Exception e) {
                            ThreadUtil.runInUiThread(new UiStateTask(this.owner, true));
                            NeoLog.e("getRoleHttp", "JSONObject Exception:", e.getLocalizedMessage());
                        }
                        // Posted after the loop, so this UI task reads the lists as they were
                        // filled above.
                        ThreadUtil.runInUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != owner.phoneText) {
                                    // A phoneText detached from relativeLayout is dropped and
                                    // recreated there through addPhoneText before it is shown.
                                    if (owner.phoneText.getParent() != owner.relativeLayout) {
                                        owner.phoneText = null;
                                        owner.addPhoneText(owner.relativeLayout);
                                    }
                                    owner.phoneText.setVisibility(View.VISIBLE);
                                    // Example: a list of [A, B] shows A; an empty list blanks the
                                    // text and posts UiStateTask(true).
                                    if (owner.countryList.size() >= 1) {
                                        owner.phoneText.setText("" + owner.countryList.get(0));
                                    } else {
                                        ThreadUtil.runInUiThread(new UiStateTask(owner, true));
                                        owner.phoneText.setText("");
                                    }
                                }

                                if (null != owner.phoneDropdown) {
                                    if (owner.phoneDropdown.getParent() != owner.relativeLayout) {
                                        owner.phoneDropdown = null;
                                        owner.addCountryDropdown(owner.relativeLayout);
                                    }
                                    owner.phoneDropdown.setVisibility(View.VISIBLE);
                                }
                            }
                        });


                        NeoLog.i("getRoleHttp" + " result data:" + decryptFromBase64);
                    }


                } else {
                    // A non-zero code shows a toast only when type is 1; for other types nothing
                    // is shown here beyond the callback already posted.
                    if (type == 1) {
                        NeoUtils.showToast(this.owner.activity, msg, code);
                    }
                }
            } catch (Exception e) {
                NeoLog.e("getRoleHttp", "JSONObject error：", e.getLocalizedMessage());
            }

            // Reached after every reply, parsed or not; the close after the outer try also covers
            // a request that threw.
            ProgressUtil.getInstance().closeProgressDialog();
        } catch (Exception e) {
            NeoLog.e("getRoleHttp", "HttpResult error：", e.getLocalizedMessage());
        }
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
