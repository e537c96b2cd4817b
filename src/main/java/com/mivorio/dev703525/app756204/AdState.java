/*
 * Four distinct int codes, 0 to 3; code holding one compares it against these constants by value.
 */
package com.mivorio.dev703525.app756204;

/**
 * When InterstitialHelperBase runs the action it was handed, relative to its ad.
 */
public final class AdState {
    public static final int IMMEDIATE = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_SHOW = 2;
    public static final int ON_DISMISS = 3;
}
