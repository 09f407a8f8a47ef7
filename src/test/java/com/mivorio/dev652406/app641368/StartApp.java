/*
 * Launches whichever activity the package manager names as the app's launcher, waits for the
 * grid's thumbnails to get drawables, then draws the whole window into a bitmap, writes it as a
 * PNG and prints the title and thumbnail count. NATIVE graphics mode makes the draw produce real
 * pixels. Nothing is asserted, so the test fails only on an exception, such as a package with no
 * launch intent or a target folder that is missing.
 */
package com.mivorio.dev652406.app641368;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as a phone's launcher would, saves the screen to
 * target/screen.png and prints its title and how many thumbnails it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class comes from the launch intent's component, so the test names no
        // activity class of its own.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        int shown = 0;
        // Up to 100 rounds of 20 ms, about 2 s, ending early once every laid-out item's thumbnail
        // has a drawable; with no children the loop never runs and shown stays 0.
        for (int wait = 0; wait < 100 && shown < grid.getChildCount(); wait++) {
            Thread.sleep(20);
            shadowOf(activity.getMainLooper()).idle();
            // Recounted from zero each round, so shown ends as the count seen in the last round
            // only.
            shown = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) shown++;
            }
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getTitle() + ", thumbnails shown: " + shown);
    }
}
