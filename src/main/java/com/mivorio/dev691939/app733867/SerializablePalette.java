package com.mivorio.dev691939.app733867;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder that PaletteStreamEncoder writes and PaletteStreamDecoder reads back.
 */
final class SerializablePalette implements Serializable {
  /**
   * Maps key strings to shared target instances and is built once when the class loads. Two
   * targets with equal keys leave only the later one mapped.
   */
  private static final Map<String, android.support.v7.d.c> swatchKeys = new HashMap<String, android.support.v7.d.c>();

  static {
    swatchKeys.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
    swatchKeys.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
    swatchKeys.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
    swatchKeys.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
    swatchKeys.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
    swatchKeys.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
    swatchKeys.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
    swatchKeys.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
    swatchKeys.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
    swatchKeys.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
    swatchKeys.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
    swatchKeys.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
    swatchKeys.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
    swatchKeys.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
  }

  android.support.v7.d.b palette;

  public SerializablePalette(android.support.v7.d.b palette) {
    this.palette = palette;
  }

  /**
   * Joins j and nine array values with underscores in a fixed order. Changing that order changes
   * every key.
   */
  private static String swatchKey(android.support.v7.d.c swatch) {
    StringBuilder sb = new StringBuilder();
    sb.append(swatch.j);

    sb.append("_").append(swatch.i[2]);
    sb.append("_").append(swatch.i[1]);
    sb.append("_").append(swatch.h[0]);
    sb.append("_").append(swatch.h[1]);
    sb.append("_").append(swatch.h[2]);
    sb.append("_").append(swatch.i[0]);
    sb.append("_").append(swatch.g[0]);
    sb.append("_").append(swatch.g[1]);
    sb.append("_").append(swatch.g[2]);

    return sb.toString();
  }
}
