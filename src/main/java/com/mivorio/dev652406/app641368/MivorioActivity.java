package com.mivorio.dev652406.app641368;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of the app's screens: sets the content view, shows the title in the action bar, and
 * shows Up when the screen has a parent, which Up then opens.
 */
public abstract class MivorioActivity extends FragmentActivity {

    /**
     * A screen's parent is the class named before it in its getParentClassNamesArray(); the first
     * class named there has none.
     */
    public static class ParentNavigator {
        /**
         * True when the activity's class is listed after the first entry of its own array.
         */
        public boolean canReachParent(MivorioActivity activity, String style) {
            return parentClassName(activity) != null;
        }

        /**
         * Null when the class is absent from the array or is its first entry. With {A, B, C}, B
         * gives A; A gives null.
         */
        static String parentClassName(MivorioActivity activity) {
            String[] classNames = activity.getParentClassNamesArray();
            int index = Arrays.asList(classNames).indexOf(activity.getClass().getName());
            return index > 0 ? classNames[index - 1] : null;
        }
    }

    protected abstract void setContentView();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view before the action bar is read.
        setContentView();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Up shows exactly when isParentReachable says so; with no action bar there is no Up.
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // parentClassName must be non-null here, so isParentReachable has to agree with the names
        // array.
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Intent parent = new Intent().setClassName(this, ParentNavigator.parentClassName(this));
            // CLEAR_TOP reuses a parent already in the task and drops the screens above it,
            // instead of stacking a new copy.
            parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(parent);
            // Finishing means Back from the parent doesn't return to this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
