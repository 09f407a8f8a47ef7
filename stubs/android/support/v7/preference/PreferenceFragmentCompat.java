// Stand-in for the support library's PreferenceFragmentCompat: a Fragment with no abstract member.
package android.support.v7.preference;

import android.support.v4.app.Fragment;

public class PreferenceFragmentCompat extends Fragment {
}
