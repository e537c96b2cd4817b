/*
 * Full-screen photo viewer that pages through the images listed in the Gallery131654 string
 * arrays, one PhotoViewerFragment per page. All pages share one caption-visibility flag, which is
 * toggled from the options menu, pushed to live fragments through the adapter's weak references,
 * and saved under "CaptionState". The context and options menus offer sharing through a content
 * URI built from the asset path, and setting a photo as wallpaper. Setting a wallpaper first goes
 * through a storage-permission request with code 2. It then either streams the asset straight into
 * WallpaperManager or copies it to public Pictures and hands it to a chooser. A receiver
 * registered in onCreate and unregistered in onDestroy confirms a wallpaper change that this
 * screen started.
 */
package com.mivorio.dev703525.app756204;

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
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery131654_Content extends MivorioActivity
        implements ViewPager.OnPageChangeListener
{
    /**
     * Static, so every instance of this screen shares one helper; it is used only to ask whether
     * the banner is enabled.
     */
    private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();

    private boolean shareEnabled = true, captionsDefault = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    int lastIndex = -1;
    private boolean honorIntentIndex = true;
    /**
     * Evaluated once when the activity is constructed, so it controls the menus and the wallpaper
     * actions for this screen's whole lifetime.
     */
    private boolean wallpaperEnabled = !AppUtils.isWallpaperRestricted();
    /**
     * captionsShown starts from captionsDefault, which is already true because it is declared and
     * initialised earlier; onCreate overwrites it anyway.
     */
    private boolean wallpaperPending = false, captionsShown = captionsDefault;
    private DisplayHelper displayHelper = null;
    /**
     * Set to 2 before any request, and the dialog's request reads it; it must match the case 2
     * handled in onRequestPermissionsResult.
     */
    private int permissionRequestCode;

    // Confirms a wallpaper change that was started from this screen.
    private final class WallpaperSetReceiver
            extends BroadcastReceiver
    {
        private WallpaperSetReceiver()
        {
        }

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Only a change this screen started shows the toast, so wallpaper changes made by
            // other apps stay silent; clearing the flag keeps a second broadcast from repeating
            // it.
            if (Gallery131654_Content.this.wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery131654_Content.this.wallpaperPending = false;
            }
        }
    }

    private Uri copyAssetToPictures(int position, boolean asWallpaper)
    {
        File localFile1 = null;
        String assetPath = getPhotoPath(position);
        if (assetPath != "")
        {
            Uri localUri1 = Uri.parse(assetPath);
            if (localUri1 != null)
            {
                String fileName = localUri1.getLastPathSegment();
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                if (asWallpaper)
                {
                    if (fileName != null && !"".equals(fileName))
                    {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                    else
                    {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                }
                else if (fileName == null || "".equals(fileName))
                {
                    fileName = "image";
                    fileExtension = ".jpg";
                }
                File localFile2;
                // Before API 8 there is no public-directory helper, so the same Pictures subfolder
                // is built by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    localFile2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Doraemon Wallpaper");
                else
                    localFile2 = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Doraemon Wallpaper");
                // The folder must exist before uniqueFilePath probes it and before the copy opens
                // an output stream inside it.
                if (!localFile2.exists())
                    localFile2.mkdirs();
                String path = localFile2.getAbsolutePath();
                if (path != null)
                    path = uniqueFilePath(path, fileName, fileExtension);
                Uri localUri2;
                if (path != null)
                {
                    localUri2 = Uri.parse(path);
                    if (localUri2 != null)
                        localFile1 = new File(localUri2.getPath());
                }
                else
                {
                    localUri2 = null;
                }
                if (localFile1 != null)
                {
                    try
                    {
                        copyStream(getResources().getAssets().openFd(assetPath), localFile1);
                        // Asks the media scanner to index the new file so that gallery apps and
                        // the MediaStore lookup in setAsWallpaper can find it.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri2));
                        return localUri2;
                    }
                    catch (IOException localIOException)
                    {
                        localIOException.printStackTrace();
                        // A failed copy deletes the partial file, but the same URI is still
                        // returned to the caller.
                        localFile1.delete();
                        return localUri2;
                    }
                }
                return localUri2;
            }
        }
        return null;
    }

    private static String uniqueFilePath(String fullPath, String baseName, String extName)
    {
        String name = baseName + extName;
        File localFile = new File(fullPath, name);
        int i = 0;
        while (localFile.exists())
        {
            i++;
            name = baseName + i + extName;
            localFile = new File(fullPath, name);
        }
        return "file://" + fullPath + File.separator + name;
    }

    private void updateFragmentCaptions(int position, boolean visible, boolean animate)
    {
        PhotoViewerFragment localPhotoViewerFragment;
        // The bounds check matters because onPageScrolled also passes position + 1, which is past
        // the end on the last page.
        if ((position >= 0) && (position < this.pagerAdapter.getCount()))
        {
            // instantiateItem returns the fragment the adapter already holds for this position, or
            // creates one through getItem, so the caption state reaches the page either way.
            localPhotoViewerFragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
            if (localPhotoViewerFragment != null)
                localPhotoViewerFragment.setCaptionVisible(visible, animate);
        }
    }

    /**
     * Streams an asset into a file through 8 KB buffered reads until read returns -1. Both streams
     * are closed in finally, and any IOException, including one thrown on close, is logged and
     * rethrown to the caller. An exception thrown while closing replaces one from the copy itself.
     */
    private static void copyStream(AssetFileDescriptor afd, File localFile)
            throws IOException
    {
        BufferedInputStream localBufferedInputStream = null;
        BufferedOutputStream localBufferedOutputStream = null;
        try
        {
            byte[] arrayOfByte = new byte[8192];
            localBufferedInputStream = new BufferedInputStream(afd.createInputStream());
            localBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(localFile));
            while (true)
            {
                int i = localBufferedInputStream.read(arrayOfByte);
                if (i == -1)
                    break;
                localBufferedOutputStream.write(arrayOfByte, 0, i);
            }
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
            throw localIOException;
        }
        finally
        {
            try
            {
                if (localBufferedInputStream != null)
                    localBufferedInputStream.close();
                if (localBufferedOutputStream != null)
                    localBufferedOutputStream.close();
            }
            catch (IOException closeException)
            {
                closeException.printStackTrace();
                throw closeException;
            }
        }
    }

    /**
     * Returns a chooser that wraps an image/jpeg SEND intent, or null when sharing is off or the
     * position has no asset path. The stream extra is a content URI whose path is the asset path
     * under the file-asset provider's authority, so the receiving app reads the file through that
     * provider.
     */
    private Intent createShareIntent(int position)
    {
        Intent chooser = null;
        if (this.shareEnabled)
        {
            Intent shareIntent = null;
            if (this.shareEnabled)
            {
                Intent localIntent = new Intent("android.intent.action.SEND");
                localIntent.setType("image/jpeg");
                String assetPath = getPhotoPath(position);
                if (assetPath != "")
                {
                    localIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev703525.app756204.provider.FileAssetProvider" + "/" + assetPath));
                    shareIntent = localIntent;
                }
            }
            if (shareIntent != null)
                chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return chooser;
    }

    /**
     * Returns the asset-relative path for a position, or "" when the position is outside the array
     * or its entry is blank. Example: entry "a.jpg" becomes
     * "Gallery131654/gallery_756204_703525_131654/a.jpg". getItem builds the same prefix, so both
     * must change together.
     */
    private String getPhotoPath(int position)
    {
        String path = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery131654_photo_files);
        if ((position >= 0) && (position < photoFiles.length) && (!"".equals(photoFiles[position])))
            path = "Gallery131654" + "/" + "gallery_756204_703525_131654" + "/" + photoFiles[position];
        return path;
    }

    /**
     * Sets the photo as wallpaper along one of two routes. Before API 9, unless WallpaperHelper
     * prefers the chooser, the asset is streamed straight into WallpaperManager. Otherwise it is
     * copied to Pictures, given a MediaStore content URI, and offered through an ATTACH_DATA
     * chooser. If no app takes that chooser, a custom setter or the direct stream is used instead.
     */
    private void setAsWallpaper(int position)
    {
        Uri localUri3 = null;
        if (this.wallpaperEnabled)
        {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperHelper.preferChooser()))
            {
                String assetPath = getPhotoPath(position);
                if (assetPath != "")
                {
                    try
                    {
                        // The flag is raised before setStream because the wallpaper-changed
                        // broadcast can arrive as soon as the wallpaper is written; the receiver
                        // needs it to show the confirmation.
                        this.wallpaperPending = true;
                        InputStream localInputStream = getResources().getAssets().open(assetPath);
                        try
                        {
                            WallpaperManager.getInstance(this).setStream(localInputStream);
                        }
                        finally
                        {
                            localInputStream.close();
                        }
                    }
                    catch (IOException localIOException)
                    {
                        // Lowering the flag on failure keeps a later, unrelated wallpaper change
                        // from showing the success toast.
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if (this.wallpaperEnabled)
            {
                String assetPath = getPhotoPath(position);
                if (assetPath != "")
                {
                    // wallpaperEnabled is true on this branch, so the copy is always named
                    // "wallpaper" plus the extension.
                    Uri localUri1 = copyAssetToPictures(position, this.wallpaperEnabled);
                    File localFile = new File(localUri1.getPath());
                    String absolutePath = localFile.getAbsolutePath();
                    // Looks up an existing MediaStore row for the copied file by its absolute
                    // path, so an already indexed file reuses its id rather than getting a second
                    // row.
                    Cursor localCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
                    if ((localCursor != null) && (localCursor.moveToFirst()))
                    {
                        int id = localCursor.getInt(localCursor.getColumnIndex("_id"));
                        localUri3 = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    }
                    else if (localFile.exists())
                    {
                        ContentValues localContentValues1 = new ContentValues();
                        localContentValues1.put("_data", absolutePath);
                        localUri3 = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues1);
                    }
                    if (localCursor != null)
                        localCursor.close();
                    if (localUri3 != null)
                    {
                        Intent localIntent2 = new Intent("android.intent.action.ATTACH_DATA");
                        localIntent2.setDataAndType(localUri3, "image/*");
                        localIntent2.putExtra("mimeType", "image/*");
                        // The read and write grants let the chosen app open the MediaStore URI,
                        // and FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
                        localIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        localIntent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent localChooser = Intent.createChooser(localIntent2, getString(R.string.set_as_chooser_title));
                        localChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try
                        {
                            startActivity(localChooser);
                        }
                        catch (ActivityNotFoundException localActivityNotFoundException)
                        {
                            // No app takes the image; set the wallpaper directly instead.
                            if (WallpaperHelper.isCustomSetterAvailable())
                            {
                                WallpaperHelper.launchCustomSetter(this);
                            }
                            else
                            {
                                try
                                {
                                    if (assetPath != "")
                                    {
                                        try
                                        {
                                            this.wallpaperPending = true;
                                            InputStream localInputStream = getResources().getAssets().open(assetPath);
                                            try
                                            {
                                                WallpaperManager.getInstance(this).setStream(localInputStream);
                                            }
                                            finally
                                            {
                                                localInputStream.close();
                                            }
                                        }
                                        catch (IOException localIOException)
                                        {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (NullPointerException localNullPointerException)
                                {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the wallpaper for the current page once write-storage permission is held. Without it,
     * the method asks directly, or first shows a rationale dialog whose OK button makes the
     * request. The answer arrives in onRequestPermissionsResult under code 2, and Cancel does
     * nothing.
     */
    private void requestStoragePermission()
    {
        this.permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
            {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public final void onClick(DialogInterface dialog, int which)
                    {
                        switch (which)
                        {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery131654_Content.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Gallery131654_Content.this.permissionRequestCode);
                                break;
                            default:
                                break;
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                return;
            }
            ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
            return;
        }
        setAsWallpaper(this.pager.getCurrentItem());
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // While a swipe is in progress, both the current page and the next one are on screen, so
        // both are synced without animation.
        updateFragmentCaptions(position, this.captionsShown, false);
        updateFragmentCaptions(1 + position, this.captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position)
    {
        // The pager's activeView is reset before the newly selected page gets the current caption
        // state.
        this.pager.activeView = null;
        updateFragmentCaptions(position, this.captionsShown, false);
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getPageName()
    {
        return "Photo";
    }

    @Override
    protected final String getPageTitle()
    {
        return getString(R.string.Gallery131654_activity_title);
    }

    @Override
    protected final boolean shouldShowBanner()
    {
        return helper.isAdEnabled(this, "none");
    }

    @Override
    protected final boolean shouldUseSolidHeader()
    {
        return true;
    }

    @Override
    protected final void setActivityLayout()
    {
        setContentView(R.layout.photo_main);
    }

    @Override
    public final int getThemeResId()
    {
        // Maps each unpinned detail theme to its pinned counterpart, so this screen always uses a
        // pinned header; any other theme is returned unchanged.
        int i = super.getThemeResId();
        if (i == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            i = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (i == R.style.DetailOverrides_UnpinnedNoImage)
            i = R.style.DetailOverrides_PinnedNoImage;
        return i;
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public boolean onContextItemSelected(MenuItem paramMenuItem)
    {
        boolean bool;
        int i = this.pager.getCurrentItem();
        if (i != -1)
        {
            // The group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is
            // share. Group 2 is consumed without action, and any other group goes to the
            // superclass.
            switch (paramMenuItem.getGroupId())
            {
                case 1:
                    if (this.wallpaperEnabled)
                        requestStoragePermission();
                    break;
                case 2:
                    break;
                case 3:
                    if (this.shareEnabled)
                    {
                        Intent localIntent2 = createShareIntent(i);
                        if (localIntent2 != null)
                            startActivity(localIntent2);
                    }
                    break;
                default:
                    return super.onContextItemSelected(paramMenuItem);
            }
            bool = true;
        }
        else
        {
            bool = super.onContextItemSelected(paramMenuItem);
        }
        return bool;
    }

    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setupActivity();
        if (paramBundle != null)
            this.captionsShown = paramBundle.getBoolean("CaptionState", true);
        else
            this.captionsShown = this.captionsDefault;
        this.displayHelper = DisplayHelper.getInstance(this);
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Registration here is paired with unregisterReceiver in onDestroy, so the receiver lives
        // exactly as long as the activity.
        registerReceiver(this.wallpaperReceiver, filter);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // The 16 dp gap between pages is converted to pixels for this screen, for example 32 px at
        // a density of 2.0.
        this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        // An "index_position" extra opens the viewer at that photo without animation; if the extra
        // is missing, it stays at page 0.
        if (this.honorIntentIndex)
        {
            int i = -1;
            Bundle localBundle = getIntent().getExtras();
            if (localBundle != null)
                i = localBundle.getInt("index_position", -1);
            if (i != -1)
                this.pager.setCurrentItem(i, false);
        }
        AdBanner.load(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
    {
        super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
        paramContextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled)
            paramContextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (this.shareEnabled)
            paramContextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    public boolean onCreateOptionsMenu(Menu paramMenu)
    {
        super.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, paramMenu);
        if (paramMenu != null)
        {
            // The inflated menu loses the captions item when captions default to off, and the
            // wallpaper item when wallpapers are restricted.
            if (!captionsDefault)
                paramMenu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                paramMenu.removeItem(R.id.set_as_wallpaper);
        }
        if (this.shareEnabled)
        {
            // Share is added in code rather than inflated and is pinned to the action bar with its
            // own icon.
            MenuItem localMenuItem = paramMenu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (localMenuItem != null)
            {
                localMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (localMenuItem != null)
                {
                    localMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    localMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(paramMenu);
    }

    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem paramMenuItem)
    {
        boolean bool = true;
        switch (paramMenuItem.getItemId())
        {
            case R.id.captions:
            {
                // The flag is flipped first, then the visible page animates to the new state and
                // every other live fragment is updated silently. Positions whose weak reference
                // has been cleared are skipped; they pick up captionsShown when getItem recreates
                // them.
                this.captionsShown = !this.captionsShown;
                int i = this.pager.getCurrentItem();
                updateFragmentCaptions(i, this.captionsShown, true);
                int j = 0;
                while (j < this.pagerAdapter.getCount())
                {
                    WeakReference<Fragment> localWeakReference = this.pagerAdapter.fragmentRefs.get(j);
                    PhotoViewerFragment localPhotoViewerFragment = null;
                    if (localWeakReference != null)
                        localPhotoViewerFragment = (PhotoViewerFragment)localWeakReference.get();
                    if ((j != i) && (localPhotoViewerFragment != null))
                        localPhotoViewerFragment.setCaptionVisible(this.captionsShown, false);
                    j++;
                }
                break;
            }
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                break;
            case R.id.share:
                // Reaches the same share chooser as the context menu, for the page currently
                // shown.
                startActivity(createShareIntent(this.pager.getCurrentItem()));
                break;
            default:
                bool = super.onOptionsItemSelected(paramMenuItem);
                break;
        }
        return bool;
    }

    protected void onPause()
    {
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 2:
                // Only one permission is requested under code 2, so only the first result is
                // checked; a denial leaves the wallpaper unchanged.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    setAsWallpaper(this.pager.getCurrentItem());
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    protected void onRestoreInstanceState(Bundle paramBundle)
    {
        // Read before super so that fragments restored by the superclass see the saved caption
        // state.
        if (paramBundle != null)
            this.captionsShown = paramBundle.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(paramBundle);
    }

    protected void onResume()
    {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle paramBundle)
    {
        super.onSaveInstanceState(paramBundle);
        if (paramBundle != null)
            paramBundle.putBoolean("CaptionState", this.captionsShown);
    }

    protected void onStart()
    {
        super.onStart();
    }

    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Builds a fresh PhotoViewerFragment for each position and records the latest fragment per
     * position in fragmentRefs. The references are weak so the activity can reach live pages
     * without keeping destroyed ones in memory. destroyItem clears a position's reference but
     * leaves its map entry, and instantiateItem replaces it.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager manager)
        {
            super(manager);
        }

        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> localWeakReference = this.fragmentRefs.get(position);
            if (localWeakReference != null)
                localWeakReference.clear();
        }

        public final int getCount()
        {
            // The page count is the length of the photo-files array, read again from resources on
            // each call.
            return Gallery131654_Content.this.getResources().getStringArray(R.array.Gallery131654_photo_files).length;
        }

        public final Fragment getItem(int position)
        {
            PhotoViewerFragment localPhotoViewerFragment = null;
            Resources localResources = Gallery131654_Content.this.getResources();
            if (localResources != null)
            {
                String[] photoFiles = localResources.getStringArray(R.array.Gallery131654_photo_files);
                String[] titles = localResources.getStringArray(R.array.Gallery131654_photo_titles);
                String[] captions = localResources.getStringArray(R.array.Gallery131654_photo_captions);
                // The files, titles and captions arrays are indexed in parallel, so titles and
                // captions must be at least as long as photoFiles. Each new fragment starts with
                // the activity's current caption state.
                if ((photoFiles != null) && (titles != null) && (captions != null))
                    localPhotoViewerFragment = PhotoViewerFragment.newInstance("Gallery131654" + "/" + "gallery_756204_703525_131654" + "/" + photoFiles[position], titles[position], captions[position], Gallery131654_Content.this.captionsShown, Gallery131654_Content.this.displayHelper);
            }
            return localPhotoViewerFragment;
        }

        public final Object instantiateItem(ViewGroup container, int position)
        {
            Object item = super.instantiateItem(container, position);
            if (item != null)
            {
                PhotoViewerFragment localPhotoViewerFragment = (PhotoViewerFragment)item;
                WeakReference<Fragment> localWeakReference = this.fragmentRefs.get(position);
                if (localWeakReference != null)
                    localWeakReference.clear();
                this.fragmentRefs.put(position, new WeakReference<>(localPhotoViewerFragment));
            }
            return item;
        }
    }
}
