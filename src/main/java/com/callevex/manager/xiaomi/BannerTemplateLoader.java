/*
 * Loads and shows a Xiaomi template banner at the bottom of the Activity and refreshes it on a
 * timer. load tears down any previous banner and then builds a new bottom-anchored FrameLayout. It
 * starts the load, and its callback stores the first ad and calls show, which records request,
 * show, click and failure events. A delayed Runnable calls destroy and asks SdkManager to show a
 * banner again, so banners cycle until destroy removes the pending callback.
 */
package com.callevex.manager.xiaomi;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.game.main.CmgameApplication;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.List;

public class BannerTemplateLoader {
    /**
     * Holds the last loaded ad; destroy reads it from here, and show draws it from here.
     */
    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();

    private Activity activity;
    private MMAdTemplate mAdTemplate;
    /**
     * Singleton instance; it keeps the Activity given on its first creation.
     */
    private static BannerTemplateLoader templateLoader;

    private FrameLayout frameLayout;
    MMTemplateAd mmTemplateAd;
    private String tBannerid;

    public BannerTemplateLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Later calls return the existing loader and ignore the activity argument.
     */
    public static BannerTemplateLoader getInstance(Activity activity) {
        if (templateLoader == null) {
            templateLoader = new BannerTemplateLoader(activity);
        }

        return templateLoader;
    }

    /**
     * A no-argument Handler binds to the Looper of the creating thread, so the first getInstance
     * call must happen on a thread that has one, such as the main thread.
     */
    Handler handler = new Handler();
    // 定时刷新 banner
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            destroy();
            SdkManager.getInstance().showBanner();
        }
    };

    public void load() {
        // Clears the previous timer, container and ad so repeated loads do not stack banners.
        destroy();
        tBannerid = Configure.getIdModel("xiaomi").getTemplateBannerid();
        // With no template banner id configured, nothing is shown and no refresh is scheduled.
        if (TextUtils.isEmpty(tBannerid))
            return;
        // Refresh period in seconds: a refTime below 1 falls back to 15. For example, refTime 30
        // posts the refresh after 30000 ms.
        int time = Configure.getInt(activity, "refTime") < 1 ? 15 : Configure.getInt(activity, "refTime");
        handler.postDelayed(runnable, time * 1000);
        mAdTemplate = new MMAdTemplate(CmgameApplication.application, tBannerid);
        mAdTemplate.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // destroy has just set frameLayout to null, so a new container is created on each load.
        if (frameLayout == null) {
            frameLayout = new FrameLayout(activity);
        }
        // Full width and content height with bottom gravity keep the banner pinned to the bottom
        // of the content view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        activity.addContentView(frameLayout, params);
        adConfig.setTemplateContainer(frameLayout);
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // Only the first ad of the list is used; it is kept in both mAd and mmTemplateAd
                // before show reads it.
                if (list != null) {
                    mAd.setValue(list.get(0));
                    mmTemplateAd = list.get(0);
                    show();
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                Log.d("=gamead=", "mmTemplateAdBanner error " + mmAdError.toString());
            }
        });
    }

    public void show() {
        Log.d("=gamead=", "mmTemplateAdBanner show ");
        // The request is recorded when the ad is shown, not when the load began.
        RecordAd.record(activity, RecordAd.Type.BannerTemplate, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.templatebanner, AdType.request, AdType.unknown, null, tBannerid);
        if (mAd != null) {
            mAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.d("=gamead=", "mmTemplateAdBanner onAdLoaded ");
                        }

                        @Override
                        public void onAdRenderFailed() {
                            Log.d("=gamead=", "mmTemplateAdBanner onAdRenderFailed ");
                            RecordAd.record(activity, RecordAd.Type.BannerTemplate, RecordAd.Action.fail);
                        }

                        @Override
                        public void onAdShow() {
                            Log.d("=gamead=", "mmTemplateAdBanner onAdShow ");
                            RecordAd.record(activity, RecordAd.Type.BannerTemplate, RecordAd.Action.show);
                            AdReqUtils.getInstance().setRecord(AdType.templatebanner, AdType.show, AdType.unknown, null, tBannerid);
                        }

                        @Override
                        public void onAdClicked() {
                            Log.d("=gamead=", "mmTemplateAdBanner onAdClicked ");
                            RecordAd.record(activity, RecordAd.Type.BannerTemplate, RecordAd.Action.click);
                            AdReqUtils.getInstance().setRecord(AdType.templatebanner, AdType.onclick, AdType.unknown, null, tBannerid);
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.d("=gamead=", "mmTemplateAdBanner onAdDismissed ");
                        }

                        @Override
                        public void onError(MMAdError mmAdError) {
                            Log.e("=gamead=", "mmTemplateAdBanner err " + mmAdError.toString());
                            RecordAd.record(activity, RecordAd.Type.BannerTemplate, RecordAd.Action.fail);
                        }
                    }
            );
        }
    }

    /**
     * Safe to call repeatedly: each step checks for null first, and the container is dropped so
     * the next load builds a fresh one.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            if (frameLayout.getParent() != null) {
                ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
            }
            frameLayout = null;
        }
        // The ad is still held in mAd after this call, so a later destroy reaches the same ad
        // again.
        MMTemplateAd templateAd = mAd.getValue();
        if (templateAd != null) {
            templateAd.destroy();
        }
    }
}
