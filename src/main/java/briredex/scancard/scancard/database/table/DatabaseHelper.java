/*
 * Opens the SQLite database db_scan_card at version 2 and creates the country, state and lead
 * tables from each table class's TABLE_CREATE. Each table class builds its own helper from a
 * Context and gets its connection through getWritableDatabase, which runs onCreate or onUpgrade
 * when needed.
 */
package briredex.scancard.scancard.database.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "db_scan_card";


    public static final int DATABASE_VERSION = 2;

    private String TAG = DatabaseHelper.class.getSimpleName();


    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An exception from any statement is printed and not rethrown, so tables created before it
        // remain and the statements after it are skipped.
        try {

            db.execSQL(TableCountry.TABLE_CREATE);
            db.execSQL(TableState.TABLE_CREATE);
            db.execSQL(TableLead.TABLE_CREATE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade: newVersion " + newVersion);
        // Only a target version of 2 is handled: all three tables are dropped and recreated, so
        // stored rows are lost, while any other newVersion only logs.
        switch (newVersion) {
            case 2:
                db.execSQL("DROP TABLE IF EXISTS " + TableCountry.TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS " + TableState.TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS " + TableLead.TABLE_NAME);
                onCreate(db);
                break;

            default:
                Log.d(TAG, "onUpgrade: newVersion " + newVersion + " Not Handled");
                break;
        }
    }
}
