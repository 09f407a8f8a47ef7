package com.mivorio.dev652406.app641368;

import android.content.Context;

/**
 * Stand-in for the ad configuration: the ad service is not rebuilt here, so there is no ad id.
 */
public final class AdConfig {
    public enum AdUnits { CONTENT }

    /**
     * Returns 0 for every context, so callers never get an ad id here.
     */
    public static int getAdId(Context context) {
        return 0;
    }
}
