/*
 * Shows a swipeable, full-screen pager of photos packaged as app assets. Each page is built from
 * the same index in three parallel string arrays: file names, titles and captions. One
 * caption-visibility flag is pushed to the live page fragments on scroll, on selection and on
 * toggle, and it is kept across recreation under "CaptionState". From the menus the user can share
 * a photo through a content URI, or set it as wallpaper. Setting wallpaper asks for storage
 * permission, copies the asset to public storage, resolves a MediaStore row and opens an
 * ACTION_ATTACH_DATA chooser, falling back to WallpaperManager.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery124616_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	
	/**
	 * Static, so every instance of this activity shares one helper; isAdsEnabled queries it.
	 */
	private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
	
	int currentIndex = -1;
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager photoPager;
	/**
	 * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
	 */
	private boolean honorIntentIndex = true;
	
	/**
	 * Read once when the activity is constructed; it gates the wallpaper menu entries and
	 * setAsWallpaper.
	 */
	private boolean wallpaperAllowed = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareAllowed = true;
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before WallpaperManager.setStream and cleared on failure or by the receiver, so
	 * only wallpaper changes started here show the success toast.
	 */
	private boolean wallpaperPending = false;
	
	private boolean captionsAllowed = true;
	/**
	 * Only a starting value: onCreate always overwrites it from saved state or captionsAllowed.
	 */
	private boolean captionsVisible = captionsAllowed;
	
	/**
	 * Obtained in onCreate before the adapter exists, then handed to every page fragment.
	 */
	private ImageCache imageCache = null;
	
	// Confirms a wallpaper change that this activity started.
	private class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clearing the flag after the toast means a later wallpaper change made elsewhere
			// stays silent.
			if (wallpaperPending ) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	/**
	 * Keeps weak references to the page fragments by position, so the caption toggle can reach
	 * pages still alive without keeping destroyed ones in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
		
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Indexes all three arrays with the same position, which runs up to getCount()-1 of the
		 * file array, so the title and caption arrays need at least as many entries. Returns null
		 * when resources are unavailable.
		 */
		@Override
		public final Fragment getItem(int position) {
			Resources res = getResources();
			PhotoViewerFragment fragment = null;
			if (res != null) {
				String [] photoFileArray = res.getStringArray(R.array.Gallery124616_photo_files);
				String [] photoTitleArray = res.getStringArray(R.array.Gallery124616_photo_titles);
				String [] photoCaptionArray = res.getStringArray(R.array.Gallery124616_photo_captions);
				if (photoFileArray != null && photoTitleArray != null && photoCaptionArray != null) {
					// The asset path is the gallery folder prefix plus the file name, e.g. "a.jpg"
					// becomes "Gallery124616/gallery_733867_691939_124616/a.jpg"; the page starts
					// with the current caption state.
					fragment = PhotoViewerFragment.newInstance("Gallery124616/gallery_733867_691939_124616/" + photoFileArray[position], photoTitleArray[position], photoCaptionArray[position], captionsVisible, imageCache);
				}
			}
			return fragment;
		}
		
		@Override
		public final int getCount() {
			return getResources().getStringArray(R.array.Gallery124616_photo_files).length;
		}
		
		/**
		 * super returns the fragment already held for this position when there is one, so
		 * applyFragmentState gets the live page through this method; the weak reference is then
		 * refreshed.
		 */
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object fragment = super.instantiateItem(container, position);
			if (fragment != null) {
				PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
				WeakReference<Fragment> oldRef = fragmentRefs.get(position);
				if (oldRef != null) {
					oldRef.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(photoFragment));
			}
			return fragment;
		}
		
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			// The map entry stays, but its reference is cleared, so the caption loop in
			// onOptionsItemSelected skips this position.
			super.destroyItem(container, position, object);
			WeakReference<Fragment> oldRef = fragmentRefs.get(position);
			if (oldRef != null) {
				oldRef.clear();
			}
		}
	}

	/**
	 * While a drag is in progress, the page at position and the one after it are both on screen,
	 * so both get the current caption state without animation.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		applyFragmentState(position, captionsVisible, false);
		applyFragmentState(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position) {
		photoPager.e = null;
		applyFragmentState(position, captionsVisible, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) { }
	
	/**
	 * Positions outside [0, count) are ignored. For example, with 5 photos a scroll on the last
	 * page asks for position 5, which is skipped.
	 */
	private void applyFragmentState(int position, boolean fragmentTitleVisibility, boolean animate){
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment frag = (PhotoViewerFragment)pagerAdapter.instantiateItem(photoPager, position);
			if (frag != null) {
				frag.setCaptionVisibility(fragmentTitleVisibility, animate);
			}
		}
	}
	
	/**
	 * Returns "" for an index out of range or an empty array entry; callers compare against "" to
	 * skip the action.
	 */
	private String getPhotoPath(int pos) {
		String photoPath = "";
		String [] photoFileArray = getResources().getStringArray(R.array.Gallery124616_photo_files);
		if (pos >= 0 && pos < photoFileArray.length && !"".equals(photoFileArray[pos])) {
			photoPath = "Gallery124616/gallery_733867_691939_124616/" + photoFileArray[pos];
		}
		return photoPath;
	}
	
	private Uri exportPhotoToStorage(int index, boolean forWallpaper) {
		
		Uri exportFileUri = null;
		
		String photoPath = getPhotoPath(index);
		
		if (photoPath != "") {
			
			Uri photoPathUri = Uri.parse(photoPath);
			
			
			if (photoPathUri != null) {
				String lastPathSegment = photoPathUri.getLastPathSegment();
				// The extension is taken from the last dot, e.g. "photo.png" gives ".png".
				String fileExt = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
				String filePathSansExt = lastPathSegment;
				
				// For wallpaper the base name becomes "wallpaper", so "photo.png" is saved as
				// wallpaper.png, then wallpaper1.png if that exists.
				if (forWallpaper) {
					if (lastPathSegment != null && !"".equals(lastPathSegment)) {
						fileExt = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
					} else {
						fileExt = ".jpg";
					}
					filePathSansExt = "wallpaper";
				} else {
					if (lastPathSegment == null || "".equals(lastPathSegment)) {
						fileExt = ".jpg";
						filePathSansExt = "image";
					}
				}
				
				int apiVersion = Build.VERSION.SDK_INT;
				File picturesFolder;
				// From API 8 the public Pictures directory is used; older builds build the same
				// path by hand under the external storage root.
				if (apiVersion >= Build.VERSION_CODES.FROYO) {
					picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Alien vs Predator Wallpaper");
				} else {
					picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Alien vs Predator Wallpaper");
				}
				
				// The folder and any missing parents are created on the first export.
				if (!picturesFolder.exists()) {
					picturesFolder.mkdirs();
				}
				
				String destUriString = picturesFolder.getAbsolutePath();
				
				if (destUriString != null) {
					destUriString = uniqueFileUri(destUriString, filePathSansExt, fileExt);
				}
				
				if (destUriString != null) {
					exportFileUri = Uri.parse(destUriString);
					
					if (exportFileUri != null) {
						File destFile = new File(exportFileUri.getPath());
						if (destFile != null) {
							try {
								AssetFileDescriptor assetFd = getResources().getAssets().openFd(photoPath);
								copyAssetToFile(assetFd, destFile);
								// The scan lets MediaStore index the new file; setAsWallpaper then
								// looks it up by path.
								Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportFileUri);
								sendBroadcast(mediaScanIntent);
							} catch (IOException e) {
								e.printStackTrace();
								// A partial copy is removed, so no broken file reaches MediaStore.
								destFile.delete();
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			}
		}
		
		return exportFileUri;
	
	}
	
	/**
	 * Caption state is restored from the saved bundle, defaulting to true, and otherwise taken
	 * from captionsAllowed. The image cache is fetched before the adapter because getItem passes
	 * it to each fragment. The receiver registered here is unregistered in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initActivity();
		
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsVisible = captionsAllowed;
		}
		
		imageCache = ImageCache.getInstance(this);
		
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, filter);
		
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		
		photoPager = (PhotoViewPager)findViewById(R.id.pager);
		// The 16dp page gap is converted to pixels, e.g. 32px at a density of 2.0.
		photoPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		photoPager.setAdapter(pagerAdapter);
		photoPager.setOnPageChangeListener(this);
		
		if (honorIntentIndex) {
			int index = -1;
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				index = bundle.getInt("index_position", -1);
			}
			// -1 means no index was passed, so the pager stays on page 0; otherwise it jumps there
			// without a scroll animation.
			if (index != -1) {
				photoPager.setCurrentItem(index, false);
			}
		}
		
		AdBanner.setup(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
		
	}
	
	/**
	 * Streams the asset into the file in 8 KB chunks until read returns -1. Any IOException is
	 * printed and rethrown to the caller, and both streams are closed in finally.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File destinationFile) throws IOException {
		
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destinationFile));
			int numRead = 0;
			while ((numRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, numRead);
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
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
		
	}
	
	private static String uniqueFileUri(String dir, String name, String ext) {
		
		String filename = name + ext;
		File file = new File(dir, filename);
        for (int i = 0; file.exists(); i++) {
            filename = name + (i + 1) + ext;
            file = new File(dir, filename);
        }
        
        return "file://" + dir + File.separator + filename;
		
	}
	
	/**
	 * Returns null when sharing is off or the index has no photo. Otherwise it returns a chooser
	 * around an ACTION_SEND whose stream is a content URI under this app's FileAssetProvider
	 * authority, with the asset path appended, so the asset is not copied first.
	 */
	private Intent createShareIntent(int fileIndex) {
		Intent intent = null;
		if (shareAllowed) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			String photoPath = getPhotoPath(fileIndex);
			if (photoPath != "") {
				// The MIME type is fixed to image/jpeg, whatever the asset's extension.
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev691939.app733867.provider.FileAssetProvider/" + photoPath));
			} else {
				shareIntent = null;
			}
			if (shareIntent != null) {
				intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return intent;
	}
	
	/**
	 * When storage permission is already granted, it sets the wallpaper straight away. Otherwise
	 * it asks with request code 2, first showing a rationale dialog when the system says one is
	 * needed, and onRequestPermissionsResult resumes on a grant.
	 */
	private void requestPermissionThenSet() {
		permissionRequestCode = 2;
		int permissionCheck = ContextCompat.checkSelfPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Only the OK button leads to the request; Cancel closes the
                                // dialog and nothing more happens.
                                ActivityCompat.requestPermissions(Gallery124616_Content.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                };
                android.support.v7.app.AlertDialog.Builder ad = new android.support.v7.app.AlertDialog.Builder(this);
                ad.setMessage(getString(R.string.file_save_permission_request))
                        .setPositiveButton(android.R.string.ok, buttonListener)
                        .setNegativeButton(android.R.string.cancel, buttonListener);
                ad.create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
			setAsWallpaper(photoPager.getCurrentItem());
		}
	}
	
	/**
	 * Below Gingerbread, unless WallpaperFallback.preferChooser() returns true, the asset is
	 * streamed directly into WallpaperManager. Otherwise the photo is exported, mapped to a
	 * MediaStore content URI and offered through an ACTION_ATTACH_DATA chooser.
	 */
	private void setAsWallpaper(int fileIndex) {
		
		if (wallpaperAllowed) {
		
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.preferChooser()) {
				
				String photoPath = getPhotoPath(fileIndex);
				if (photoPath != "") {
					try {
						// The flag is set before setStream so the wallpaper-changed broadcast
						// finds it set.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(photoPath);
						WallpaperManager wm = WallpaperManager.getInstance(this);
						wm.setStream(is);
						is.close();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				
			} else {
				
				Intent chooseIntent = null;
				
				String photoPath = getPhotoPath(fileIndex);
				if (photoPath != ""){
					
					// wallpaperAllowed is true on this path, so the export uses the "wallpaper"
					// base name.
					Uri uri = exportPhotoToStorage(fileIndex, wallpaperAllowed);
					
					File file = new File(uri.getPath());
					String imgFilePath = file.getAbsolutePath();
					// Looks up an existing MediaStore row by absolute file path, so a content URI
					// can be handed out instead of a file path.
					Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media._ID },
							MediaStore.Images.Media.DATA + "=? ",
							new String[] { imgFilePath }, null);
					
					// The file Uri is discarded so that only a MediaStore content URI reaches the
					// intent.
					uri = null;
					
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor
								.getColumnIndex(MediaStore.MediaColumns._ID));
						uri = Uri.withAppendedPath(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

					} else if (file.exists()) {

						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, imgFilePath);
						uri = getContentResolver().insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

					}
					if (cursor != null) {
						cursor.close();
					}
					
					if (uri != null) {
						Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						setAsIntent.setDataAndType(uri, "image/*");
						setAsIntent.putExtra("mimeType", "image/*");
						chooseIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
						chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
				}
				
				if (chooseIntent != null) {
					try {
						startActivity(chooseIntent);
					} catch (ActivityNotFoundException e) {
						if (WallpaperFallback.hasFallback()) {
							WallpaperFallback.launchFallback(this);
						} else {
							try {
								photoPath = getPhotoPath(fileIndex);
								if (photoPath != "") {
									try {
										wallpaperPending = true;
										InputStream is = getResources().getAssets().open(photoPath);
										WallpaperManager wm = WallpaperManager.getInstance(this);
										wm.setStream(is);
										is.close();
									} catch (IOException ex) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException ex) {
								
							}
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Group IDs match onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is consumed with
	 * no action, and other groups go to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean retStatus = false;
		int index = photoPager.getCurrentItem();
		if (index != -1) {
			retStatus = true;
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperAllowed) {
					requestPermissionThenSet();
				}
				break;
			case 2: 
				break;
			case 3:
				if (shareAllowed) {
					Intent shareIntent = createShareIntent(index);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			default: retStatus = super.onContextItemSelected(item);
			}
		} else {
			retStatus = super.onContextItemSelected(item);
		}
		return retStatus;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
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
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperChangedReceiver);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Read back under the same key in onCreate and in onRestoreInstanceState.
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The caption flag is read before the superclass restores state.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public String [] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final boolean isTitleBarVisible() {
		return true;
	}
	
	@Override
	protected String getScreenName() {
		return "Photo";
	}
	
	@Override
	protected String getTitleText() {
		return getString(R.string.Gallery124616_activity_title);
	}
	
	@Override
	protected boolean isAdsEnabled() {
		return adHelper.isEnabled(this, "none");
	}

	@Override
	protected int getThemeStyle() {
		// Maps each unpinned detail theme to its pinned counterpart; any other theme is returned
		// unchanged.
		int theme = super.getThemeStyle();
		if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
			theme = R.style.DetailOverrides_PinnedNoImage;
		}
		return theme;
	}
	@Override
	protected void setupLayout() {
		setContentView(R.layout.photo_main);
	}
	
	/**
	 * Set to 2 in requestPermissionThenSet and read by the rationale dialog's OK handler.
	 */
	private int permissionRequestCode;
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Group IDs 1 and 3 are the ones onContextItemSelected switches on.
		if (wallpaperAllowed) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareAllowed) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!captionsAllowed) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperAllowed) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareAllowed) {
			// Share is added in code, always shown as an action with an icon; its ID is handled in
			// onOptionsItemSelected.
			MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retStatus = false;
		switch (item.getItemId()) {
		case R.id.share: {
			int index = photoPager.getCurrentItem();
			Intent shareIntent = createShareIntent(index);
			startActivity(shareIntent);
			retStatus = true;
			}
			break;
		case R.id.captions: {
			// The current page's caption changes with animation. The loop then updates, without
			// animation, every other page whose fragment is still reachable, skipping the current
			// one because it is already done.
			captionsVisible = !captionsVisible;
			int showFragmentIndex = photoPager.getCurrentItem();
			applyFragmentState(showFragmentIndex, captionsVisible, true);
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
				PhotoViewerFragment pvf = null;
				if (ref != null) {
					pvf = (PhotoViewerFragment)ref.get();
				}
				if (i != showFragmentIndex) {
					if (pvf != null) {
						pvf.setCaptionVisibility(captionsVisible, false);
					}
				}
			}
			retStatus = true;
			}
			break;
		case R.id.set_as_wallpaper: {
			requestPermissionThenSet();
			retStatus = true;
			}
			break;
		default:retStatus = super.onOptionsItemSelected(item);
		}
		return retStatus;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
            case 2:
                // An empty result array, which comes from a cancelled request, is treated as not
                // granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(photoPager.getCurrentItem());
                }
                break;
            default:super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
	}
}
