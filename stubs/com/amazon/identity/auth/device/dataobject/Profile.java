/*
 * Stand-in for Login with Amazon (its library can't be had here): a profile's row.
 */
package com.amazon.identity.auth.device.dataobject;

import android.content.ContentValues;
import android.content.Context;

import app.account.BaseDao;
import app.account.DatabaseRecord;

public class Profile extends DatabaseRecord {
    public static final String[] do__4 = {"Id", "AppId", "ExpirationTime", "Data"};
    public enum COL_INDEX {
        ID, APP_ID, EXPIRATION_TIME, DATA;
        public final int colId = ordinal();
    }

    public long do__3;
    public String if__2;
    public long do__5;
    public String for__2;

    /**
     * Empty values and a null table here; the library stores each column.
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
