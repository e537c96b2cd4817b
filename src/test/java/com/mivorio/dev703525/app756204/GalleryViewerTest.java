/*
 * Robolectric tests of the photo viewer, Gallery131654_Content, reached the way a user reaches it:
 * a cell of the index grid is tapped and the intent the index starts is used to build the viewer.
 * The controller and viewer fields hold that one viewer for the test, and page lookups, option
 * clicks and swipes all act on it, so after recreate the viewer field must be read again. Pages
 * are fragment views inside the viewer's pager, found by their title text, so only pages the pager
 * has already created can be checked. Share and wallpaper checks go through the GalleryTestHelpers
 * asserts, given a Runnable that makes the menu choice.
 */
package com.mivorio.dev703525.app756204;

import static com.mivorio.dev703525.app756204.GalleryTestHelpers.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryViewerTest {

    /**
     * Kept so the captions test can call recreate and then take the new activity from it.
     */
    private ActivityController<Gallery131654_Content> controller;
    private Gallery131654_Content viewer;

    /** Opens the viewer as the index does: a tap on the cell at position. */
    private void openFromIndex(int position) {
        Gallery131654 index = Robolectric.setupActivity(Gallery131654.class);
        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position).performClick();
        // The viewer is built from the intent the tap started, so it opens on the photo the index
        // chose.
        Intent intent = shadowOf(index).getNextStartedActivity();
        controller = Robolectric.buildActivity(Gallery131654_Content.class, intent).setup();
        viewer = controller.get();
    }

    /** The view of the live page at position. */
    private View page(int position) {
        // Compares each live page's title with the titles array at position and returns the first
        // match; a page the pager has not created, or whose view is gone, gives null.
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && ((TextView) fragment.getView().findViewById(R.id.title)).getText().equals(viewer.getResources().getStringArray(R.array.Gallery131654_photo_titles)[position])) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Returns the click instead of making it, so the shared helpers decide when it runs.
     */
    private Runnable optionsItem(int id) {
        return () -> shadowOf(viewer).clickMenuItem(id);
    }

    private void swipeLeft() {
        viewer.pager.beginFakeDrag();
        // A negative drag moves the content left, toward the next page; on a pager 480 pixels wide
        // this drags by -240.
        viewer.pager.fakeDragBy(-viewer.pager.getWidth() / 2);
        viewer.pager.endFakeDrag();
        // Idling for a second lets the settle scroll after endFakeDrag finish and the new
        // neighbour page be created before the test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void assertCaptions(int visibility, int... positions) {
        for (int position : positions) {
            assertEquals(visibility, page(position).findViewById(R.id.caption).getVisibility());
        }
    }

    @Test
    public void pagesShowPhotoTitleAndCaptionAndSwipe() throws Exception {
        assertEquals(0, Robolectric.setupActivity(Gallery131654_Content.class).pager.getCurrentItem());

        openFromIndex(2);
        assertEquals(2, viewer.pager.getCurrentItem());
        swipeLeft();
        assertEquals(3, viewer.pager.getCurrentItem());
        final ImageView photo = (ImageView) page(3).findViewById(R.id.photo);
        // The photo is set some time after the page appears, so the test waits for the drawable
        // before checking its pixels.
        idleUntil(() -> photo.getDrawable() != null);
        assertEquals(photoColour(3), centre(photo));
        assertEquals(viewer.getResources().getStringArray(R.array.Gallery131654_photo_titles)[3], ((TextView) page(3).findViewById(R.id.title)).getText());
        assertEquals(viewer.getResources().getStringArray(R.array.Gallery131654_photo_captions)[3], ((TextView) page(3).findViewById(R.id.caption)).getText());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() throws Exception {
        openFromIndex(1);
        optionsItem(R.id.captions).run();
        // Opened at page 1, the pager also holds its neighbours 0 and 2, so one toggle must hide
        // the captions on all three.
        assertCaptions(View.GONE, 0, 1, 2);

        // recreate builds a new activity from saved state, so the hidden-caption choice has to
        // come back from there.
        controller.recreate();
        viewer = controller.get();
        assertCaptions(View.GONE, 0, 1, 2);
        // Page 3 is made only now.
        viewer.pager.setCurrentItem(3, false);
        assertCaptions(View.GONE, 3);

        optionsItem(R.id.captions).run();
        assertCaptions(View.VISIBLE, 2, 3);
    }

    @Test
    public void optionsShareSendsCurrentPhoto() throws Exception {
        openFromIndex(3);
        assertSharesPhoto(viewer, optionsItem(R.id.share), 3);
    }

    @Test
    public void optionsWallpaperAsksForPermissionFirst() {
        openFromIndex(0);
        assertAsksPermissionFirst(viewer, optionsItem(R.id.set_as_wallpaper));
    }

    @Test
    public void optionsWallpaperCopiesCurrentPhotoAndOffersIt() throws Exception {
        openFromIndex(2);
        assertCopiesAndOffersPhoto(viewer, optionsItem(R.id.set_as_wallpaper), 2);
    }

    @Test
    public void optionsWallpaperFallsBackToWallpaperManager() throws Exception {
        openFromIndex(1);
        assertSetsWallpaperDirectly(viewer, optionsItem(R.id.set_as_wallpaper), 1);
    }

    @Test
    public void longPressOnPhotoActsOnCurrentPage() throws Exception {
        openFromIndex(1);
        final View photo = page(1).findViewById(R.id.photo);
        // Item 1 of the photo's context menu shares and item 0 sets the wallpaper, both for the
        // long-pressed page.
        assertSharesPhoto(viewer, () -> chooseFromContextMenu(photo, 1), 1);

        // With storage permission granted the wallpaper choice copies the photo, which must match
        // photo 1 byte for byte.
        shadowOf(app()).grantPermissions(STORAGE);
        chooseFromContextMenu(photo, 0);
        chosen(viewer, Intent.ACTION_ATTACH_DATA);
        assertArrayEquals(photoBytes(1), Files.readAllBytes(wallpaperFile("wallpaper.jpg").toPath()));
    }
}
