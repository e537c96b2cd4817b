/*
 * Shared assertions for the wallpaper and share jobs, plus the helpers they need: asset paths and
 * bytes, centre-pixel comparison, a main-looper wait for Glide, context-menu selection and chooser
 * unwrapping. Each assert helper takes the action as a Runnable, so a screen's test only supplies
 * how to trigger it. Results are read back through Robolectric shadows: started intents, requested
 * permissions, content-resolver inserts, the WallpaperManager bitmap and toasts.
 */
package com.mivorio.dev703525.app756204;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The checks that both screens share: their wallpaper and share jobs give the same results.
 */
final class GalleryTestHelpers {

    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String photoPath(int index) {
        // index must be within the Gallery131654_photo_files array; the folder prefix is joined to
        // the file name as given.
        return "Gallery131654/gallery_756204_703525_131654/" + app().getResources().getStringArray(R.array.Gallery131654_photo_files)[index];
    }

    static byte[] read(InputStream in) throws IOException {
        // Closes the stream it is handed, so callers pass a fresh one each time.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toByteArray();
        }
    }

    static byte[] photoBytes(int index) throws IOException {
        return read(app().getAssets().open(photoPath(index)));
    }

    /** The centre pixel of the photo as the platform decodes it. */
    static int photoColour(int index) throws IOException {
        // Decoded by the platform, not Glide, so it gives an independent reference for what a cell
        // should show.
        return centre(BitmapFactory.decodeStream(app().getAssets().open(photoPath(index))));
    }

    /** The centre pixel of what the view shows. */
    static int centre(ImageView view) {
        return centre(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    static int centre(Bitmap bitmap) {
        // Integer halves: a 4 by 4 bitmap is sampled at (2, 2), and a 5 by 5 one at (2, 2) as
        // well.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Runs the main looper, while Glide loads on its own threads, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds; if done is still false it returns anyway
        // and leaves failure to the caller's assertions.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // The sleep lets Glide's threads post their results, which idle then runs on the main
            // looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Long-presses the view and picks an entry of the context menu that opens. */
    static void chooseFromContextMenu(View view, int item) {
        view.performLongClick();
        // The context menu is taken to be the latest dialog, an AlertDialog whose list rows are
        // the menu entries in order.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
    }

    /** The intent inside the chooser that the activity started last. */
    static Intent chosen(Activity activity, String action) {
        // Consumes the next started intent, so calls must match the activity's starts in order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    static File wallpaperFile(String name) {
        // The app's folder under the public Pictures directory; its name must match the folder the
        // wallpaper job writes to.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Doraemon Wallpaper"), name);
    }

    /** Share: a SEND chooser whose stream, read through the app's provider, is the photo. */
    static void assertSharesPhoto(Activity activity, Runnable share, int photo) throws IOException {
        share.run();
        Uri stream = chosen(activity, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the stream back through the content resolver shows the provider serves the
        // asset's bytes unchanged.
        assertEquals("com.mivorio.dev703525.app756204.provider.FileAssetProvider", stream.getAuthority());
        assertArrayEquals(photoBytes(photo), read(activity.getContentResolver().openInputStream(stream)));
    }

    /**
     * Without the permission, the rationale dialog's positive button asks for it; once it is
     * granted the wallpaper job goes on to its chooser.
     */
    static void assertAsksPermissionFirst(Activity activity, Runnable setWallpaper) {
        // With a rationale requested and no permission granted, the job must show its explanation
        // dialog before asking.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        setWallpaper.run();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the button click posted before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[] {STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Nothing but the system's permission request starts before the answer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app()).grantPermissions(STORAGE);
        // Robolectric doesn't deliver the answer, so both the grant and the callback are supplied
        // by hand.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        chosen(activity, Intent.ACTION_ATTACH_DATA);
    }

    /**
     * With the permission, each request copies the photo into Pictures under a new name, finds
     * or inserts a MediaStore row for it and offers the row to an ATTACH_DATA chooser.
     */
    static void assertCopiesAndOffersPhoto(Activity activity, Runnable setWallpaper, int photo) throws IOException {
        shadowOf(app()).grantPermissions(STORAGE);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The second run must pick a new name rather than overwrite the first copy.
        String[] names = {"wallpaper.jpg", "wallpaper1.jpg"};
        for (int i = 0; i < names.length; i++) {
            setWallpaper.run();
            File file = wallpaperFile(names[i]);
            assertArrayEquals(photoBytes(photo), Files.readAllBytes(file.toPath()));
            // Insert i belongs to run i, which assumes no earlier inserts on this resolver in the
            // test.
            ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(i);
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
            assertEquals(file.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
            Intent attach = chosen(activity, Intent.ACTION_ATTACH_DATA);
            // Strips the trailing row id, so only the base content URI is compared.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Uri.parse(attach.getData().toString().replaceAll("/\\d+$", "")));
        }

        // A row that MediaStore already holds for the path is offered instead of a new one.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns._ID));
        row.setResults(new Object[][] {{7}});
        // Every query on the images URI now returns row 7, so the job must find it and not insert.
        resolver.setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        setWallpaper.run();
        // Still two inserts: the third run added none.
        assertEquals(2, resolver.getInsertStatements().size());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), chosen(activity, Intent.ACTION_ATTACH_DATA).getData());
    }

    /**
     * When no app takes ATTACH_DATA the photo is set through WallpaperManager, and the change
     * broadcast shows the success toast once.
     */
    static void assertSetsWallpaperDirectly(Activity activity, Runnable setWallpaper, int photo) throws IOException {
        shadowOf(app()).grantPermissions(STORAGE);
        // With checkActivities on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException, which is what sends the job to WallpaperManager.
        shadowOf(app()).checkActivities(true);
        setWallpaper.run();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // The stored bitmap's centre must match the platform decode of the same photo.
        assertEquals(photoColour(photo), centre(wallpaper));

        // Two change broadcasts, each followed by idle so the receiver runs, must still give only
        // one toast.
        for (int i = 0; i < 2; i++) {
            app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app().getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
