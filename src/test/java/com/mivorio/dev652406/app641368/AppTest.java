/*
 * Robolectric tests of the app as a whole. They check the application object the host creates and
 * the launcher screen it names, and Glide's decode format read from the manifest. They also cover
 * an AudioItem round trip through a Parcel, and a screen built on ActionBarListDashboardActivity,
 * checked for its click handling and for showing no Up.
 */
package com.mivorio.dev652406.app641368;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.squareup.leakcanary.RefWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void hostCreatesTheApplicationWithItsCachesAndWatcherAndLaunchesTheGrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MivorioApplication);
        assertSame(app, MivorioApplication.getAppContext());
        assertEquals("Gallery", MivorioApplication.getAppResources().getString(R.string.app_name));
        // The watcher field is not public, so reflection reads it to confirm that the leak watcher
        // is the disabled one.
        Field watcher = MivorioApplication.class.getDeclaredField("watcher");
        watcher.setAccessible(true);
        assertSame(RefWatcher.DISABLED, watcher.get(app));

        // The package's launcher intent must resolve to the grid screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Gallery96654.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void glideReadsTheConfigurationFromTheManifest() throws Exception {
        // getDecodeFormat is not public, so reflection calls it on the Glide singleton that the
        // application builds.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void audioItemComesBackFromAParcelAsANewItem() {
        // An item read from an empty parcel supplies the first object to write.
        AudioItem item = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds the parcel, since writing leaves the position at the end and reading from there
        // would see no data.
        parcel.setDataPosition(0);
        AudioItem back = AudioItem.CREATOR.createFromParcel(parcel);
        assertNotSame(item, back);
        // newArray must size the array as asked.
        assertEquals(3, AudioItem.CREATOR.newArray(3).length);
    }

    /** A list screen on the bases: MivorioActivity's behaviour, its own item click handler. */
    public static class ListScreen extends ActionBarListDashboardActivity {
        int clicked = -1;

        /**
         * Builds the list in code with the platform's list id and routes item clicks to this
         * activity's onItemClick.
         */
        @Override protected void setContentView() {
            ListView list = new ListView(this);
            list.setId(android.R.id.list);
            list.setOnItemClickListener(this);
            setContentView(list);
        }
        @Override protected String getActivityTypeForAnalytics() { return "List"; }
        /**
         * No reachable parent, so MivorioActivity's onCreate turns the Up affordance off, as the
         * last assertion checks.
         */
        @Override protected boolean isParentReachable() { return false; }
        @Override public String[] getParentClassNamesArray() { return new String[0]; }
        @Override protected boolean getHandleCustomWindowColor() { return false; }
        @Override protected boolean isDetailActivity() { return false; }
        @Override protected boolean isToolbarEnabled() { return true; }
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) { clicked = position; }
    }

    @Test
    public void aSubclassOfTheBasesGetsTheScreenBehaviourAndItsOwnClickHandler() {
        ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        // performItemClick hands position 4 straight to the listener, with no adapter or child
        // view needed.
        list.performItemClick(null, 4, 4);
        assertEquals(4, screen.clicked);
        assertFalse((screen.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
