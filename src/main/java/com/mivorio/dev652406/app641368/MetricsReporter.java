package com.mivorio.dev652406.app641368;

/**
 * Stand-in for the metrics reporter: the analytics service is not rebuilt here, so the reporter
 * sends nothing.
 */
public final class MetricsReporter {
    /**
     * INSTANCE is built on the first use of Holder, once per class loader.
     */
    static final class Holder {
        static final MetricsReporter INSTANCE = new MetricsReporter();
    }

    private MetricsReporter() {
    }
}
