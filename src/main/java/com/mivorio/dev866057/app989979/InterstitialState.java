/*
 * Int constants for when a pending interstitial action runs. A helper's getState returns one of
 * them.
 */
package com.mivorio.dev866057.app989979;

/**
 * When an interstitial helper runs its pending action: before the ad, after it, or on failures.
 */
public final class InterstitialState {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_LOAD_FAILURE = 2;
    public static final int ON_ANY_FAILURE = 3;

    private InterstitialState() {
    }
}
