/*
 * Adapts Xiaomi template ads to the ISdk interface. init stores the Activity and splits the
 * configured native ids into two shuffled lists. Banners go to the shared BannerTemplateLoader,
 * and the spot hooks only log. init should run before showBanner, because the loader keeps
 * whichever Activity is passed on its first getInstance call.
 */
package com.callevex.manager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.callevex.manager.xiaomi.BannerTemplateLoader;
import com.callevex.sdk.Configure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XiaomiCustomTemplateSdk implements ISdk {

    /**
     * Created lazily by getInstance; every later call returns this same instance.
     */
    private static XiaomiCustomTemplateSdk jinliSdk;
    public static final String TAG = "mi";
    private Activity activity;
    private List<String> bannerlist = new ArrayList<>();
    private List<String> spotlist = new ArrayList<>();

    public static XiaomiCustomTemplateSdk getInstance() {
        if (jinliSdk == null) {
            jinliSdk = new XiaomiCustomTemplateSdk();
        }

        return jinliSdk;
    }


    @Override
    public void init(Activity activity) {
        this.activity = activity;
        getList();
    }

    /**
     * Reads the Xiaomi native id list from Configure and does nothing when it is null or empty.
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
                // Moves shuffled ids to spotlist while spotlist is shorter than bannerlist, since
                // integer division is below 1 only then. Each move shrinks the loop bound, and
                // bannerlist.size() exceeds i here, so the divisor is never zero. With 4 ids, i=0
                // moves one (1 and 3). i=1 moves one because 1/3 is 0 (2 and 2). i=2 then ends the
                // loop.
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
        // The ViewGroup argument is not used; the loader adds its own container to the Activity.
        BannerTemplateLoader.getInstance(activity).load();

    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        // Clears the caller's container first, then destroy stops the loader's refresh timer and
        // detaches its own container.
        viewGroup.removeAllViews();
        BannerTemplateLoader.getInstance(activity).destroy();
    }

    @Override
    public void showSpot(ViewGroup frameLayout) {
        // Only logs; no interstitial is loaded or shown here.
        Log.d("=gamead=", "mmTemplateAd show ");
    }

    @Override
    public void loadSpot() {
        Log.d("=gamead=", "mmTemplateAd load ");
    }

    @Override
    public void showSplash(ViewGroup view) {

    }

    @Override
    public void onDestory() {
    }
}
