package com.mivorio.dev691939.app733867;

/**
 * Receives a palette once PaletteTarget has loaded it.
 */
public interface PaletteCallback {
  void onPaletteReady(android.support.v7.graphics.Palette palette);
}
