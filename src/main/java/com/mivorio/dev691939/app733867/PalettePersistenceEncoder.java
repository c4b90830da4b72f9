package com.mivorio.dev691939.app733867;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Prefixes each stored palette with the 0 marker byte that PaletteDecoder checks. Without it,
 * stored data would be read as image data.
 */
public class PalettePersistenceEncoder implements ResourceEncoder<Palette> {
  private final ResourceEncoder<Palette> encoder;

  public PalettePersistenceEncoder(ResourceEncoder<Palette> encoder) {
    this.encoder = encoder;
  }

  /**
   * Writes the palette magic byte followed by the palette encoded by the wrapped encoder.
   *
   * @param data The palette resource to write.
   * @param os   The OutputStream to write to.
   */
  private boolean encodeWithPalette(Resource<Palette> data, OutputStream os) {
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
  public final boolean encode(Resource<Palette> value, OutputStream out) {
    return encodeWithPalette(value, out);
  }
}
