/*
 * Stand-in for Login with Amazon (its library can't be had here): an app's registration row.
 */
package com.amazon.identity.auth.device.dataobject;

import android.content.ContentValues;
import android.content.Context;

import app.account.BaseDao;
import app.account.DatabaseRecord;

import org.json.JSONObject;

public class AppInfo extends DatabaseRecord {
    public static final String[] for__2 = {"rowid", "AppFamilyId", "AppVariantId", "PackageName", "AllowedScopes", "GrantedPermissions", "ClientId", "AuthzHost", "ExchangeHost", "Payload"};
    public enum COL_INDEX {
        ROW_ID, APP_FAMILY_ID, APP_VARIANT_ID, PACKAGE_NAME, ALLOWED_SCOPES, GRANTED_PERMISSIONS, CLIENT_ID, AUTHZ_HOST, EXCHANGE_HOST, PAYLOAD;
        public final int colId = ordinal();
    }

    public long do__3;
    public String if__2;
    public String for__3;
    public String new__2;
    public String[] do__4;
    public String[] if__3;
    public String try__2;
    public String case__2;
    public String else__2;
    public JSONObject do__5;

    public String do__8() {
        return if__2;
    }

    public String if__3() {
        return try__2;
    }

    /**
     * Gives no values and openTable gives null, so nothing is stored; the library fills each
     * column and opens its table.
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
