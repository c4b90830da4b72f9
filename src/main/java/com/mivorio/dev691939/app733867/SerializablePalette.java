package com.mivorio.dev691939.app733867;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable holder that PaletteStreamEncoder writes and PaletteStreamDecoder reads back.
 */
final class SerializablePalette implements Serializable {
  /**
   * Maps key strings to shared target instances and is built once when the class loads. Two
   * targets with equal keys leave only the later one mapped.
   */
  private static final Map<String, Target> swatchKeys = new HashMap<String, Target>();

  static {
    swatchKeys.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
    swatchKeys.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
    swatchKeys.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
    swatchKeys.put(swatchKey(Target.MUTED), Target.MUTED);
    swatchKeys.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
    swatchKeys.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
    swatchKeys.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
    swatchKeys.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
    swatchKeys.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
    swatchKeys.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
    swatchKeys.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
    swatchKeys.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
    swatchKeys.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
    swatchKeys.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
  }

  transient Palette palette;

  public SerializablePalette(Palette palette) {
    this.palette = palette;
  }

  /**
   * Writes each swatch as its colour and population, then the key of each target in the order the
   * palette chose for them.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    List<Palette.Swatch> swatches = palette.getSwatches();
    out.writeInt(swatches.size());
    for (Palette.Swatch swatch : swatches) {
      out.writeInt(swatch.getRgb());
      out.writeInt(swatch.getPopulation());
    }
    List<Target> targets = palette.getTargets();
    out.writeInt(targets.size());
    for (Target target : targets) {
      out.writeUTF(swatchKey(target));
    }
  }

  /**
   * Rebuilds the palette from the written swatches, with each target chosen again through the
   * shared instance that its key names.
   */
  private void readObject(ObjectInputStream in) throws IOException {
    int swatchCount = in.readInt();
    List<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>();
    for (int i = 0; i < swatchCount; i++) {
      int rgb = in.readInt();
      swatches.add(new Palette.Swatch(rgb, in.readInt()));
    }
    Palette.Builder builder = new Palette.Builder(swatches);
    int targetCount = in.readInt();
    for (int i = 0; i < targetCount; i++) {
      builder.addTarget(swatchKeys.get(in.readUTF()));
    }
    palette = builder.generate();
  }

  /**
   * Joins the exclusive flag and the nine weights and bounds with underscores in a fixed order.
   * Changing that order changes every key.
   */
  private static String swatchKey(Target swatch) {
    StringBuilder sb = new StringBuilder();
    sb.append(swatch.isExclusive());

    sb.append("_").append(swatch.getPopulationWeight());
    sb.append("_").append(swatch.getLightnessWeight());
    sb.append("_").append(swatch.getMinimumLightness());
    sb.append("_").append(swatch.getTargetLightness());
    sb.append("_").append(swatch.getMaximumLightness());
    sb.append("_").append(swatch.getSaturationWeight());
    sb.append("_").append(swatch.getMinimumSaturation());
    sb.append("_").append(swatch.getTargetSaturation());
    sb.append("_").append(swatch.getMaximumSaturation());

    return sb.toString();
  }
}
