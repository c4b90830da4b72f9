package com.mivorio.dev691939.app733867;

import android.os.Build;

final class DeviceCapabilities {
    /**
     * The first Kindle Fire cannot set a wallpaper at all, so the screens offer no wallpaper
     * action there.
     */
    static boolean isWallpaperUnsupported() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && "Kindle Fire".equals(Build.MODEL);
    }
}
