/*
 * Makes a Palette serializable. It writes each swatch's color and population and each target as a
 * text key, then rebuilds the palette through Palette.Builder on read. Targets are not written
 * directly; each becomes a key made from its flag, weights and bounds. A static map filled at
 * class load turns keys back into the six standard targets and the eight PaletteTargets. The
 * palette field is transient, so the two custom methods carry all the data.
 */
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

final class SerializablePalette implements Serializable {
  /**
   * If two targets had identical settings they would share a key, and the later put would replace
   * the earlier one.
   */
  private static final Map<String, Target> targetsByKey = new HashMap<String, Target>();

  static {
    targetsByKey.put(targetKey(Target.VIBRANT), Target.VIBRANT);
    targetsByKey.put(targetKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
    targetsByKey.put(targetKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
    targetsByKey.put(targetKey(Target.MUTED), Target.MUTED);
    targetsByKey.put(targetKey(Target.DARK_MUTED), Target.DARK_MUTED);
    targetsByKey.put(targetKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
    targetsByKey.put(targetKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
    targetsByKey.put(targetKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
    targetsByKey.put(targetKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
    targetsByKey.put(targetKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
    targetsByKey.put(targetKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
    targetsByKey.put(targetKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
    targetsByKey.put(targetKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
    targetsByKey.put(targetKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
  }

  /**
   * Skipped by default serialization; filled only by the constructor or readObject.
   */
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
    // The written layout is: swatch count, then rgb and population pairs, then target count, then
    // keys. readObject reads these fields in the same order.
    out.writeInt(swatches.size());
    for (Palette.Swatch swatch : swatches) {
      out.writeInt(swatch.getRgb());
      out.writeInt(swatch.getPopulation());
    }
    List<Target> targets = palette.getTargets();
    out.writeInt(targets.size());
    for (Target target : targets) {
      out.writeUTF(targetKey(target));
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
      // Reading rgb on its own line keeps the read order, rgb then population, the same as the
      // write order.
      int rgb = in.readInt();
      swatches.add(new Palette.Swatch(rgb, in.readInt()));
    }
    // Building from swatches skips quantizing a bitmap; generate scores the targets against the
    // read swatches.
    Palette.Builder builder = new Palette.Builder(swatches);
    int targetCount = in.readInt();
    for (int i = 0; i < targetCount; i++) {
      builder.addTarget(targetsByKey.get(in.readUTF()));
    }
    palette = builder.generate();
  }

  /**
   * Joins the exclusive flag and the nine weights and bounds with underscores in a fixed order.
   * Changing that order changes every key.
   */
  private static String targetKey(Target target) {
    StringBuilder sb = new StringBuilder();
    // Appending a boolean writes true or false, and each float is written in its decimal form, so
    // a key matches only when every value is exactly equal.
    sb.append(target.isExclusive());

    sb.append("_").append(target.getPopulationWeight());
    sb.append("_").append(target.getLightnessWeight());
    sb.append("_").append(target.getMinimumLightness());
    sb.append("_").append(target.getTargetLightness());
    sb.append("_").append(target.getMaximumLightness());
    sb.append("_").append(target.getSaturationWeight());
    sb.append("_").append(target.getMinimumSaturation());
    sb.append("_").append(target.getTargetSaturation());
    sb.append("_").append(target.getMaximumSaturation());

    return sb.toString();
  }
}
