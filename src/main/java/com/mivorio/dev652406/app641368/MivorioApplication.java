/*
 * Application subclass that installs multidex before startup. In onCreate it disables leak
 * watching, keeps static resources and context, creates the usage and metrics singletons, and
 * calls AdLoader.load.
 */
package com.mivorio.dev652406.app641368;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import com.squareup.leakcanary.RefWatcher;

public class MivorioApplication extends AirBopApplication {
    private RefWatcher watcher;
    /**
     * Set in onCreate, so both getters return null before then.
     */
    private static Resources appResources;
    private static Context appContext;

    public static Resources getAppResources() { return appResources; }

    public static Context getAppContext() { return appContext; }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded there.
        MultiDex.install(this);
    }

    @Override public void onCreate() {
        super.onCreate();
        watcher = RefWatcher.DISABLED;

        appResources = getResources();
        appContext = getApplicationContext();

        // Reading the singleton instances creates them during startup.
        UsageTracker usageTracker = UsageTracker.Holder.INSTANCE;

        AdLoader.load();

        MetricsReporter metricsReporter = MetricsReporter.Holder.INSTANCE;
    }
}
