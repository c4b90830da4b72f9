/*
 * Tints a menu item's icon with a single color; a null item or an item without an icon is left
 * unchanged.
 */
package com.mivorio.dev691939.app733867;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
  public static void tintMenuIcon(MenuItem item, int color) {
    if (item != null) {
      Drawable drawable = item.getIcon();

      if (drawable != null) {
        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same icon.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable.mutate(), color);
        item.setIcon(drawable);
      }
    }
  }
}
