/*
 * Stand-in for Login with Amazon (its library can't be had here): a requested scope's row.
 */
package com.amazon.identity.auth.device.dataobject;

import android.content.ContentValues;
import android.content.Context;

import app.account.BaseDao;
import app.account.DatabaseRecord;
import app.account.RequestedScope2;

public class RequestedScope extends RequestedScope2 {
    public static final String[] do__4 = {"rowid", "Scope", "AppFamilyId", "DirectedId", "AtzAccessTokenId", "AtzRefreshTokenId"};
    public enum COL_INDEX {
        ROW_ID, SCOPE, APP_FAMILY_ID, DIRECTED_ID, AUTHORIZATION_ACCESS_TOKEN_ID, AUTHORIZATION_REFRESH_TOKEN_ID;
        public final int colId = ordinal();
    }

    public long do__3;
    public String if__3;
    public String for__3;
    public String new__2;
    public long if__2;
    public long for__2;

    /**
     * Gives no values and openTable gives null, so nothing is stored; the library fills each
     * column.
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
