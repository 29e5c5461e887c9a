// Stand-in for the Xiaomi ad SDK's template ad: a blank view in the config's container.
package com.xiaomi.ad.mediation.template;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    private final MMAdConfig config;
    private View view;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        view = new View(config.templateContainer.getContext());
        config.templateContainer.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null) {
            config.templateContainer.removeView(view);
        }
    }
}
