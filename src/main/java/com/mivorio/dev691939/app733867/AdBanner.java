package com.mivorio.dev691939.app733867;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Fills a screen's ad container with a banner, or hides the container when no banner can show.
 */
final class AdBanner {
    static void setup(MivorioActivity activity, LinearLayout layout, AdConfig.Placement placement) {
        if (layout != null) {
            boolean filled = activity.isAdsEnabled() && AdService.loadBanner(layout, placement);
            layout.setVisibility(filled ? View.VISIBLE : View.GONE);
        }
    }

    static void refresh() {
        AdService.refreshBanners();
    }
}
