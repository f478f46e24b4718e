/*
 * Wraps the app's SharedPreferences as a process-wide singleton for string key-value storage, with
 * named keys for the licence, base URL and country and state fetches. getDataHandler must be
 * called before any instance method, and the first Context passed opens the file named by
 * R.string.shared_database_name and is kept in the static context field. Separate static helpers
 * open a second preference file named by membership_status.
 */
package briredex.scancard.scancard.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import briredex.scancard.scancard.R;

@SuppressLint("StaticFieldLeak")
public class DataHandler {
    public static String licenceKey = "licenceKey";
    public static String baseURLKey = "baseURL";
    public static String KEY_GET_COUNTRY = "key_get_country";
    public static String KEY_GET_STATE = "key_get_state";

    private static DataHandler dataHandler;
    private SharedPreferences preference;

    public static Context context;

    public static final String membership_status = "membership_status";


    private DataHandler(Context context) {
        preference = context.getSharedPreferences(context.getString(R.string.shared_database_name), Context.MODE_PRIVATE);
    }

    /**
     * Later calls ignore their Context and return the first instance, so the static context stays
     * the one from the first call.
     */
    public static DataHandler getDataHandler(Context context) {
        if (dataHandler == null) {
            dataHandler = new DataHandler(context);
            DataHandler.context = context;
        }
        return dataHandler;
    }

    /**
     * A missing key yields the empty string.
     */
    public String getData(String key) {
        return preference.getString(key, "");
    }

    public String getData(String key, String defaultValue) {
        return preference.getString(key, defaultValue);
    }

    public void setData(String key, String value) {
        preference.edit().putString(key, value).apply();
    }

    /**
     * Clears every entry in the main preference file except the licence and base URL, which are
     * read first and written back. A key that was absent comes back stored as an empty string, so
     * after logout getData(licenceKey, "x") returns "" rather than "x".
     */
    public void logout() {
        String licenceID = getData(licenceKey);
        String baseURL = getData(baseURLKey);
        // apply updates the in-memory map at once, so the setData calls below land after the
        // clear.
        preference.edit().clear().apply();

        setData(licenceKey, licenceID);
        setData(baseURLKey, baseURL);
    }

    // shared preference edit and getter
    public static SharedPreferences.Editor getEditor(Context context) {
        // This file is separate from the one used by getData and setData, so logout does not clear
        // it.
        SharedPreferences pref = context.getSharedPreferences(membership_status, Context.MODE_PRIVATE);
        return pref.edit();
    }

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(membership_status, Context.MODE_PRIVATE);
    }


}
