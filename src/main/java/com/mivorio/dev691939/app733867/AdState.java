package com.mivorio.dev691939.app733867;

/**
 * States of an interstitial ad, as InterstitialHelperBase reads them.
 */
final class AdState {
    static final int LOADING = 0;
    static final int FAILED = 1;
    static final int CLOSED = 2;
    static final int SHOWN = 3;
}
