/*
 * Opens or creates the local SQLite file Business_saved.DB and owns its one Favorite table, keyed
 * by an auto-incremented _id, with a required subject and an optional description. getAllNotes,
 * insertNote and deleteNote each open the database, run one statement and close it again, so
 * callers need no open/close pairing. DBManager reaches the same table through the column names
 * declared here.
 */
package in.selnetra.businesstips.Offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class bs_hpr extends SQLiteOpenHelper {
    
    private static final String DB_NAME = "Business_saved.DB";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops the table and
     * every saved row.
     */
    private static final int DB_VERSION = 1;
    static final String TABLE_NAME = "Favorite";
    static final String _ID = "_id";
    static final String SUBJECT = "subject";
    static final String DESC="description";

    private static final String CREATE_TABLE = "create table " + TABLE_NAME
            + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + SUBJECT + " TEXT NOT NULL" + ", " + DESC
            + " TEXT);";

    public bs_hpr(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public List<Note> getAllNotes() {
        List<Note> notes = new ArrayList<>();
        // Newest first: the largest _id, which is the latest insert, comes first in the list.
        String selectQuery = "SELECT  * FROM "
                + TABLE_NAME + " ORDER BY " + _ID + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                Note note = new Note();
                note.setId(c.getInt(c.getColumnIndex(_ID)));
                note.setSubject_name(c.getString(c.getColumnIndex(SUBJECT)));
                note.setDescription(c.getString(c.getColumnIndex(DESC)));
                notes.add(note);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return notes;
    }
    public long insertNote(String subject_name, String desc) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SUBJECT, subject_name);
        values.put(DESC,desc);
        // Returns the new row's _id, or -1 if the insert failed, for example when a null subject
        // meets the NOT NULL column.
        long id = db.insert(TABLE_NAME, null, values);
        db.close();
        return id;
    }
    public void deleteNote(Note note) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on id alone, so the Note needs only its id set; an id with no row removes
        // nothing.
        db.delete(TABLE_NAME, _ID + " = ?",
                new String[]{String.valueOf(note.getId())});
        db.close();
    }
}
