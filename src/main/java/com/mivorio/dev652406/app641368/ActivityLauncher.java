/*
 * Starts the given intent from the given activity, with no other handling.
 */
package com.mivorio.dev652406.app641368;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
