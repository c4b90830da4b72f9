/*
 * Robolectric tests, run with native graphics so that real pixels can be read, for the launcher
 * grid and the code around it. They cover one drawn thumbnail per index file, the grid size on a
 * fixed display, a tap and a long press leading to the viewer and a share, sampled decoding under
 * a width cap, the tag check in the image callback, and the interstitial helper running a pending
 * action exactly once.
 */
package com.mivorio.dev691939.app733867;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexTest {
    /**
     * Asset folder of the photos; an index file name appended to it forms the asset path that the
     * image cache uses as its key.
     */
    private static final String FOLDER = "Gallery124616/gallery_733867_691939_124616/";

    @Test
    public void launcherShowsOneDrawnThumbnailPerIndexFile() throws Exception {
        Activity activity = StartApp.launch();
        String[] files = activity.getResources().getStringArray(R.array.Gallery124616_photo_index_files);
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Every index file must be laid out as a child at once, not only the part of the list that
        // fits on screen.
        assertEquals(files.length, grid.getChildCount());
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            Bitmap bitmap = ((BitmapDrawable) thumbnail(grid, i).getDrawable()).getBitmap();
            int colour = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            // Each thumbnail's centre pixel must differ from all earlier ones, so no two positions
            // show the same decoded image.
            assertEquals(false, colours.contains(colour));
            colours.add(colour);
        }
        // No ad network: the banner container stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
        // A loaded path is now a cache hit, returned at once.
        assertNotNull(ImageCache.getInstance(activity).loadDrawable(FOLDER + files[0], drawable -> { }));
    }

    /**
     * At mdpi 1 dp is 1 px, so the display is 1000 px wide: the test expects four columns of 250
     * px thumbnails, 2 px of grid padding and another 2 px before the first cell.
     */
    @Test
    @Config(qualifiers = "w1000dp-h1800dp-mdpi")
    public void gridFollowsTheDisplayAsTheCommentWorksOut() throws Exception {
        Activity activity = StartApp.launch();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(250, thumbnail(grid, 0).getLayoutParams().width);
        assertEquals(2, grid.getPaddingLeft());
        assertEquals(2, grid.getChildAt(0).getLeft() - grid.getPaddingLeft());
    }

    @Test
    public void tapOpensTheViewerAtThatPosition() throws Exception {
        Activity activity = StartApp.launch();
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery124616_Content.class.getName(), started.getComponent().getClassName());
        // The tapped position travels as the index_position extra; the default of -1 would show
        // that the extra is missing.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressMenuCarriesThePosition() throws Exception {
        Activity activity = StartApp.launch();
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1).performLongClick();
        // The long-press menu appears as an AlertDialog whose list adapter holds the MenuItems
        // themselves.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
        MenuItem wallpaper = (MenuItem) menu.getListView().getAdapter().getItem(0);
        MenuItem share = (MenuItem) menu.getListView().getAdapter().getItem(1);
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle());
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(3, share.getGroupId());
        assertEquals(1, share.getItemId());
        // Choosing share reaches onContextItemSelected, which shares the photo at that position.
        menu.getListView().performItemClick(null, 1, 1);
        // The started intent carries the share intent in EXTRA_INTENT; its stream URI must name
        // photo_2.jpg for position 1.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(true, sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("photo_2.jpg"));
    }

    @Test
    public void sampleSizeHalvesUntilTheImageFitsTheCaps() throws Exception {
        Bitmap large = Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        large.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A width of 750 out of 3000 means a sample size of 4, that is, two halvings: 3000 → 1500
        // → 750.
        assertEquals(750, BitmapDecoder.decodeSampled(new ByteArrayInputStream(png.toByteArray())).getWidth());
        // A stream that rewinds only to a mark still decodes from the image start.
        assertEquals(750, BitmapDecoder.decodeSampled(new BufferedInputStream(new ByteArrayInputStream(png.toByteArray()))).getWidth());
        // With a cap of 512 the halving goes one step further, 3000 → 1500 → 750 → 375, since 750
        // is still above 512.
        BitmapDecoder.maxWidth = 512;
        try {
            assertEquals(375, BitmapDecoder.decodeSampled(new ByteArrayInputStream(png.toByteArray())).getWidth());
        } finally {
            // Reset in finally, so a failed assertion does not leave the 512 cap in place for
            // other tests.
            BitmapDecoder.maxWidth = 0;
        }
    }

    @Test
    public void callbackSkipsAViewRequestedForAnotherPath() {
        ImageView view = new ImageView(Robolectric.setupActivity(Activity.class));
        BitmapDrawable image = new BitmapDrawable(view.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        view.setTag("b");
        // The view's tag is "b", so a callback for "a" must leave the view empty.
        new TagCheckingImageCallback(view, "a").onBitmapLoaded(image);
        assertNull(view.getDrawable());
        // "B" differs from the tag "b" only in case, yet the image is set and the tag cleared, so
        // the comparison ignores case.
        new TagCheckingImageCallback(view, "B").onBitmapLoaded(image);
        assertSame(image, view.getDrawable());
        assertNull(view.getTag());
    }

    @Test
    public void interstitialRunsThePendingActionExactlyOnce() {
        // One-element arrays let the anonymous helper and the lambda read and change these values.
        int[] runs = {0};
        int[] state = {AdState.LOADING};
        boolean[] available = {false};
        InterstitialHelperBase helper = new InterstitialHelperBase() {
            @Override protected int getAdState() { return state[0]; }
            @Override protected boolean isLoaded() { return available[0]; }
            @Override protected boolean isAvailable() { return available[0]; }
            @Override protected boolean showAd(Activity activity) { return false; }
            @Override protected void loadAd() { }
        };
        Runnable action = () -> runs[0]++;
        helper.showWhenReady(action); // loading and unavailable
        assertEquals(1, runs[0]);
        // A failed ad with an interstitial available still runs the action at once.
        state[0] = AdState.FAILED;
        available[0] = true;
        helper.showWhenReady(action);
        assertEquals(2, runs[0]);
        state[0] = AdState.SHOWN;
        helper.showWhenReady(action); // an ad shows: the action waits for it
        assertEquals(2, runs[0]);
        // Between these two callbacks the waiting action runs exactly once, which brings the count
        // to 3.
        helper.onAdFailed();
        helper.onAdShown();
        assertEquals(3, runs[0]);
        state[0] = AdState.CLOSED;
        helper.showWhenReady(action);
        // While the state reads CLOSED, onAdFailed leaves the waiting action pending.
        helper.onAdFailed();
        assertEquals(3, runs[0]);
        helper.onAdShown();
        // A second onAdShown finds nothing pending, so the count rises only to 4.
        helper.onAdShown();
        assertEquals(4, runs[0]);
        // An ad that fails to show still runs the action that waits for it.
        helper.showWhenReady(action);
        state[0] = AdState.FAILED;
        // Here the state reads FAILED, so onAdFailed runs the waiting action; under CLOSED above
        // it did not.
        helper.onAdFailed();
        assertEquals(5, runs[0]);
    }

    /**
     * Looks the thumbnail up through the view holder bound to the adapter position, not through a
     * child index.
     */
    private static ImageView thumbnail(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }
}
