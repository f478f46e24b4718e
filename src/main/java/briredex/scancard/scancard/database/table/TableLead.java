/*
 * Data access for scanned leads in the TableLead table, using the same open, run, close pattern as
 * the country and state tables. LeadModel fields map onto thirteen text columns plus an
 * autoincrement _id; getContentValue writes them by name and getModel reads them back by position.
 * Insert, update, select and delete each open the writable database from DatabaseHelper and close
 * it before returning, so no connection stays open between calls.
 */
package briredex.scancard.scancard.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import briredex.scancard.scancard.model.LeadModel;

public class TableLead {

    public static final String TABLE_NAME = TableLead.class.getSimpleName();


    /**
     * Surrogate key assigned by SQLite; getContentValue never sets it.
     */
    private static final String KEY_ROWID = "_id";
    public static final String LEAD_ID = "lead_id";
    public static final String LEAD_COUNTRY = "lead_country";
    public static final String LEAD_STATE = "lead_state";
    public static final String LEAD_CITY = "lead_city";
    public static final String LEAD_PINCODE = "lead_pincode";
    public static final String LEAD_NAME = "lead_name";
    public static final String LEAD_JOBTITLE = "lead_jobtitle";
    public static final String LEAD_COMPANYNAME = "lead_companyname";
    public static final String LEAD_MOBILENUMBER = "lead_mobilenumber";
    public static final String LEAD_EMAILID = "lead_emailid";
    public static final String LEAD_WEBSITE = "lead_website";
    public static final String LEAD_ADDRESS = "lead_address";
    public static final String LEAD_ACTIONSTATUS = "lead_actionstatus";

    /**
     * Matches the create statement and is the order getModel reads: 0 lead_id, 1 lead_name, 2
     * lead_city, and so on to 12 lead_actionstatus. The constants above list country and state
     * earlier, but only this array decides positions.
     */
    public static final String[] COLUMN = new String[]{
            LEAD_ID,
            LEAD_NAME,
            LEAD_CITY,
            LEAD_JOBTITLE,
            LEAD_COMPANYNAME,
            LEAD_MOBILENUMBER,
            LEAD_EMAILID,
            LEAD_WEBSITE,
            LEAD_ADDRESS,
            LEAD_PINCODE,
            LEAD_COUNTRY,
            LEAD_STATE,
            LEAD_ACTIONSTATUS
    };

    /**
     * Every lead field, including pincode and mobile number, is stored as text, so leading zeros
     * and plus signs are kept.
     */
    public static final String TABLE_CREATE = "create table "
            + TABLE_NAME
            + " ("
            + KEY_ROWID
            + " integer primary key autoincrement,"
            + LEAD_ID
            + " text,"
            + LEAD_NAME
            + " text,"
            + LEAD_CITY
            + " text,"
            + LEAD_JOBTITLE
            + " text,"
            + LEAD_COMPANYNAME
            + " text,"
            + LEAD_MOBILENUMBER
            + " text,"
            + LEAD_EMAILID
            + " text,"
            + LEAD_WEBSITE
            + " text,"
            + LEAD_ADDRESS
            + " text,"
            + LEAD_PINCODE
            + " text,"
            + LEAD_COUNTRY
            + " text,"
            + LEAD_STATE
            + " text,"
            + LEAD_ACTIONSTATUS
            + " text"

            + ")";

    private SQLiteDatabase db;
    private DatabaseHelper dbhelper;

    public TableLead(Context c) {
        dbhelper = new DatabaseHelper(c);
    }

    /**
     * Opens the database as a side effect and maps each model field to its column by name, so
     * column order does not matter here.
     */
    public ContentValues getContentValue(LeadModel model) {
        open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(LEAD_ID, model.lead_id);
        initialValues.put(LEAD_NAME, model.lead_name);
        initialValues.put(LEAD_CITY, model.lead_city);
        initialValues.put(LEAD_JOBTITLE, model.lead_jobtitle);
        initialValues.put(LEAD_COMPANYNAME, model.lead_companyname);
        initialValues.put(LEAD_MOBILENUMBER, model.lead_mobilenumber);
        initialValues.put(LEAD_EMAILID, model.lead_emailid);
        initialValues.put(LEAD_WEBSITE, model.lead_website);
        initialValues.put(LEAD_ADDRESS, model.lead_address);
        initialValues.put(LEAD_PINCODE, model.lead_pincode);

        initialValues.put(LEAD_COUNTRY, model.lead_country);
        initialValues.put(LEAD_STATE, model.lead_state);
        initialValues.put(LEAD_ACTIONSTATUS, model.lead_actionstatus);
        return initialValues;
    }

    /**
     * getWritableDatabase may create or upgrade the schema on first use through DatabaseHelper.
     */
    public TableLead open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing ends the connection for every method, so each operation must call open first.
     */
    public void close() {
        db.close();
    }

    public void insertData(LeadModel model) {
        open();
        // Throws SQLException on failure, which skips close.
        db.insertOrThrow(TABLE_NAME, null, getContentValue(model));
        close();
    }

    /**
     * This overload writes all thirteen columns, so a null model field sets that column to NULL.
     * The ContentValues overload changes only what is put: values holding just LEAD_ACTIONSTATUS
     * with where LEAD_ID + "=?" leaves the other twelve columns untouched.
     */
    public void updateData(LeadModel model, String WhereClause, String[] array) {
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
     * Iterates through all matches and returns the last row read; null when the query is empty.
     */
    public LeadModel select_single_model(String[] fields, String whereclause, String[] array, boolean distinct, String GroupBy, String Having,
                                         String orderBy, String limit) {
        Cursor mCursor;
        LeadModel model = null;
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
     * Empty list when nothing matches.
     */
    public List<LeadModel> select_list_model(String[] fields, String whereclause, String[] array, boolean distinct, String GroupBy, String Having,
                                             String orderBy, String limit) {
        Cursor mCursor;
        List<LeadModel> modelList = new ArrayList<>();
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
        // Removes every row with the given lead_id.
        open();
        db.delete(TABLE_NAME, LEAD_ID + "=?", new String[]{uid});
        close();
    }

    //For All Delete
    public void delete_all() {
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * Positions 0 to 12 follow COLUMN, so fields must be COLUMN or in the same order; a null
     * projection would put _id at index 0 and shift each value by one.
     */
    public LeadModel getModel(Cursor mCursor) {
        return new LeadModel(
                mCursor.getString(0),
                mCursor.getString(1),
                mCursor.getString(2),
                mCursor.getString(3),


                mCursor.getString(4),
                mCursor.getString(5),
                mCursor.getString(6),
                mCursor.getString(7),
                mCursor.getString(8),
                mCursor.getString(9),
                mCursor.getString(10),
                mCursor.getString(11),
                mCursor.getString(12)
        );
    }


}
