// Stand-in for the Xiaomi ad SDK's template ad loader: the real one fetches ads from Xiaomi's ad service.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }

    private final String adId;

    public MMAdTemplate(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    // Answers one ad
    public void load(MMAdConfig config, TemplateAdListener listener) {
        // Calls back before load returns, unlike the real loader's later answer.
        listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config, adId)));
    }
}
