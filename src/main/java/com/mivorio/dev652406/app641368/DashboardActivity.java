package com.mivorio.dev652406.app641368;

/**
 * Base of the dashboard screens; no behaviour beyond MivorioActivity's.
 */
public abstract class DashboardActivity extends MivorioActivity {
}
