package com.mivorio.dev691939.app733867;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes a palette with Java serialization inside a SerializablePalette, in the form
 * PaletteStreamDecoder reads.
 */
public class PaletteStreamEncoder implements ResourceEncoder<Palette> {
  /**
   * Serializes the palette of the given resource to the output stream.
   *
   * @param data The palette resource to write.
   * @param os   The OutputStream to write to.
   */
  private static boolean writePalette(Resource<Palette> data, OutputStream os) {
    SerializablePalette serializablePalette = new SerializablePalette(data.get());
    boolean success = false;

    try {
      ObjectOutputStream oos = new ObjectOutputStream(os);
      oos.writeObject(serializablePalette);
      // The flush pushes buffered bytes to os, which is left open. An IOException makes the method
      // return false.
      oos.flush();

      success = true;
    } catch (IOException e) {
      // swallow
    }

    return success;
  }

  @Override
  public final String getId() {
    return PaletteStreamEncoder.class.getSimpleName();
  }

  @Override
  public final boolean encode(Resource<Palette> value, OutputStream out) {
    return writePalette(value, out);
  }
}
