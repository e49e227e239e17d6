/*
 * Base for records kept in a table addressed by rowid: subclasses supply their column values and
 * their DAO, and the base class updates or deletes one row by rowId.
 */
package app.account;

import android.content.ContentValues;
import android.content.Context;

import java.io.Serializable;

public abstract class DatabaseRecord {
    /**
     * -1 marks a record not bound to a row; delete sets it back to -1 after a successful removal.
     */
    public long rowId = -1;

    public final void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public abstract ContentValues toContentValues();

    public abstract <K extends DatabaseRecord> BaseDao<K> openTable(Context context);

    public final boolean save(Context context) {
        BaseDao table = openTable(context);
        long rowId = this.rowId;
        ContentValues values = toContentValues();
        if (values == null) {
            return false;
        }
        // Success means exactly one row changed; a null ContentValues returns false before the
        // table is touched.
        return table.database.update(table.getTableName(), values, "rowid = " + rowId, null) == 1;
    }

    @Override
    public String toString() {
        return "rowid = " + rowId + '|' + toContentValues().toString();
    }

    public final boolean delete(Context context) {
        BaseDao dao = AuthTokenDao.getInstance(context);
        long id = this.rowId;
        boolean success = dao.database.delete("AuthorizationToken", "rowid = " + id, null) == 1;
        if (success) {
            this.rowId = -1;
        }
        return success;
    }

    /**
     * Both values must be non-null to match, so two nulls compare as not equal.
     */
    public static boolean isEqual(Serializable first, Serializable second) {
        return (first != null && second != null) && first.equals(second);
    }
}
