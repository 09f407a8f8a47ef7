package com.mivorio.dev652406.app641368;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad loader: the ad service is not rebuilt here, so it loads and shows no ad.
 */
public final class AdLoader {
    public static void load() {
    }

    /**
     * Does nothing for any unit; adLayout is left untouched.
     */
    public static void loadAd(Activity activity, LinearLayout adLayout, AdConfig.AdUnits unit) {
    }
}
