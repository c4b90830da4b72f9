/*
 * Sets a loaded bitmap on a PhotoView only while the view still holds the expected string tag,
 * compared ignoring case. It then clears the tag, so a later callback for the same tag does
 * nothing. The view is held through a soft reference.
 */
package com.mivorio.dev691939.app733867;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewTagCallback implements ImageCache.Callback {
  private final SoftReference<PhotoView> photoViewRef;
  private final String expectedTag;

  public PhotoViewTagCallback(PhotoView photoView, String expectedTag) {
    this.photoViewRef = new SoftReference<PhotoView>(photoView);
    this.expectedTag = expectedTag;
  }

  @Override
  public final void onBitmapLoaded(BitmapDrawable drawable) {
    // Returns null once the view has been collected; the bitmap is then dropped.
    PhotoView photoView = photoViewRef.get();
    if (photoView != null) {
      Object tag = photoView.getTag();
      if (tag instanceof String && ((String) tag).equalsIgnoreCase(expectedTag)) {
        photoView.setImageDrawable(drawable);
        photoView.setTag(null);
      }
    }
  }
}
