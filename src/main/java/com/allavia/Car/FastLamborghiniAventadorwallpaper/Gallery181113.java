/*
 * Shows the photo assets as a grid of square thumbnails, opens a detail activity when one is
 * tapped, and offers wallpaper and share actions from a long-press context menu. Setting a
 * wallpaper first checks the external storage write permission, then either streams the asset
 * straight to the WallpaperManager or copies it to a public Pictures folder, finds its media store
 * Uri and offers a set-as chooser. wallpaperPending links those requests to
 * WallpaperChangeReceiver, which shows a success toast when the system reports a wallpaper change.
 * The receiver is registered in onCreate and unregistered in onDestroy, and selectedPosition
 * carries the chosen photo across the asynchronous permission request.
 */
package com.allavia.Car.FastLamborghiniAventadorwallpaper;

import android.Manifest;
import android.app.AlertDialog;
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
import java.io.OutputStream;

/**
 * Implements PhotoSelectListener so the adapter's view holders can report taps back to this
 * activity.
 */
public class Gallery181113 extends AndromoActivity implements PhotoSelectListener {

    /**
     * Static flags are read by the static PhotoViewHolder as well as by this activity;
     * wallpaperEnabled is computed once, when the class loads.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true; 
    /**
     * One helper is shared by every instance of this activity; canShowInterstitial consults it
     * with the mode "none".
     */
    private static AndromoActivity.InterstitialHelper interstitialHelper = new AndromoActivity.InterstitialHelper();

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    // Cached index position; -1 until loaded
    int initialPosition = -1;
    private int lastPosition = -1;
    /**
     * Set to 2 before a permission request; the rationale dialog passes it as the request code,
     * and onRequestPermissionsResult acts only on 2.
     */
    int pendingRequestCode;
    /**
     * Remembers the photo index while the permission request is pending, so
     * onRequestPermissionsResult knows which photo to set.
     */
    private int selectedPosition;

    // Track when we post a request to the wallpaper manager to set the wallpaper
    private boolean wallpaperPending = false;

    // Broadcast receiver to determine when the wallpaper has been successfully changed
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    // The size of the thumbnails
    private int thumbSize = 0;
    // The number of columns
    private int spanCount = 0;
    // Layout type: 0 for a list, 1 for a grid
    private int layoutType = 1;

    // Copies a file from assets/ to the desired folder on the SDCard; returns a Uri to the resulting copied file
    private Uri copyToGallery(int index, boolean wallpaper) {
        // Returns null when the asset path is empty or the copy throws. Example: asset "car.jpg"
        // with wallpaper true becomes "wallpaper.jpg", or "wallpaper1.jpg" if that file exists;
        // with wallpaper false it stays "car.jpg", or becomes "car1.jpg".
        String path = getPhotoPath(index);
        if (path != "") {
            // The asset path is parsed as a relative Uri only so that getLastPathSegment can pull
            // out the bare file name.
            Uri source = Uri.parse(path);
            if (source == null) {
                return null;
            }

            // Filename
            String filename = source.getLastPathSegment();

            // Filename and extension
            String extension = filename.substring(filename.lastIndexOf("."));
            // Wallpaper copies are renamed "wallpaper" but keep the asset's own extension.
            if (wallpaper) {
                if (filename != null && !"".equals(filename)) {
                    extension = filename.substring(filename.lastIndexOf("."));
                    filename = "wallpaper";
                } else {
                    // Fallback filename of "wallpaper" and extension of ".jpg"
                    filename = "wallpaper";
                    extension = ".jpg";
                }
            } else {
                // Fallback filename
                if (filename == null || "".equals(filename)) {
                    filename = "image";
                    extension = ".jpg";
                }
            }

            File folder;
            // FROYO and later ask for the public Pictures directory; older builds build the same
            // location by hand from the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                folder = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Fast Lamborghini Aventador");
            } else {
                folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Fast Lamborghini Aventador");
            }

            // The mkdirs result is not checked; if the folder cannot be made, opening the output
            // file throws an IOException and the method returns null.
            if (!folder.exists()){
                folder.mkdirs();
            }

            String folderPath = folder.getAbsolutePath();
            if (folderPath != null) {
                folderPath = buildUniqueFileUri(folderPath, filename, extension);
            }

            Uri target = folderPath != null ? Uri.parse(folderPath) : null;
            File file = target != null ? new File(target.getPath()) : null;
            if (file != null) {
                try {
                    // openFd works only for assets stored uncompressed in the package. Compressed
                    // assets throw here, and then null is returned as no file was written.
                    AssetFileDescriptor sourceFd = getResources().getAssets().openFd(path);
                    copyAsset(sourceFd, file);

                    // The scanner broadcast asks the media scanner to index the new file so that
                    // it can appear in the media store.
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, target);
                    sendBroadcast(scanIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return target;
        } else {
            return null;
        }
    }

    // Retrieves the MediaStore Uri for a given file, inserting it into the media store if needed
    private static Uri getMediaStoreUri(final Context context, final File file) {
        // Looks up the image row whose DATA column equals the file's absolute path and returns the
        // content Uri for that row. If there is none, it inserts a row for an existing file and
        // returns the insert's Uri. It returns null when the file is missing.
        final String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { path }, null);
        // Example: a matching row with _ID 42 yields EXTERNAL_CONTENT_URI with "/42" appended.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        // The cursor is also closed when the query matched nothing.
        if (cursor != null) {
            cursor.close();
        }
        // The insert covers a file that has no media store row yet, such as one that the scanner
        // broadcast has not indexed.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * Probes "name.ext", then "name1.ext", "name2.ext" and so on until a name is free. Example: if
     * wallpaper.jpg and wallpaper1.jpg both exist, the result ends in wallpaper2.jpg.
     */
    private static String buildUniqueFileUri(String parentPath, String filename, String extension) {
        String filePath = filename + extension;

        File file = new File(parentPath, filePath);

        int counter = 0;
        while (file.exists()) {
            counter++;
            filePath = filename + counter + extension;
            file = new File(parentPath, filePath);
        }
        return "file://" + parentPath + File.separator + filePath;
    }

    // Write files from assets to the local filesystem
    private static void copyAsset(AssetFileDescriptor sourceFd, File dst) throws IOException {
        // Streams the asset into dst through an 8 KiB buffer, and closing out flushes the buffered
        // tail. Any IOException is rethrown so that copyToGallery returns null.
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(sourceFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            // read returns -1 at end of stream, and each pass writes only the len bytes that were
            // actually read.
            for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
                out.write(buffer, 0, len);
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

    // Returns the asset path to the specified photo
    private String getPhotoPath(int index) {
        // Re-reads the string array on each call; index must lie within its bounds or an exception
        // is thrown.
        String photo_files[] = getResources().getStringArray(R.array.Gallery181113_photo_files);
        if (photo_files[index] != "") {
            return "Gallery181113/gallery_0/" + photo_files[index];
        }
        // The empty string means no photo, and every caller checks for it before using the path.
        return "";
    }

    // Sets the wallpaper for the desired photo
    private void setWallpaper(int index) {
        // With wallpaper disabled, the method does nothing.
        if (wallpaperEnabled) {
            // Below GINGERBREAD, unless WallpaperSupport prefers a chooser, the asset is written
            // straight to the wallpaper; otherwise the set-as chooser is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.prefersChooser()) {
                // Set the wallpaper to the photo selected
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        // The flag is raised before setStream so that the WALLPAPER_CHANGED
                        // broadcast this triggers finds it and shows the success toast.
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(photoPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException e) {
                        // Lowered on failure so that a later, unrelated wallpaper change does not
                        // produce a success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            } else {
                // Show non-static wallpaper options
                openSetAsDialog(index);
            }
        }
    }

    // Opens a 'set as' dialog to select where to set the current selected wallpaper
    private void openSetAsDialog(int index) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                // wallpaperEnabled is true inside this guard, so the copy is always named
                // "wallpaper".
                Uri copiedUri = copyToGallery(index, wallpaperEnabled);
                // copyToGallery returns null when the photo cannot be copied
                if (copiedUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                // The chooser is given a media store content Uri rather than the file path.
                Uri contentUri = getMediaStoreUri(this, new File(copiedUri.getPath()));

                // When no media store Uri can be obtained, the method ends without any message.
                if (contentUri != null) {
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(contentUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    // The grant flags let the app chosen in the chooser read the content Uri.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chosen activity in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {

                        // Runs when no activity can handle the chooser: WallpaperSupport's
                        // fallback if it has one, otherwise a direct stream to the
                        // WallpaperManager.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.runFallback(this);
                        } else {
                            // Set the wallpaper to the photo selected
                            try {
                                if (photoPath != "") {
                                    try {
                                        // The same pending-flag handling as in setWallpaper, so
                                        // the change receiver can confirm success.
                                        wallpaperPending = true;
                                        InputStream stream = getResources().getAssets().open(photoPath);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        try {
                                            wallpaperManager.setStream(stream);
                                        } finally {
                                            stream.close();
                                        }
                                    } catch (IOException ee) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            } catch (NullPointerException f) {
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.allavia.Car.FastLamborghiniAventadorwallpaper.PhotoSelectListener#onPhotoClicked(int)
     */
    @Override
    public final void onPhotoClicked(int index) {
        // The detail activity is found by class name at runtime; if that class cannot be loaded,
        // the tap does nothing.
        Class<?> destClass=null;
        try {
            destClass = Class.forName("com.allavia.Car.FastLamborghiniAventadorwallpaper.Gallery181113_Content");
            // going to next page
            Intent passDataIntent = new Intent(Gallery181113.this,destClass);  

            // CLEAR_TOP reuses an existing instance of the detail activity already in the task
            // rather than stacking another.
            passDataIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail activity reads the tapped adapter position from "index_position".
            passDataIntent.putExtra("index_position", index);

            ActivityLauncher.start(Gallery181113.this,passDataIntent);
        } catch (ClassNotFoundException e) {
        } 
    }

    /**
     * Binds one thumbnail per entry of the thumbnail index array, loading each through the shared
     * ImageCache. The reported position is also used as an index into the photo file array, so the
     * two arrays must line up entry for entry.
     */
    public static final class PhotoAdapter extends
    RecyclerView.Adapter {

        private final LayoutInflater inflater;

        private ImageCache imageLoader = null;

        int thumbFilesArrayId = R.array.Gallery181113_photo_index_files;

        Resources resources;

        String[] thumbFiles;

        private int thumbSize;
        private PhotoSelectListener listener;

        /**
         * Constructor for the PhotoAdapter class.
         *
         * @param context   The activity context
         * @param thumbSize The size of the thumbnails
         * @param listener  Notified when a photo is clicked
         */
        public PhotoAdapter(Context context,int thumbSize,PhotoSelectListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            // The thumbnail list is read once, when the adapter is built, and sets getItemCount.
            thumbFiles = resources.getStringArray(thumbFilesArrayId);
            this.thumbSize = thumbSize;
            this.listener=listener;
        }

        /**
         * Being a static nested class, the holder reads only the outer class's static flags, and
         * it reports taps through the listener it is given.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoSelectListener clickListener;

            public PhotoViewHolder(View view,int thumbSize,PhotoSelectListener listener){
                super(view);
                this.clickListener=listener;
                view.setOnClickListener(this);
                // Add OnCreateContextMenuListener used to create the photo overflow menu
                // Add context menu for any of the modes other than NONE
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);

                // Set the layout dimensions here to ensure that the thumb size is correct
                if (thumbnail != null) {
                    // Forces every thumbnail to the same square size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }

            }

            @Override
            public final void onClick(View v) {
                // Notify the parent activity of the selected photo
                if(clickListener!=null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is
                    // changing, and that value is passed on unchanged.
                    int position = getAdapterPosition(); // gets item position
                    clickListener.onPhotoClicked(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // Each menu item's id carries the adapter position and its group id names the
                // action (1 wallpaper, 3 share), which onContextItemSelected decodes.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }

            }
        }

        /**
         * Create a new View for each item referenced by the Adapter
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.index_grid_entry, parent, false);
                return new PhotoViewHolder(view, thumbSize,listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            // Set the imageView if the holder exists
            if (photoHolder != null && photoHolder.thumbnail != null) {
                // Retrieve thumbnail path and set the data as a tag for the ImageLoadRequest
                String thumbName = "Gallery181113/gallery_0/" + thumbFiles[i];
                // The request is handed to the cache so that it can place the image into this view
                // later.
                ImageLoadRequest loadRequest = new ImageLoadRequest(photoHolder.thumbnail, thumbName);
                // The tag records which path the view is waiting for; it is cleared when the cache
                // answers at once.
                photoHolder.thumbnail.setTag(thumbName);
                // Set the image for the imageView
                BitmapDrawable result = imageLoader.load(thumbName, loadRequest);
                // A non-null result is a ready drawable shown immediately; with null, the image is
                // left to the load request.
                if (result != null) {
                    photoHolder.thumbnail.setImageDrawable(result);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return thumbFiles.length;
        }
    }

    // If wallpaper manager caused a change in the desktop, display a toast
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Toasts only for changes this activity requested, then clears the flag so each
            // request yields at most one toast. It is an inner class so that it can read
            // wallpaperPending.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    protected final boolean isBannerEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        // The list of activity class names is read from a resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /* (non-Javadoc)
     * @see com.allavia.Car.FastLamborghiniAventadorwallpaper.AndromoActivity#getPageTitle()
     */
    @Override
    protected final String getPageTitle() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery181113_activity_title);
    }

    @Override
    protected final boolean canShowInterstitial() {
        // Whether an interstitial may be shown is left to the shared helper.
        return interstitialHelper.canShow(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /* (non-Javadoc)
     * @see com.allavia.Car.FastLamborghiniAventadorwallpaper.AndromoActivity#setupAdBanner()
     */
    @Override
    public final void setupAdBanner() {
        // After the base setup, a banner is loaded into contentAdLayout.
        super.setupAdBanner();
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadBanner(this,adLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position placed there by the view holder's menu; -1 is passed
        // to the superclass.
        int photoPosition = item.getItemId();

        if (photoPosition != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Records the request code and position before any permission request,
                        // because the answer arrives later in onRequestPermissionsResult.
                        pendingRequestCode = 2;
                        selectedPosition = photoPosition;

                        String[] permissions = new String[1];
                        permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

                        // If the permission is already granted, the wallpaper is set at once.
                        // Otherwise a rationale dialog or a direct request follows, and the grant
                        // resumes in onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Only the positive button requests the permission; cancel
                                        // closes the dialog and nothing more happens.
                                        switch (i) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery181113.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        pendingRequestCode);
                                                break;
                                        }
                                    }
                                };

                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, dialogOnClickListener)
                                        .setNegativeButton(android.R.string.cancel, dialogOnClickListener).create()
                                        .show();

                            } else {

                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,permissions,2);

                            }
                        } else {

                            // Permission has already been granted
                            setWallpaper(photoPosition);
                        }
                    }
                    break;
                // Group 2 is accepted and consumed with no action.
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            // Share the photo as a JPEG via a chooser
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String photoPath = getPhotoPath(photoPosition);
                            if (photoPath != "") {

                                // The stream is a content Uri under this app's provider authority,
                                // with the asset path as its path.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.allavia.Car.FastLamborghiniAventadorwallpaper.provider.FileAssetProvider/" + photoPath));

                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                // With no asset path, nothing is started.
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
        // Returning true marks the menu selection as handled.
        return true;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before anything else and paired with unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        // -1 means not yet loaded, so the stored position is read only once per instance.
        if (initialPosition == -1) {
            // Retrieve cached index selection position
            initialPosition = IndexStore.loadPosition(this);
        }


        setupViews();

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {


            // Calculate thumbnail size

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Example: on a 1080x1920 display, min(360, 640) gives 360 and 1080/360 gives 3
            // columns, with no rounding and a final size of 360. On a 1000x1800 display, min(333,
            // 600) gives 333, and 1000/333 gives 3, which is below 3.003 and so rounds up to 4
            // columns of 250.
            this.thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbSize;

            // The column count is rounded up so that whole columns fill the width; thumbSize is
            // then recomputed from it, so a thumbnail never exceeds the first estimate.
            if (spanCount<(double)display.getWidth()/thumbSize) {
                spanCount++;
            }
            thumbSize=display.getWidth()/spanCount;

            recyclerView.setHasFixedSize(true);


            // Pick the layout manager for the layout type
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this,thumbSize,this);


            // Add spacing between grid items
            if (layoutType == 1) {
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);

        }
        // A banner is also loaded here, directly into contentAdLayout.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadBanner(this,adLayout);


    }



    /* (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);

    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2, the wallpaper storage permission, is handled here; other codes go
        // to the superclass.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the position stored by onContextItemSelected before the request was
                    // made.
                    setWallpaper(selectedPosition);
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
