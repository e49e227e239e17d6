/*
 * Stand-in for Login with Amazon (its library can't be had here): a device-code pair's row.
 */
package com.amazon.identity.auth.device.dataobject;

import android.content.ContentValues;
import android.content.Context;

import app.account.BaseDao;
import app.account.DatabaseRecord;

import java.net.URI;
import java.util.Date;

public class CodePair extends DatabaseRecord {
    public static final String[] if__2 = {"Id", "AppId", "UserCode", "DeviceCode", "VerificationUri", "Interval", "CreationTime", "ExpirationTime", "Scopes"};
    public enum COL_INDEX {
        ID, APP_ID, USER_CODE, DEVICE_CODE, VERIFICATION_URI, INTERVAL, CREATION_TIME, EXPIRATION_TIME, SCOPES;
        public final int colId = ordinal();
    }

    public final String appId;
    public final String userCode;
    public final String deviceCode;
    public final URI verificationUri;
    public final int interval;
    public final Date creationTime;
    public final Date expirationTime;
    public final String[] scopes;

    public CodePair(String appId, String userCode, String deviceCode, URI verificationUri, int interval, Date creationTime, Date expirationTime, String[] scopes) {
        this.appId = appId;
        this.userCode = userCode;
        this.deviceCode = deviceCode;
        this.verificationUri = verificationUri;
        this.interval = interval;
        this.creationTime = creationTime;
        this.expirationTime = expirationTime;
        this.scopes = scopes;
    }

    /**
     * Gives no values and openTable gives null, so this code pair is never stored; the library
     * fills each column from its fields and opens its table.
     */
    @Override
    public ContentValues toContentValues() {
        return new ContentValues();
    }

    @Override
    public <K extends DatabaseRecord> BaseDao<K> openTable(Context context) {
        return null;
    }
}
