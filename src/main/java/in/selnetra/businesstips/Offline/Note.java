/*
 * Plain holder for one saved row, plus a table name, column names and a create statement that
 * repeat the names bs_hpr declares.
 */
package in.selnetra.businesstips.Offline;

/**
 * Row from the Favorite table: subject_name holds the subject column and description the
 * description column, as bs_hpr.getAllNotes fills them.
 */
public class Note {
    static final String TABLE_NAME = "Favorite";
    static final String _ID = "_id";
    static final String SUBJECT = "subject";
    static final String DESC="description";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + SUBJECT + " TEXT,"
                    + DESC + "TEXT"
                    + ")";

    /**
     * Holds the _id column value; deleteNote in bs_hpr uses only this to pick the row to remove.
     */
    private int id;
    private String subject_name;
    private String description;

    /**
     * Package-private, like the two setters below, so only code in this package, such as bs_hpr,
     * builds a Note field by field.
     */
    Note(){}

    public Note(int id, String subject_name, String description) {
        this.id = id;
        this.subject_name = subject_name;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getDescription() {
        return description;
    }

    void setDescription(String description) {
        this.description = description;
    }
}
