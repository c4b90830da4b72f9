package com.mivorio.dev691939.app733867;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

/**
 * Starts the app's screens: through the interstitial, back to the first screen, and the about
 * dialog.
 */
final class IntentLauncher {
    private static final InterstitialHelperBase interstitial = new InterstitialHelperBase() {
        @Override
        protected int getAdState() {
            return AdService.getInterstitialState();
        }

        @Override
        protected boolean isLoaded() {
            return AdService.hasInterstitial();
        }

        @Override
        protected boolean isAvailable() {
            return AdService.hasInterstitial();
        }

        @Override
        protected boolean showAd(Activity activity) {
            return AdService.showInterstitial(activity);
        }

        @Override
        protected void loadAd() {
            AdService.loadInterstitial();
        }
    };

    /**
     * Starts the intent once the interstitial allows it: at once when no ad can show.
     */
    static void launch(Activity activity, Intent intent) {
        interstitial.showWhenReady(new ActivityStarter(activity, intent));
    }

    /**
     * Returns to the first screen of the activity class array, closing the screens above it.
     */
    static boolean navigateHome(Activity activity) {
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        Intent intent = new Intent();
        intent.setClassName(activity, activity.getPackageName() + "." + classes[0]);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        return true;
    }

    static boolean showAbout(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.about_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
