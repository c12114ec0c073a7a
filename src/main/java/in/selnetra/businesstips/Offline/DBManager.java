/*
 * Works on the bs_hpr Favorite table through one writable handle, to insert, fetch, update and
 * delete subject/description rows. open must run before any other method, because it creates the
 * helper and the database handle they all use. close releases the helper, and with it that handle.
 */
package in.selnetra.businesstips.Offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {

    private Context context;
    private SQLiteDatabase database;
    private bs_hpr dbHelper;
    public DBManager(Context c) {
        context = c;
    }
    public DBManager open() throws SQLException {
        dbHelper = new bs_hpr(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }
    public void close() {
        dbHelper.close();
    }
    public void insert(String name, String desc) {
        ContentValues contentValue = new ContentValues();
        contentValue.put(bs_hpr.SUBJECT, name);
        contentValue.put(bs_hpr.DESC, desc);
        database.insert(bs_hpr.TABLE_NAME, null, contentValue);
    }
    /**
     * Returns the id, subject and description of every row, already moved to the first row; an
     * empty table gives a cursor with no current row, and the caller must close it.
     */
    public Cursor fetch() {
        String[] columns = new String[] { bs_hpr._ID, bs_hpr.SUBJECT, bs_hpr.DESC };
        Cursor cursor = database.query(bs_hpr.TABLE_NAME, columns, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }
    public int update(long _id, String name, String desc) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(bs_hpr.SUBJECT, name);
        contentValues.put(bs_hpr.DESC, desc);
        // Returns the number of rows changed, 0 when no row has that id.
        return database.update(bs_hpr.TABLE_NAME, contentValues, bs_hpr._ID + " = " + _id, null);
    }

    public void delete(long _id) {
        database.delete(bs_hpr.TABLE_NAME, bs_hpr._ID + "=" + _id, null);
    }

    public void delete_by_name(String tips_title) {
        // Removes every row whose subject equals the given text, which is bound as an argument,
        // not joined into the SQL.
        database.delete(bs_hpr.TABLE_NAME, bs_hpr.SUBJECT + "=?", new String[]{tips_title});
    }
}
