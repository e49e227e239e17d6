/*
 * Exposes SpHelper's preferences to content-resolver callers, with the last path segment of each
 * URI used as the preference key. update stores the ContentValues entry "value" as a string,
 * delete removes the key, and getType returns the stored string. query ignores its arguments and
 * lists every entry.
 */
package app.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.Set;

/**
 * The "<package>.sphelper" provider behind PushStorage: SpHelper's preferences, written through
 * string/KEY (column "value"), read through get_all (cursor_name, cursor_type, cursor_value rows),
 * removed through TYPE/KEY.
 */
public final class SpHelperProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Nothing to prepare, since prefs() fetches the preferences on each call.
        return true;
    }

    private SharedPreferences prefs() {
        return SpHelper.getPrefs(getContext());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"cursor_name", "cursor_type", "cursor_value"});
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            Object value = entry.getValue();
            // The type name is picked by instanceof checks in this order, and anything else is
            // labelled "string"; a stored Long 42, for example, becomes the row (key, "long",
            // "42").
            String type = value instanceof Boolean ? "boolean" : value instanceof Integer ? "int" : value instanceof Long ? "long"
                    : value instanceof Float ? "float" : value instanceof Set ? "string_set" : "string";
            cursor.addRow(new Object[]{entry.getKey(), type, String.valueOf(value)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Returns the string stored under the URI's last segment, or null when the key is absent;
        // a value of another type under that key makes getString throw ClassCastException.
        return prefs().getString(uri.getLastPathSegment(), null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes nothing and returns no URI; values are written through update instead.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        prefs().edit().remove(uri.getLastPathSegment()).apply();
        // Reports one row whether or not the key existed, and apply() commits the removal
        // asynchronously.
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        prefs().edit().putString(uri.getLastPathSegment(), values.getAsString("value")).apply();
        // Always stores the value as a string and reports one row; the commit is asynchronous.
        return 1;
    }
}
