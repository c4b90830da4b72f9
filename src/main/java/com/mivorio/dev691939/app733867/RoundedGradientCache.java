/*
 * Builds a rectangle drawable once, filled with a top-to-bottom gradient of the base color whose
 * alpha eases in. It keeps the drawable in a ten-entry LRU cache under one fixed key, so every
 * caller gets the same drawable instance while it stays cached.
 */
package com.mivorio.dev691939.app733867;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class RoundedGradientCache {
  private static final LruCache<Integer, Drawable> gradientCache = new LruCache<Integer, Drawable>(10);

  public static Drawable getGradientDrawable() {
    int key = -1526726204;
    Drawable drawable = gradientCache.get(key);
    if (drawable == null) {
      int steps = 12;
      drawable = new PaintDrawable();
      ((PaintDrawable) drawable).setShape(new RectShape());

      // Keeps numSteps at 2 or more, so the division by numSteps - 1 never divides by zero.
      int numSteps = Math.max(steps, 2);
      int[] colors = new int[numSteps];

      int baseColor = 0xE5000000;
      int red = Color.red(baseColor);
      int green = Color.green(baseColor);
      int blue = Color.blue(baseColor);
      int alpha = Color.alpha(baseColor);
      // alpha eases in along a cubic curve
      for (int i = 0; i < numSteps; ++i) {
        // With 12 steps, f is i/11. At i=5, f is about 0.4545 and f cubed about 0.094, so the
        // alpha is about 9.4 percent of the base alpha. It is 0 at the top and full alpha at the
        // bottom.
        float f = i * 1.0f / (numSteps - 1);
        colors[i] = Color.argb((int)(alpha * Math.max(0.0f, Math.min(1.0f, (float) Math.pow(f, 3.0)))), red, green, blue);
      }

      ShapeDrawable.ShaderFactory sf = new GradientShaderFactory(colors);
      ((PaintDrawable) drawable).setShaderFactory(sf);

      gradientCache.put(key, drawable);
    }

    return drawable;
  }
}
