package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the replacement server for a test class, with the app's hosts pointed at it. */
public abstract class ServerTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        WeatherStubServer.start(0);
        System.setProperty("weather.server", WeatherStubServer.url());
    }

    @AfterClass
    public static void stopServer() {
        WeatherStubServer.stop();
    }

    /** Runs the main looper until the condition holds, for up to 30 s of looper time. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) return;
            Thread.sleep(30);
        }
        throw new AssertionError("timed out");
    }
}
