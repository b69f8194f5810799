package com.obraren.jsht;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obraren.jsht.network.LocalBaseData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the stub server, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static StubServer server;

    /** Before any of the app's network classes reads the jsht.server setting. */
    @BeforeClass
    public static void startServer() throws Exception {
        // If jsht.server is already given, it is used as is: no stub starts and server stays null.
        if (System.getProperty("jsht.server") == null) {
            // Port 0 asks for any free port; getPort() reports the one that was bound.
            server = new StubServer(0);
            // This must run before RetrofitUtils loads, since BASE_URL is read only once.
            System.setProperty("jsht.server", "http://localhost:" + server.getPort() + "/");
        }
    }

    /** LocalBaseData keeps the first context that it is given: each test's app gets its own. */
    @Before
    public void forgetSettings() throws Exception {
        Field instance = LocalBaseData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes the next getInstance build from this test's application.
        instance.set(null, null);
    }

    /** Runs the main looper, where the network's answers arrive, until done. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Waits up to 1000 rounds of 10 ms, about 10 s, before failing.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets the clock run a second at a time until the activity starts another screen. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        await(() -> {
            // Each check moves the simulated clock a second, so posted delays such as splash
            // timers run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }
}
