/*
 * Abstract base that makes MivorioActivity subclasses handle list item clicks.
 */
package com.mivorio.dev652406.app641368;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {
}
