/*
 * Drives the gallery index screen under Robolectric: launch, grid contents, thumbnail loading, the
 * tap path through the interstitial countdown, the long-press wallpaper and share jobs, and grid
 * sizing. Thumbnail checks wait on idleUntil because Glide decodes off the main thread, and photos
 * are compared by their centre pixel against the platform's decode. The long-press tests delegate
 * to GalleryTestHelpers; contextItem picks entry 0 for wallpaper and entry 1 for share.
 */
package com.mivorio.dev703525.app756204;

import static com.mivorio.dev703525.app756204.GalleryTestHelpers.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {

    private Gallery131654 index;
    private RecyclerView grid;

    private void launch() {
        // setupActivity runs the activity through create, start and resume, so the grid has laid
        // out its cells before a test reads it.
        index = Robolectric.setupActivity(Gallery131654.class);
        grid = index.findViewById(R.id.recycler);
    }

    private ImageView thumbnail(RecyclerView.ViewHolder holder) {
        return holder.itemView.findViewById(R.id.thumbnail);
    }

    private Runnable contextItem(int position, int item) {
        // The position is a child index, so it names a laid-out cell, not an adapter position.
        return () -> chooseFromContextMenu(grid.getChildAt(position), item);
    }

    @Test
    public void launcherShowsOneCellPerPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher entry resolves to the index screen itself.
        assertEquals(Gallery131654.class.getName(), launch.getComponent().getClassName());
        Gallery131654 activity = Robolectric.buildActivity(Gallery131654.class, launch).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        int photos = activity.getResources().getStringArray(R.array.Gallery131654_photo_files).length;
        assertEquals(photos, grid.getAdapter().getItemCount());
        // Equal counts mean every photo has a laid-out cell, not just an adapter entry.
        assertEquals(photos, grid.getChildCount());
    }

    @Test
    public void eachCellShowsItsOwnPhotoInFullColour() throws Exception {
        launch();
        // Waits until every laid-out cell has a drawable; idleUntil gives up silently after its
        // limit, and the assertions below then fail.
        idleUntil(() -> IntStream.range(0, grid.getChildCount()).allMatch(i -> thumbnail(grid.getChildViewHolder(grid.getChildAt(i))).getDrawable() != null));
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView view = thumbnail(grid.getChildViewHolder(grid.getChildAt(i)));
            assertEquals(photoColour(i), centre(view));
            // GlideConfiguration asks for ARGB_8888; Glide's own default for JPEG is RGB_565.
            assertEquals(Bitmap.Config.ARGB_8888, ((BitmapDrawable) view.getDrawable()).getBitmap().getConfig());
        }
    }

    @Test
    public void recycledCellIgnoresLateLoadOfItsFormerPhoto() throws Exception {
        launch();
        RecyclerView.ViewHolder cell = grid.getChildViewHolder(grid.getChildAt(0));
        idleUntil(() -> thumbnail(cell).getDrawable() != null);

        // The cell is recycled for photo 1; a load for photo 0 that was still pending then comes in.
        int colour = photoColour(1);
        // The test relies on binding to retag the thumbnail with photo 1's path, which is what
        // makes the late request below mismatch.
        grid.getAdapter().onBindViewHolder(cell, 1);
        idleUntil(() -> centre(thumbnail(cell)) == colour);
        Bitmap late = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A blank 4 by 4 bitmap is reported for photo 0's path; the check below passes only if the
        // cell keeps photo 1.
        new ThumbnailRequest(thumbnail(cell), photoPath(0)).onLoaded(new BitmapDrawable(index.getResources(), late));
        assertEquals(colour, centre(thumbnail(cell)));
    }

    @Test
    public void tapOpensViewerThroughInterstitialCount() {
        launch();
        // Saved count 3: the tap decrements it to 2, saves that and starts the viewer directly.
        InterstitialHelperBase.saveEventCount(index, 3);
        grid.getChildAt(2).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only newer
        // starts.
        Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery131654_Content.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("index_position", -1));
        assertEquals(2, savedEventCount());

        // At zero the stand-in's ad isn't ready, so the viewer still starts and a new count is
        // picked.
        InterstitialHelperBase.saveEventCount(index, 1);
        // Saved count 1 decrements to 0, which takes the ad branch and picks a fresh count.
        grid.getChildAt(0).performClick();
        assertEquals(0, shadowOf(index).getNextStartedActivity().getIntExtra("index_position", -1));
        assertTrue(savedEventCount() >= 2 && savedEventCount() <= 4);
    }

    private int savedEventCount() {
        // Same preferences file and key as ContentLauncher; -1 means no count has been saved.
        return index.getSharedPreferences("com.mivorio.dev703525.app756204.interstitial", Context.MODE_PRIVATE).getInt("interstitialAdEventCount", -1);
    }

    @Test
    public void longPressWallpaperAsksForPermissionFirst() {
        launch();
        assertAsksPermissionFirst(index, contextItem(1, 0));
    }

    @Test
    public void longPressWallpaperCopiesPhotoAndOffersIt() throws Exception {
        launch();
        assertCopiesAndOffersPhoto(index, contextItem(1, 0), 1);
    }

    @Test
    public void longPressWallpaperFallsBackToWallpaperManager() throws Exception {
        launch();
        assertSetsWallpaperDirectly(index, contextItem(3, 0), 3);
    }

    @Test
    public void longPressShareSendsProviderUri() throws Exception {
        launch();
        assertSharesPhoto(index, contextItem(2, 1), 2);
    }

    @Test
    public void wallpaperCopyOverwritesNoExistingFile() throws Exception {
        launch();
        File dir = wallpaperFile("wallpaper.jpg").getParentFile();
        // Both taken names get other bytes so the test can tell whether either was overwritten.
        dir.mkdirs();
        byte[] other = {1, 2, 3};
        Files.write(wallpaperFile("wallpaper.jpg").toPath(), other);
        Files.write(wallpaperFile("wallpaper1.jpg").toPath(), other);
        shadowOf(app()).grantPermissions(STORAGE);
        // The copy must skip both existing names and land in wallpaper2.jpg with photo 0's bytes.
        contextItem(0, 0).run();
        assertArrayEquals(other, Files.readAllBytes(wallpaperFile("wallpaper.jpg").toPath()));
        assertArrayEquals(other, Files.readAllBytes(wallpaperFile("wallpaper1.jpg").toPath()));
        assertArrayEquals(photoBytes(0), Files.readAllBytes(wallpaperFile("wallpaper2.jpg").toPath()));
    }

    private void assertGrid(String qualifiers, int columns, int cellSize) {
        // Qualifiers must be set before launch so the activity is created with that width and
        // density.
        RuntimeEnvironment.setQualifiers(qualifiers);
        launch();
        assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ViewGroup.LayoutParams cell = thumbnail(grid.getChildViewHolder(grid.getChildAt(0))).getLayoutParams();
        assertEquals(cellSize, cell.width);
        assertEquals(cellSize, cell.height);
    }

    @Test
    public void gridFillsTheWidthWithSquareCells() {
        // 300 x 900: a third of the width, 100, divides it evenly into 3 columns.
        assertGrid("w300dp-h900dp-mdpi", 3, 100);
        // 1080 x 900: cells of 300 would leave a gap, so 4 columns of 270.
        assertGrid("w1080dp-h900dp-mdpi", 4, 270);
    }
}
