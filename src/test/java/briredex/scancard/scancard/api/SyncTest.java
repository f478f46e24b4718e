/*
 * Runs the sync that the main screen starts against a MockWebServer. Its dispatcher answers each
 * path from a map that serve fills, so a test can change bodies between syncs. The base URL has a
 * "/crm/" prefix, so requests must resolve the service's relative paths under it. Each test waits
 * through Await, then reads the local tables and the open alert dialogs directly.
 */
package briredex.scancard.scancard.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import briredex.scancard.scancard.Await;
import briredex.scancard.scancard.MainActivity;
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
 * The country and state sync that the main screen starts, against a CRM server inside the test.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * The placeholder is the second country's name, so a later sync can send a new name under the
     * same id.
     */
    private static final String COUNTRIES = "{\"status\":\"1\",\"data\":["
            + "{\"country_id\":\"1\",\"country_name\":\"India\",\"country_code\":\"IN\",\"country_status\":\"1\"},"
            + "{\"country_id\":\"2\",\"country_name\":\"%s\",\"country_code\":\"US\",\"country_status\":\"1\"}]}";
    private static final String STATES = "{\"status\":\"1\",\"data\":["
            + "{\"state_id\":\"1\",\"country_id\":\"1\",\"state_name\":\"Gujarat\",\"state_code\":\"GJ\",\"state_status\":\"1\"},"
            + "{\"state_id\":\"2\",\"country_id\":\"2\",\"state_name\":\"Texas\",\"state_code\":\"TX\",\"state_status\":\"1\"}]}";

    /**
     * Concurrent map, because MockWebServer calls the dispatcher on its own threads while the test
     * thread writes the map.
     */
    private final Map<String, MockResponse> responses = new ConcurrentHashMap<>();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return responses.get(request.getRequestUrl().encodedPath());
            }
        });
        server.start();
        // Retrofit requires a base URL ending in a slash; with it, "getCountryList" resolves to
        // /crm/getCountryList.
        DataHandler.getDataHandler(RuntimeEnvironment.getApplication()).setData(DataHandler.baseURLKey, server.url("/crm/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Replaces both bodies; requests made after this get the new ones.
     */
    private void serve(String countries, String states) {
        responses.put("/crm/getCountryList", new MockResponse().setBody(countries));
        responses.put("/crm/getStateList", new MockResponse().setBody(states));
    }

    private static List<CountryModel> countries() {
        return new TableCountry(RuntimeEnvironment.getApplication()).select_list_model(TableCountry.COLUMN, null, null, false, null, null, null, null);
    }

    private static List<StateModel> states() {
        return new TableState(RuntimeEnvironment.getApplication()).select_list_model(TableState.COLUMN, null, null, false, null, null, null, null);
    }

    /**
     * Collects only showing androidx AlertDialogs; ProgressDialog extends the framework
     * AlertDialog, so the progress dialog is never counted.
     */
    private static List<AlertDialog> errorDialogs() {
        List<AlertDialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                dialogs.add((AlertDialog) dialog);
            }
        }
        return dialogs;
    }

    @Test
    public void syncStoresBothListsAndUpdatesByIdWithoutDuplicates() throws Exception {
        // First sync, with the second country named "USA".
        serve(String.format(COUNTRIES, "USA"), STATES);
        Robolectric.buildActivity(MainActivity.class).setup();
        Await.syncEnded(1);
        assertEquals("[India, USA]", countries().toString());
        assertEquals("[Gujarat, Texas]", states().toString());
        // The state keeps its country id, which the lead creator filters on.
        assertEquals("2", states().get(1).country_id);

        // A second main screen syncs the same ids with a new name; Await counts end logs
        // cumulatively, so 2 means both syncs have ended.
        serve(String.format(COUNTRIES, "United States"), STATES);
        Robolectric.buildActivity(MainActivity.class).setup();
        Await.syncEnded(2);
        // The name changed while the counts stayed at two, so rows are replaced by id rather than
        // added again.
        assertEquals("[India, United States]", countries().toString());
        assertEquals(2, states().size());
        assertTrue(errorDialogs().isEmpty());
    }

    @Test
    public void statusOtherThanOneStoresNothing() throws Exception {
        // Status "0" with rows in data: both responses are dropped without storing or showing an
        // error.
        serve("{\"status\":\"0\",\"data\":[{\"country_id\":\"1\",\"country_name\":\"India\"}]}",
                "{\"status\":\"0\",\"data\":[{\"state_id\":\"1\",\"state_name\":\"Gujarat\"}]}");
        Robolectric.buildActivity(MainActivity.class).setup();
        Await.syncEnded(1);
        assertTrue(countries().isEmpty());
        assertTrue(states().isEmpty());
        assertTrue(errorDialogs().isEmpty());
    }

    @Test
    public void badBodyAndServerErrorReachTheErrorDialogWhoseRetryRequestsAgain() throws Exception {
        // A body that is not JSON fails to parse and the 500 fails as an HTTP error; each failure
        // opens its own error dialog.
        responses.put("/crm/getCountryList", new MockResponse().setBody("not json"));
        responses.put("/crm/getStateList", new MockResponse().setResponseCode(500));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for both error dialogs, one per failed call.
        Await.until(() -> errorDialogs().size() == 2);

        // After the failures, no progress dialog is still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                assertFalse(dialog.isShowing());
            }
        }
        List<String> messages = new ArrayList<>();
        for (AlertDialog dialog : errorDialogs()) {
            messages.add(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        }
        assertTrue(messages.toString(), messages.stream().anyMatch(message -> message.contains("HTTP 500")));
        assertTrue(messages.toString(), messages.stream().anyMatch(message -> message.contains("BEGIN_OBJECT")));
        assertTrue(countries().isEmpty());

        // Good bodies are served before Retry, so the repeated requests succeed.
        serve(String.format(COUNTRIES, "USA"), STATES);
        // Retry on one dialog calls refresh(true) on its presenter. The count of 4 requests, two
        // failed and two repeated, shows that one Retry repeats both calls.
        errorDialogs().get(0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until(() -> states().size() == 2);
        assertEquals(4, server.getRequestCount());
        // The country list was fetched again too, not only the states.
        assertEquals("[India, USA]", countries().toString());
    }
}
