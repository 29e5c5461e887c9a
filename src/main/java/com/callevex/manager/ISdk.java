/*
 * Declares the ad calls that SdkManager forwards to the chosen ad SDK; most take the container to
 * draw in.
 */
package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

public interface ISdk {
    void init(Activity activity);

    void showBanner(ViewGroup viewGroup);

    void closeBanner(ViewGroup viewGroup);

    void showSplash(ViewGroup view);

    void showSpot(ViewGroup frameLayout);

    void loadSpot();

    void onDestory();
}
