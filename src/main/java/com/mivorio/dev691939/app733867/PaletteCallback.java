/*
 * Receives a palette once it is ready, as PaletteTarget delivers it.
 */
package com.mivorio.dev691939.app733867;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
  void onPaletteReady(Palette palette);
}
