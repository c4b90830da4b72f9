/*
 * Shows a grid of photo thumbnails that ship as app assets, and lets the user open a photo, set it
 * as wallpaper or share it. onCreate sizes the thumbnails from the display and gives PhotoAdapter
 * to the RecyclerView. The adapter loads each thumbnail through ImageCache, and its holders send
 * taps to a detail activity and long-presses to a context menu. Wallpaper choices in
 * onContextItemSelected first secure write-storage permission, keeping the index in
 * selectedPhotoIndex so onRequestPermissionsResult can resume. wallpaperSetPending is shared
 * between setAsWallpaper and a wallpaper-change receiver, which shows a success toast only while
 * the flag is set.
 */
package com.mivorio.dev691939.app733867;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery124616 extends MivorioActivity {
    /**
     * Static, so all instances of this activity share one helper; it is only consulted by
     * isAdsEnabled.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
    PhotoAdapter adapter;
    /**
     * Set to 2 before a wallpaper permission request; the rationale dialog's OK button reuses it,
     * and onRequestPermissionsResult only acts on code 2.
     */
    int permissionRequestCode;
    /**
     * Holds the chosen photo across the asynchronous permission round trip, since the menu item is
     * gone by the time the result arrives.
     */
    private int selectedPhotoIndex;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means not yet resolved; onCreate fills it only while it still holds -1.
     */
    int activityIndex = -1;
    private int lastIndex = -1;
    /**
     * Fixed at construction; gates the context menu entry, the menu handler and setAsWallpaper,
     * and is also passed as isWallpaper so copies get the base name "wallpaper".
     */
    private boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean canShare = true;
    /**
     * True only between starting a direct WallpaperManager write and either its failure or the
     * next wallpaper-changed broadcast.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
    /**
     * Stays 0 until onCreate measures the display; ThumbnailHolder reads it to size every
     * thumbnail square.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a GridLayoutManager with spacing decoration; 0 or any other value selects a plain
     * vertical list.
     */
    private int layoutType = 1;
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy; clearing
     * the flag limits it to one toast per attempt.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery124616.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery124616.this.wallpaperSetPending = false;
            }
        }
    }

    private Uri copyAssetToPictures(int photoIndex, boolean isWallpaper) {
        String assetPath = getPhotoPath(photoIndex);
        Uri uri = null;
        File destinationFile = null;
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String filename = assetUri.getLastPathSegment();
                // The extension is taken from the last dot and keeps the dot, e.g. ".png".
                String filename_ext = filename.substring(filename.lastIndexOf("."));
                // Wallpaper copies always use the base name "wallpaper" with the asset's
                // extension; other copies keep the asset's own file name.
                if (isWallpaper) {
                    if ((filename == null) || "".equals(filename)) {
                        filename = "wallpaper";
                        filename_ext = ".jpg";
                    } else {
                        filename_ext = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                } else if ((filename == null) || "".equals(filename)) {
                    filename = "image";
                    filename_ext = ".jpg";
                }
                // From Froyo on, the public Pictures directory comes from the platform; older
                // builds build the same "Pictures" path under the external storage root.
                File pictureDirectory = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Alien vs Predator Wallpaper") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Alien vs Predator Wallpaper");
                if (!pictureDirectory.exists()) {
                    pictureDirectory.mkdirs();
                }
                String pictureDirectoryPath = pictureDirectory.getAbsolutePath();
                if (pictureDirectoryPath != null) {
                    pictureDirectoryPath = buildUniqueFilePath(pictureDirectoryPath, filename, filename_ext);
                }
                if (pictureDirectoryPath != null) {
                    uri = Uri.parse(pictureDirectoryPath);
                    if (uri != null) {
                        destinationFile = new File(uri.getPath());
                    }
                }
                if (destinationFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), destinationFile);
                        // The scan request lets the MediaStore query in setAsWallpaper find the
                        // new file by its path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        return uri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so no broken file reaches MediaStore.
                        destinationFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return uri;
                    }
                }
                return uri;
            }
        }
        return null;
    }

    /**
     * Maps a photo index to its asset path via the photo_files array; an empty entry yields "",
     * which callers treat as no photo. Example: entry "a.jpg" gives
     * "Gallery124616/gallery_733867_691939_124616/a.jpg". An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int photoIndex) {
        String path = "";
        String[] paths = getResources().getStringArray(R.array.Gallery124616_photo_files);
        String f = paths[photoIndex];
        if (!"".equals(f)) {
            path = "Gallery124616/gallery_733867_691939_124616/" + f;
        }
        return path;
    }

    // Appends a counter to the name until no file with that name exists in the directory.
    private static String buildUniqueFilePath(String dirPath, String name, String ext) {
        String fileName = name + ext;
        File file = new File(dirPath, fileName);
        int i = 0;
        while (file.exists()) {
            i++;
            fileName = name + i + ext;
            file = new File(dirPath, fileName);
        }
        return "file://" + dirPath + File.separator + fileName;
    }

    /**
     * Copies the asset's bytes to the file in 8 KB chunks. Read and write errors are printed and
     * rethrown. Both streams are closed in finally, and an error while closing is rethrown too.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File destinationFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] buff = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            while (true) {
                int read = in.read(buff);
                // read returns -1 only at end of stream.
                if (read == -1) {
                    break;
                }
                // Only the bytes actually read are written, so a short final chunk is not padded
                // with stale buffer contents.
                out.write(buff, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Does nothing when canSetWallpaper is false. Before Gingerbread, unless WallpaperFallback
     * prefers a chooser, the asset is streamed straight into WallpaperManager. Otherwise the asset
     * is copied to Pictures, resolved to a MediaStore content URI, and offered through an
     * ACTION_ATTACH_DATA chooser so the user picks the app that applies it.
     */
    private void setAsWallpaper(int photoIndex) {
        if (this.canSetWallpaper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.preferChooser()) {
                String assetPath = getPhotoPath(photoIndex);
                if (assetPath != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast that follows
                        // finds it true and shows the success toast.
                        this.wallpaperSetPending = true;
                        InputStream data = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(data);
                        data.close();
                    } catch (IOException e) {
                        this.wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                String assetPath = getPhotoPath(photoIndex);
                if (assetPath != "") {
                    // canSetWallpaper is true on this path, so the copy is always named
                    // "wallpaper" plus the extension.
                    Uri imageFileUri = copyAssetToPictures(photoIndex, this.canSetWallpaper);
                    File fileToShare = new File(imageFileUri.getPath());
                    String imageFilePath = fileToShare.getAbsolutePath();
                    // Looks for an existing MediaStore row whose DATA column equals the copy's
                    // absolute path.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{imageFilePath}, null);
                    Uri contentUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
                    } else if (fileToShare.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, imageFilePath);
                        contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (contentUri != null) {
                        // The "mimeType" extra repeats the intent type for handlers that read it
                        // from the extras.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(contentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperFallback.hasFallback()) {
                                WallpaperFallback.launchFallback(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            this.wallpaperSetPending = true;
                                            InputStream data = getResources().getAssets().open(assetPath);
                                            WallpaperManager.getInstance(this).setStream(data);
                                            data.close();
                                        } catch (IOException e2) {
                                            this.wallpaperSetPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e3) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery124616_activity_title);
    }

    @Override
    protected final boolean isAdsEnabled() {
        // Ad display is decided by the shared helper with the key "none".
        return adHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id carries the thumbnail's adapter position and the group id carries the action, as
     * added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is consumed with no
     * action, while other groups and an id of -1 go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        int thumbnailIndex = item.getItemId();
        // -1 matches RecyclerView.NO_POSITION, which getAdapterPosition returns for a holder that
        // is not bound to a position.
        if (thumbnailIndex != -1) {
            int grp = item.getGroupId();
            switch (grp) {
                case 1:
                    if (this.canSetWallpaper) {
                        this.permissionRequestCode = 2;
                        this.selectedPhotoIndex = thumbnailIndex;
                        int permissionCheck = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Only a granted permission sets the wallpaper right away; otherwise it
                        // waits for the permission result.
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // When the platform asks for a rationale, a dialog explains first, and
                            // only its OK button sends the actual request.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            // Any other button closes the dialog without
                                            // requesting the permission.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery124616.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery124616.this.permissionRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                // Leaving the switch here skips setAsWallpaper; the wallpaper is
                                // set later from onRequestPermissionsResult if the user grants
                                // permission.
                                break;
                            }
                            // The literal 2 matches permissionRequestCode and the case handled in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            break;
                        }
                        setAsWallpaper(this.selectedPhotoIndex);
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.canShare) {
                        Intent chooserIntent = null;
                        // Shares through the app's asset content provider by appending the asset
                        // path after its authority, e.g.
                        // ".../FileAssetProvider/Gallery124616/gallery_733867_691939_124616/a.jpg".
                        // An empty entry starts no chooser.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String sharePath = getPhotoPath(thumbnailIndex);
                        if (sharePath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev691939.app733867.provider.FileAssetProvider/" + sharePath));
                            chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                        if (chooserIntent != null) {
                            startActivity(chooserIntent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(this.wallpaperChangedReceiver, intentFilter);
        if (this.activityIndex == -1) {
            this.activityIndex = ActivityHelper.getActivityIndex(this);
        }
        initActivity();
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Worked example for a 1000x1600 display: min(333, 533) gives 333, 1000/333 gives 3,
            // and 3 < 3.003 raises the column count to 4, so each thumbnail is 1000/4 = 250. For
            // 1080x1920 the result stays at 3 columns of 360.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Round the column count up so the thumbnails fill the whole width.
            this.spanCount = display.getWidth() / this.thumbnailSize;
            if (this.spanCount < ((double) display.getWidth()) / this.thumbnailSize) {
                this.spanCount++;
            }
            // Recomputed so the column count times the size matches the screen width, apart from
            // any integer-division remainder.
            this.thumbnailSize = display.getWidth() / this.spanCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this);
            // Spacing decoration is only added in grid mode.
            if (this.layoutType == 1) {
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // Runs whether or not the recycler view was found.
        AdBanner.setup(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only code 2 is handled here, resuming with the stored selectedPhotoIndex. A denied request
     * or empty results, as when the request is interrupted, leave the wallpaper unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setAsWallpaper(this.selectedPhotoIndex);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Item count and thumbnail paths come from the photo_index_files array, while menu actions
     * pass the same adapter position to getPhotoPath, which indexes photo_files, so both arrays
     * are read with the same positions.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ImageCache imageCache = null;
        int photoArrayRes = R.array.Gallery124616_photo_index_files;
        Resources resources = Gallery124616.this.getResources();
        /**
         * Field initializers read the outer activity's resources when the adapter is constructed.
         */
        String[] photoFiles = this.resources.getStringArray(this.photoArrayRes);
        private Context context;
        private final LayoutInflater inflater;

        public final class ThumbnailHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            /**
             * Every holder handles taps, but the context menu listener is attached only when
             * wallpaper or sharing is enabled. The thumbnail is given a square size from the
             * activity's thumbnailSize.
             */
            public ThumbnailHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                if ((Gallery124616.this.canSetWallpaper) || (Gallery124616.this.canShare)) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = ((ImageView) view.findViewById(R.id.thumbnail));
                if (this.thumbnail != null) {
                    LinearLayout.LayoutParams thumbnailLayoutParams = new LinearLayout.LayoutParams(Gallery124616.this.thumbnailSize, Gallery124616.this.thumbnailSize);
                    this.thumbnail.setLayoutParams(thumbnailLayoutParams);
                }
            }

            @Override
            public final void onClick(View v) {
                // The position is read at click time, so it reflects the adapter's current
                // position rather than the position at bind time.
                int pos = getAdapterPosition();
                try {
                    // The detail activity is looked up by class name; if it cannot be loaded, the
                    // tap does nothing.
                    Class<?> clazz = Class.forName("com.mivorio.dev691939.app733867.Gallery124616_Content");
                    Intent intent = new Intent(Gallery124616.this, clazz);
                    // CLEAR_TOP brings an existing detail activity to the front by finishing the
                    // activities above it, and index_position tells it which photo to show.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", pos);
                    IntentLauncher.launch(Gallery124616.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id and the group id selects the
                // action, both read back in onContextItemSelected.
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery124616.this.canSetWallpaper) {
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery124616.this.canShare) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
            ThumbnailHolder holder = (ThumbnailHolder)vh;
            if (holder != null && holder.thumbnail != null) {
                String imagePath = "Gallery124616/gallery_733867_691939_124616/" + this.photoFiles[position];
                TagCheckingImageCallback callback = new TagCheckingImageCallback(holder.thumbnail, imagePath);
                holder.thumbnail.setTag(imagePath);
                BitmapDrawable cachedImage = this.imageCache.loadDrawable(imagePath, callback);
                if (cachedImage != null) {
                    holder.thumbnail.setImageDrawable(cachedImage);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view);
        }
    }
}
