/*
 * Exercises the settings store and the three local tables for countries, states and leads, all on
 * the Robolectric application context. The settings test covers reads, defaults, logout and direct
 * preference access. Each table test writes rows with insertData and reads them back with
 * select_list_model or select_single_model, and the country test also covers updates. Further
 * tests check that those selects release their cursors, and that a database first created at
 * schema version one is upgraded when a table class opens it. That last test must open the file
 * with its own helper before any table class does.
 */
package briredex.scancard.scancard.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import briredex.scancard.scancard.database.table.DatabaseHelper;
import briredex.scancard.scancard.database.table.TableCountry;
import briredex.scancard.scancard.database.table.TableLead;
import briredex.scancard.scancard.database.table.TableState;
import briredex.scancard.scancard.model.CountryModel;
import briredex.scancard.scancard.model.LeadModel;
import briredex.scancard.scancard.model.StateModel;

/**
 * The settings store and the local tables.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * Every DataHandler and table object in these tests is built on this one Robolectric
     * application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsReadBackAndLogoutKeepsOnlyLicenceAndBaseUrl() {
        DataHandler settings = DataHandler.getDataHandler(context);
        settings.setData(DataHandler.licenceKey, "licence-1");
        settings.setData(DataHandler.baseURLKey, "http://127.0.0.1:8080/");
        settings.setData("user", "asha");
        assertEquals("asha", settings.getData("user"));
        // A key that was never set reads as the empty string through the one-argument getData,
        // while the two-argument form returns the caller's default instead.
        assertEquals("", settings.getData("never-set"));
        assertEquals("fallback", settings.getData("never-set", "fallback"));

        // After logout, "user" reads as empty but the licence and base URL values survive, so
        // logout clears every key except those two.
        settings.logout();
        assertEquals("", settings.getData("user"));
        assertEquals("licence-1", settings.getData(DataHandler.licenceKey));
        assertEquals("http://127.0.0.1:8080/", settings.getData(DataHandler.baseURLKey));

        // The editor from getEditor and the preferences from getSharedPreference reach the same
        // store, so a value committed through one is read back at once through the other.
        DataHandler.getEditor(context).putString("plan", "gold").commit();
        assertEquals("gold", DataHandler.getSharedPreference(context).getString("plan", ""));
    }

    /**
     * Wraps one id as the argument array bound to the "?" in the "country_id=?" selection.
     */
    private static String[] country(String id) {
        return new String[]{id};
    }

    @Test
    public void countryTableInsertsUpdatesSelectsAndDeletes() {
        TableCountry table = new TableCountry(context);
        table.insertData(new CountryModel("1", "India", "IN", "1"));
        table.insertData(new CountryModel("2", "USA", "US", "1"));
        table.insertData(new CountryModel("3", "Germany", "DE", "1"));
        // Id 9 was never inserted, so the list select gives an empty list and the single select
        // gives null rather than throwing.
        assertTrue(table.select_list_model(TableCountry.COLUMN, "country_id=?", country("9"), false, null, null, null, null).isEmpty());
        assertNull(table.select_single_model(TableCountry.COLUMN, "country_id=?", country("9"), false, null, null, null, null));
        // With no selection over three rows, the assertion expects "Germany", the last row
        // inserted, and it relies on CountryModel's toString giving the country name.
        assertEquals("Germany", table.select_single_model(TableCountry.COLUMN, null, null, false, null, null, null, null).toString());

        // The model overload of updateData rewrites country 2. The ContentValues overload that
        // follows sets only the column put into it, here the code of country 3.
        table.updateData(new CountryModel("2", "United States", "US", "1"), "country_id=?", country("2"));
        ContentValues code = new ContentValues();
        code.put(TableCountry.COUNTRY_CODE, "DEU");
        table.updateData(code, "country_id=?", country("3"));
        CountryModel usa = table.select_single_model(TableCountry.COLUMN, "country_id=?", country("2"), false, null, null, null, null);
        assertEquals("United States", usa.country_name);
        assertEquals("DEU", table.select_single_model(TableCountry.COLUMN, "country_id=?", country("3"), false, null, null, null, null).country_code);

        // special_delete("2") removes the country with id 2, and the remaining rows keep their
        // insertion order: India, then Germany.
        table.special_delete("2");
        assertEquals("[India, Germany]", table.select_list_model(TableCountry.COLUMN, null, null, false, null, null, null, null).toString());
        table.delete_all();
        assertTrue(table.select_list_model(TableCountry.COLUMN, null, null, false, null, null, null, null).isEmpty());
    }

    @Test
    public void stateDeleteRemovesTheStatesOfTheGivenCountry() {
        TableState table = new TableState(context);
        // The second argument is the country, since special_delete("1") leaves only Texas.
        // Matching on the first argument instead would have left Texas and Goa.
        table.insertData(new StateModel("1", "1", "Gujarat", "GJ", "1"));
        table.insertData(new StateModel("2", "2", "Texas", "TX", "1"));
        table.insertData(new StateModel("3", "1", "Goa", "GA", "1"));
        table.special_delete("1");
        assertEquals("[Texas]", table.select_list_model(TableState.COLUMN, null, null, false, null, null, null, null).toString());
    }

    @Test
    public void leadKeepsEveryFieldInPlaceAndDeletesByLeadId() {
        TableLead table = new TableLead(context);
        // Each of the thirteen values is distinct, so the joined string below would show any two
        // columns swapped between the model and the table.
        table.insertData(new LeadModel("100", "Asha", "Pune", "Buyer", "Acme", "98250", "asha@example.com",
                "acme.example", "MG Road", "411001", "1", "2", "0"));
        // A lead whose fields are all empty strings must still insert and read back, as the later
        // select of "Ravi" shows.
        table.insertData(new LeadModel("101", "Ravi", "", "", "", "", "", "", "", "", "", "", ""));
        LeadModel lead = table.select_single_model(TableLead.COLUMN, "lead_id=?", new String[]{"100"}, false, null, null, null, null);
        assertEquals("100|Asha|Pune|Buyer|Acme|98250|asha@example.com|acme.example|MG Road|411001|1|2|0",
                String.join("|", lead.lead_id, lead.lead_name, lead.lead_city, lead.lead_jobtitle, lead.lead_companyname,
                        lead.lead_mobilenumber, lead.lead_emailid, lead.lead_website, lead.lead_address, lead.lead_pincode,
                        lead.lead_country, lead.lead_state, lead.lead_actionstatus));

        // For leads, special_delete matches lead_id: deleting "100" leaves one row, Ravi's.
        table.special_delete("100");
        assertEquals(1, table.select_list_model(TableLead.COLUMN, null, null, false, null, null, null, null).size());
        assertEquals("Ravi", table.select_list_model(TableLead.COLUMN, null, null, false, null, null, null, null).get(0).lead_name);
    }

    @Test
    public void selectsCloseTheirCursors() {
        // Clears errors recorded by earlier work, so the zero expected at the end counts only
        // these six selects, run here on empty tables.
        ShadowCloseGuard.reset();
        TableCountry countries = new TableCountry(context);
        countries.select_single_model(TableCountry.COLUMN, null, null, false, null, null, null, null);
        countries.select_list_model(TableCountry.COLUMN, null, null, false, null, null, null, null);
        TableState states = new TableState(context);
        states.select_single_model(TableState.COLUMN, null, null, false, null, null, null, null);
        states.select_list_model(TableState.COLUMN, null, null, false, null, null, null, null);
        TableLead leads = new TableLead(context);
        leads.select_single_model(TableLead.COLUMN, null, null, false, null, null, null, null);
        leads.select_list_model(TableLead.COLUMN, null, null, false, null, null, null, null);
        assertEquals(0, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void upgradeFromVersionOneDropsTheRowsAndKeepsWorking() {
        // A plain helper at version 1 under the same database name builds the schema from the
        // table classes' CREATE statements. Its onUpgrade can stay empty because it never opens a
        // newer file.
        SQLiteOpenHelper version1 = new SQLiteOpenHelper(context, DatabaseHelper.DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(TableCountry.TABLE_CREATE);
                db.execSQL(TableState.TABLE_CREATE);
                db.execSQL(TableLead.TABLE_CREATE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        ContentValues india = new ContentValues();
        india.put(TableCountry.COUNTRY_ID, "1");
        india.put(TableCountry.COUNTRY_NAME, "India");
        // getWritableDatabase runs onCreate and then stores India. Closing afterwards releases the
        // file so the table class can reopen it at its own version.
        version1.getWritableDatabase().insert(TableCountry.TABLE_NAME, null, india);
        version1.close();

        TableCountry table = new TableCountry(context);
        // Opening through TableCountry upgrades the version-one file, and the empty list shows the
        // old India row was dropped.
        assertTrue(table.select_list_model(TableCountry.COLUMN, null, null, false, null, null, null, null).isEmpty());
        // The upgraded table still takes inserts and selects, so the upgrade must recreate the
        // tables as well as clear them.
        table.insertData(new CountryModel("2", "USA", "US", "1"));
        assertEquals("[USA]", table.select_list_model(TableCountry.COLUMN, null, null, false, null, null, null, null).toString());
    }
}
