/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's table base that maps a row to its record.
 */
package app.account;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseCursorDao extends BaseDao {
    public BaseCursorDao(SQLiteDatabase database) {
        super(database);
    }

    public DatabaseRecord mapCursorToEntity(Cursor cursor) {
        return null;
    }
}
