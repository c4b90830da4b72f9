/*
 * Robolectric tests of the full-screen photo viewer Gallery124616_Content, opened by an intent
 * whose index_position extra picks the first page. Each test reaches into a page through the pager
 * adapter's fragment and checks the photo, title and caption views and the caption panel. Other
 * tests cover the options menu, the up button, the long-press menu, the theme, SlidingPanel on its
 * own and ActivityHelper. The controller field keeps the last built activity so that a test can
 * recreate it and check that the caption state survives.
 */
package com.mivorio.dev691939.app733867;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    private ActivityController<Gallery124616_Content> controller;

    /**
     * The controller is stored so that captionsOptionHidesAndShowsTheCaptionsOnEveryPage can call
     * recreate on the same activity later.
     */
    private Gallery124616_Content open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery124616_Content.class);
        controller = Robolectric.buildActivity(Gallery124616_Content.class, intent.putExtra("index_position", position)).setup();
        return controller.get();
    }

    /**
     * Gets the fragment for a position from the adapter and returns its view; this is null until
     * the fragment's view has been created.
     */
    private static View page(Gallery124616_Content viewer, int position) {
        return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.photoPager, position)).getView();
    }

    private static View panel(Gallery124616_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_panel);
    }

    @Test
    public void opensAtThePositionAndEachPageShowsItsPhotoAndText() throws Exception {
        Gallery124616_Content viewer = open(2);
        String[] titles = viewer.getResources().getStringArray(R.array.Gallery124616_photo_titles);
        String[] captions = viewer.getResources().getStringArray(R.array.Gallery124616_photo_captions);
        // The pager has one page per entry in the photo file array.
        assertEquals(viewer.getResources().getStringArray(R.array.Gallery124616_photo_files).length, viewer.pagerAdapter.getCount());
        assertEquals(2, viewer.photoPager.getCurrentItem());
        for (int position : new int[] {2, 3}) {
            viewer.photoPager.setCurrentItem(position);
            // Idling the main looper lets the pager create and attach the page's fragment before
            // its view is read.
            shadowOf(Looper.getMainLooper()).idle();
            View page = page(viewer, position);
            // The photo is decoded in the background, so the looper is pumped until the drawable
            // appears or the time limit passes.
            StartApp.waitUntil(() -> ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null);
            assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
            // Titles and captions are indexed by pager position, so page 2 shows entry 2 of each
            // array.
            assertEquals(titles[position], ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals(captions[position], ((TextView) page.findViewById(R.id.caption)).getText().toString());
            assertEquals(View.VISIBLE, panel(viewer, position).getVisibility());
            // The panel's background must be the very instance from RoundedGradientCache, not a
            // copy.
            assertSame(RoundedGradientCache.getGradientDrawable(), panel(viewer, position).getBackground());
        }
    }

    @Test
    public void captionsOptionHidesAndShowsTheCaptionsOnEveryPage() {
        Gallery124616_Content viewer = open(1);
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // The current page hides its panel with an animation, so at first it has one and is still
        // shown.
        assertNotNull(panel(viewer, 1).getAnimation());
        // Pages other than the current one hide at once, without an animation.
        assertEquals(View.GONE, panel(viewer, 0).getVisibility());
        assertEquals(View.GONE, panel(viewer, 2).getVisibility());
        // One second is enough for the animation to end, after which its end listener sets the
        // panel to GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel(viewer, 1).getVisibility());
        viewer.photoPager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 3 is created after captions were turned off and still starts hidden, so the choice
        // applies to pages built later.
        assertEquals(View.GONE, panel(viewer, 3).getVisibility());

        // recreate destroys and rebuilds the activity, so the hidden state has to come through
        // saved state for pages 2 and 3 to stay hidden.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, panel(viewer, 3).getVisibility());
        assertEquals(View.GONE, panel(viewer, 2).getVisibility());
        // Toggling a second time shows the panels again on the current page and on its neighbour.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, panel(viewer, 3).getVisibility());
        assertEquals(View.VISIBLE, panel(viewer, 2).getVisibility());
    }

    @Test
    public void optionsMenuUpAndAbout() {
        Gallery124616_Content viewer = open(0);
        MenuBuilder menu = new MenuBuilder(viewer);
        viewer.onCreateOptionsMenu(menu);
        MenuItemImpl share = (MenuItemImpl) menu.findItem(R.id.share);
        // Share is expected to always sit in the action bar, with an icon.
        assertTrue(share.requiresActionButton());
        assertNotNull(share.getIcon());
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.about));

        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        // The up button starts the index activity Gallery124616 with FLAG_ACTIVITY_CLEAR_TOP, so
        // the existing index is reused rather than stacked.
        Intent home = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery124616.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        shadowOf(viewer).clickMenuItem(R.id.about);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShareForThatPage() {
        Gallery124616_Content viewer = open(3);
        page(viewer, 3).findViewById(R.id.photo).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first entry of the long-press menu belongs to group 1; clicking list position 1 is
        // expected to start a share.
        assertEquals(1, ((android.view.MenuItem) menu.getListView().getAdapter().getItem(0)).getGroupId());
        menu.getListView().performItemClick(null, 1, 0);
        Intent sent = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share is wrapped in a chooser whose inner intent streams the photo. Page 3 maps to
        // photo_4.jpg, so file numbers start at 1 while positions start at 0.
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("photo_4.jpg"));
    }

    @Test
    public void viewerIsBuiltWithThePinnedTheme() {
        Activity index = Robolectric.buildActivity(Gallery124616.class).setup().get();
        TypedArray indexTheme = index.obtainStyledAttributes(new int[] {R.attr.windowActionBarOverlay});
        TypedArray viewerTheme = open(0).obtainStyledAttributes(new int[] {R.attr.windowActionBarOverlay});
        // Each default is the opposite of the expected value, so the checks pass only if the
        // themes set the attribute: the index overlays its action bar and the viewer does not.
        assertTrue(indexTheme.getBoolean(0, false));
        assertEquals(false, viewerTheme.getBoolean(0, true));
    }

    @Test
    public void slidingPanelIgnoresItsCurrentStateAndHidesOffScreenAtOnce() {
        SlidingPanel panel = new SlidingPanel(RuntimeEnvironment.getApplication(), null);
        // On a fresh panel a close neither animates nor changes visibility.
        panel.setOpen(false, true);
        assertNull(panel.getAnimation());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // After an open, the close that follows hides the panel at once with no animation, even
        // though it is not attached or laid out.
        panel.setOpen(true, false);
        panel.setOpen(false, true);
        assertNull(panel.getAnimation());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void activityIndexAndUnhandledMenuItems() {
        Gallery124616_Content viewer = open(0);
        // The viewer is known as activity 1, and an activity the helper does not know gives -1.
        assertEquals(1, ActivityHelper.getActivityIndex(viewer));
        assertEquals(-1, ActivityHelper.getActivityIndex(Robolectric.setupActivity(Activity.class)));
        // The helper returns false for the captions item and leaves it to the activity.
        assertEquals(false, ActivityHelper.handleMenuItem(viewer, new RoboMenuItem(R.id.captions)));
    }
}
