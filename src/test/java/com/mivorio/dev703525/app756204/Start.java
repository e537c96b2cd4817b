/*
 * Finds the launcher activity through the package manager and builds it by reflection, so it
 * follows whatever the manifest names. It then polls the main looper until the grid's thumbnails
 * are drawn, reports to standard output and draws the window into a PNG under target.
 */
package com.mivorio.dev703525.app756204;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part, run by the README's start command: launches the manifest's launcher activity,
 * waits for its thumbnails, prints its title and photo count and saves a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Polls at most 500 times with a 50 ms sleep, about 25 seconds; the sleep gives work off
        // the main thread time, and idle runs whatever it posted back to the main looper.
        for (int waited = 0; !thumbnailsLoaded(grid) && waited < 500; waited++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Photos shown: " + grid.getChildCount());

        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view as laid out; with the NATIVE graphics mode set for this package
        // the draw produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }

    /**
     * True only when the grid has at least one child and every child's thumbnail has a drawable,
     * so an empty grid keeps the loop waiting until its cap.
     */
    private static boolean thumbnailsLoaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return grid.getChildCount() > 0;
    }
}
