package com.mivorio.dev691939.app733867;

import android.graphics.drawable.Drawable;

/**
 * Glide target that hands the loaded palette to a callback.
 */
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {
  PaletteCallback callback;

  private final int width;
  private final int height;

  public PaletteTarget(PaletteCallback callback) {
    // Integer.MIN_VALUE is the size-original value named in the error below, so this constructor
    // always asks for original size.
    this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  private PaletteTarget(PaletteCallback callback, int width, int height) {
    this.callback = callback;
    this.width = width;
    this.height = height;
  }

  @Override
  public final void onLoadStarted(Drawable errorDrawable) {
    super.onLoadStarted(errorDrawable);
  }

  @Override
  public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
    // Sizes rejected by this check throw instead of reaching the size callback.
    if (com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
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
  public void onResourceReady(Object obj, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
    // The result must be of the palette type. With no callback set, the palette is dropped.
    android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) obj;
    if (callback != null) {
      callback.onPaletteReady(palette);
    }
  }
}
