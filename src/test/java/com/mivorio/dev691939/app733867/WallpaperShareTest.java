/*
 * Robolectric tests of setting a photo as wallpaper and of sharing it, from both the index grid
 * and the viewer. Wallpaper choices copy the asset photo into a sub-folder of the public Pictures
 * directory, look up or insert its MediaStore row through LegacyMediaStore, and start a chooser
 * around ACTION_ATTACH_DATA. Other tests cover the storage permission flow with and without a
 * rationale, the fallbacks when nothing handles the attach intent, share URIs served by the app's
 * asset provider, and a device model with no wallpaper option. Group 1 menu entries set the
 * wallpaper and group 3 entries share.
 */
package com.mivorio.dev691939.app733867;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperShareTest {
    /**
     * Asset folder of the photos, used both to read the expected bytes and to build provider URIs.
     */
    private static final String FOLDER = "Gallery124616/gallery_733867_691939_124616/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Registered under the media authority, so MediaStore URIs used by the app reach this provider
     * instead of the host's.
     */
    private final LegacyMediaStore mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, "media");

    /**
     * MediaStore as devices give it to apps that target API 28, which may write the _data column;
     * the host's own refuses that column.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Each path's row id is its index plus one; the list is public to the tests so they can
         * pre-register a path or count inserts.
         */
        final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            // Matches on the first selection argument only, so it expects the query to pass the
            // file path as args[0]; a path that isn't listed gives an empty cursor.
            if (paths.contains(args[0])) {
                cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString("_data"));
            // The id is the new list size: the first insert returns the base URI with /1, the
            // second /2.
            return ContentUris.withAppendedId(uri, paths.size());
        }
    }

    /** Long-presses the thumbnail at the position and chooses the menu entry of that group. */
    private static void choose(Activity index, int position, int group) {
        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position).performLongClick();
        // The long press opens the menu as an AlertDialog list, and choose clicks the first entry
        // whose group id matches.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((android.view.MenuItem) items.getItem(i)).getGroupId() == group) {
                menu.getListView().performItemClick(null, i, 0);
                return;
            }
        }
        fail("no menu entry of group " + group);
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(FOLDER + name)) {
            return in.readAllBytes();
        }
    }

    /** The Pictures sub-folder that the copies go to. */
    private static File copies() {
        // Takes the first entry of Pictures, which only names the copy folder reliably while that
        // folder is the only one there.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()[0];
    }

    @Test
    public void wallpaperFromTheIndexCopiesThePhotoAndOffersItsMediaRow() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity index = StartApp.launch();
        // Position 1 is photo_2.jpg; its copy is the first, so it is inserted as row 1 and the
        // attach intent points at /1.
        choose(index, 1, 1);
        Intent attach = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getData().toString());
        File first = new File(copies(), "wallpaper.jpg");
        assertEquals(first.getAbsolutePath(), mediaStore.paths.get(0));
        assertArrayEquals(asset("photo_2.jpg"), Files.readAllBytes(first.toPath()));
        // The scanner indexes the next copy before it is looked up: its row is reused.
        File second = new File(copies(), "wallpaper1.jpg");
        // Pre-registering the next copy's path makes the lookup find it at index 1, so row 2 is
        // reused and no insert follows, which the size check of 2 confirms.
        mediaStore.paths.add(second.getAbsolutePath());
        choose(index, 2, 1);
        attach = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2", attach.getData().toString());
        assertEquals(2, mediaStore.paths.size());
        // The second copy is named wallpaper1.jpg because wallpaper.jpg exists, and the first file
        // keeps the bytes of photo_2.
        assertArrayEquals(asset("photo_3.jpg"), Files.readAllBytes(second.toPath()));
        assertArrayEquals(asset("photo_2.jpg"), Files.readAllBytes(first.toPath()));
    }

    @Test
    public void wallpaperFromTheViewerOptions() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Viewer page 3 shows photo_4.jpg, which the set-as-wallpaper option copies.
        Intent intent = new Intent(app, Gallery124616_Content.class).putExtra("index_position", 3);
        Activity viewer = Robolectric.buildActivity(Gallery124616_Content.class, intent).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertArrayEquals(asset("photo_4.jpg"), Files.readAllBytes(new File(copies(), "wallpaper.jpg").toPath()));
    }

    @Test
    public void permissionIsAskedForAndAGrantGoesOnWithTheSamePhoto() throws Exception {
        Activity index = StartApp.launch();
        // With a rationale wanted, choosing the wallpaper shows an explanation dialog before any
        // request is made.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        choose(index, 2, 1);
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Declining the rationale makes no permission request.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(index).getLastRequestedPermission());
        choose(index, 2, 1);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting it asks for the permission with request code 2.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // Without a rationale the request goes out at once, again with code 2; position 1 is now
        // the photo awaiting the result.
        choose(index, 1, 1);
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        shadowOf(index).clearNextStartedActivities();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial (-1) and an empty result array both start nothing.
        index.onRequestPermissionsResult(2, permissions, new int[] {-1});
        index.onRequestPermissionsResult(2, permissions, new int[0]);
        assertNull(shadowOf(index).getNextStartedActivity());
        // A grant (0) resumes with the photo chosen last, position 1, so the copy holds
        // photo_2.jpg and a chooser starts.
        index.onRequestPermissionsResult(2, permissions, new int[] {0});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(index).getNextStartedActivity().getAction());
        assertArrayEquals(asset("photo_2.jpg"), Files.readAllBytes(new File(copies(), "wallpaper.jpg").toPath()));
    }

    @Test
    public void withoutATakerThePickerOrTheDirectSetRunsAndOnlyAnOwnSetToasts() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, starting an intent that no activity resolves fails, so nothing
        // here handles the attach intent.
        shadowOf(app).checkActivities(true);
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        ResolveInfo pickerInfo = new ResolveInfo();
        pickerInfo.activityInfo = new android.content.pm.ActivityInfo();
        pickerInfo.activityInfo.packageName = "system";
        pickerInfo.activityInfo.name = "Picker";
        // Only ACTION_SET_WALLPAPER resolves, so the app falls back to the system picker.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(picker, pickerInfo);
        Activity index = StartApp.launch();
        choose(index, 0, 1);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());

        // After the manufacturer changes, a freshly launched index takes the direct path through
        // WallpaperManager instead.
        ShadowBuild.setManufacturer("Amazon");
        index = StartApp.launch();
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A wallpaper change the app did not make shows no toast.
        assertNull(ShadowToast.getLatestToast());
        choose(index, 0, 1);
        assertNotNull(shadowOf(WallpaperManager.getInstance(index)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // After the app has set the wallpaper itself, the change broadcast shows the success
        // toast.
        assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCarriesAUriThatTheProviderServesByteForByte() throws Exception {
        Activity index = StartApp.launch();
        // Position 3 with group 3 shares photo_4.jpg; the chooser's inner intent carries its URI
        // as EXTRA_STREAM.
        choose(index, 3, 3);
        Intent send = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        ContentResolver resolver = app.getContentResolver();
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(asset("photo_4.jpg"), in.readAllBytes());
        }
        // The provider reports image/jpeg for the shared photo.
        assertEquals("image/jpeg", resolver.getType(uri));
        try {
            // An asset that doesn't exist in the folder must raise FileNotFoundException and not
            // return an empty stream.
            resolver.openInputStream(Uri.parse("content://com.mivorio.dev691939.app733867.provider.FileAssetProvider/" + FOLDER + "none.jpg"));
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void aDeviceThatCannotSetAWallpaperOffersNone() throws Exception {
        ShadowBuild.setManufacturer("Amazon");
        ShadowBuild.setModel("Kindle Fire");
        Activity index = StartApp.launch();
        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0).performLongClick();
        ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        // On this model the long-press menu holds a single entry, the share in group 3, and the
        // viewer's options menu has no wallpaper item.
        assertEquals(1, items.getCount());
        assertEquals(3, ((android.view.MenuItem) items.getItem(0)).getGroupId());
        Activity viewer = Robolectric.buildActivity(Gallery124616_Content.class).setup().get();
        android.support.v7.view.menu.MenuBuilder menu = new android.support.v7.view.menu.MenuBuilder(viewer);
        viewer.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.set_as_wallpaper));
    }
}
