/*
 * Checks that the application's two event buses deliver only to subscribers that exist when an
 * event is sent, with no replay for later ones.
 */
package briredex.scancard.scancard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import briredex.scancard.scancard.api.AppController;

/**
 * The manifest's application and its two buses.
 */
@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void busesDeliverOnlyToSubscribersPresentAtTheTime() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        List<Object> early = new ArrayList<>();
        List<Object> late = new ArrayList<>();

        // Early subscribers to both buses share one list, so its order shows the order of sending:
        // the file name, then the reload event.
        app.bus().toObservable().subscribe(early::add);
        app.reloadBus().toObservable().subscribe(early::add);
        app.bus().send("card.jpg");
        app.reloadBus().reload("leads");
        // These subscribe after both sends; the empty list shows nothing earlier reaches them.
        app.bus().toObservable().subscribe(late::add);
        app.reloadBus().toObservable().subscribe(late::add);

        assertEquals("[card.jpg, leads]", early.toString());
        assertEquals("[]", late.toString());
    }
}
