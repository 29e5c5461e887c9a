/*
 * Checks the banner, the splash and the spot ads that the game's scripts trigger through jniCall
 * actions. Each check looks at the newest view in the activity's content, at the show and request
 * counters kept in shared preferences, and at the record reports that reach the local GameServer.
 * The overridden start() clears the loaders' static state before every activity that it builds.
 * The one-argument start(String) adds a saved configuration and a signed-in user, so the online
 * configuration comes from the test rather than from the server.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callevex.manager.xiaomi.BannerTemplateLoader;
import com.callevex.manager.xiaomi.TemplateLoader;
import com.callevex.sdk.Configure;
import com.util.JniCall;
import com.xy.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class AdTest extends GameCase {
    // The ad loaders keep the first activity that they see: each start here is a new process
    @Override
    protected void start() {
        try {
            // The first null passed to set is the receiver, which a static field does not need.
            for (Class<?> loader : new Class<?>[]{BannerTemplateLoader.class, TemplateLoader.class}) {
                java.lang.reflect.Field field = loader.getDeclaredField("templateLoader");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection errors are wrapped as unchecked exceptions, so start() keeps the same
            // signature as the method it overrides.
            throw new RuntimeException(e);
        }
        // The reset has to come before super.start(), because that call builds the activity the
        // loaders will see.
        super.start();
    }

    // A user who signed in before, with this online configuration
    private void start(String configure) {
        // Because isUserLogin is 1, GameCase.start sees no new user, does not wait for sign-in,
        // and keeps this saved configuration.
        Configure.save(RuntimeEnvironment.getApplication(), configure);
        SpUtils.put(RuntimeEnvironment.getApplication(), "isUserLogin", 1);
        start();
    }

    /**
     * Assumes that the ad is the child most recently added to the content view; any other view
     * class there makes the cast throw.
     */
    private FrameLayout lastAd() {
        ViewGroup content = act.findViewById(android.R.id.content);
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void bannerShowsRefreshesAndHides() {
        start();
        BaseMain.jniCall.jniCall(JniCall.ACTION_BANNER_SHOW);
        FrameLayout banner = lastAd();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, banner.getChildCount());
        assertEquals(1, SpUtils.getInt(act, "BannerTemplate_show"));
        // The two conditions are checked separately, so they may be satisfied by two different
        // record requests.
        waitFor(() -> received("record", "adId", "mi_banner_1") != null && received("record", "action", "show") != null);

        // Moves the main looper's clock 15 seconds ahead without waiting in real time, which
        // matches the refTime of 15 that SignInTest reads from the configuration. The refresh
        // detaches the first banner and raises the show counter to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(banner.getParent());
        assertEquals(2, SpUtils.getInt(act, "BannerTemplate_show"));

        // The banner view is read again because the refresh replaced it, and hiding has to detach
        // the new view.
        banner = lastAd();
        BaseMain.jniCall.jniCall(JniCall.ACTION_BANNER_HIDE);
        assertNull(banner.getParent());
    }

    @Test
    public void splashAndSpotShowTheTemplateAd() {
        // The first start signs the new user in and saves isUserLogin. The second start then runs
        // as a returning user, and the splash checked below belongs to that second start.
        start();
        start();
        FrameLayout splash = lastAd();
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) splash.getLayoutParams()).gravity);
        assertEquals(1, splash.getChildCount());

        // Pausing swaps the splash for a spot ad, so Template_show reaches 2, one show each for
        // the splash and the spot.
        BaseMain.jniCall.jniCall(JniCall.ACTION_AD_PAUSE);
        FrameLayout spot = lastAd();
        assertNull(splash.getParent());
        assertEquals(1, spot.getChildCount());
        assertEquals(2, SpUtils.getInt(act, "Template_show"));
        waitFor(() -> received("record", "adId", "mi_native_1") != null);

        // Destroying the activity detaches the spot ad from its parent.
        controller.destroy();
        assertNull(spot.getParent());
    }

    @Test
    public void customSdkShowsTheBannerOnly() {
        // With sdk set to custom, the banner still shows from templateBannerid, but pausing makes
        // no template request at all, so Template_req stays 0.
        start("{\"sdk\":\"custom\",\"xiaomi\":{\"templateBannerid\":\"b1\",\"nativeid\":[\"n1\"]}}");
        BaseMain.jniCall.jniCall(JniCall.ACTION_AD_PAUSE);
        BaseMain.jniCall.jniCall(JniCall.ACTION_BANNER_SHOW);
        assertEquals(1, SpUtils.getInt(act, "BannerTemplate_show"));
        assertEquals(0, SpUtils.getInt(act, "Template_req"));
    }

    @Test
    public void noIdsLoadNothing() {
        // An empty configuration has no ad ids, so neither call adds a view and the child count
        // stays the same.
        start("{}");
        ViewGroup content = act.findViewById(android.R.id.content);
        int views = content.getChildCount();
        BaseMain.jniCall.jniCall(JniCall.ACTION_AD_PAUSE);
        BaseMain.jniCall.jniCall(JniCall.ACTION_BANNER_SHOW);
        assertEquals(views, content.getChildCount());
    }
}
