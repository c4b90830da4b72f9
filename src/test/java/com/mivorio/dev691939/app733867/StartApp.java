/*
 * Launches the app the way a launcher would and waits until the grid's thumbnails have been
 * decoded; ViewerTest and WallpaperShareTest reuse these helpers. launch resolves the launcher
 * activity from the package manager, builds it through Robolectric, and then polls with waitUntil,
 * which repeatedly drains the main looper, until loaded counts as many thumbnails as the adapter
 * has items. The start test then draws the decor view into a bitmap and writes it out as a PNG.
 */
package com.mivorio.dev691939.app733867;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would: `mvn test -Dtest=StartApp`. Prints how many thumbnails the
 * grid shows and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** Starts the manifest's launcher activity and waits until every thumbnail has its image. */
    static Activity launch() throws Exception {
        // The launch intent is read from the merged manifest, so the activity class is never named
        // here and follows whatever the manifest marks as the launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs the activity through create, start and resume, so the grid exists and has
        // been laid out before the wait begins.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // The wait only ends early when every adapter item has a laid-out child with an image;
        // otherwise it runs until the ten-second limit.
        waitUntil(() -> loaded(grid) == grid.getAdapter().getItemCount());
        return activity;
    }

    /** Runs the main looper until the background decodes have handed on their images. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // waitUntil does not fail when the limit is reached; callers check the result themselves
        // afterwards.
        long end = System.currentTimeMillis() + 10000;
        do {
            // The sleep gives the background decode threads time to finish; idle then runs
            // whatever they posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /**
     * Counts only children that are currently attached, whose thumbnail ImageView already has a
     * drawable.
     */
    static int loaded(RecyclerView grid) {
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Thumbnails shown: " + loaded((RecyclerView) activity.findViewById(R.id.recycler)));
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size after layout, so the saved image is the whole
        // window.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
