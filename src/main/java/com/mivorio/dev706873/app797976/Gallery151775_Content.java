/*
 * Shows the bundled photos in a swipeable pager and lets the user toggle captions, share the
 * current photo or set it as wallpaper. The pages come from three parallel string arrays of asset
 * file names, titles and captions. The pager adapter builds one viewer fragment per entry and
 * keeps weak references by position, so a caption toggle can reach every live page. Wallpaper
 * requests pass a storage permission check, then either stream the asset straight to
 * WallpaperManager or copy it into the public Pictures folder and offer an attach-data chooser.
 * The caption flag is saved with the instance state, and a wallpaper-changed receiver reports
 * success.
 */
package com.mivorio.dev706873.app797976;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.view.MenuInflater;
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

public class Gallery151775_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	PhotoPagerAdapter adapter;
	PhotoViewPager pager;
	int pendingIndex = -1;
	/**
	 * When true, onCreate opens the page named by the "index_position" intent extra, and a missing
	 * extra or -1 leaves the pager where it starts.
	 */
	private boolean openAtExtraIndex = true;
	/**
	 * Fixed when the activity is constructed, and when false the wallpaper entries are removed
	 * from both menus and setAsWallpaper does nothing.
	 */
	private boolean wallpaperEnabled = !FeatureChecks.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsAvailable = true;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only hears wallpaper changes
	 * while this activity exists.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before a direct setStream call and cleared on IOException or by the receiver, so
	 * the success toast follows only a wallpaper set that this activity started itself.
	 */
	private boolean wallpaperPending = false;
	/**
	 * This starting value is replaced in onCreate, from saved state under "CaptionState" with a
	 * default of true, or else from captionsAvailable.
	 */
	private boolean captionsShown = captionsAvailable;
	/**
	 * The page count and each page's content come from the photo_files, photo_titles and
	 * photo_captions arrays, all read at the same index, so the titles and captions arrays must be
	 * at least as long as the files array.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Maps a page position to the fragment last instantiated there. Entries are cleared on
		 * destroy rather than removed, so a present entry may hold a null referent.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs =
			new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			// Re-reads the array on every call instead of caching the count.
			return getResources().getStringArray(R.array.Gallery151775_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			final Resources resources = getResources();
			if (resources == null) {
				return null;
			}

			final String[] files =
				resources.getStringArray(R.array.Gallery151775_photo_files);
			final String[] titles =
				resources.getStringArray(R.array.Gallery151775_photo_titles);
			final String[] captions =
				resources.getStringArray(R.array.Gallery151775_photo_captions);
			if (files == null || titles == null || captions == null) {
				return null;
			}

			// Uses the same folder prefix as getPhotoPath, and passes the current captionsShown so
			// newly built pages match the toggle state.
			return PhotoViewerFragment.newInstance(
				"Gallery151775/gallery_797976_706873_151775/" + files[position],
				titles[position],
				captions[position],
				captionsShown,
				imageLoader);
		}

		@Override
		public final Object instantiateItem(final ViewGroup container, final int position) {
			// FragmentStatePagerAdapter returns the fragment it already holds for this position or
			// builds one through getItem, and the old weak reference is replaced either way so
			// fragmentRefs tracks the live instance.
			final Object ret = super.instantiateItem(container, position);
			if (ret != null) {
				final PhotoViewerFragment fragment = (PhotoViewerFragment) ret;
				final WeakReference<Fragment> oldRef = fragmentRefs.get(position);
				if (oldRef != null) {
					oldRef.clear();
				}

				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}

			return ret;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			final WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) {
				ref.clear();
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	/**
	 * Ignores positions outside 0 to count-1, such as position+1 on the last page, and gets the
	 * page's fragment through instantiateItem, which returns the one the adapter already holds for
	 * that position or builds one.
	 */
	private void applyCaptionState(final int position,
								   final boolean showCaption,
								   final boolean animate) {

		if (position >= 0 && position < adapter.getCount()) {
			final PhotoViewerFragment fragment = (PhotoViewerFragment)
				adapter.instantiateItem(pager, position);

			if (fragment != null) {
				fragment.showCaption(showCaption, animate);
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe, both the page on the left and the page coming in from the right get the
		// current caption state without animation.
		applyCaptionState(position, captionsShown, false);
		applyCaptionState(position + 1, captionsShown, false);
	}

	@Override
	public final void onPageSelected(int position) {
		pager.currentTarget = null;
		applyCaptionState(position, captionsShown, false);
	}

	/**
	 * Streams the asset's bytes to the file and logs any IOException before rethrowing it; the
	 * finally block closes the input and then the output.
	 */
	private static void copyAsset(
			final AssetFileDescriptor afd,
			final File file) throws IOException {

		InputStream in = null;
		OutputStream out = null;

		try {
			byte[] buffer = new byte[8192];

			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));

			int read;
			// Only the count actually read is written, because the last chunk is usually partial;
			// a 20000-byte asset is copied as 8192, 8192 and 3616 bytes.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}

		}
		catch(IOException ex) {
			ex.printStackTrace();
			throw ex;
		}
		finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			}
			catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * Returns a chooser around an image/jpeg ACTION_SEND whose stream URI is the photo's asset
	 * path under the app's FileAssetProvider authority, or null when sharing is off or the index
	 * has no file name.
	 */
	private Intent createShareIntent(final int index) {
		if (!shareEnabled) {
			return null;
		}

		Intent share = null;
		if (shareEnabled) {
			share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			String path = getPhotoPath(index);
			if (path != "") {
				share.putExtra(
						Intent.EXTRA_STREAM,
						Uri.parse(
								"content://com.mivorio.dev706873.app797976.provider.FileAssetProvider/" +
										path));
			} else {
				share = null;
			}
		}

		if (share != null) {
			return Intent.createChooser(
				share,
				getString(R.string.share_using));
		}

		return null;
	}

	/**
	 * Returns the folder prefix plus the file name for an index inside the array whose entry is
	 * not empty, and "" otherwise; index 2 with files[2] = "c.jpg" gives the prefix followed by
	 * c.jpg.
	 */
	private String getPhotoPath(final int position) {
		Resources r = getResources();
		String[] filenames = r.getStringArray(R.array.Gallery151775_photo_files);
		if (position >= 0 &&
			position < filenames.length &&
			!"".equals(filenames[position])) {

			return
				"Gallery151775/gallery_797976_706873_151775/" +
				filenames[position];
		}
		else {
			return "";
		}
	}

	/**
	 * Only the pre-Gingerbread case without a fallback sets the wallpaper directly; every other
	 * case copies the photo out, resolves a media-store URI and offers a chooser.
	 */
	private void setAsWallpaper(final int index) {
		if (wallpaperEnabled) {
			// Older platforms set the wallpaper directly unless the chooser route is preferred
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isAvailable()) {
				String path = getPhotoPath(index);
				if (path != "") {
					try {
						// The flag is raised before setStream so the wallpaper-changed broadcast
						// that follows shows the success toast, and an IOException lowers it again
						// and shows the failure toast instead.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(path);
						WallpaperManager wallpaperManager =
								WallpaperManager.getInstance(this);
						try {
							wallpaperManager.setStream(is);
						} finally {
							is.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(
								this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				// Returns after the direct attempt whether it worked or not, so this branch never
				// reaches the chooser path.
				return;
			}

			if (wallpaperEnabled) {
				String path = getPhotoPath(index);
				if (path != "") {


					Uri imageUri = copyToPictures(index, wallpaperEnabled);
					File myImageFile =
							new File(imageUri.getPath());

					String photoPath = myImageFile.getAbsolutePath();
					ContentResolver contentResolver = getContentResolver();
					// Looks for a media-store row whose DATA column equals the copy's absolute
					// path; a match with id 42 gives the external images URI with "42" appended.
					Cursor c = contentResolver.query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]
									{MediaStore.Images.Media._ID},
							MediaStore.Images.Media.DATA + "=? ",
							new String[] {photoPath}, null);
					if (c != null && c.moveToFirst()) {
						int imageID =
								c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));

						Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						imageUri = Uri.withAppendedPath(baseUri, "" + imageID);
					} else if (myImageFile.exists()) {
						// No row exists yet, so one is inserted that points at the copied file,
						// which gives the chooser a content URI.
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, photoPath);
						imageUri = contentResolver.insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								values);

					} else {
						imageUri = null;
					}
					if (c != null) {
						c.close();
					}

					if (imageUri != null) {
						// The "mimeType" extra and the read and write grant flags go with the
						// attach-data intent so the app that is picked can open the media-store
						// URI.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(imageUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(
								Intent.FLAG_GRANT_READ_URI_PERMISSION |
										Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						Intent chooser = Intent.createChooser(
								intent, getString(R.string.set_as_chooser_title));

						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						try {
							startActivity(chooser);
							return;
						}
						catch (ActivityNotFoundException ex) {
							// When no activity takes the chooser, the fallback launcher is used
							// ahead of a direct stream set.
							if (WallpaperFallback.isAvailable()) {
								WallpaperFallback.launch(this);
								return;
							}

							// No activity can take the image, so set it directly
							try {
								if (path != "") {
									try {
										wallpaperPending = true;
										InputStream is = getResources().getAssets().open(path);
										WallpaperManager wallpaperManager =
												WallpaperManager.getInstance(this);
										try {
											wallpaperManager.setStream(is);
										} finally {
											is.close();
										}
									} catch (IOException e) {
										wallpaperPending = false;
										Toast.makeText(
												this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch(NullPointerException npe) {
								return;
							}
						}
					}
				}
			}
		}
	}



	@Override
	protected final boolean isBannerEnabled() {
		return true;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getTitleText() {
		return "Photo";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery151775_activity_title);
	}

	@Override
	protected final boolean shouldShowAds() {
		return activityHelper.isEnabled(this, "none");
	}

	/**
	 * Static, so one helper is shared by every instance of this activity.
	 */
	private static ActivityHelper activityHelper =
		new ActivityHelper();

	@Override
	protected final void setLayout() {
		setContentView(R.layout.photo_main);
	}

	/**
	 * Maps the two unpinned detail styles to their pinned counterparts and returns any other style
	 * from the superclass unchanged.
	 */
	@Override
	protected final int getThemeStyle() {
		int ret = super.getThemeStyle();
		if (ret == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		}

		if (ret == R.style.DetailOverrides_UnpinnedNoImage) {
			return R.style.DetailOverrides_PinnedNoImage;
		}

		return ret;
	}

	/**
	 * After the superclass work, the content-sized banner is shown again in contentAdLayout.
	 */
	@Override
	public final void showContentAd() {
		super.showContentAd();
		final LinearLayout layout = (LinearLayout)
			findViewById(R.id.contentAdLayout);
		AdManager.showBanner(this, layout, AdSizes.AdSize.CONTENT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Both actions use the page shown when the item is picked, not the page the menu was
		// opened on.
		final int index = pager.getCurrentItem();
		if (index == -1) {
			return super.onContextItemSelected(item);
		}

		// Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share, while
		// group 2 is consumed with no action.
		switch(item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					setWallpaperWithPermission();
				}
				return true;
			case 2:
				return true;
			case 3:
				if (shareEnabled) {
					Intent shareIntent = createShareIntent(index);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initializeUncaughtExceptionHandling();

		// Saved state comes first so a recreation keeps the user's caption toggle, and a missing
		// key counts as shown.
		captionsShown = (savedInstanceState != null) ?
				savedInstanceState.getBoolean("CaptionState", true) :
				captionsAvailable;

		// imageLoader is passed to every fragment in getItem, so it must be set before the
		// adapter is attached below.
		imageLoader =
				CaptionSettings.getInstance(this);

		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = (PhotoViewPager)findViewById(R.id.pager);
		// Turns 16 dp into pixels for the gap between photos while swiping; at a density of 2.0
		// this gives 32 px.
		final float pageMargin = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin((int)pageMargin);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		if (openAtExtraIndex) {
			Bundle extras = getIntent().getExtras();
			int position = -1;
			if (extras != null) {
				position = extras.getInt("index_position", -1);
			}

			// Any value other than -1 is passed to setPage without animation, with no range check
			// here.
			if (position != -1) {
				pager.setPage(position, false);
			}
		}

		final LinearLayout layout = (LinearLayout)
			findViewById(R.id.contentAdLayout);
		AdManager.showBanner(this, layout, AdSizes.AdSize.CONTENT);
	}

	@Override
	public void onCreateContextMenu(
			ContextMenu menu,
			View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Group ids 1 and 3 are the ones onContextItemSelected switches on.
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		// Items for features that are off are removed from the inflated menu.
		if (menu != null) {
			if (!captionsAvailable) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			// The share item is added in code rather than inflated, and it is always shown as an
			// action with the share icon.
			MenuItem menuItem = menu.add(
				Menu.NONE,
				R.id.share,
				Menu.NONE,
				R.string.options_menu_share);

			if (menuItem != null) {
				menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (menuItem != null) {
					menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					menuItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch(item.getItemId()) {
			case R.id.set_as_wallpaper:
				setWallpaperWithPermission();
				return true;
			case R.id.share:
				startActivity(createShareIntent(pager.getCurrentItem()));
				return true;
			case R.id.captions:
				// The toggle animates only the current page, then applies the new state without
				// animation to every other live fragment found through fragmentRefs. Pages not
				// built yet pick up the flag in getItem.
				captionsShown = !captionsShown;
				final int currentItem = pager.getCurrentItem();
				applyCaptionState(currentItem, captionsShown, true);

				for (int i=0; i < adapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> ref = adapter.fragmentRefs.get(i);
					if (ref != null) {
						fragment = ref.get();
					}
					PhotoViewerFragment f = (PhotoViewerFragment) fragment;

					// The current page was already updated above, and cleared or missing
					// references are skipped.
					if (i == currentItem || f == null) {
						continue;
					}

					f.showCaption(captionsShown, false);
				}

				return true;
			default:
                return super.onOptionsItemSelected(item);
		}
	}


	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Always set to 2, the code onRequestPermissionsResult handles.
	 */
	private int permissionRequestCode;

	/**
	 * Calls setAsWallpaper right away when write-storage access is granted. Otherwise it asks for
	 * it, first through a rationale dialog when the platform calls for one, and the flow continues
	 * in onRequestPermissionsResult.
	 */
	private void setWallpaperWithPermission() {
		permissionRequestCode = 2;

		int hasWriteExternalStoragePermission =
				ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String message = getString(R.string.file_save_permission_request);
				final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button makes the request, so cancel just closes the
						// dialog.
						switch(which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery151775_Content.this,
										new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					}
				};
				new android.support.v7.app.AlertDialog.Builder(this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener)
						.create()
						.show();
			} else {
				ActivityCompat.requestPermissions(this,
						new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
			case 2:
				// An empty result array, as after an interrupted request, or a denial leaves the
				// wallpaper unset, and the page used is the one current when the result arrives.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pager.getCurrentItem());
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Uses the same key and default as onCreate.
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Read back under this key by onCreate and onRestoreInstanceState.
			outState.putBoolean("CaptionState", captionsShown);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(final Context context,
									final Intent intent) {
			// The broadcast comes on any wallpaper change while registered, and the toast only
			// shows when this activity started a direct set.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private Uri copyToPictures(int index, boolean isForWallpaper) {
		String assetPath = getPhotoPath(index);
		if (assetPath == "") {
			return null;
		}

		final Uri assetUri = Uri.parse(assetPath);
		if (assetUri == null) {
			return null;
		}

		final String path = assetUri.getLastPathSegment();
		String basePath = path;
		// Takes the extension from the last dot, so "sunset.jpg" gives ".jpg".
		String fileExt = basePath.substring(basePath.lastIndexOf("."));

		if (isForWallpaper) {
			if (path != null && !"".equals(path)) {
				fileExt = path.substring(path.lastIndexOf("."));
				// Wallpaper copies keep the extension but share one base name, so repeated sets
				// give wallpaper.jpg, wallpaper1.jpg and so on.
				basePath = "wallpaper";
			} else {
				basePath = "wallpaper";
				fileExt = ".jpg";
			}
		}
		else {
			if (path == null || "".equals(basePath)) {
				basePath = "image";
				fileExt = ".jpg";
			}
		}

		Uri outputUri = null;
		File picFile = null;
		File dir;
		// API 8 and later use the platform's public Pictures directory, and older builds build the
		// same path by hand under the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			dir = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					File.separator + "Crayon Sinchan Wallpapers HD");
		} else {
			dir = new File(
					Environment.getExternalStorageDirectory() +
							File.separator +
							"Pictures" +
							File.separator +
							"Crayon Sinchan Wallpapers HD"
			);
		}

		if (!dir.exists()) {
			dir.mkdirs();
		}

		String picPath = dir.getAbsolutePath();
		if (picPath != null) {
			picPath = uniqueFileUri(picPath, basePath, fileExt);
		}

		if (picPath != null) {
			outputUri = Uri.parse(picPath);
			if (outputUri != null) {
				picFile = new File(outputUri.getPath());
			}
		}

		if (picFile != null) {
			try {
				copyAsset(
						getResources().getAssets().openFd(assetPath), picFile);

				// Asks the media scanner to index the new file so gallery apps can see it.
				this.sendBroadcast(
						new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
			} catch (IOException e) {
				e.printStackTrace();
				// A failed copy is removed, so the caller, which checks that the file exists,
				// does not offer a partial file.
				picFile.delete();
			}
		}

		return outputUri;
	}

	// Appends a counter to the file name until no existing file has that name
	private static String uniqueFileUri(String basePath, String fileName, String fileExt) {
		int tmpFileCount = 0;
		String tmpFileName = fileName + fileExt;

		while (new File(basePath, tmpFileName).exists()) {
			tmpFileCount++;
			tmpFileName = fileName + tmpFileCount + fileExt;
		}

		return "file://" + basePath + File.separator + tmpFileName;
	}

	/**
	 * Set in onCreate and handed to every page fragment through getItem.
	 */
	private CaptionSettings imageLoader = null;
}
