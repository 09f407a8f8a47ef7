package com.mivorio.dev652406.app641368;

/**
 * Stand-in for the usage analytics tracker: the analytics service is not rebuilt here, so the
 * tracker records nothing.
 */
public final class UsageTracker {
    static final class Holder {
        static final UsageTracker INSTANCE = new UsageTracker();
    }

    private UsageTracker() {
    }
}
