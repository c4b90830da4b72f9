/*
 * Converts dp to pixels at the display density, truncating the fraction: 1.5 dp at density 1 gives
 * 1.
 */
package com.mivorio.dev691939.app733867;

import android.content.Context;
import android.util.TypedValue;

final class DimensionUtils {
    static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
