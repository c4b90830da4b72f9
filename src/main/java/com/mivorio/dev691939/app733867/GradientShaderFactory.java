/*
 * Gives a ShapeDrawable a top-to-bottom linear gradient whose fixed end points, (0,0) to (0,1),
 * are scaled by the drawable's size on each resize; colors clamp beyond the ends.
 */
package com.mivorio.dev691939.app733867;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
  final float x0, y0, x1, y1;
  final int[] colors;

  GradientShaderFactory(int[] colors) {
    this.x0 = 0.0f;
    this.y0 = 0.0f;
    this.x1 = 0.0f;
    this.y1 = 1.0f;
    this.colors = colors;
  }

  @Override
  public final Shader resize(int width, int height) {
      // For bounds of 100 by 200 the gradient line runs from (0,0) to (0,200).
      return new LinearGradient(x0 * width, y0 * height, x1 * width, y1 * height,
          colors, null, Shader.TileMode.CLAMP);
  }
}
