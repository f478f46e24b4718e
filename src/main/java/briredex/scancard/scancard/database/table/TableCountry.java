/*
 * Data access for the country table: schema constants define the columns, and each read or write
 * opens the database through DatabaseHelper, runs one statement and closes it again. Rows travel
 * as CountryModel; getContentValue turns a model into column values for insert or update, and
 * getModel turns a cursor row back into a model. Queries take the SQLiteDatabase.query arguments,
 * so callers supply the projection, filter and ordering.
 */
package briredex.scancard.scancard.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import briredex.scancard.scancard.model.CountryModel;

public class TableCountry {

    /**
     * The table name is the class's simple name, TableCountry.
     */
    public static final String TABLE_NAME = TableCountry.class.getSimpleName();


    public static final String KEY_ROWID = "_id";
    public static final String COUNTRY_ID = "country_id";
    public static final String COUNTRY_NAME = "country_name";
    public static final String COUNTRY_CODE = "country_code";
    public static final String COUNTRY_STATUS = "country_status";

    /**
     * getModel relies on this order: index 0 is country_id through index 3 country_status. Passing
     * null fields returns _id first and shifts every value by one.
     */
    public static final String[] COLUMN = new String[]{
            COUNTRY_ID,
            COUNTRY_NAME,
            COUNTRY_CODE,
            COUNTRY_STATUS
    };

    public static final String TABLE_CREATE = "create table "
            + TABLE_NAME
            + " ("
            + KEY_ROWID
            + " integer primary key autoincrement,"
            + COUNTRY_ID
            + " text,"
            + COUNTRY_NAME
            + " text,"
            + COUNTRY_CODE
            + " text,"
            + COUNTRY_STATUS
            + " text"
            + ")";


    /**
     * Public, and every method here reassigns it through open before use.
     */
    public SQLiteDatabase db;
    public DatabaseHelper dbhelper;

    public TableCountry(Context c) {
        dbhelper = new DatabaseHelper(c);
    }

    /**
     * Also opens the database as a side effect; the values carry no _id, so SQLite assigns it on
     * insert.
     */
    public ContentValues getContentValue(CountryModel model) {
        open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(COUNTRY_ID, model.country_id);
        initialValues.put(COUNTRY_NAME, model.country_name);
        initialValues.put(COUNTRY_CODE, model.country_code);
        initialValues.put(COUNTRY_STATUS, model.country_status);
        return initialValues;
    }

    public TableCountry open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    public void insertData(CountryModel model) {
        open();
        // insertOrThrow raises SQLException if the insert fails, and close is then not reached.
        db.insertOrThrow(TABLE_NAME, null, getContentValue(model));
        close();
    }

    public void updateData(CountryModel model, String WhereClause, String[] array) {
        open();
        db.update(TABLE_NAME, getContentValue(model), WhereClause, array);
        close();
    }

    public void updateData(ContentValues values, String WhereClause, String[] array) {
        open();
        db.update(TABLE_NAME, values, WhereClause, array);
        close();
    }

    /**
     * Walks every matching row and keeps the last, so without an orderBy or a limit of "1" the
     * returned row depends on query order; null when nothing matches.
     */
    public CountryModel select_single_model(String[] fields, String whereclause, String[] array, boolean distinct, String GroupBy, String Having,
                                            String orderBy, String limit) {
        Cursor mCursor;
        CountryModel model = null;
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
     * Returns an empty list, not null, when no row matches.
     */
    public List<CountryModel> select_list_model(String[] fields, String whereclause, String[] array, boolean distinct, String GroupBy, String Having,
                                                String orderBy, String limit) {
        Cursor mCursor;
        List<CountryModel> modelList = new ArrayList<>();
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
        // Deletes every row whose country_id equals uid, which can be more than one since the
        // column is not unique.
        open();
        db.delete(TABLE_NAME, COUNTRY_ID + "=?", new String[]{uid});
        close();
    }

    //For All Delete
    public void delete_all() {
        // Removes all rows but keeps the table; the autoincrement _id keeps counting from its
        // previous high value.
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * Reads by position, so the cursor must hold the four COLUMN fields in that order.
     */
    public CountryModel getModel(Cursor mCursor) {
        return new CountryModel(
                mCursor.getString(0),
                mCursor.getString(1),
                mCursor.getString(2),
                mCursor.getString(3)
        );
    }


}
