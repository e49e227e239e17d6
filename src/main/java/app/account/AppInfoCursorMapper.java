/*
 * Maps rows of the AppInfo table into AppInfo objects for the cursor DAO base class, which takes
 * its table name, column list and log tag from the overrides below. Each column is read by looking
 * up its index by name, the two list columns are split on commas, and the payload column is parsed
 * as JSON. A row that fails to read is logged and yields null rather than throwing.
 */
package app.account;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.amazon.identity.auth.device.dataobject.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoCursorMapper extends BaseCursorDao {

    public static final String[] columns;
    public static AppInfoCursorMapper instance;

    static {
        columns = AppInfo.for__2;
    }

    public AppInfoCursorMapper(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Returns null for an empty cursor. Otherwise it reads the cursor's current row; if that
     * position holds no row, the read throws and the outer catch returns null.
     */
    private AppInfo readAppInfo(Cursor cursor) {
        AppInfo appInfo = null;
        if (cursor.getCount() != 0) {
            try {
                AppInfo record = new AppInfo();
                record.do__3 = cursor.getLong(this.getColumnIndex(cursor, AppInfo.COL_INDEX.ROW_ID.colId));
                record.if__2 = cursor.getString(this.getColumnIndex(cursor, AppInfo.COL_INDEX.APP_FAMILY_ID.colId));
                record.for__3 = cursor.getString(this.getColumnIndex(cursor, AppInfo.COL_INDEX.APP_VARIANT_ID.colId));
                record.new__2 = cursor.getString(this.getColumnIndex(cursor, AppInfo.COL_INDEX.PACKAGE_NAME.colId));
                String scopes = cursor.getString(this.getColumnIndex(cursor, AppInfo.COL_INDEX.ALLOWED_SCOPES.colId));
                SQLiteDatabase sharedDatabase = DatabaseHolder.database;
                // The pattern is the character class "[,]". Only the whole string is trimmed, so "
                // read, write " gives "read" and " write". A null or blank column gives a null
                // array, not an empty one.
                String[] parts = scopes == null || scopes.trim().length() <= 0 ? null : scopes.trim().split(new StringBuilder().append("[").append(",").append("]").toString());
                record.do__4 = parts;
                scopes = cursor.getString(this.getColumnIndex(cursor, AppInfo.COL_INDEX.GRANTED_PERMISSIONS.colId));
                parts = scopes == null || scopes.trim().length() <= 0 ? null : scopes.trim().split(new StringBuilder().append("[").append(",").append("]").toString());
                record.if__3 = parts;
                record.try__2 = cursor.getString(this.getColumnIndex(cursor, AppInfo.COL_INDEX.CLIENT_ID.colId));
                record.case__2 = cursor.getString(this.getColumnIndex(cursor, AppInfo.COL_INDEX.AUTHZ_HOST.colId));
                record.else__2 = cursor.getString(this.getColumnIndex(cursor, AppInfo.COL_INDEX.EXCHANGE_HOST.colId));
                String payload = cursor.getString(this.getColumnIndex(cursor, AppInfo.COL_INDEX.PAYLOAD.colId));
                // A payload that is not valid JSON is only logged and leaves the payload field
                // unset; the rest of the record is still returned.
                try {
                    record.do__5 = new JSONObject(payload);
                } catch(JSONException jsonException) {
                    boolean logEnabled = Flags.logEnabled;
                    Log.e("com.amazon.identity.auth.device.dataobject.AppInfo", "Payload String not correct JSON.  Setting payload to null", jsonException);
                }
                appInfo = record;
            } catch(Exception e) {
                String s = ExceptionMessageAppender.appendExceptionMessage(e, StringBuilders.newBuilder(""));
                boolean logEnabled = Flags.logEnabled;
                Log.e("na.synchronized", s, e);
            }
        }

        return appInfo;
    }

    @Override
    public final String[] getColumns() {
        return AppInfoCursorMapper.columns;
    }

    @Override
    public final String getLogTag() {
        return "na.synchronized";
    }

    @Override
    public final String getTableName() {
        return "AppInfo";
    }

    @Override
    public final DatabaseRecord mapCursorToEntity(Cursor cursor) {
        return this.readAppInfo(cursor);
    }
}
