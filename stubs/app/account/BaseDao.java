/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's table base; each copied table names its row reader and log tag its own way.
 */
package app.account;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao<K extends DatabaseRecord> {
    public final SQLiteDatabase database;

    public BaseDao(SQLiteDatabase database) {
        this.database = database;
    }

    public abstract String getTableName();

    public abstract String[] getColumns();

    public final int getColumnIndex(Cursor cursor, int column) {
        return cursor.getColumnIndex(getColumns()[column]);
    }

    public DatabaseRecord readRecord(Cursor cursor) {
        return null;
    }

    public DatabaseRecord readToken(Cursor cursor) {
        return readRecord(cursor);
    }

    public DatabaseRecord parseCursor(Cursor cursor) {
        return readRecord(cursor);
    }

    public DatabaseRecord fromCursor(Cursor cursor) {
        return readRecord(cursor);
    }

    public String getLogTag() {
        return getTableName();
    }

    public String getTag() {
        return getLogTag();
    }
}
