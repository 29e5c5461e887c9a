/*
 * Loads and shows one Xiaomi template ad in a container centred over the activity's content. It
 * reports request, show, click and failures to the local RecordAd tallies, and request, show and
 * click also to the server through AdReqUtils. The ad id is the first entry of the configuration's
 * xiaomi nativeid list. Each load first calls destroy, which detaches the container and releases
 * the ad kept from before, so load and destroy share the frameLayout and mmTemplateAd fields.
 */
package com.callevex.manager.xiaomi;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.main.CmgameApplication;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.List;

// The spot and splash template ad
public class TemplateLoader {
    /**
     * Shared instance: the first activity given to getInstance is kept, and later calls return it
     * whatever activity they pass.
     */
    private static TemplateLoader templateLoader;
    private Activity activity;
    private FrameLayout frameLayout;
    private MMTemplateAd mmTemplateAd;
    private String nativeid;

    public TemplateLoader(Activity activity) {
        this.activity = activity;
    }

    public static TemplateLoader getInstance(Activity activity) {
        if (templateLoader == null) {
            templateLoader = new TemplateLoader(activity);
        }

        return templateLoader;
    }

    public void load() {
        // Runs before the id check, so the previous ad is removed even when there is no id to
        // load.
        destroy();
        List<String> ids = Configure.getIdModel("xiaomi").getNativeidList();
        if (ids == null || ids.isEmpty())
            return;
        // Only the first id is used, e.g. a list of a and b loads a.
        nativeid = ids.get(0);
        MMAdTemplate adTemplate = new MMAdTemplate(CmgameApplication.application, nativeid);
        adTemplate.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        frameLayout = new FrameLayout(activity);
        // addContentView adds the container over the existing content view instead of replacing
        // it.
        activity.addContentView(frameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        adConfig.setTemplateContainer(frameLayout);
        // Counted before loading starts, so req includes attempts that later fail.
        RecordAd.record(activity, RecordAd.Type.Template, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.template, AdType.request, AdType.unknown, null, nativeid);
        adTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // Only the first returned ad is shown; it is kept so destroy can release it.
                mmTemplateAd = list.get(0);
                mmTemplateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdRenderFailed() {
                        // Failures are tallied only locally; nothing goes to the server for them.
                        RecordAd.record(activity, RecordAd.Type.Template, RecordAd.Action.fail);
                    }

                    @Override
                    public void onAdShow() {
                        Log.d("=gamead=", "mmTemplateAd onAdShow ");
                        RecordAd.record(activity, RecordAd.Type.Template, RecordAd.Action.show);
                        AdReqUtils.getInstance().setRecord(AdType.template, AdType.show, AdType.unknown, null, nativeid);
                    }

                    @Override
                    public void onAdClicked() {
                        RecordAd.record(activity, RecordAd.Type.Template, RecordAd.Action.click);
                        AdReqUtils.getInstance().setRecord(AdType.template, AdType.onclick, AdType.unknown, null, nativeid);
                    }

                    // Dismissal leaves the container attached; only destroy removes it, either
                    // directly or through the next load.
                    @Override
                    public void onAdDismissed() {
                    }

                    @Override
                    public void onError(MMAdError mmAdError) {
                        RecordAd.record(activity, RecordAd.Type.Template, RecordAd.Action.fail);
                    }
                });
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                Log.d("=gamead=", "mmTemplateAd error " + mmAdError.toString());
                RecordAd.record(activity, RecordAd.Type.Template, RecordAd.Action.fail);
            }
        });
    }

    public void destroy() {
        // The parent check lets destroy run when nothing was attached, so it can be called any
        // number of times.
        if (frameLayout != null && frameLayout.getParent() != null) {
            ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
        }
        frameLayout = null;
        if (mmTemplateAd != null) {
            mmTemplateAd.destroy();
            mmTemplateAd = null;
        }
    }
}
