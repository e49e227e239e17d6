/*
 * Maps rows of the "CodePair" table to CodePair records, giving BaseDao the table name, column
 * list and log tag it needs. readRecord reads the cursor's current row. It parses the stored
 * creation and expiration times and the verification URI and splits the scope list.
 */
package app.account;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.amazon.identity.auth.device.dataobject.CodePair;

import java.net.URI;
import java.util.Date;

public final class CodePairDao extends BaseDao {
    /**
     * Shared instance slot; this class never assigns it.
     */
    public static CodePairDao instance;

    public CodePairDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public final DatabaseRecord readRecord(Cursor cursor) {
        // An empty cursor yields null rather than a record.
        if (cursor.getCount() != 0) {
            try {
                String appId = cursor.getString(getColumnIndex(cursor, CodePair.COL_INDEX.APP_ID.colId));
                String userCode = cursor.getString(getColumnIndex(cursor, CodePair.COL_INDEX.USER_CODE.colId));
                String validateCode = cursor.getString(getColumnIndex(cursor, CodePair.COL_INDEX.DEVICE_CODE.colId));
                String verificationUriString = cursor.getString(getColumnIndex(cursor, CodePair.COL_INDEX.VERIFICATION_URI.colId));
                int interval = cursor.getInt(getColumnIndex(cursor, CodePair.COL_INDEX.INTERVAL.colId));
                Date creationTime = AuthLogTag.parseDate(cursor.getString(getColumnIndex(cursor, CodePair.COL_INDEX.CREATION_TIME.colId)));
                Date expirationTime = AuthLogTag.parseDate(cursor.getString(getColumnIndex(cursor, CodePair.COL_INDEX.EXPIRATION_TIME.colId)));
                // Scopes are stored as one comma-joined string, so "a,b" becomes {"a","b"}. A null
                // scopes column throws on split and ends in the catch below.
                DatabaseRecord record = new CodePair(appId, userCode, validateCode, new URI(verificationUriString), interval, creationTime, expirationTime, cursor.getString(getColumnIndex(cursor, CodePair.COL_INDEX.SCOPES.colId)).split(","));
                // The row id is set after construction because the CodePair constructor takes only
                // the data columns.
                record.rowId = cursor.getLong(getColumnIndex(cursor, CodePair.COL_INDEX.ID.colId));
                return record;
            } catch (Exception e) {
                String message = ExceptionMessageAppender.appendExceptionMessage(e, StringBuilders.newBuilder(""));
                boolean debugEnabled = LogConfig.debugEnabled;
                Log.e("na.h3", message, e);
                return null;
            }
        }else {
            return null;
        }
    }

    @Override
    public final String[] getColumns() {
        return CodePair.if__2;
    }

    @Override
    public final String getLogTag() {
        return "na.h3";
    }

    @Override
    public final String getTableName() {
        return "CodePair";
    }
}
