/*
 * Shows a grid of asset thumbnails and lets the user open, share or set a photo as wallpaper. The
 * adapter loads thumbnails from one string array of file names. Wallpaper export and sharing index
 * a second array with the same adapter position, so the two arrays are expected to line up entry
 * by entry. A long-press menu records the position in each item's id; wallpaper first passes a
 * storage-permission check, and then either writes the asset straight to WallpaperManager or
 * exports it to public Pictures and offers an ATTACH_DATA chooser. Sharing hands out a
 * FileAssetProvider content URI. The wallpaperPending flag works with a WALLPAPER_CHANGED receiver
 * that is registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev703525.app756204;

import android.Manifest;
import android.app.Activity;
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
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

public class Gallery131654 extends MivorioActivity {

    // Activity Helper
    private static ActivityHelper helper = new ActivityHelper();

    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    private static final int REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 2;

    /**
     * Read by the rationale dialog's listener when it is clicked, so it is set before that dialog
     * is shown.
     */
    int permissionRequestCode;
    /**
     * Keeps the chosen position across the permission round trip, so onRequestPermissionsResult
     * can continue with the same photo.
     */
    private int selectedPosition;

    /**
     * -1 means not yet computed; onCreate fills it once from LayoutUtils.
     */
    int spanCount = -1;

    private int pendingIndex = -1;

    /**
     * Evaluated once, when the activity is constructed. When false, the wallpaper menu entry is
     * not added and setAsWallpaper returns at once.
     */
    private boolean canSetWallpaper = !AppUtils.isWallpaperRestricted();
    private boolean canShare = true;

    /**
     * Set just before WallpaperManager.setStream and cleared on failure or by WallpaperReceiver.
     * The success toast appears only while this flag is set.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * thumbnailSize and columnCount stay 0 until onCreate derives them from the display width;
     * each view holder sizes its thumbnail from thumbnailSize.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutStyle = GridLayout;

    /**
     * Copies the asset at index into a subfolder of the public Pictures directory under a name
     * that overwrites nothing, then asks the media scanner to index it. With asWallpaper true the
     * base name is "wallpaper"; otherwise it is the asset's file name. Returns null only when there
     * is no asset path.
     */
    private Uri exportPhoto(int index, boolean asWallpaper) {

        // An empty array entry gives "", which skips the export and returns null.
        String assetPath = assetPathAt(index);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {

                // For "cat.jpg", fileExtension is ".jpg", taken from the last dot onward.
                String fileName = assetUri.getLastPathSegment();
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));

                String baseName;

                if (asWallpaper) {
                    if ((fileName != null) && !"".equals(fileName)) {
                        // A fixed base name, so repeated exports come out as wallpaper.jpg,
                        // wallpaper1.jpg, wallpaper2.jpg and so on through uniqueFileUri.
                        baseName = "wallpaper";
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    } else {
                        baseName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else {
                    if ((fileName != null) && !"".equals(fileName)) {
                        // Keep the asset's own name as the base name
                        baseName = fileName;
                        // Use the filename for file extension
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    } else {
                        // Use a default file name here
                        baseName = "image";
                        // Use a default file extension
                        fileExtension = ".jpg";
                    }
                }

                File dirFile = null;

                // getExternalStoragePublicDirectory exists only from API 8; older devices build
                // the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    dirFile = new File(picturesDir, File.separator + "Doraemon Wallpaper");
                } else {
                    dirFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Doraemon Wallpaper");
                }

                if (!dirFile.exists()) {
                    // Creates the subfolder and any missing parents on the first export.
                    dirFile.mkdirs();
                }

                Uri destUri = null;

                String path = dirFile.getAbsolutePath();

                if (path != null) {
                    String fileUrl = uniqueFileUri(path, baseName, fileExtension);
                    if (fileUrl != null) {
                        destUri = Uri.parse(fileUrl);
                    }
                }

                File destFile = null;

                if (destUri != null) {
                    destFile = new File(destUri.getPath());
                }

                if (destFile != null) {
                    try {
                        Resources res = getResources();
                        AssetManager am = res.getAssets();

                        // The asset path has no leading slash here, unlike the provider URIs used
                        // for sharing.
                        AssetFileDescriptor assetDescriptor = am.openFd(assetPath);
                        copyStream(assetDescriptor, destFile);

                        // Force gallery to pick up the new media file
                        Intent galleryIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
                        sendBroadcast(galleryIntent);

                        return destUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes the partly written file so that no truncated image stays in
                        // Pictures.
                        destFile.delete();
                    }
                }

                // Reached only after the copy threw; the partly written file is deleted but the URI
                // is still returned, so callers check the file itself before using it.
                return destUri;
            }
        }

        return null;
    }

    /**
     * Maps a list position to an asset-relative path under two fixed folders, or to "" for an
     * empty entry. An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String assetPathAt(int index) {
        Resources res = getResources();
        String[] assetArray = res.getStringArray(R.array.Gallery131654_photo_files);
        return !"".equals(assetArray[index]) ? ("Gallery131654" + File.separator + "gallery_756204_703525_131654" + File.separator + assetArray[index]) : "";
    }

    private static String uniqueFileUri(String fullPath, String baseName, String extName) {
        String name = baseName + extName;
        File file = new File(fullPath, name);

        for (int index = 1; file.exists(); ++index) {
            name = baseName + index + extName;
            file = new File(fullPath, name);
        }

        return "file://" + fullPath + File.separator + name;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. A copy error is logged and rethrown, so
     * exportPhoto deletes the partial file. An IOException thrown while closing is also rethrown,
     * and it replaces any exception already in flight.
     */
    private static void copyStream(AssetFileDescriptor asset, File file) throws IOException {
        final int BUFFER_SIZE = 1024 * 8;

        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            int nRead = 0;
            byte[] data = new byte[BUFFER_SIZE];

            while ((nRead = in.read(data)) != -1) {
                out.write(data, 0, nRead);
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

    /**
     * Takes one of two routes. Below Gingerbread, unless the helper prefers the chooser, the asset
     * stream is handed straight to WallpaperManager. Otherwise the photo is exported, matched to a
     * MediaStore row and offered through an ATTACH_DATA chooser, with a direct write as the
     * fallback.
     */
    private void setAsWallpaper(int index) {
        if (!canSetWallpaper) {
            return;
        }

        // True only below API 9 when WallpaperHelper does not prefer the chooser.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) && !(WallpaperHelper.preferChooser())) {
            String assetPath = assetPathAt(index);
            if (assetPath != "") {
                try {
                    // Set before setStream, so the WALLPAPER_CHANGED broadcast it causes produces
                    // the success toast.
                    wallpaperPending = true;

                    Resources res = getResources();
                    AssetManager am = res.getAssets();

                    final InputStream assetStream = am.open(assetPath);
                    final WallpaperManager wm = WallpaperManager.getInstance(this);
                    try {
                        wm.setStream(assetStream);
                    } finally {
                        assetStream.close();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (!canSetWallpaper) {
                return;
            }

            String assetPath = assetPathAt(index);
            if (assetPath != "") {
                // canSetWallpaper is always true at this point, so the export uses the "wallpaper"
                // base name.
                Uri destUri = exportPhoto(index, canSetWallpaper);
                Uri uri = null;
                File destFile = new File(destUri.getPath());
                String path = destFile.getAbsolutePath();
                ContentResolver cr = getContentResolver();
                // Looks up the MediaStore row whose DATA equals the exported path. The scan
                // requested by exportPhoto may not have finished yet, which is why an insert
                // follows when no row is found.
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{path}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // For example, id 42 gives EXTERNAL_CONTENT_URI + "/42".
                    uri = Uri.withAppendedPath(baseUri, "" + imageId);
                } else {
                    // If the image does not exist yet in the gallery, create it now
                    if (destFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, path);
                        // A row is inserted only when the file exists. After a failed copy the
                        // file has been deleted, uri stays null and no chooser is launched.
                        uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (uri != null) {
                    // The chooser receives the MediaStore URI with read and write grants. NEW_TASK
                    // is added to the chooser intent itself.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no activity can handle ATTACH_DATA, a custom setter is used if one
                        // is available; otherwise the asset is written straight through
                        // WallpaperManager, as in the older-device route.
                        if (WallpaperHelper.isCustomSetterAvailable()) {
                            WallpaperHelper.launchCustomSetter(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;

                                        Resources res = getResources();
                                        AssetManager am = res.getAssets();

                                        final InputStream assetStream = am.open(assetPath);
                                        final WallpaperManager wm = WallpaperManager.getInstance(this);
                                        try {
                                            wm.setStream(assetStream);
                                        } finally {
                                            assetStream.close();
                                        }
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                                // Ignored
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final boolean hasBanner() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getPageTitle() {
        return "Photo Index";
    }

    @Override
    protected final String getActionBarTitle() {
        return getString(R.string.Gallery131654_activity_title);
    }

    @Override
    protected final boolean showAds() {
        return helper.isAdEnabled(this, "none");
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
     * The item id carries the adapter position set in onCreateContextMenu, and the group id picks
     * the action: 1 is wallpaper, 3 is share, and 2 does nothing. NO_POSITION (-1) and any other
     * group go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            handled = super.onContextItemSelected(item);
        } else {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        // Has three branches. With the permission granted, the wallpaper is set
                        // now. When a rationale should be shown, a dialog appears and its OK
                        // button sends the request. Otherwise the request is sent directly. Both
                        // requests come back through onRequestPermissionsResult.
                        permissionRequestCode = REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE;
                        selectedPosition = position;

                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                final Activity activity = this;
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface di, int value) {
                                        switch (value) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                                // Cancel shares the listener; its button value reaches the default
                                // branch and nothing is requested.
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            }
                            else {
                                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);
                            }
                        }
                        else {
                            setAsWallpaper(selectedPosition);
                        }
                    }
                    break;
                case 2: {
                    break;
                }
                case 3:
                    if (canShare) {
                        if (canShare) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            String assetPath = assetPathAt(position);
                            if (assetPath != "") {
                                // The URI is the provider authority, a slash and the asset path.
                                // FileAssetProvider strips the slash to recover the asset name,
                                // and its image/jpeg type matches the type set here.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev703525.app756204.provider.FileAssetProvider/"+assetPath));
                                intent = Intent.createChooser(intent, this.getString(R.string.share_using));
                            }
                            else {
                                intent = null;
                            }

                            // intent is null only for an empty array entry, and then nothing is
                            // shared.
                            if (intent != null) startActivity(intent);
                        }
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter i = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Registered before any wallpaper can be set; onDestroy unregisters it, so the two calls
        // must stay paired.
        registerReceiver(wallpaperReceiver, i);

        if (spanCount == -1) {
            spanCount = LayoutUtils.getSpanCount(this);
        }

        setupActivity();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // For a 1080x1920 display, the size is min(360, 640) = 360, giving 3 columns and a
            // size of 1080/3 = 360. For a 1000-wide display, 1000/333 = 3 is less than 3.003, so
            // there are 4 columns and the size is 250. Columns are rounded up so that square cells
            // fill the full width.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double)display.getWidth() / thumbnailSize)) ++columnCount;
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // layoutStyle is GridLayout, so the grid branch runs with columnCount columns; any
            // value other than GridLayout falls to the linear list.
            switch (layoutStyle) {
                default:
                //Fall through
                case LinearListLayout:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case GridLayout:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this);

            if (layoutStyle == GridLayout) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }

        // Enable the in-page ad
        AdBanner.setup(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Continues with the position stored before the request; a denied or cancelled
                    // request does nothing.
                    setAsWallpaper(selectedPosition);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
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
     * photoFiles is read from the index array when the adapter is built, and its length is the
     * item count. The image loader is a shared DisplayHelper instance.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        private DisplayHelper imageLoader = null;
        private Context context;
        private final LayoutInflater inflater;
        int photoArrayId = R.array.Gallery131654_photo_index_files;
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(photoArrayId);

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageLoader = DisplayHelper.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }


        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            PhotoViewHolder vh = new PhotoViewHolder(v);
            return vh;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PhotoViewHolder holder = (PhotoViewHolder)viewHolder;

            if ((holder != null) && (holder.thumbnail != null)) {
                // The view's tag records which file it expects. When loadDrawable returns a
                // drawable at once, the drawable is set and the tag cleared; otherwise the tag
                // stays and the view is left to the request.
                String fileName = "Gallery131654" + File.separator + "gallery_756204_703525_131654" + File.separator + photoFiles[i];
                ThumbnailRequest request = new ThumbnailRequest(holder.thumbnail, fileName);
                holder.thumbnail.setTag(fileName);

                BitmapDrawable drawable = imageLoader.loadDrawable(fileName, request);
                if (drawable != null) {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }


        /**
         * A tap opens the content activity for this position. The long-press menu is registered
         * only when at least one of wallpaper or share is enabled.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;


            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                if (canSetWallpaper || canShare) {
                itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Each thumbnail is a square of the size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                int position = getAdapterPosition();
                try {
                    // The class is loaded by name; when it cannot be found, the click is ignored.
                    Class<?> cls = Class.forName("com.mivorio.dev703525.app756204.Gallery131654_Content");
                    Intent intent = new Intent(Gallery131654.this, cls);

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ContentLauncher.start(Gallery131654.this, intent);
                } catch (ClassNotFoundException e) {
                    // Couldn't find the class we were looking for
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Group ids 1 and 3 match the cases in onContextItemSelected, and the item id
                // carries this position there.
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }
    }

    /**
     * Selector values for layoutStyle.
     */
    private static final int GridLayout = 1;
    private static final int LinearListLayout = 0;

    /**
     * Shows the success toast only for a change that setAsWallpaper started while wallpaperPending
     * was set, then clears the flag so later changes stay silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
