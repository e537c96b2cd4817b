/*
 * Tests three areas under one custom application: the file provider that serves bundled photos to
 * other apps, the sections menu and the store link it opens, and the ad timing and banner area.
 * BuildSettings is the application, so store flags and link strings come from static fields the
 * tests set, and playBuild resets those fields before every test because statics carry over
 * between tests in one run. Store-link tests tap the second section on a fresh index and read the
 * intent it started. The ad tests drive InterstitialHelperBase through a subclass whose readiness
 * and state they choose, and count AdBanner refreshes.
 */
package com.mivorio.dev703525.app756204;

import static com.mivorio.dev703525.app756204.GalleryTestHelpers.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
@Config(application = ProviderStoreAndAdsTest.BuildSettings.class)
public class ProviderStoreAndAdsTest {

    /** The app with its store settings and sublink set by the test, as another build sets them. */
    public static class BuildSettings extends MivorioApplication {
        static boolean amazon;
        static boolean alternate;
        static String prefix;
        static String sublink;
        private Resources resources;

        @Override
        public Resources getResources() {
            // Built once on first use and then reused; the overrides read the static fields on
            // every call, so a field changed mid-test takes effect without rebuilding.
            if (resources == null) {
                Resources base = super.getResources();
                // The wrapper shares the base assets, metrics and configuration, so every id not
                // overridden below resolves as it does in the real resources.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        return id == R.bool.amazon_build ? amazon : id == R.bool.alternate_store ? alternate : super.getBoolean(id);
                    }

                    @Override
                    public String getString(int id) {
                        // The prefix always replaces the resource, while sublink replaces it only
                        // when set, so the null left by playBuild keeps the built-in sublink.
                        return id == R.string.alternate_store_link_prefix ? prefix : id == R.string.Market236014_sublink && sublink != null ? sublink : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    /**
     * Base of the provider's URIs; a photo's asset path is appended to it.
     */
    private static final String PROVIDER = "content://com.mivorio.dev703525.app756204.provider.FileAssetProvider/";

    @Before
    public void playBuild() {
        // A Play build: neither store flag set, and the built-in sublink.
        BuildSettings.amazon = false;
        BuildSettings.alternate = false;
        BuildSettings.prefix = "";
        BuildSettings.sublink = null;
    }

    @Test
    public void providerServesPhotoToOtherApps() throws Exception {
        ContentResolver resolver = app().getContentResolver();
        Uri uri = Uri.parse(PROVIDER + photoPath(1));
        // The provider must give the photo's exact bytes and report it as a JPEG.
        assertArrayEquals(photoBytes(1), read(resolver.openInputStream(uri)));
        assertEquals("image/jpeg", resolver.getType(uri));

        // The single row names the file by its last path segment, gives its size in bytes, and
        // repeats that same name in the DATA column.
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(uri.getLastPathSegment(), row.getString(row.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(photoBytes(1).length, row.getLong(row.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            assertEquals(uri.getLastPathSegment(), row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
    }

    @Test
    public void providerReportsMissingPhoto() throws Exception {
        ContentResolver resolver = app().getContentResolver();
        Uri uri = Uri.parse(PROVIDER + "Gallery131654/none.jpg");
        // For a missing photo the query still returns a row with the name but leaves out the SIZE
        // column, so its index is -1.
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            assertEquals(-1, row.getColumnIndex(MediaStore.MediaColumns.SIZE));
            assertTrue(row.moveToFirst());
            assertEquals("none.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        }
        try {
            // Opening it must throw FileNotFoundException whose message is unable_to_open_file
            // formatted with the URI.
            resolver.openInputStream(uri);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(app().getString(R.string.unable_to_open_file, uri), e.getMessage());
        }
    }

    /** Picks the section at position from the screen's options menu. */
    private static void chooseSection(Activity screen, int position) {
        // Idling first lets any pending menu build run before the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(screen).getOptionsMenu();
        int sections = app().getResources().getStringArray(R.array.activity_000_classes).length;
        // Sections are the last items of the menu, one per activity_000_classes entry: with 5
        // items and 2 sections, position 1 picks index 5 - 2 + 1 = 4, the last item.
        menu.performIdentifierAction(menu.getItem(menu.size() - sections + position).getItemId(), 0);
    }

    @Test
    public void bothScreensOfferSections() {
        Activity[] screens = {Robolectric.setupActivity(Gallery131654.class), Robolectric.setupActivity(Gallery131654_Content.class)};
        for (Activity screen : screens) {
            Menu menu = shadowOf(screen).getOptionsMenu();
            // The gallery section sits second to last and the store section last.
            assertEquals(screen.getString(R.string.Gallery131654_activity_title), menu.getItem(menu.size() - 2).getTitle());
            assertEquals(screen.getString(R.string.Market236014_activity_title), menu.getItem(menu.size() - 1).getTitle());

            chooseSection(screen, 0);
            assertEquals(Gallery131654.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            chooseSection(screen, 1);
            // With the default Play settings the store section views the market details page for
            // the app's own package.
            assertEquals(Uri.parse("market://details?id=com.mivorio.dev703525.app756204"), shadowOf(screen).getNextStartedActivity().getData());
        }
    }

    /** Runs the store link from the index's sections and returns what it viewed, or null. */
    private static Uri storeLink() {
        // A fresh index each time, so getNextStartedActivity sees only this tap; when the tap
        // starts nothing the result is null.
        Activity index = Robolectric.setupActivity(Gallery131654.class);
        chooseSection(index, 1);
        Intent viewed = shadowOf(index).getNextStartedActivity();
        return viewed == null ? null : viewed.getData();
    }

    @Test
    public void playLinkFallsBackToTheWebByLinkKind() {
        // No app takes market:// links; a browser takes the web ones.
        shadowOf(app()).checkActivities(true);
        // Each row pairs a sublink with the web address expected for it; developer pages use https
        // while details and search use http.
        String[][] links = {
                {"details?id=a.b", "http://play.google.com/store/apps/details?id=a.b"},
                {"dev?id=12", "https://play.google.com/store/apps/dev?id=12"},
                {"search?q=photos", "http://play.google.com/store/search?q=photos"}};
        for (String[] link : links) {
            BuildSettings.sublink = link[0];
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(link[1]));
            // Registers only this one web intent, so the fallback must build exactly this URI to
            // be started.
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
            assertEquals(Uri.parse(link[1]), storeLink());
        }
    }

    @Test
    public void amazonBuildNeedsAnAppId() {
        BuildSettings.amazon = true;
        // An Amazon build turns the default sublink into an amzn app link for the package.
        assertEquals(Uri.parse("amzn://apps/com.mivorio.dev703525.app756204"), storeLink());

        // A developer sublink gives no Amazon link, so nothing starts and the market-link error
        // toast is shown.
        BuildSettings.sublink = "developer?id=Mivorio";
        assertNull(storeLink());
        assertEquals(app().getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alternateStoreNeedsItsPrefix() {
        BuildSettings.alternate = true;
        // An alternate-store build starts nothing until a prefix is set; with one, the link is the
        // prefix followed by the package name.
        assertNull(storeLink());

        BuildSettings.prefix = "https://store.example/app/";
        assertEquals(Uri.parse("https://store.example/app/com.mivorio.dev703525.app756204"), storeLink());
    }

    /** An interstitial whose ad is loaded and ready, in a state the test sets. */
    private static class ReadyInterstitial extends InterstitialHelperBase {
        /**
         * state is what getAdState returns; ready answers canShowAd, isAdLoaded and isAdReady
         * alike, and loadAd does nothing, so no load ever begins.
         */
        int state;
        boolean ready = true;

        @Override
        protected boolean canShowAd(Activity activity) {
            return ready;
        }

        @Override
        protected int getAdState() {
            return state;
        }

        @Override
        protected boolean isAdLoaded() {
            return ready;
        }

        @Override
        protected boolean isAdReady() {
            return ready;
        }

        @Override
        protected void loadAd() {
        }
    }

    /** Runs showAd, then the ad's shown and dismissed callbacks; returns when the action ran. */
    private static String runsAt(int state, boolean ready) {
        ReadyInterstitial ad = new ReadyInterstitial();
        ad.state = state;
        ad.ready = ready;
        StringBuilder ran = new StringBuilder();
        int refreshes = AdBanner.refreshes;
        // A one-element array because the lambda can only capture effectively final variables; the
        // action appends the phase current when it runs, so running twice would give, say,
        // showshown and fail the comparison.
        String[] moment = {"show"};
        // showAd must return true exactly when the ad is ready.
        assertEquals(ready, ad.showAd(() -> ran.append(moment[0])));
        moment[0] = "shown";
        // Both callbacks are delivered even when not ready, so an action that ran early must not
        // run again on them.
        ad.onAdShown();
        moment[0] = "dismissed";
        ad.onAdDismissed();
        // Some step of the show, shown and dismissed sequence must ask the banner for a new ad.
        assertTrue(AdBanner.refreshes > refreshes);
        return ran.toString();
    }

    @Test
    public void interstitialRunsTheActionOnceAtItsMoment() {
        // IMMEDIATE and AFTER_SHOW run the action inside showAd, ON_SHOW on the shown callback and
        // ON_DISMISS on dismissal; an ad that is not ready runs it inside showAd whatever the
        // state.
        assertEquals("show", runsAt(AdState.IMMEDIATE, true));
        assertEquals("show", runsAt(AdState.AFTER_SHOW, true));
        assertEquals("shown", runsAt(AdState.ON_SHOW, true));
        assertEquals("dismissed", runsAt(AdState.ON_DISMISS, true));
        assertEquals("show", runsAt(AdState.ON_DISMISS, false));
    }

    @Test
    public void bannerAreaHiddenWhileAdTypeIsNone() {
        Activity[] screens = {Robolectric.setupActivity(Gallery131654.class), Robolectric.setupActivity(Gallery131654_Content.class)};
        for (Activity screen : screens) {
            // The ad container must be GONE on both the index and the viewer.
            assertEquals(View.GONE, screen.findViewById(R.id.contentAdLayout).getVisibility());
        }
    }
}
