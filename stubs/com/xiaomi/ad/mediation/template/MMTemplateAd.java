// Stand-in for the Xiaomi ad SDK's template ad: a solid box with its ad id, in a colour of that id, in the config's container.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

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
    private final String adId;
    private TextView view;

    MMTemplateAd(MMAdConfig config, String adId) {
        this.config = config;
        this.adId = adId;
    }

    /**
     * Here showAd draws a box with the ad id and fires onAdShow at once; Xiaomi's SDK renders the
     * loaded ad.
     */
    public void showAd(TemplateAdInteractionListener listener) {
        view = new TextView(config.templateContainer.getContext());
        view.setText(adId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.HSVToColor(new float[]{Math.floorMod(adId.hashCode() * 137, 360), 0.6f, 0.5f}));
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 32, 32, 32);
        config.templateContainer.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null) {
            config.templateContainer.removeView(view);
        }
    }
}
