package com.mivorio.dev691939.app733867;

/**
 * The styleable arrays of the app's own views.
 */
final class Attrs {
    static final class Styleable {
        /** Index 0: the tint colour list. */
        static final int[] TintableImageView = R.styleable.TintableImageView;
        /** Index 0: the slide duration in milliseconds. */
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
    }
}
