/*
 * A Glide target that takes a loaded palette and passes it to a PaletteCallback. It asks for the
 * original size, and load start and failure go straight to BaseTarget. It keeps no state beyond
 * the callback and the two fixed dimensions.
 */
package com.mivorio.dev691939.app733867;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget<Palette> {
  /**
   * Package-visible and not final, so the callback can be swapped or cleared after construction.
   */
  PaletteCallback callback;

  private final int width;
  private final int height;

  public PaletteTarget(PaletteCallback callback) {
    // SIZE_ORIGINAL passes the check below, so this constructor always asks for original size.
    this(callback, SIZE_ORIGINAL, SIZE_ORIGINAL);
  }

  /**
   * Reached only through the public constructor, so width and height are always SIZE_ORIGINAL.
   */
  private PaletteTarget(PaletteCallback callback, int width, int height) {
    this.callback = callback;
    this.width = width;
    this.height = height;
  }

  @Override
  public final void onLoadStarted(Drawable placeholder) {
    super.onLoadStarted(placeholder);
  }

  @Override
  public void getSize(SizeReadyCallback cb) {
    // The size is reported at once from the stored values. The exception branch runs only for
    // other values, such as zero or a negative size.
    if (Util.isValidDimensions(width, height)) {
      cb.onSizeReady(width, height);
    } else {
      throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
          + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
          + " or call override()");
    }
  }

  @Override
  public final void onLoadFailed(Exception e, Drawable errorDrawable) {
    super.onLoadFailed(e, errorDrawable);
  }

  @Override
  public void onResourceReady(Palette palette, GlideAnimation<? super Palette> glideAnimation) {
    // With no callback set, the palette is dropped.
    if (callback != null) {
      callback.onPaletteReady(palette);
    }
  }
}
