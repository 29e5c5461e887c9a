/*
 * Checks what the application reports when it is created. The first creation sends a commonEvent
 * start report and an eventsOther application report, sets MyApplication.mContext, and turns on
 * the SDK's payment check. A second onCreate sends the application report again but not the start
 * report.
 */
package com.game.main;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xy.server.GameServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameCase {
    @Test
    public void firstStartIsReportedOncePerInstall() {
        // start() is never called, so these requests come from the application that Robolectric
        // created for the test.
        waitFor(() -> received("commonEvent", "event", "start") != null && received("eventsOther", "action", "application") != null);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.mContext);
        // The manifest asks for the payment permission
        assertTrue(MiCommplatform.needCheckPayment);

        // Clearing the requests first means the check below sees only what the second onCreate
        // sends.
        GameServer.requests.clear();
        RuntimeEnvironment.getApplication().onCreate();
        waitFor(() -> received("eventsOther", "action", "application") != null);
        assertNull(received("commonEvent", "event", "start"));
    }
}
