package com.mivorio.dev691939.app733867;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets: four lightness bands, each vibrant and muted. The weights sum to exactly
 * 1, so the normalization that Palette applies leaves them, and so their keys, unchanged.
 */
final class PaletteTargets {
    static final Target FIRST = target(0.75f, 0.9f, 1f, true);
    static final Target SECOND = target(0.75f, 0.9f, 1f, false);
    static final Target THIRD = target(0.5f, 0.65f, 0.8f, true);
    static final Target FOURTH = target(0.5f, 0.65f, 0.8f, false);
    static final Target FIFTH = target(0.25f, 0.4f, 0.55f, true);
    static final Target SIXTH = target(0.25f, 0.4f, 0.55f, false);
    static final Target SEVENTH = target(0f, 0.15f, 0.3f, true);
    static final Target EIGHTH = target(0f, 0.15f, 0.3f, false);

    private static Target target(float minLightness, float lightness, float maxLightness, boolean vibrant) {
        return new Target.Builder()
                .setMinimumLightness(minLightness)
                .setTargetLightness(lightness)
                .setMaximumLightness(maxLightness)
                .setMinimumSaturation(vibrant ? 0.35f : 0f)
                .setTargetSaturation(vibrant ? 1f : 0.3f)
                .setMaximumSaturation(vibrant ? 1f : 0.4f)
                .setSaturationWeight(0.25f)
                .setLightnessWeight(0.5f)
                .setPopulationWeight(0.25f)
                .build();
    }
}
