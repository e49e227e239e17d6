/*
 * Reads and writes key/value preferences through a content provider at the authority <package
 * name>.sphelper, using the application context stored by init. Each accessor except hasEntries
 * calls checkInitialized unguarded, so init must run first or an IllegalStateException is thrown.
 * putString updates the path string/<key>. getAll queries get_all and rebuilds typed values from
 * rows with name, type and value columns. hasEntries runs the same parse but only reports whether
 * any row was read. getProviderType asks a fixed, separate authority for the MIME type of one
 * string path.
 */
package app.account;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;

public final class PushStorage {
  /**
   * Application context set by init; it is null until then, and a repeated init replaces it.
   */
  public static Context context;

  /**
   * Returns the literal string "null" both when the provider gives null and when it gives the text
   * "null", so callers must compare against that literal.
   */
  public static String getProviderType() {
    checkInitialized();
    String result = "null";
    ContentResolver contentResolver = context.getContentResolver();
    Uri uri = Uri.parse("content://" + "com.neodebug.log" + ".sphelper" +
                    "/" + "string" + "/" +
                    "com.neodebug.log");
    // ContentResolver.getType returns null when no provider answers the uri, which keeps the
    // default "null".
    String type = contentResolver.getType(uri);
    if (type != null && !type.equals("null")) {
      result = type;
    }
    return result;
  }

  public static void checkInitialized() {
    if (context == null) {
      throw new IllegalStateException("context has not been initialed");
    }
  }

  public static void init(Application application) {
    context = application.getApplicationContext();
  }

  /**
   * synchronized on the class, so writes from this process run one at a time. The value goes in a
   * ContentValues column named "value", with no selection.
   */
  public synchronized static void putString(String key, String value) {

    checkInitialized();
    ContentResolver contentResolver = context.getContentResolver();
    Uri uri = Uri.parse(StringBuilders.newBuilder("content://")
      .append(context.getPackageName()).append(".sphelper")
      .append("/").append("string").append("/").append(key)
      .toString());
    ContentValues values = new ContentValues();
    values.put("value", value);
    contentResolver.update(uri, values, null, null);

  }

  /**
   * Any exception is caught, including the IllegalStateException from checkInitialized, so before
   * init this returns false instead of throwing.
   */
  public static boolean hasEntries() {
    HashMap hashMap = new HashMap();
    try {

      checkInitialized();
      ContentResolver contentResolver = context.getContentResolver();
      Uri uri = Uri.parse("content://" + context.getPackageName()
              + ".sphelper/get_all");
      Cursor cursor = contentResolver.query(uri, null, null, null, null);
      // A null or empty cursor leaves the map empty, which gives false.
      if (cursor != null && cursor.moveToFirst()) {
        int index = cursor.getColumnIndex("cursor_name");
        int index2 = cursor.getColumnIndex("cursor_type");
        int index3 = cursor.getColumnIndex("cursor_value");
        do {
          Object value = null;
          String name = cursor.getString(index);
          String type = cursor.getString(index2);
          if (type
                  .equalsIgnoreCase("string")) {
            String value2 = cursor.getString(index3);

            // a string set is stored as "[a, b]" with inner ", " escaped as __COMMA__
            if (value2.contains("__COMMA__")
                    && value2.matches("\\[.*\\]")) {
              // Example: "[a, b__COMMA__c]" loses its brackets to give "a, b__COMMA__c", splits on
              // ", " into "a" and "b__COMMA__c", and becomes the set {"a", "b, c"}. A bracketed
              // value with no __COMMA__, such as "[a, b]", stays a plain String.
              value2 = value2
                      .substring(1, value2.length() - 1);
              String[] split = value2.split(", ");
              HashSet hashSet = new HashSet();
              for (String str : split) {
                hashSet.add(str.replace(
                        "__COMMA__", ", "));
              }
              value = hashSet;
            } else {
              value = value2;
            }
          } else if (type.equalsIgnoreCase("boolean")) {
            // Boolean and string_set rows are kept as their raw strings, not converted.
            String string = cursor.getString(index3);

            value = string;
          } else if (type
                  .equalsIgnoreCase("int")) {
            int integer = cursor.getInt(index3);
            value = integer;
          } else if (type.equalsIgnoreCase("long")) {
            long aLong = cursor.getLong(index3);
            value = aLong;
          } else if (type
                  .equalsIgnoreCase("float")) {
            float aFloat = cursor.getFloat(index3);
            value = aFloat;
          } else if (type.equalsIgnoreCase(
                  "string_set")) {
            String string2 = cursor.getString(index3);
            value = string2;
          }
          // A row of an unknown type stores null under its name, and a repeated name keeps the
          // value of the last row.
          hashMap.put(name, value);
        } while (cursor.moveToNext());
        cursor.close();
      }

    } catch (Exception e) {
      return !hashMap.isEmpty();
    }
    return !hashMap.isEmpty();

  }

  /**
   * Unlike hasEntries, this throws when init has not run and lets query or parse exceptions
   * propagate.
   */
  public static HashMap getAll() {
    checkInitialized();
    HashMap hashMap;
    ContentResolver contentResolver = context.getContentResolver();
    Uri uri = Uri.parse(StringBuilders.newBuilder("content://")
      .append(context.getPackageName()).append(".sphelper")
      .append("/").append("get_all").toString());
    Cursor cursor = contentResolver.query(uri, null, null, null, null);
    hashMap = new HashMap();
    // A null or empty cursor returns an empty map, never null.
    if (cursor != null && cursor.moveToFirst()) {
      int index = cursor.getColumnIndex("cursor_name");
      int index2 = cursor.getColumnIndex("cursor_type");
      int index3 = cursor.getColumnIndex("cursor_value");
      do {
        Object value = null;
        String name = cursor.getString(index);
        String type = cursor.getString(index2);
        if (type
          .equalsIgnoreCase("string")) {
          String value2 = cursor.getString(index3);
          // a string set is stored as "[a, b]" with inner ", " escaped as __COMMA__
          if (value2.contains("__COMMA__")
            && value2.matches("\\[.*\\]")) {
            value2 = value2
              .substring(1, value2.length() - 1);
            String[] split = value2.split(", ");
            HashSet hashSet = new HashSet();
            for (String str : split) {
              hashSet.add(str.replace(
                "__COMMA__", ", "));
            }
            value = hashSet;
          } else {
            value = value2;
          }
        } else if (type.equalsIgnoreCase("boolean")) {
          String string = cursor.getString(index3);

          value = string;
        } else if (type
          .equalsIgnoreCase("int")) {
          int integer = cursor.getInt(index3);
          value = integer;
        } else if (type.equalsIgnoreCase("long")) {
          long aLong = cursor.getLong(index3);
          value = aLong;
        } else if (type
          .equalsIgnoreCase("float")) {
          float aFloat = cursor.getFloat(index3);
          value = aFloat;
        } else if (type.equalsIgnoreCase(
          "string_set")) {
          String string2 = cursor.getString(index3);
          value = string2;
        }

        hashMap.put(name, value);
      } while (cursor.moveToNext());
      cursor.close();
    }
    return hashMap;
  }
}
