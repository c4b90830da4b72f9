package com.mivorio.dev691939.app733867;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDecoder {
  /**
   * Optional size caps. Zero or negative means the 1024 default applies.
   */
  static int maxWidth, maxHeight;

  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    // Raw height and width of image
    final int height = options.outHeight;
    final int width = options.outWidth;

    int thresholdWidth = maxWidth > 0 ? maxWidth : 1024;
    int thresholdHeight = maxHeight > 0 ? maxHeight : 1024;
    // Only a cap below 1024 replaces the requested bound. Otherwise the request stands.
    reqWidth = thresholdWidth < 1024 ? thresholdWidth : reqWidth;
    reqHeight = thresholdHeight < 1024 ? thresholdHeight : reqHeight;

    // Halve the image until both dimensions fit the requested bounds
    int inSampleSize = 1;
    // The sample size doubles until both sides fit. For example, 3000x2000 at 2 gives 1500x1000
    // (too wide), and at 4 gives 750x500, so the result is 4.
    while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
      inSampleSize *= 2;
    }

    return inSampleSize;
  }

  public static Bitmap decodeSampled(InputStream inputStream) {
    // First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // The bounds pass fills only outWidth and outHeight, but it still consumes the stream, so the
    // image start is marked for the reset below.
    options.inJustDecodeBounds = true;
    inputStream.mark(Integer.MAX_VALUE);
    BitmapFactory.decodeStream(inputStream, null, options);

    // Calculate inSampleSize
    options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false;

    try {
      // The stream must reset to the image start, or the second decode begins where the bounds
      // pass stopped.
      inputStream.reset();
    } catch (IOException e) {
    }

    return BitmapFactory.decodeStream(inputStream, null, options);
  }
}
