/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's shared database.
 */
package app.account;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseHolder {
    public static SQLiteDatabase database;
}
