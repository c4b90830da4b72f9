package com.mivorio.dev691939.app733867;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * The system wallpaper picker, for when no app takes the "set as" chooser.
 */
final class WallpaperFallback {
    /**
     * Below API 5 there is no WallpaperManager to write to, so the chooser is used there too.
     */
    static boolean preferChooser() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /**
     * Fire OS ships no system wallpaper picker.
     */
    static boolean hasFallback() {
        return !"Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    static void launchFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
