/*
 * Sets a loaded bitmap on an ImageView only if the view's tag is still the expected string,
 * ignoring case. It then clears the tag, so another callback with that tag is ignored. The view is
 * held softly, and nothing happens once the reference is cleared.
 */
package com.mivorio.dev691939.app733867;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class TagCheckingImageCallback implements ImageCache.Callback {
  private final SoftReference<ImageView> imageViewRef;
  private final String expectedTag;

  public TagCheckingImageCallback(ImageView imageView, String expectedTag) {
    this.imageViewRef = new SoftReference<ImageView>(imageView);
    this.expectedTag = expectedTag;
  }

  @Override
  public final void onBitmapLoaded(BitmapDrawable drawable) {
    ImageView imageView = imageViewRef.get();
    if (imageView != null) {
      Object tag = imageView.getTag();
      if (tag instanceof String && ((String) tag).equalsIgnoreCase(expectedTag)) {
        imageView.setImageDrawable(drawable);
        // Clearing the tag marks the view as served.
        imageView.setTag(null);
      }
    }
  }
}
