/*
 * Schema constants for a table named after the class, with seven text columns (questioniers_id,
 * student_id, course_id, subject_id, level, course_name, subject_name) plus an autoincrement _id.
 * The constructor builds a DatabaseHelper from the given Context.
 */
package briredex.scancard.scancard.database.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TableQuestions {

    private static final String TAG = TableQuestions.class.getSimpleName();
    public static final String TABLE_NAME = TableQuestions.class.getSimpleName();


    private static final String KEY_ROWID = "_id";
    public static final String QUESTIONIERS_ID = "questioniers_id";
    public static final String STUDENT_ID = "student_id";
    public static final String COURSE_ID = "course_id";
    public static final String SUBJECT_ID = "subject_id";
    public static final String LEVEL = "level";
    public static final String COURSE_NAME = "course_name";
    public static final String SUBJECT_NAME = "subject_name";

    /**
     * Same order as the create statement, so a cursor queried with this projection has
     * questioniers_id at index 0 through subject_name at index 6.
     */
    public static final String[] COLUMN = new String[]{
            QUESTIONIERS_ID,
            STUDENT_ID,
            COURSE_ID,
            SUBJECT_ID,
            LEVEL,
            COURSE_NAME,
            SUBJECT_NAME
    };

    public static final String TABLE_CREATE = "create table "
            + TABLE_NAME
            + " ("
            + KEY_ROWID
            + " integer primary key autoincrement,"
            + QUESTIONIERS_ID
            + " text,"
            + STUDENT_ID
            + " text,"
            + COURSE_ID
            + " text,"
            + SUBJECT_ID
            + " text,"
            + LEVEL
            + " text,"
            + COURSE_NAME
            + " text,"
            + SUBJECT_NAME
            + " text"
            + ")";

    private SQLiteDatabase db;
    private DatabaseHelper dbhelper;

    /**
     * The helper opens db_scan_card at DatabaseHelper's version, so the same upgrade rules apply.
     */
    public TableQuestions(Context c) {
        dbhelper = new DatabaseHelper(c);
    }


}
