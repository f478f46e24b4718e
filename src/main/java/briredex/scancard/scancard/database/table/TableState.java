/*
 * Data access for states: each row carries its own state_id and the country_id it belongs to, so
 * states for a country are read with a where clause on COUNTRY_ID. Every operation opens the
 * writable database through DatabaseHelper, runs one statement and closes it. StateModel values go
 * in through getContentValue and come back from a cursor through getModel.
 */
package briredex.scancard.scancard.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import briredex.scancard.scancard.model.StateModel;

public class TableState {

    public static final String TABLE_NAME = TableState.class.getSimpleName();


    private static final String KEY_ROWID = "_id";
    public static final String STATE_ID = "state_id";
    /**
     * Same column name as in TableCountry, so callers can filter states by the country_id stored
     * there.
     */
    public static final String COUNTRY_ID = "country_id";
    public static final String STATE_NAME = "state_name";
    public static final String STATE_CODE = "state_code";
    public static final String STATE_STATUS = "state_status";

    /**
     * getModel reads by position: 0 state_id, 1 country_id, 2 state_name, 3 state_code, 4
     * state_status.
     */
    public static final String[] COLUMN = new String[]{
            STATE_ID,
            COUNTRY_ID,
            STATE_NAME,
            STATE_CODE,
            STATE_STATUS
    };

    /**
     * Every column is text, including the ids, so filters compare strings: "7" matches country_id
     * "7" but not "07".
     */
    public static final String TABLE_CREATE = "create table "
            + TABLE_NAME
            + " ("
            + KEY_ROWID
            + " integer primary key autoincrement,"
            + STATE_ID
            + " text,"
            + COUNTRY_ID
            + " text,"
            + STATE_NAME
            + " text,"
            + STATE_CODE
            + " text,"
            + STATE_STATUS
            + " text"
            + ")";

    private SQLiteDatabase db;
    private DatabaseHelper dbhelper;

    public TableState(Context c) {
        dbhelper = new DatabaseHelper(c);
    }

    /**
     * Opens the database as a side effect; _id is not set, so SQLite assigns it.
     */
    public ContentValues getContentValue(StateModel model) {
        open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(STATE_ID, model.state_id);
        initialValues.put(COUNTRY_ID, model.country_id);
        initialValues.put(STATE_NAME, model.state_name);
        initialValues.put(STATE_CODE, model.state_code);
        initialValues.put(STATE_STATUS, model.state_status);
        return initialValues;
    }

    /**
     * Returns this so open can be chained, though each method here calls it itself.
     */
    public TableState open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    public void insertData(StateModel model) {
        open();
        // insertOrThrow throws SQLException on a failed insert, leaving close unreached.
        db.insertOrThrow(TABLE_NAME, null, getContentValue(model));
        close();
    }

    public void updateData(StateModel model, String WhereClause, String[] array) {
        open();
        db.update(TABLE_NAME, getContentValue(model), WhereClause, array);
        close();
    }

    /**
     * Only columns present in values change: values holding just state_status with where
     * "state_id=?" updates that one column on matching rows.
     */
    public void updateData(ContentValues values, String WhereClause, String[] array) {
        open();
        db.update(TABLE_NAME, values, WhereClause, array);
        close();
    }

    /**
     * Keeps the last of all matching rows, or null if none.
     */
    public StateModel select_single_model(String[] fields, String whereclause, String[] array, boolean distinct, String GroupBy, String Having,
                                          String orderBy, String limit) {
        Cursor mCursor;
        StateModel model = null;
        open();
        mCursor = db.query(distinct, TABLE_NAME, fields, whereclause, array, GroupBy, Having, orderBy, limit);

        if (mCursor.moveToFirst()) {
            do {
                model = getModel(mCursor);
            } while (mCursor.moveToNext());
        }

        mCursor.close();
        close();
        return model;
    }

    /**
     * Empty list when no row matches.
     */
    public List<StateModel> select_list_model(String[] fields, String whereclause, String[] array, boolean distinct, String GroupBy, String Having,
                                              String orderBy, String limit) {
        Cursor mCursor;
        List<StateModel> modelList = new ArrayList<>();
        open();
        mCursor = db.query(distinct, TABLE_NAME, fields, whereclause, array, GroupBy, Having, orderBy, limit);

        if (mCursor.moveToFirst()) {
            do {
                modelList.add(getModel(mCursor));
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        close();
        return modelList;
    }

    //Normal Delete
    public void special_delete(String uid) {
        // The filter is on country_id, so special_delete("7") removes every state of country 7,
        // not the state whose state_id is 7.
        open();
        db.delete(TABLE_NAME, COUNTRY_ID + "=?", new String[]{uid});
        close();
    }

    //For All Delete
    public void delete_all() {
        // Removes every state row but keeps the table and its autoincrement counter.
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * Fields must be COLUMN or in the same order; with a null projection _id would land at index 0
     * and shift the rest.
     */
    public StateModel getModel(Cursor mCursor) {
        return new StateModel(
                mCursor.getString(0),
                mCursor.getString(1),
                mCursor.getString(2),
                mCursor.getString(3),
                mCursor.getString(4)
        );
    }


}
