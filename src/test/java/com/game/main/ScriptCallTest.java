/*
 * Checks calls that come from the game's scripts: the about dialog, and the level reports made by
 * jniLevel. The level checks cover the saved level count and mode as well as the commonEvent,
 * eventsOther and levelRecord requests that reach GameServer.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.callevex.sdk.Configure;
import com.xy.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScriptCallTest extends GameCase {
    @Test
    public void aboutShowsTheDisclaimer() {
        start();
        BaseMain.jniCall.showAbout();
        assertEquals("免责声明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void levelsAreCounted() {
        start();
        // Waiting for the onelevel report after the first level makes sure that report is sent
        // before the later calls.
        BaseMain.jniCall.jniLevel("normal", 1, 0);
        waitFor(() -> received("eventsOther", "action", "onelevel") != null);
        // The count follows the level passed to normal mode, so it is 3 here. The call in hard
        // mode leaves both the count and the saved mode unchanged.
        BaseMain.jniCall.jniLevel("normal", 3, 1);
        assertEquals(3, SpUtils.getInt(act, "levelCount"));
        BaseMain.jniCall.jniLevel("hard", 4, 2);
        assertEquals(3, SpUtils.getInt(act, "levelCount"));
        assertEquals("normal", SpUtils.getStr(act, "mode"));
        // The record for the hard-mode call carries level 4, the mode "hard" and the type 2 from
        // the call's arguments, plus a time of 1. Event 50003 is expected here and 50004 is not.
        waitFor(() -> received("commonEvent", "event", "50003") != null
                && received("levelRecord", "data", "{\"gameVersion\":1,\"level\":4,\"model\":\"hard\",\"type\":2,\"time\":1}") != null);
        assertNull(received("commonEvent", "event", "50004"));
    }

    @Test
    public void levelsAboveTheCountSendNoEvent() throws Exception {
        start();
        // The configuration is saved after start, so the level call reads an lvcount of 3, which
        // is below level 4.
        Configure.save(act, "{\"ascribeto\":{\"lvcount\":3}}");
        BaseMain.jniCall.jniLevel("normal", 4, 1);
        waitFor(() -> received("levelRecord", "path", "levelRecord") != null);
        // An absence cannot be waited for, so this pause gives a late request time to arrive
        // before the check.
        Thread.sleep(200);
        assertNull(received("commonEvent", "event", "50004"));
    }
}
