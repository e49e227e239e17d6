/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's profile database (the same in-memory one).
 */
package app.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class AccountDatabase {
    public static SQLiteDatabase open(Context context) {
        return DatabaseHelper.getDatabase(context);
    }
}
