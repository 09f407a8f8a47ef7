/*
 * Abstract base that makes DashboardActivity subclasses handle list item clicks.
 */
package com.mivorio.dev652406.app641368;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {
}
