/*
 * Data-access object for the "Profile" table, shared as a lazily created singleton over the
 * database from AccountDatabase.open. Its overrides give BaseDao the table name, column set and
 * log tag, and parseCursor turns the current cursor row into a Profile.
 */
package app.account;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.amazon.identity.auth.device.dataobject.Profile;

public final class ProfileDao extends BaseDao {
    public static ProfileDao instance;
    public static final String[] columns = Profile.do__4;

    public ProfileDao(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Synchronized so concurrent first calls create only one instance. The context is used only on
     * the first call and ignored afterwards.
     */
    public static synchronized ProfileDao getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileDao(AccountDatabase.open(context));
        }
        return instance;
    }

    @Override // app.account.BaseDao
    public final String getLogTag() {
        return "na.yj";
    }

    @Override // app.account.BaseDao
    public final String getTableName() {
        return "Profile";
    }

    @Override // app.account.BaseDao
    public final String[] getColumns() {
        return columns;
    }

    @Override // app.account.BaseDao
    public final DatabaseRecord parseCursor(Cursor cursor) {
        Profile profile = null;
        // An empty cursor yields null. Otherwise the row the cursor already points at is read, so
        // the caller must position it first.
        if (cursor.getCount() != 0) {
            try {
                Profile loaded = new Profile();
                loaded.do__3 = cursor.getLong(getColumnIndex(cursor, Profile.COL_INDEX.ID.colId));
                loaded.if__2 = cursor.getString(getColumnIndex(cursor, Profile.COL_INDEX.APP_ID.colId));
                // The expiration time is stored as text, so it is parsed and then converted to
                // epoch milliseconds before being kept in do__5.
                loaded.do__5 = TimestampUtils.toEpochMillis(TimestampUtils.parse(cursor.getString(getColumnIndex(cursor, Profile.COL_INDEX.EXPIRATION_TIME.colId))));
                loaded.for__2 = cursor.getString(getColumnIndex(cursor, Profile.COL_INDEX.DATA.colId));
                // Assigned only after every field is read, so a failure part way through returns
                // null rather than a partly filled Profile.
                profile = loaded;
            } catch (Exception e) {
                String message = ExceptionMessageAppender.appendExceptionMessage(e, new StringBuilder(""));
                Log.e("na.yj", message, e);
            }
        }
        return profile;
    }
}
