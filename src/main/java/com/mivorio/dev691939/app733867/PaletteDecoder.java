package com.mivorio.dev691939.app733867;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes a stream that holds either a stored palette, marked by a leading 0 byte, or image data.
 * For image data, a palette is built from the decoded bitmap with eight targets.
 */
public class PaletteDecoder implements com.bumptech.glide.load.e {
  private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
  private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

  public PaletteDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
      com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
    this.paletteDecoder = paletteDecoder;
    this.bitmapDecoder = bitmapDecoder;
  }

  private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream in, int width, int height)
      throws IOException {
    // BufferedInputStream adds mark and reset so the first byte can be peeked and given back.
    if (!in.markSupported()) {
      in = new BufferedInputStream(in);
    }

    if (!in.markSupported()) {
      throw new IllegalArgumentException("Cannot peek");
    }

    // A one-byte mark is enough because only one byte is read before the reset.
    in.mark(1);

    int read = in.read();
    // Any nonzero first byte means image data. An empty stream reads -1 and takes the image path
    // too.
    boolean isBitmap = read != 0x0;

    // The reset hands the bitmap decoder the stream from its very first byte.
    in.reset();

    com.bumptech.glide.load.b.l<android.support.v7.d.b> paletteResource;

    if (isBitmap) {
      // FALLBACK: read a decoded bitmap from the stream and extract palette from it
      com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(in, width, height);

      try {
        // The palette is built from the bitmap before the finally block releases that bitmap.
        paletteResource = new c_2<android.support.v7.d.b>(new android.support.v7.d.b
            .a(bitmapResource.a())
            .a()
            .a(PaletteTargets.FIRST)
            .a(PaletteTargets.SECOND)
            .a(PaletteTargets.THIRD)
            .a(PaletteTargets.FOURTH)
            .a(PaletteTargets.FIFTH)
            .a(PaletteTargets.SIXTH)
            .a(PaletteTargets.SEVENTH)
            .a(PaletteTargets.EIGHTH)
            .b());

        // if the palette came out empty, build it again with the builder's list cleared
        if (Collections.unmodifiableList(paletteResource.a().a).isEmpty()) {
          android.support.v7.d.b.a builder = new android.support.v7.d.b
              .a(bitmapResource.a())
              .a()
              .a(PaletteTargets.FIRST)
              .a(PaletteTargets.SECOND)
              .a(PaletteTargets.THIRD)
              .a(PaletteTargets.FOURTH)
              .a(PaletteTargets.FIFTH)
              .a(PaletteTargets.SIXTH)
              .a(PaletteTargets.SEVENTH)
              .a(PaletteTargets.EIGHTH);
          // The rebuilt palette is built from the same bitmap.
          builder.a.clear();
          paletteResource = new c_2<android.support.v7.d.b>(builder.b());
        }
      } finally {
        // Releases the bitmap resource whether or not building the palette throws.
        bitmapResource.c();
      }
    } else {
      // read the palette from the stream
      read = in.read();
      // This consumes the 0 marker written by PalettePersistenceEncoder, so the palette decoder
      // starts at its own data.
      if (read != 0x0) {
        throw new IOException("Cannot read palette magic.");
      }
      paletteResource = paletteDecoder.a(in, width, height);
    }

    return paletteResource;
  }

  @Override
  public final String a() {
    return PaletteDecoder.class.getSimpleName();
  }

  @Override
  public final com.bumptech.glide.load.b.l a(Object value, int requestedWidth, int requestedHeight) throws IOException {
    // The value must be an InputStream. Any other type fails the cast.
    return decodePalette((InputStream) value, requestedWidth, requestedHeight);
  }
}
