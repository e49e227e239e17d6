/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's token database (in memory here).
 */
package app.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseHelper {
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (DatabaseHolder.database == null) {
            DatabaseHolder.database = SQLiteDatabase.create(null);
        }
        return DatabaseHolder.database;
    }
}
