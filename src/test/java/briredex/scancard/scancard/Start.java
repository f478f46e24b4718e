/*
 * Each screen is launched from the intent the screen before it started, with the launcher intent
 * as the first one. launch resolves the class from the intent's component name and runs it through
 * create, start and resume. The runner waits for the sync through Await and prints the dialog, the
 * synced tables and each lead row as its visible texts.
 */
package briredex.scancard.scancard;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import briredex.scancard.scancard.database.DataHandler;
import briredex.scancard.scancard.database.table.TableCountry;
import briredex.scancard.scancard.database.table.TableState;
import briredex.scancard.scancard.model.CountryModel;
import briredex.scancard.scancard.model.StateModel;

/**
 * Starts the app from its launcher activity against the CRM server at -Dcrm (default
 * http://127.0.0.1:8080/) and prints the screen that shows. With -Dlead=NAME it also saves a lead
 * of that name through the add button. Not one of the tests: run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before any activity starts, so the main screen's service points at this server;
        // -Dcrm replaces the default.
        DataHandler.getDataHandler(app).setData(DataHandler.baseURLKey, System.getProperty("crm", "http://127.0.0.1:8080/"));
        // Granted so the splash goes straight to the main screen instead of starting Dexter's
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        System.out.println("Shown: " + splash.getClass().getSimpleName());
        // One second of looper time is the delay the splash waits before starting the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ActivityController<? extends Activity> main = launch(shadowOf(splash).getNextStartedActivity());
        // Waits until both the country and state calls have logged their end; a failed call leaves
        // an error dialog behind.
        Await.syncEnded(1);
        // The latest dialog may be the progress dialog or none at all; only an AlertDialog has its
        // message printed.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
            System.out.println("Dialog: " + ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        }
        System.out.println("Splash finished: " + splash.isFinishing());
        // Each list prints its models' toString values.
        System.out.println("Synced from the CRM server: " + countries(app) + " " + states(app));

        String lead = System.getProperty("lead");
        if (lead != null) {
            // Same path as ScreensTest's saveLead, but only the name is set, so the other text
            // fields are saved as empty strings.
            main.get().findViewById(R.id.btn_add_lead).performClick();
            Activity creator = launch(shadowOf(main.get()).getNextStartedActivity()).get();
            main.pause();
            System.out.println("Shown: " + creator.getClass().getSimpleName());
            ((EditText) creator.findViewById(R.id.et_lead_name)).setText(lead);
            creator.findViewById(R.id.savebutton).performClick();
            System.out.println("Lead creator closed: " + creator.isFinishing());
            // Resuming reloads the list from the table, so the new lead is counted.
            main.resume();
        }
        System.out.println("Shown: " + main.get().getClass().getSimpleName());
        ListAdapter leads = ((ListView) main.get().findViewById(R.id.lv_leads)).getAdapter();
        System.out.println("Leads: " + leads.getCount());
        for (int i = 0; i < leads.getCount(); i++) {
            List<String> texts = new ArrayList<>();
            // A null view to reuse and a null parent make the adapter build a fresh row for each
            // index.
            visibleTexts(leads.getView(i, null, null), texts);
            System.out.println("  " + texts);
        }
    }

    private static List<CountryModel> countries(Application app) {
        return new TableCountry(app).select_list_model(TableCountry.COLUMN, null, null, false, null, null, null, null);
    }

    private static List<StateModel> states(Application app) {
        return new TableState(app).select_list_model(TableState.COLUMN, null, null, false, null, null, null, null);
    }

    /**
     * asSubclass throws ClassCastException if the named class is not an Activity; setup brings the
     * activity to the resumed state.
     */
    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Depth-first walk that stops at any view that is not VISIBLE, so everything inside a hidden
     * container is skipped. Any TextView, including buttons and edit fields, adds its text.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
