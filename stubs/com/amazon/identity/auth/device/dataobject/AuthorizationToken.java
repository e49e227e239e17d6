/*
 * Stand-in for Login with Amazon (its library can't be had here): a token's row.
 */
package com.amazon.identity.auth.device.dataobject;

import android.content.ContentValues;
import android.content.Context;

import app.account.BaseDao;
import app.account.DatabaseRecord;

import java.util.Date;

public class AuthorizationToken extends DatabaseRecord {
    public static final String[] do__4 = {"Id", "AppFamilyId", "Token", "CreationTime", "ExpirationTime", "MiscData", "type", "directedId"};
    public enum COL_INDEX {
        ID, APP_FAMILY_ID, TOKEN, CREATION_TIME, EXPIRATION_TIME, MISC_DATA, TYPE, DIRECTED_ID;
        public final int colId = ordinal();
    }

    public enum AUTHZ_TOKEN_TYPE {
        ACCESS, REFRESH
    }

    public AUTHZ_TOKEN_TYPE do__7;
    public long do__3;
    public String if__2;
    public String for__2;
    public Date do__5;
    public Date if__3;
    public byte[] do__6;
    public String new__2;

    public AuthorizationToken() {
    }

    public AuthorizationToken(String appFamilyId, String token, String directedId, Date creationTime, Date expirationTime, AUTHZ_TOKEN_TYPE type) {
        this.if__2 = appFamilyId;
        this.for__2 = token;
        this.new__2 = directedId;
        this.do__5 = creationTime;
        this.if__3 = expirationTime;
        this.do__7 = type;
    }

    /**
     * Gives no values and openTable gives null, so this token row is never stored; the library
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
