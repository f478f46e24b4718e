package briredex.scancard.scancard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/**
 * Runs the paused main looper, where the network results arrive, until a condition holds.
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Until the country and state calls have each ended, with onComplete or onError, this often. */
    public static void syncEnded(int times) throws InterruptedException {
        until(() -> ShadowLog.getLogsForTag("APIRequestHandlerImp").stream()
                .filter(log -> log.msg.contains("onComplete") || log.msg.contains("onError")).count() == 2L * times);
    }
}
