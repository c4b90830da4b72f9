/*
 * Turns a stream into a palette by peeking at its first byte. A zero byte marks a stored palette,
 * the same marker PalettePersistenceEncoder writes first. That palette goes to the wrapped palette
 * decoder once the marker is consumed. Any other first byte is treated as image data. The wrapped
 * bitmap decoder decodes it, and a palette is built over the eight PaletteTargets. The bitmap is
 * recycled once that palette exists.
 */
package com.mivorio.dev691939.app733867;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteDecoder implements ResourceDecoder<InputStream, Palette> {
  private final ResourceDecoder<InputStream, Palette> paletteDecoder;
  private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

  public PaletteDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
      ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
    this.paletteDecoder = paletteDecoder;
    this.bitmapDecoder = bitmapDecoder;
  }

  private Resource<Palette> decodePalette(InputStream in, int width, int height)
      throws IOException {
    // Peeking needs mark and reset, so a stream without them is wrapped in a buffer.
    if (!in.markSupported()) {
      in = new BufferedInputStream(in);
    }

    if (!in.markSupported()) {
      throw new IllegalArgumentException("Cannot peek");
    }

    // Marking one byte lets the first byte be read and then reset, so whichever decoder runs next
    // sees the stream from its start.
    in.mark(1);

    int read = in.read();
    // At end of stream read returns -1, which is not zero, so an empty stream takes the bitmap
    // path.
    boolean isBitmap = read != 0x0;

    in.reset();

    Resource<Palette> paletteResource;

    if (isBitmap) {
      // FALLBACK: read a decoded bitmap from the stream and extract palette from it
      Resource<Bitmap> bitmapResource = bitmapDecoder.decode(in, width, height);

      try {
        // Clearing the targets first means the palette scores only the eight PaletteTargets.
        paletteResource = new SimpleResource<Palette>(new Palette.Builder(bitmapResource.get())
            .clearTargets()
            .addTarget(PaletteTargets.FIRST)
            .addTarget(PaletteTargets.SECOND)
            .addTarget(PaletteTargets.THIRD)
            .addTarget(PaletteTargets.FOURTH)
            .addTarget(PaletteTargets.FIFTH)
            .addTarget(PaletteTargets.SIXTH)
            .addTarget(PaletteTargets.SEVENTH)
            .addTarget(PaletteTargets.EIGHTH)
            .generate());

        // if the palette came out empty, build it again with the builder's filter list cleared
        if (Collections.unmodifiableList(paletteResource.get().getSwatches()).isEmpty()) {
          Palette.Builder builder = new Palette.Builder(bitmapResource.get())
              .clearTargets()
              .addTarget(PaletteTargets.FIRST)
              .addTarget(PaletteTargets.SECOND)
              .addTarget(PaletteTargets.THIRD)
              .addTarget(PaletteTargets.FOURTH)
              .addTarget(PaletteTargets.FIFTH)
              .addTarget(PaletteTargets.SIXTH)
              .addTarget(PaletteTargets.SEVENTH)
              .addTarget(PaletteTargets.EIGHTH);
          // Removing the builder's filters lets colors that the default filter had excluded form
          // swatches, so an image made only of such colors can still yield a palette.
          builder.clearFilters();
          paletteResource = new SimpleResource<Palette>(builder.generate());
        }
      } finally {
        // Recycling in finally frees the bitmap even when building the palette throws.
        bitmapResource.recycle();
      }
    } else {
      // read the palette from the stream
      read = in.read();
      if (read != 0x0) {
        throw new IOException("Cannot read palette magic.");
      }
      paletteResource = paletteDecoder.decode(in, width, height);
    }

    return paletteResource;
  }

  @Override
  public final String getId() {
    return PaletteDecoder.class.getSimpleName();
  }

  @Override
  public final Resource<Palette> decode(InputStream value, int requestedWidth, int requestedHeight) throws IOException {
    return decodePalette(value, requestedWidth, requestedHeight);
  }
}
