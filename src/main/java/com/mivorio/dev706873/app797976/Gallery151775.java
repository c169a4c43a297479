/*
 * Shows a grid of bundled asset photos as square thumbnails and lets the user open one, share it,
 * or set it as the wallpaper. onCreate sizes the thumbnails from the display and hands them to
 * ThumbnailAdapter, whose holders report taps to onPhotoClicked and build a long-press menu whose
 * group id chooses the action in onContextItemSelected. Setting a wallpaper first checks the
 * storage-write permission, keeping the photo index in pendingPhotoIndex until
 * onRequestPermissionsResult arrives. It then either streams the asset into WallpaperManager or
 * copies it to the public Pictures folder, registers it with MediaStore and offers an attach-data
 * chooser; wallpaperPending ties a direct set to the wallpaper-changed broadcast that shows the
 * success toast.
 */
package com.mivorio.dev706873.app797976;

import android.Manifest;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import java.io.OutputStream;

public class Gallery151775 extends MivorioActivity implements OnPhotoClickListener {
	
	/**
	 * Static, so every instance shares it; it is only consulted by shouldShowAds.
	 */
	private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();
	
	/**
	 * -1 means no category yet; onCreate then asks OptionsMenuHandler for one.
	 */
	int categoryId = -1;

	/**
	 * Set to 2 before the rationale dialog so the request it sends later lands in case 2 of
	 * onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	
	ThumbnailAdapter adapter; 
	
	private int unusedIndex = -1;
	
	// Used when we need to wait for ACTION_WALLPAPER_CHANGED broadcast to be sent
	private boolean wallpaperPending = false;
	
	/**
	 * Computed once when the class loads; it gates the wallpaper menu entry as well as both
	 * wallpaper routes in setWallpaper.
	 */
	private static boolean canSetWallpaper = !FeatureChecks.isRestricted();
	
	private static boolean canShare = true;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it is live for the whole life of
	 * the activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Both stay zero until onCreate measures the display; the adapter gets the final size.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 gives a grid with spacing; 0 or any other value gives a single-column list.
	 */
	private int layoutMode = 1;

	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The flag limits the toast to changes this activity started through WallpaperManager,
			// and clearing it shows the toast once per set.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Saves a photo to the public photos collection.
	 * @param photoIndex Index of the photo in the photo files array
	 * @param isWallpaper If true, "wallpaper" is used as the filename prefix when copying to the Pictures directory
	 * @return Url of the photo in the users Pictures directory or null if failed
	 */
	private Uri saveToPictures(int photoIndex, boolean isWallpaper) {
		String url = photoPath(photoIndex);
		String filenamePrefix;
		String fileExtension;

		if(url != "") {
			// copy from assets to external storage
			Uri fromUri = Uri.parse(url);
			if (fromUri == null) {
				return null;
			}
			// The last path segment is the asset's file name, so a path ending in "b.jpg" gives
			// "b.jpg" and the extension ".jpg".
			String filename = fromUri.getLastPathSegment();
			fileExtension = filename.substring(filename.lastIndexOf("."));

			// Wallpaper copies are named with the prefix "wallpaper" plus the source extension;
			// other saves use the whole file name as the prefix.
			if(isWallpaper) {

				if (filename == null || "".equals(filename)) {
					filenamePrefix = "wallpaper";
					fileExtension = ".jpg";
				} else {
					fileExtension = filename.substring(filename.lastIndexOf("."));
					filenamePrefix = "wallpaper";
				}
			}
			else {

				if (filename == null || "".equals(filename)) {
					filenamePrefix = "image";
					fileExtension = ".jpg";
				} else {
					filenamePrefix = filename;
				}
			}
			File imagesDir;
			// From Froyo on the platform's public Pictures directory is used; older versions build
			// the same subfolder by hand under the external storage root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				imagesDir = new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), File.separator +"Crayon Sinchan Wallpapers HD");
			} else {
				// Pre-Froyo
				imagesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator +"Crayon Sinchan Wallpapers HD");

			}
			if (!imagesDir.exists()) {
				imagesDir.mkdirs();
			}
			String destinationFileName = imagesDir.getAbsolutePath();
			if (destinationFileName != null) {
				destinationFileName = uniqueFileUri(destinationFileName, filenamePrefix, fileExtension);
			}
			Uri destinationFileUri = null;
			File destFile = null;
			if (destinationFileName != null) {
				destinationFileUri = Uri.parse(destinationFileName);
				if (destinationFileUri != null) {
					destFile = new File(destinationFileUri.getPath());
				}
			}

			if (destFile != null) {
				try {
					// openFd needs the asset to be stored uncompressed in the package; otherwise
					// it throws, which lands in the catch below.
					AssetFileDescriptor fd = getResources().getAssets().openFd(url);
					copyStream(fd, destFile);
					// Asking the media scanner to index the copy makes it visible to gallery apps
					// and to the MediaStore query in setWallpaper.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationFileUri));
				} catch (IOException e) {
					e.printStackTrace();
					// A failed copy is removed, so callers, which check that the file exists, do
					// not offer a partial file.
					destFile.delete();
				}
			}
			// The URI is returned even after a failed copy, pointing at the deleted file.
			return destinationFileUri;
		}

		return null;
	}

	private static String uniqueFileUri(String directory, String filenamePrefix, String fileExtension) {
		String filename = filenamePrefix + fileExtension;
		File destFile = new File(directory, filename);
		int i = 0;
		while (destFile.exists()) {
			filename = filenamePrefix + ++i + fileExtension;
			destFile = new File(directory, filename);
		}
		return "file://" + directory + File.separator + filename;
	}

	/**
	 * Copies a file from an AssetFileDescriptor to a new location.
	 * @param src descriptor of the asset to copy
	 * @param dest file to write to
	 * @throws IOException 
	 */
	private static void copyStream(AssetFileDescriptor src, File dest) throws IOException {
		// Copies in 8 KiB chunks until read returns -1 at end of stream; each write uses readCount
		// so a short last chunk is not padded.
		final int BUFFER_SIZE = 8192;
		InputStream in = null; 
		OutputStream out = null;
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));
			while (true) {
				int readCount = in.read(buffer);
				if (readCount == -1) {
					break;
				}
				out.write(buffer, 0, readCount);
			}
		} catch(IOException ioe) {
			ioe.printStackTrace();
			// Rethrown so saveToPictures can delete the partial file.
			throw ioe;
		} finally {
			// Closing the buffered output flushes its remaining bytes, so the destination is
			// complete only after this block.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw ioe;
			}
		}
	}

	/**
	 * Maps a grid position to an asset path; a blank array entry yields "". This reads the
	 * photo_files array while the adapter lists photo_index_files, and the same position indexes
	 * both, so an index past the array's end throws.
	 */
	private String photoPath(int index) {
		String[] files;
		String photo = "";
		files = getResources().getStringArray(R.array.Gallery151775_photo_files);
		if(!"".equals(files[index])) {
			photo = "Gallery151775"+"/gallery_"+"797976_706873_151775"+"/"+files[index];
		}
		return photo;
	}

	private void setWallpaper(int photoIndex) {
		if(canSetWallpaper) {
			// Before Gingerbread, with no fallback, the asset is streamed straight into
			// WallpaperManager; wallpaperPending is raised first so the broadcast receiver shows
			// the toast.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isAvailable()) {
				String url = photoPath(photoIndex);
				if(url != "") {
					try {
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(url);
						android.app.WallpaperManager instance = android.app.WallpaperManager.getInstance(this);
						try {
							instance.setStream(is);
						} finally {
							// Closes the asset stream whether setStream succeeds or throws.
							is.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}               
				}
			}	else if(canSetWallpaper) {
				String url = photoPath(photoIndex);
				if(url != "") {
					// canSetWallpaper is true here, so the copy gets the "wallpaper" prefix.
					Uri imageUri = saveToPictures(photoIndex, canSetWallpaper);
					File source = new File(imageUri.getPath());
					String absolutePath = source.getAbsolutePath();
					String[] projection = { MediaStore.Images.Media._ID };
					// ACTION_ATTACH_DATA needs a content URI, so the copy's MediaStore row is
					// looked up by its DATA path, and inserted if missing but the file exists.
					android.database.Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, 
							MediaStore.Images.Media.DATA + "=? ", 
							new String[] {absolutePath}, null);
					Uri uri = null;
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (source.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, absolutePath);

						uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}
					if (uri != null) {
						// Offers every app that can take an image for "set as"; the read and write
						// grants let the chosen app open the MediaStore URI.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						try {
							startActivity(chooser);
						} catch (ActivityNotFoundException e) {
							// When no app handles the chooser, the external fallback is used if
							// present, otherwise the asset is set directly as on older versions.
							if(WallpaperFallback.isAvailable()) {
								WallpaperFallback.launch(this);
							} else {
								if(url != "") {
									try {
										wallpaperPending = true;
										InputStream is = getResources().getAssets().open(url);
										android.app.WallpaperManager instance = android.app.WallpaperManager.getInstance(this);
										try {
											instance.setStream(is);
										} finally {
											is.close();
										}
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									} catch (NullPointerException e2) {
										return;
									}               
								}
							}
						}
					}
				}	
			}
		}
	}

	private int pendingPhotoIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registering here pairs with the unregister in onDestroy.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		
		if(categoryId == -1) {
			categoryId = OptionsMenuHandler.getCategoryId(this);
		}

		initViews();
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// On 1000x1800 the size is min(333, 600) = 333, 1000/333 gives 3 columns, 3 < 3.003
			// bumps it to 4, and the final size is 1000/4 = 250, so the columns fill the width
			// exactly.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < ((double)display.getWidth() / thumbnailSize)) {
				columnCount++;
			}
			thumbnailSize = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);

			switch(layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(layoutManager);

			// The activity is passed as the click listener, so taps come back to onPhotoClicked.
			adapter = new ThumbnailAdapter(this, thumbnailSize, this);
			if (layoutMode == 1) {
				// Spacing is added only for the grid layout.
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(adapter);
		}

        // The ad is loaded into the contentAdLayout view of the layout set by setLayout.
        LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdManager.loadAd(this, layout);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		Intent chooser;
		boolean ret = true;
		
		// The item id holds the adapter position stored by onCreateContextMenu; -1 falls through
		// to the superclass.
		int index = item.getItemId();
    	if(index != -1) {
			// Group 1 sets the wallpaper and group 3 shares; group 2 does nothing.
			switch (item.getGroupId()) {
			case 1:
				// Set wallpaper
				if(canSetWallpaper) {
					// The index is kept because the permission result arrives later in a separate
					// callback.
					permissionRequestCode = 2;
					pendingPhotoIndex = index;
					if(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Show an explanation to the user *asynchronously* -- don't block
							// this thread waiting for the user's response! After the user
							// sees the explanation, try again to request the permission.
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Only the OK button sends the request; cancel closes the
									// dialog and the wallpaper is not set.
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Gallery151775.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
										break;
									}
								}
							};
							new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						} else {

							// No explanation needed, we can request the permission.

							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									2);
						}
					} else {
						// With the permission already granted the wallpaper is set at once.
						setWallpaper(index);
					}
				}
				break;
			case 2:
				break;
			case 3:
				// Share
				chooser = null;
				if(canShare) {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/jpeg");
					String url = photoPath(index);
					if(url != "") {
						share.putExtra(Intent.EXTRA_STREAM,
								Uri.parse("content://com.mivorio.dev706873.app797976.provider.FileAssetProvider/"+url));
						chooser = Intent.createChooser(share, getString(R.string.share_using));
					}
				}
				if(chooser != null) {
					startActivity(chooser);
				}
				break;
			default:
				ret = super.onContextItemSelected(item);
				break;
			}
    	} else {
			ret = super.onContextItemSelected(item);
		}

		return ret;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Code 2 covers both the rationale path and the direct request; an empty result array
		// means the request was cancelled.
		switch (requestCode) {
		case 2: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				setWallpaper(pendingPhotoIndex);

			}
			return;
		}

		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {       

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPhotoClicked(int index) {
		try {
			// The detail activity is loaded by name, so if that class is absent the tap is
			// ignored; CLEAR_TOP and the "index_position" extra pass the tapped position.
			Class<?> c = Class.forName("com.mivorio.dev706873.app797976.Gallery151775_Content");
			Intent intent = new Intent(this, c);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getTitleText() {
		return "Photo Index";
	}

	@Override
	protected boolean isBannerEnabled() {
		return false;
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.Gallery151775_activity_title);
	}

	@Override
	protected boolean shouldShowAds() {
		// Returns what the shared helper reports for the key "none".
		return helper.isEnabled(this, "none");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public void showContentAd() {
		super.showContentAd();
		LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdManager.loadAd(this, layout);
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
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		private CaptionSettings imageLoader = null;
		String[] photoFiles;
		/**
		 * getItemCount is the length of this array, so it sets how many thumbnails the grid shows.
		 */
		int photoFilesRes = R.array.Gallery151775_photo_index_files;
		Resources resources;
		private int thumbnailSize;
		private OnPhotoClickListener clickListener;

		public ThumbnailAdapter(Context context, int thumbnailSize, OnPhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = CaptionSettings.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesRes);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
			ThumbnailHolder h = (ThumbnailHolder) viewHolder;
			if (h != null && h.thumbnail != null) {
				// The tag records the asset path the view is waiting for; a drawable returned at
				// once is shown and the tag cleared, while a null return leaves the tag and
				// loadCallback with the view and path.
				String photoFile = "Gallery151775"+"/gallery_"+"797976_706873_151775"+"/"+photoFiles[position];
				ThumbnailLoadCallback loadCallback = new ThumbnailLoadCallback(h.thumbnail, photoFile);
				h.thumbnail.setTag(photoFile);
				BitmapDrawable bmp = imageLoader.loadImage(photoFile, loadCallback);
				if (bmp != null) {
					h.thumbnail.setImageDrawable(bmp);
					h.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view, thumbnailSize, clickListener);
		}

		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener, View.OnCreateContextMenuListener {

			private OnPhotoClickListener clickListener;
			ImageView thumbnail = null;

			public ThumbnailHolder(View v, int thumbnailSize, OnPhotoClickListener photoClickListener) {
				super(v);
				this.clickListener = photoClickListener;
				v.setOnClickListener(this);
				// The long-press menu is attached only when at least one of its actions is
				// enabled.
				if (canSetWallpaper || canShare)
					v.setOnCreateContextMenuListener(this);
				thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Square layout params make every cell thumbnailSize on each side.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					// getAdapterPosition can be RecyclerView.NO_POSITION, which is -1, while a
					// layout update is pending.
					int pos = getAdapterPosition();
					clickListener.onPhotoClicked(pos);
				}
			}

			@Override
			public void onCreateContextMenu(android.view.ContextMenu menu, View v,
											android.view.ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id, and groups 1 and 3 match the cases in
				// onContextItemSelected.
				int index = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if(canSetWallpaper) {
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				}
				if(canShare) {
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
			}

		}
	}

}
