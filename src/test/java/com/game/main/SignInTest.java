/*
 * Checks the sign-in at the activity's start. A new user signs in, keeps the online configuration
 * and reports an authorization code. A returning user is not signed in again. A refused sign-in
 * shows a retry dialog. MiCommplatform.loginCode sets the SDK's login result and is reset in a
 * finally block, because it is static.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.callevex.sdk.Configure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xy.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;

public class SignInTest extends GameCase {
    @Test
    public void newUserSignsInAtStart() {
        start();
        assertEquals(1, SpUtils.getInt(act, "isUserLogin"));
        // refTime comes from the online configuration that the sign-in saved.
        assertEquals(15, Configure.getInt(act, "refTime"));
        waitFor(() -> received("xiaomiCode", "channel", "xiaomi") != null);
        Map<String, String> code = received("xiaomiCode", "channel", "xiaomi");
        assertEquals("lxdzzzcwxc_mi", code.get("umid"));
        // The OAuth code has the form appId + "-" + a random UUID, so the prefix is the app id
        // that the sign-in passed to setAppId.
        assertTrue(code.get("code").startsWith("2882303761517-"));
    }

    @Test
    public void oldUserIsNotSignedInAgain() {
        start();
        ShadowLog.clear();
        Robolectric.buildActivity(BaseMain.class).setup();
        // Five seconds of looper time pass without any real waiting. A second sign-in would log
        // under the initAuthCode tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ShadowLog.getLogsForTag("initAuthCode").isEmpty());
        // The banner id still comes from the configuration saved by the first start.
        assertEquals("mi_banner_1", Configure.getIdModel("xiaomi").getTemplateBannerid());
    }

    @Test
    public void refusedSignInOffersRetry() {
        MiCommplatform.loginCode = -102;
        try {
            // Built directly rather than through start(), which waits for a saved configuration
            // whenever the user is new.
            BaseMain main = Robolectric.buildActivity(BaseMain.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(0, SpUtils.getInt(main, "isUserLogin"));
            // Switched to success before the retry click, so the retry signs the user in.
            MiCommplatform.loginCode = 0;
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, SpUtils.getInt(main, "isUserLogin"));
        } finally {
            MiCommplatform.loginCode = 0;
        }
    }
}
