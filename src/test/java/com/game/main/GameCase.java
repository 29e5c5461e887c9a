/*
 * Base for the Robolectric tests of the game's activity. The local GameServer starts once for the
 * test class. start() then builds BaseMain and, for a user who has not signed in, polls until a
 * configuration is saved. waitFor polls by idling the main looper, so callbacks posted from
 * background threads get to run. received searches the requests that GameServer has recorded, and
 * script reads the last script that was logged under the bridge's tag. The server's request list
 * and ShadowLog are both shared with the code under test.
 */
package com.game.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xy.server.GameServer;
import com.xy.utils.SpUtils;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
    protected ActivityController<BaseMain> controller;
    protected BaseMain act;

    @BeforeClass
    public static void startServer() throws Exception {
        // GameServer.start returns early once a server exists, so every test class can call it
        // safely.
        GameServer.start();
    }

    // Starts the game's activity; a new user waits for the sign-in to bring the online configuration
    protected void start() {
        // Clearing here means received and script see only the traffic of this start, and a second
        // start in the same test drops what the first one recorded.
        GameServer.requests.clear();
        ShadowLog.clear();
        // This is read before the activity is built, because the sign-in during setup changes
        // isUserLogin.
        boolean newUser = SpUtils.getInt(RuntimeEnvironment.getApplication(), "isUserLogin") == 0;
        controller = Robolectric.buildActivity(BaseMain.class).setup();
        act = controller.get();
        if (newUser) {
            // The configure value stays an empty string until the sign-in saves the online
            // configuration.
            waitFor(() -> !SpUtils.getStr(act, "configure").isEmpty());
        }
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Tries up to 200 times with a 20 ms sleep each time, so about 4 seconds in real time. The
        // condition is tested once more at the end, and the test fails if it is still false.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    // The last request to the server's path whose key holds value, or null
    protected static Map<String, String> received(String path, String key, String value) {
        Map<String, String> found = null;
        // Iterates over a copy because the server thread may add to the list during the loop.
        // Every match overwrites found, so the last matching request is the one returned.
        for (Map<String, String> request : new ArrayList<>(GameServer.requests)) {
            if (path.equals(request.get("path")) && value.equals(request.get(key))) {
                found = request;
            }
        }
        return found;
    }

    // The last script handed to the game
    protected static String script() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }
}
