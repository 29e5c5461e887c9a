/*
 * Adapts Xiaomi template ads to the ISdk interface. Banners go through BannerTemplateLoader, and
 * splash and spot requests both go through TemplateLoader. init stores the Activity and splits the
 * configured native ids into two shuffled lists. Both loaders are singletons built with the
 * Activity passed on their first getInstance call, so init should run before any show call.
 */
package com.callevex.manager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.callevex.manager.xiaomi.BannerTemplateLoader;
import com.callevex.manager.xiaomi.TemplateLoader;
import com.callevex.sdk.Configure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XiaomiNatTemplateSdk implements ISdk {

    /**
     * Created lazily by getInstance and reused by every later call.
     */
    private static XiaomiNatTemplateSdk jinliSdk;
    public static final String TAG = "mi";
    private Activity activity;
    private List<String> bannerlist = new ArrayList<>();
    private List<String> spotlist = new ArrayList<>();

    public static XiaomiNatTemplateSdk getInstance() {
        if (jinliSdk == null) {
            jinliSdk = new XiaomiNatTemplateSdk();
        }

        return jinliSdk;
    }


    @Override
    public void init(Activity activity) {
        this.activity = activity;
        getList();
    }

    /**
     * Returns without change when the Xiaomi native id list is null or empty.
     */
    private void getList() {
        List<String> tlist = Configure.getIdModel("xiaomi").getNativeidList();
        if (tlist != null && tlist.size() != 0) {
            if (tlist.size() < 1) {
                bannerlist.addAll(tlist);
                spotlist.addAll(tlist);
            } else {
                bannerlist.addAll(tlist);
                Collections.shuffle(bannerlist);
                // Moves ids to spotlist while spotlist is shorter than bannerlist under integer
                // division. Removal shrinks the bound, so 3 ids end as 2 spot and 1 banner, and 4
                // ids end as 2 and 2.
                for (int i = 0; i < bannerlist.size(); i++) {
                    if (spotlist.size() / bannerlist.size() < 1) {
                        spotlist.add(bannerlist.get(i));
                        bannerlist.remove(i);
                    }
                }
            }
        }
    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        // Ignores viewGroup; the banner is placed in a container that the loader adds itself.
        BannerTemplateLoader.getInstance(activity).load();

    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        BannerTemplateLoader.getInstance(activity).destroy();
    }

    @Override
    public void showSplash(ViewGroup view) {
        // Splash uses the same TemplateLoader as spots, so both share one loaded ad slot.
        TemplateLoader.getInstance(activity).load();
    }

    @Override
    public void showSpot(ViewGroup frameLayout) {
        Log.d("=gamead=", "mmTemplateAd show ");
        // Loading starts only here at show time; loadSpot does not preload.
        TemplateLoader.getInstance(activity).load();
    }

    @Override
    public void loadSpot() {
        Log.d("=gamead=", "mmTemplateAd load ");
    }

    @Override
    public void onDestory() {
        // Releases the spot/splash loader; the banner loader is released by closeBanner instead.
        TemplateLoader.getInstance(activity).destroy();
    }
}
