/*
 * Robolectric tests of the splash, the lead list and the lead creator. A MockWebServer answers
 * every request with a success envelope holding an empty data list, and its URL is stored as the
 * base URL, so the main screen's sync stores nothing and opens no error dialog. The tests click
 * views and set text, run the paused main looper by hand, and build each next activity from the
 * intent the previous one started. They never let the system launch it.
 */
package briredex.scancard.scancard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import briredex.scancard.scancard.Activity.ProfileCreatorActivity;
import briredex.scancard.scancard.Activity.SplashActivity;
import briredex.scancard.scancard.database.DataHandler;
import briredex.scancard.scancard.database.table.TableCountry;
import briredex.scancard.scancard.database.table.TableState;
import briredex.scancard.scancard.model.CountryModel;
import briredex.scancard.scancard.model.StateModel;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The splash, the lead list and the lead creator, driven as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Granting all three lets the splash go on to the main screen; leaving them ungranted makes it
     * request them through Dexter.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Every path gets the same body, status "1" with no rows, so sync calls end without
        // storing or failing.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"status\":\"1\",\"data\":[]}");
            }
        });
        server.start();
        // Stored before any activity starts, because getService reads this setting each time a
        // service is built.
        DataHandler.getDataHandler(app).setData(DataHandler.baseURLKey, server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void splashOpensMainScreenAfterOneSecondAndFinishes() {
        // With the grants in place, the splash does not start Dexter's request, so its next
        // started activity is the main screen.
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Right after setup nothing has started yet; the splash is still waiting on the looper.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Advances the paused looper's clock by 1000 ms, running posts that are due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Follows the user's path: click add, take the intent MainActivity started, pause main as the
     * creator comes to the front, build the creator from that intent, fill four fields and save.
     * Resuming main runs onResume, which reloads the list with the new row.
     */
    private void saveLead(ActivityController<MainActivity> main, String name, String mobile, String email) {
        main.get().findViewById(R.id.btn_add_lead).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        ProfileCreatorActivity creator = Robolectric.buildActivity(ProfileCreatorActivity.class, intent).setup().get();
        ((EditText) creator.findViewById(R.id.et_lead_name)).setText(name);
        ((EditText) creator.findViewById(R.id.et_lead_mobilenumber)).setText(mobile);
        ((EditText) creator.findViewById(R.id.et_lead_emailid)).setText(email);
        ((EditText) creator.findViewById(R.id.et_lead_city)).setText("Pune");
        creator.findViewById(R.id.savebutton).performClick();
        assertTrue(creator.isFinishing());
        // Runs anything the click or finish posted before main comes back.
        shadowOf(Looper.getMainLooper()).idle();
        main.resume();
    }

    /**
     * Returns the text view only when its row container is VISIBLE, so null means the adapter hid
     * that field.
     */
    private static TextView field(View row, int rowId, int textId) {
        return row.findViewById(rowId).getVisibility() == View.VISIBLE ? (TextView) row.findViewById(textId) : null;
    }

    @Test
    public void leadsSavedInTheCreatorShowInTheListWithEmptyFieldsHidden() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        saveLead(main, "Asha Patel", "98250 11111", "asha@example.com");
        // Ravi's email is empty and no lead gets a website, so the hidden fields can be checked.
        saveLead(main, "Ravi Shah", "98250 22222", "");

        ListView list = main.get().findViewById(R.id.lv_leads);
        ListAdapter leads = list.getAdapter();
        // Rows come back in insertion order, so index 1 is Ravi.
        assertEquals(2, leads.getCount());
        View ravi = leads.getView(1, null, list);
        assertEquals("Ravi Shah", field(ravi, R.id.ll_lead_name, R.id.tv_lead_name).getText().toString());
        assertEquals("98250 22222", field(ravi, R.id.ll_lead_mobile, R.id.tv_lead_mobile).getText().toString());
        // The empty email and the unset website are hidden, not shown as blank text.
        assertNull(field(ravi, R.id.ll_lead_mail, R.id.tv_lead_mail));
        assertNull(field(ravi, R.id.ll_lead_web, R.id.tv_lead_website));

        // Passing Ravi's row as the view to reuse: the adapter returns the same view and must set
        // every field again. Asha's email and city, hidden or different for Ravi, must show
        // correctly.
        View asha = leads.getView(0, ravi, list);
        assertSame(ravi, asha);
        assertEquals("asha@example.com", field(asha, R.id.ll_lead_mail, R.id.tv_lead_mail).getText().toString());
        assertEquals("Pune", field(asha, R.id.ll_city, R.id.tv_lead_city).getText().toString());
    }

    @Test
    public void stateChoiceFollowsTheChosenCountry() {
        // Rows go straight into the local tables; the creator reads only these and starts no
        // network call.
        new TableCountry(app).insertData(new CountryModel("1", "India", "IN", "1"));
        new TableCountry(app).insertData(new CountryModel("2", "United States", "US", "1"));
        new TableState(app).insertData(new StateModel("1", "1", "Gujarat", "GJ", "1"));
        new TableState(app).insertData(new StateModel("2", "2", "Texas", "TX", "1"));
        new TableState(app).insertData(new StateModel("3", "2", "Ohio", "OH", "1"));
        ProfileCreatorActivity creator = Robolectric.buildActivity(ProfileCreatorActivity.class).setup().get();
        Spinner country = creator.findViewById(R.id.sp_country);
        Spinner state = creator.findViewById(R.id.sp_state);
        // Idling lets the spinner report its first selection, which fills the state list for India
        // with Gujarat only.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("India", country.getSelectedItem().toString());
        assertEquals(1, state.getAdapter().getCount());
        assertEquals("Gujarat", state.getSelectedItem().toString());

        // Position 1 is United States (id 2); after idling, the listener's new adapter holds Texas
        // and Ohio in insert order.
        country.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, state.getAdapter().getCount());
        assertEquals("Texas", state.getAdapter().getItem(0).toString());
        assertEquals("Ohio", state.getAdapter().getItem(1).toString());
    }

    /** Opens the splash without the permissions and refuses them in Dexter's request. */
    private SplashActivity refusePermissions() {
        // Without grants, the splash starts DexterActivity, whose intent is read from the
        // application's queue.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // One DENIED result per requested permission, so the array lengths match the request.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void refusedPermissionsShowTheToastAndPermanentlyRefusedOnesTheSettingsDialog() {
        // With a rationale to show, the refusal is not permanent: the splash shows the toast and
        // no dialog.
        for (String permission : PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        refusePermissions();
        assertEquals("Please provide all permissions", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // With no rationale after a refusal, Android treats it as permanent, and the splash shows
        // the settings dialog instead.
        for (String permission : PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        SplashActivity splash = refusePermissions();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        // Each call removes the intent it returns; looping until null empties the queue, so the
        // next read can only be the intent started by the click.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the permission requests before the click
        }
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the splash, because showSettingsDialog starts the settings screen from the
        // activity it was given.
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The data is built by Uri.fromParts with the "package" scheme and the app's package name.
        assertEquals("package:" + app.getPackageName(), opened.getDataString());
    }
}
