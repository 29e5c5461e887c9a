/*
 * A lazily made singleton that picks one ad SDK from the online configuration and forwards the
 * game's ad calls to it, all with the one FrameLayout made in init. init must run first, since sdk
 * and container stay null until then.
 */
package com.callevex.manager;

import android.app.Activity;
import android.widget.FrameLayout;

import com.callevex.sdk.Configure;

public class SdkManager {
    private static SdkManager sdkManager;
    private ISdk sdk;
    private FrameLayout container;

    public static SdkManager getInstance() {
        if (sdkManager == null) {
            sdkManager = new SdkManager();
        }
        return sdkManager;
    }

    // The online configuration's "sdk" chooses the ad SDK
    public void init(Activity activity) {
        // Any other value, or no value at all, selects XiaomiNatTemplateSdk.
        if ("custom".equals(Configure.getString(activity, "sdk"))) {
            sdk = XiaomiCustomTemplateSdk.getInstance();
        } else {
            sdk = XiaomiNatTemplateSdk.getInstance();
        }
        container = new FrameLayout(activity);
        sdk.init(activity);
        sdk.loadSpot();
        sdk.showSplash(container);
    }

    public void showBanner() {
        sdk.showBanner(container);
    }

    public void closeBanner() {
        sdk.closeBanner(container);
    }

    public void showSpot() {
        sdk.showSpot(container);
    }

    public void onDestroy() {
        sdk.onDestory();
    }
}
