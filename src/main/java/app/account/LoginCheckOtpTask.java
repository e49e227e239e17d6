/*
 * Checks an OTP login code against the server and sends the result to callbacks. It packs app
 * signature hashes, opId, gameId, a timestamp, the auth code, Google token, username, device id
 * and verify fields into JSON. It encrypts that JSON with the configured secret and iv and signs
 * iv+secret with RSA under the public key. It then posts the result to the Google authorize verify
 * URL. Code 0 decrypts the reply's data and hands it to the success callback on the UI thread.
 * Other codes may show a toast. Failures are only logged.
 */
package app.account;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class LoginCheckOtpTask implements Runnable
{
	public final Context context;
	public final String authCode;
	public final String googleToken;
	public final String username;
	public final String verifyType;
	public final String verifyCheck;

	/**
	 * Gets the decrypted response data; may be null, in which case success is only logged.
	 */
	public final ResultCallback4 successCallback;
	/**
	 * Called with an empty string when the server answers code 118.
	 */
	public final ResultCallback4 retryCallback;


	public LoginCheckOtpTask
			(
					Activity paramActivity,
					String paramString1,
					String paramString2,
					String paramString3,
					String paramString4,
					String paramString5,
					LoginManager.OtpHandler.ResultListener.SuccessCallback paramResultCallback4_1,
					LoginManager.OtpHandler.ResultListener.RetryCallback paramResultCallback4_2
			)
	{
		this.context = paramActivity;
		this.authCode = paramString1;
		this.googleToken = paramString2;
		this.username = paramString3;
		this.verifyType = paramString4;
		this.verifyCheck = paramString5;
		this.successCallback = paramResultCallback4_1;
		this.retryCallback = paramResultCallback4_2;
	}

	@Override
	public final void run()
	{
		try
		{
			LoginManager.getInstance().getUserLoginInfo(this.context);
			long timestamp = NeoUtils.getTimes(false);
			HashMap<String, Object> resultMap = new HashMap<>();
			resultMap.put("hashValue", SignatureUtils.getSignatureHash(this.context));
			resultMap.put("md5Value", SignatureUtils.getSignMd5(this.context));
			resultMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
			resultMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
			resultMap.put("timestamp", Long.valueOf(timestamp));
			resultMap.put("authCode", this.authCode);
			resultMap.put("googleToken", this.googleToken);
			resultMap.put("username", this.username);
			resultMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
			resultMap.put("verifyType", this.verifyType);
			resultMap.put("verifyCheck", this.verifyCheck);

			String data = NeoUtils.getJson(resultMap);
			
			// Line breaks are removed so the key and iv passed to encryption and RSA are
			// single-line strings.
			String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
			String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
			
			// The encrypted payload is both sent as the data parameter and passed to dataPost as
			// the body argument.
			String strEncrypt = NeoUtils.getData(data, secret, iv).replaceAll("\r\n|\r|\n", "");
			// The signature covers iv followed by secret, in that order, encrypted with the
			// configured public key.
			String signature = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

			// opId and gameId are sent again in plain form beside the encrypted data.
			HashMap resultParams = new HashMap();
			resultParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
			resultParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
			resultParams.put("data", strEncrypt);
			String resultStr = new HttpResult().dataPost(NeoUrl.loginVerifyGoogleAuthorize(), resultParams, strEncrypt, signature);
			JSONObject resultObj = new JSONObject(resultStr);
			int code = resultObj.getInt("code");
			if (0 == code)
			{
				NeoLog.i("loginCheckOtp", "loginCheckOtp result onSuccess!", "");
				String jsonStr = resultObj.getString("data");
				// The reply's data field is decrypted with the same secret and iv that encrypted
				// the request.
				data = NeoUtils.decryptFromBase64(jsonStr, secret, iv).replaceAll("\r\n|\r|\n", "");
				if (null != this.successCallback)
				{
					// A final copy is needed so the anonymous Runnable can capture the decrypted
					// string.
					final String successData = data;
					ThreadUtil.runInUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							LoginCheckOtpTask.this.successCallback.callback(successData);
						}
					});
				}

				NeoLog.i("loginCheckOtp", "loginCheckOtp result onSuccess!", data);
				return;
			}
			else if (118 == code)
			{
				// Unlike the success path, this callback runs on the current thread, and execution
				// then falls through to the toast handling below.
				retryCallback.callback("");
			}

			// Reached for every non-zero code, including 118.
			Context context = this.context;
			try
			{
				// If type or repeat is missing, getInt throws and the exception is only printed,
				// so no toast appears.
				int type = resultObj.getInt("type");
				resultObj.getInt("repeat");
				// Only type 1 shows a toast, formatted as the message followed by the code in
				// brackets, e.g. "msg [5]".
				if (type == 1)
				{
					String result2 = resultObj.getString("code");
					String msg = resultObj.getString("msg");
					ToastHelper.toast(context, msg + " [" + result2 + "]");
				}
			}
			catch (Exception localException9)
			{
				localException9.printStackTrace();
			}
		}
		catch (SocketTimeoutException localSocketTimeoutException)
		{
			// A timeout only logs; neither callback is invoked.
			NeoLog.e("loginCheckOtp", "loginCheckOtp SocketTimeoutException:", localSocketTimeoutException.getLocalizedMessage());
		}
		catch (Exception localException10)
		{
			// Any other failure, such as a JSON parse or crypto error, is logged by message and
			// reported to no callback.
			NeoLog.e("loginCheckOtp", "loginCheckOtp Exception:", localException10.getMessage());
		}
	}
}
