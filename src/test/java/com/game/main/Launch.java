/*
 * Starts the app the way a launcher would, with no assertions. It starts the local GameServer and
 * prints the logs, then builds the launcher activity that the manifest names. After that it idles
 * the main looper for about 5 seconds of real time, so the startup work's callbacks can run. The
 * test passes unless something throws.
 */
package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xy.server.GameServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The app's start: the game's server stand-in, then the application and the launcher activity from the manifest
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @BeforeClass
    public static void startServer() throws Exception {
        // Sends Robolectric's captured log lines to standard output, so the launch can be followed
        // in the console.
        ShadowLog.stream = System.out;
        GameServer.start();
    }

    @Test
    public void start() throws Exception {
        // If the manifest has no launcher activity, this intent is null and the next line throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class name comes from the intent's component, and asSubclass throws if that class is
        // not an Activity.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Runs 50 rounds of a 100 ms sleep followed by idling the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
