/*
 * Holds the result of a login request. The two message constructors leave suc false and carry only
 * a message, plus an extension for the second one. The full constructor sets suc true along with
 * every user and token field. Getters expose most fields, while toString writes all of them into
 * one JSON object, including token, timestamp and the union fields, which have no getters.
 */
package com.taldalia.sdk.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The framework server's answer to a login (/user/getToken); suc only with a parsed token.
 */
public class UToken {
	private boolean suc;
	private String message;
	private String uID;
	private int userID;
	private String sdkUserID;
	private String username;
	private String sdkUsername;
	private String token;
	private String extension;
	private String timestamp;
	private int isFirstLogin;
	private String unionTag;
	private String unionUID;

	/**
	 * Failure result: every field other than message keeps its default, null or 0.
	 */
	public UToken(String message) {
		this.message = message;
	}

	public UToken(String message, String extension) {
		this.message = message;
		this.extension = extension;
	}

	public UToken(String uID, int userID, String sdkUserID, String username, String sdkUsername, String token,
			String extension, String timestamp, int isFirstLogin, String unionTag, String unionUID) {
		// Only this constructor sets suc, so isSuc is true exactly for a result built with all
		// fields.
		this.suc = true;
		this.uID = uID;
		this.userID = userID;
		this.sdkUserID = sdkUserID;
		this.username = username;
		this.sdkUsername = sdkUsername;
		this.token = token;
		this.extension = extension;
		this.timestamp = timestamp;
		this.isFirstLogin = isFirstLogin;
		this.unionTag = unionTag;
		this.unionUID = unionUID;
	}

	public boolean isSuc() { return suc; }
	public String getMessage() { return message; }
	public String getUID() { return uID; }
	public int getUserID() { return userID; }
	public String getSdkUserID() { return sdkUserID; }
	public String getUsername() { return username; }
	public String getSdkUsername() { return sdkUsername; }
	public String getExtension() { return extension; }
	public int getIsFirstLogin() { return isFirstLogin; }

	/** The token as Unity reads it when the listeners put it into their JSON. */
	@Override
	public String toString() {
		try {
			// The key for sdkUsername is spelled sdkUserName, and readers of this JSON must use
			// that spelling. Fields that are null are left out, because JSONObject.put removes a
			// key when its value is null.
			return new JSONObject().put("suc", suc).put("uID", uID).put("userID", userID).put("sdkUserID", sdkUserID)
					.put("username", username).put("sdkUserName", sdkUsername).put("token", token)
					.put("extension", extension).put("timestamp", timestamp).put("isFirstLogin", isFirstLogin)
					.put("unionTag", unionTag).put("unionUID", unionUID).put("message", message).toString();
		} catch (JSONException e) {
			// JSONException is checked, so it must be caught; the caller still gets parseable
			// JSON, an empty object.
			return "{}";
		}
	}
}
