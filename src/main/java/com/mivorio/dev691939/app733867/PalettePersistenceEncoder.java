package com.mivorio.dev691939.app733867;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Prefixes each stored palette with the 0 marker byte that PaletteDecoder checks. Without it,
 * stored data would be read as image data.
 */
public class PalettePersistenceEncoder implements com.bumptech.glide.load.ResourceEncoder {
  private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder;

  public PalettePersistenceEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder) {
    this.encoder = encoder;
  }

  /**
   * Writes the palette magic byte followed by the palette encoded by the wrapped encoder.
   *
   * @param data The palette resource to write.
   * @param os   The OutputStream to write to.
   */
  private boolean encodeWithPalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
    boolean success = false;

    try {
      // If writing the marker or encoding throws IOException, the method returns false.
      os.write(0x0); // palette magic = 0
      success = encoder.encode(data, os);
    } catch (IOException e) {
      // fail silently
    }

    return success;
  }

  @Override
  public final String getId() {
    return PalettePersistenceEncoder.class.getSimpleName();
  }

  @Override
  public final boolean encode(Object value, OutputStream out) {
    // The value must be a resource of the palette type, or the cast fails.
    return encodeWithPalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) value, out);
  }
}
