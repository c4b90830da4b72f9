/*
 * Stand-in for the ad network's SDK. No ad network is configured ("none"), so it never has an ad:
 * an interstitial is never available and its load fails, and a banner fills nothing.
 */
package com.mivorio.dev691939.app733867;

import android.app.Activity;
import android.view.ViewGroup;

final class AdService {
    static int getInterstitialState() {
        return AdState.FAILED;
    }

    static boolean hasInterstitial() {
        return false;
    }

    static boolean showInterstitial(Activity activity) {
        return false;
    }

    static void loadInterstitial() {
    }

    static boolean loadBanner(ViewGroup container, AdConfig.Placement placement) {
        return false;
    }

    static void refreshBanners() {
    }
}
