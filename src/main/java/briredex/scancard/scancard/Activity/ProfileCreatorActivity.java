/*
 * Fills a country spinner from the local country table. Each time a country is selected, it
 * rebuilds the state spinner from the states whose country id matches. The save button reads the
 * trimmed text fields and the ids of the selected country and state, inserts one lead row and
 * finishes the screen. Both lists are read only from local tables, so they stay empty until rows
 * have been stored there.
 */
package briredex.scancard.scancard.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import briredex.scancard.scancard.R;
import briredex.scancard.scancard.api.appBase.BaseActivity;
import briredex.scancard.scancard.database.table.TableCountry;
import briredex.scancard.scancard.database.table.TableLead;
import briredex.scancard.scancard.database.table.TableState;
import briredex.scancard.scancard.help.Utility;
import briredex.scancard.scancard.model.CountryModel;
import briredex.scancard.scancard.model.LeadModel;
import briredex.scancard.scancard.model.StateModel;

/**
 * Form for a new lead; the states offered follow the chosen country. Empty fields are stored as
 * they are.
 */
public class ProfileCreatorActivity extends BaseActivity {
    /**
     * spState is shared by the country listener, which replaces its adapter on each country
     * change, and by savebutton, which reads its selection.
     */
    Spinner spCountry;
    Spinner spState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_creator);
        ButterKnife.bind(this);
        spCountry = findViewById(R.id.sp_country);
        spState = findViewById(R.id.sp_state);
        // Each spinner item is a CountryModel, shown through its toString, so the listener and
        // savebutton can cast the selection back to the model; null selection arguments read every
        // row.
        spCountry.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new TableCountry(this).select_list_model(TableCountry.COLUMN, null, null, false, null, null, null, null)));
        // The spinner reports its first selection once laid out, so the state list fills for the
        // first country without a tap.
        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CountryModel country = (CountryModel) parent.getItemAtPosition(position);
                // Example: with India (id 1) and United States (id 2), and Texas and Ohio stored
                // under country id 2, choosing position 1 runs the query with "2" and offers those
                // two states.
                spState.setAdapter(new ArrayAdapter<>(ProfileCreatorActivity.this, android.R.layout.simple_spinner_dropdown_item,
                        new TableState(ProfileCreatorActivity.this).select_list_model(TableState.COLUMN, TableState.COUNTRY_ID + "=?", new String[]{country.country_id}, false, null, null, null, null)));
            }

            // When the selection goes away, the state list from the last country stays in place.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Stores the lead with the ids of the chosen country and state, then closes the screen.
     */
    public void savebutton(View view) {
        // getSelectedItem gives null when a spinner has no items, as before any sync, so the ids
        // below fall back to empty strings.
        CountryModel country = (CountryModel) spCountry.getSelectedItem();
        StateModel state = (StateModel) spState.getSelectedItem();
        // Arguments follow LeadModel's constructor order: the current timestamp first, then the
        // nine text fields, the two ids and an empty string.
        new TableLead(this).insertData(new LeadModel(Utility.getCurrentTimestamp(),
                text(R.id.et_lead_name),
                text(R.id.et_lead_city),
                text(R.id.et_lead_jobtitle),
                text(R.id.et_lead_companyname),
                text(R.id.et_lead_mobilenumber),
                text(R.id.et_lead_emailid),
                text(R.id.et_lead_website),
                text(R.id.et_lead_address),
                text(R.id.et_lead_pincode),
                country == null ? "" : country.country_id,
                state == null ? "" : state.state_id,
                ""));
        // Closing returns to the screen below, which reads the lead table again in its onResume.
        finish();
    }

    /**
     * An empty field gives an empty string, never null; the id must name an EditText or the cast
     * throws ClassCastException.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
