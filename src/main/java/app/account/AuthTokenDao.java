/*
 * Maps rows of the AuthorizationToken table into AuthorizationToken objects for the BaseDao
 * machinery, which asks this class for its table name, column projection and log tag. One
 * process-wide instance is lazily created over the database returned by DatabaseHelper. readToken
 * turns the current cursor row into a token, returning null for an empty cursor or for any failure
 * while reading columns.
 */
package app.account;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.amazon.identity.auth.device.dataobject.AuthorizationToken;
import com.amazon.identity.auth.device.dataobject.do_;

public final class AuthTokenDao extends BaseDao {
    /**
     * getColumns hands out this same array reference on every call, so any change to it affects
     * every query that uses the projection.
     */
    public static final String[] projection = AuthorizationToken.do__4;
    public static AuthTokenDao instance;

    public AuthTokenDao(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; once it exists, the Context
     * passed to later calls is ignored.
     */
    public static synchronized AuthTokenDao getInstance(Context paramContext) {
        if (instance == null) {
            instance = new AuthTokenDao(DatabaseHelper.getDatabase(paramContext));
        }
        return instance;
    }

    @Override
    public final DatabaseRecord readToken(Cursor cursor) {
        AuthorizationToken authToken = null;
        // An empty cursor returns null before any column is read.
        if (cursor.getCount() == 0) {
            return authToken;
        } else {
            try {
                // The TYPE column holds an enum ordinal; an ordinal outside
                // AUTHZ_TOKEN_TYPE.values() throws, lands in the catch and yields null.
                AuthorizationToken token = do_.do__3(AuthorizationToken.AUTHZ_TOKEN_TYPE.values()[cursor.getInt(this.getColumnIndex(cursor, AuthorizationToken.COL_INDEX.TYPE.colId))]);
                token.do__3 = cursor.getLong(this.getColumnIndex(cursor, AuthorizationToken.COL_INDEX.ID.colId));
                token.if__2 = cursor.getString(this.getColumnIndex(cursor, AuthorizationToken.COL_INDEX.APP_FAMILY_ID.colId));
                token.for__2 = cursor.getString(this.getColumnIndex(cursor, AuthorizationToken.COL_INDEX.TOKEN.colId));
                // Creation and expiration times are stored as strings and turned back into Date
                // values through DateParser.
                token.do__5 = DateParser.toDate(DateParser.parseDate(cursor.getString(this.getColumnIndex(cursor, AuthorizationToken.COL_INDEX.CREATION_TIME.colId))));
                token.if__3 = DateParser.toDate(DateParser.parseDate(cursor.getString(this.getColumnIndex(cursor, AuthorizationToken.COL_INDEX.EXPIRATION_TIME.colId))));
                token.do__6 = cursor.getBlob(this.getColumnIndex(cursor, AuthorizationToken.COL_INDEX.MISC_DATA.colId));
                token.new__2 = cursor.getString(this.getColumnIndex(cursor, AuthorizationToken.COL_INDEX.DIRECTED_ID.colId));
                authToken = token;
                return authToken;
            } catch (Exception localException) {
                // Any exception, such as a missing column or an unparsable date, is logged under
                // getTag() and null is returned instead of a partly filled token.
                String message = ExceptionMessageAppender.appendExceptionMessage(localException, StringBuilders.newBuilder(""));
                boolean debugEnabled = LogConfig.debugEnabled;
                Log.e(this.getTag(), message, localException);
                return authToken;
            }
        }
    }

    @Override
    public final String[] getColumns() {
        return projection;
    }

    @Override
    public final String getTableName() {
        return "AuthorizationToken";
    }

    @Override
    public final String getTag() {
        return "na.l";
    }
}
