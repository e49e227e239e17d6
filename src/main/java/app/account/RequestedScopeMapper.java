/*
 * Maps rows of the RequestedScope table to objects through BaseDao, using this table name, column
 * set and log tag. fromCursor reads a single row from wherever the cursor currently points, so the
 * caller must have positioned it first. Each field is found through getColumnIndex by its
 * COL_INDEX colId.
 */
package app.account;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.amazon.identity.auth.device.dataobject.RequestedScope;

/**
 * A mapper class for {@link RequestedScope}
 */
public final class RequestedScopeMapper extends BaseDao {

    public static RequestedScopeMapper instance;
    /**
     * Column list returned by getColumns, taken as is from RequestedScope.do__4.
     */
    public static final String[] columns = RequestedScope.do__4;

    public RequestedScopeMapper(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public final String getTag() {
        return "na.lk";
    }

    @Override
    public final String[] getColumns() {
        return columns;
    }

    @Override
    public final String getTableName() {
        return "RequestedScope";
    }

    @Override
    public final RequestedScope2 fromCursor(Cursor cursor) {
        RequestedScope2 requestedScope = null;
        // An empty cursor returns null without being read; a read that throws is logged under
        // getTag() and also yields null, so callers must check for null.
        if (cursor.getCount() != 0) {
            try {
                RequestedScope scope = new RequestedScope();
                scope.do__3 = cursor.getLong(getColumnIndex(cursor, RequestedScope.COL_INDEX.ROW_ID.colId));
                scope.if__3 = cursor.getString(getColumnIndex(cursor, RequestedScope.COL_INDEX.SCOPE.colId));
                scope.for__3 = cursor.getString(getColumnIndex(cursor, RequestedScope.COL_INDEX.APP_FAMILY_ID.colId));
                scope.new__2 = cursor.getString(getColumnIndex(cursor, RequestedScope.COL_INDEX.DIRECTED_ID.colId));
                scope.if__2 = cursor.getLong(getColumnIndex(cursor, RequestedScope.COL_INDEX.AUTHORIZATION_ACCESS_TOKEN_ID.colId));
                scope.for__2 = cursor.getLong(getColumnIndex(cursor,
                                                             RequestedScope.COL_INDEX.AUTHORIZATION_REFRESH_TOKEN_ID.colId));
                requestedScope = scope;
            } catch (Exception e) {
                Log.e(getTag(), ExceptionMessageAppender.appendExceptionMessage(e, StringBuilders.newBuilder("")), e);
            }
        }
        return requestedScope;
    }
}
