// Stand-in for the support library's MultiDex. On API 21 and later the runtime loads every dex
// file of the app itself, so there is nothing for install to do.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
