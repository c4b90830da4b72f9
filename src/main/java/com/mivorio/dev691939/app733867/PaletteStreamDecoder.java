package com.mivorio.dev691939.app733867;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a palette that PaletteStreamEncoder wrote with Java serialization. The stream must start
 * at that data, after any marker byte.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.ResourceDecoder {
  /**
   * Reads a serialized palette from the stream and wraps it in a resource.
   *
   * @param source The stream holding the serialized palette.
   * @return A resource for the read palette.
   * @throws IOException if the palette cannot be read
   */
  private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readPalette(InputStream source) throws IOException {
    try {
      // The object stream is not closed, so the source stays open for its owner.
      ObjectInputStream oin = new ObjectInputStream(source);
      SerializablePalette serializedPalette = (SerializablePalette) oin.readObject();

      return new SimpleResource<android.support.v7.graphics.Palette>(serializedPalette.palette);
    } catch (Exception ex) {
      throw new IOException("Cannot read palette", ex);
    }
  }

  @Override
  public final String getId() {
    return PaletteStreamDecoder.class.getSimpleName();
  }

  @Override
  public final com.bumptech.glide.load.engine.Resource decode(Object value, int requestedWidth, int requestedHeight) throws IOException {
    return readPalette((InputStream) value);
  }
}
