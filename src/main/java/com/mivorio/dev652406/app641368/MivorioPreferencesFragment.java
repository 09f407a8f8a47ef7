/*
 * Abstract base for the app's support-library preference screens.
 */
package com.mivorio.dev652406.app641368;

import android.support.v7.preference.PreferenceFragmentCompat;

public abstract class MivorioPreferencesFragment extends PreferenceFragmentCompat {
}
