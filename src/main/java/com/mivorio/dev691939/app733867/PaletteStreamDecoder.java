package com.mivorio.dev691939.app733867;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a palette that PaletteStreamEncoder wrote with Java serialization. The stream must start
 * at that data, after any marker byte.
 */
public class PaletteStreamDecoder implements ResourceDecoder<InputStream, Palette> {
  /**
   * Reads a serialized palette from the stream and wraps it in a resource.
   *
   * @param source The stream holding the serialized palette.
   * @return A resource for the read palette.
   * @throws IOException if the palette cannot be read
   */
  private static Resource<Palette> readPalette(InputStream source) throws IOException {
    try {
      // The object stream is not closed, so the source stays open for its owner.
      ObjectInputStream oin = new ObjectInputStream(source);
      SerializablePalette serializedPalette = (SerializablePalette) oin.readObject();

      return new SimpleResource<Palette>(serializedPalette.palette);
    } catch (Exception ex) {
      throw new IOException("Cannot read palette", ex);
    }
  }

  @Override
  public final String getId() {
    return PaletteStreamDecoder.class.getSimpleName();
  }

  @Override
  public final Resource<Palette> decode(InputStream value, int requestedWidth, int requestedHeight) throws IOException {
    return readPalette(value);
  }
}
