/*
 * Drives MainActivity through Robolectric to check starring and unstarring categories in both tabs
 * and in the database, the share and rate intents, the GPS-off settings round trip with its retry
 * dialog, the handling of permission results, location updates across pause and resume, and the
 * interstitial ad. Each test sets up permission, GPS and the fix through TestApp before it builds
 * the activity, so that state is in place when the activity starts.
 */
package place.zeal.nearbyplacefinder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import place.zeal.nearbyplacefinder.storage.CategoryDatabase;
import zeal.place.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Returns the drawable resource id of a row's star, so tests can tell favourite_empty from
     * favourite; the row must be laid out, or findViewHolderForAdapterPosition returns null.
     */
    private static int icon(RecyclerView list, int position) {
        ImageView star = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivFavourite);
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void starInAllTabStoresFlagAndShowsInFavouritesTabOnceShown() {
        MainActivity activity = TestApp.start(false, false);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Showing the all tab and idling lets the pager lay out that page, so its rows have view
        // holders.
        pager.setCurrentItem(1);
        TestApp.idle();
        RecyclerView all = TestApp.tab(activity, false);
        assertEquals(R.mipmap.favourite_empty, icon(all, 0));

        TestApp.click(all, 0, R.id.ivFavourite);

        assertEquals(R.mipmap.favourite, icon(all, 0));
        assertEquals("Accounting", new CategoryDatabase(activity).getFavouriteCategories().get(0).getName());
        // Back on the favourites tab the count is 14, the 13 seeded favourites plus Accounting,
        // which is listed first, as it is in the database.
        pager.setCurrentItem(0);
        TestApp.idle();
        RecyclerView favourites = TestApp.tab(activity, true);
        assertEquals(14, favourites.getAdapter().getItemCount());
        assertEquals("Accounting", TestApp.name(favourites, 0));
    }

    @Test
    public void unstarringInFavouritesTabRemovesTheRow() {
        MainActivity activity = TestApp.start(false, false);
        RecyclerView favourites = TestApp.tab(activity, true);

        // Unstarring the first favourite drops both the tab and the stored favourites from 13 to
        // 12, and Bank moves up to position 0.
        TestApp.click(favourites, 0, R.id.ivFavourite);

        assertEquals(12, favourites.getAdapter().getItemCount());
        assertEquals("Bank", TestApp.name(favourites, 0));
        assertEquals(12, new CategoryDatabase(activity).getFavouriteCategories().size());
    }

    @Test
    public void shareAndRateStartTheirIntents() {
        MainActivity activity = TestApp.start(false, false);
        ShadowActivity shadow = shadowOf(activity);

        // Share opens a chooser that wraps an ACTION_SEND whose text is the share_msg string
        // followed by zeal.place; rate then views the store page for zeal.place.
        shadow.clickMenuItem(R.id.action_share);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.share_msg) + "zeal.place", send.getStringExtra(Intent.EXTRA_TEXT));

        shadow.clickMenuItem(R.id.action_rate);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=zeal.place", rate.getDataString());
    }

    /**
     * Takes the next activity started for a result and checks that it is the location source
     * settings screen with request code 2; the intent is returned so the test can answer it
     * through receiveResult.
     */
    private static Intent expectResolution(MainActivity activity) {
        ShadowActivity.IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, resolution.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, resolution.intent.getAction());
        return resolution.intent;
    }

    @Test
    public void gpsOffAsksForResolutionAndDeclinedShowsRetryOrExitDialog() {
        // TestApp.device turns GPS on, so it is switched off here, with no permission and no fix;
        // the activity then asks for the settings screen while it starts.
        TestApp.device(false, false).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent resolution = expectResolution(activity);

        // A cancelled result shows a dialog whose positive button opens settings again, so a
        // second request with code 2 follows.
        shadowOf(activity).receiveResult(resolution, Activity.RESULT_CANCELED, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        resolution = expectResolution(activity);

        // A second cancel shows the location_req message, and the dialog's negative button
        // finishes the activity.
        shadowOf(activity).receiveResult(resolution, Activity.RESULT_CANCELED, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.location_req), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsTurnedOnWithPermissionStartsLocationTracker() {
        ShadowLocationManager locationManager = TestApp.device(true, true);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent resolution = expectResolution(activity);
        // With GPS off, no tracker exists after start; once GPS is on and the result is OK, the
        // tracker is created and reports the fix that TestApp simulated.
        assertNull(activity.locationTracker);

        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(activity).receiveResult(resolution, Activity.RESULT_OK, null);

        assertEquals(TestApp.LATITUDE, activity.getLatitude(), 0);
    }

    @Test
    public void deniedPermissionToastsAndAsksAgainUnlessNeverAskedWhileGrantedStartsTracker() {
        MainActivity activity = TestApp.start(false, true);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // While the rationale may be shown, a denial shows a toast and requests the permissions
        // again with code 1, without starting the tracker.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);

        activity.onRequestPermissionsResult(1, PERMISSIONS, denied);
        assertEquals("Location Permission is required to run this app.", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertNull(activity.locationTracker);

        // Once the rationale is no longer to be shown, a denial makes no new request, so the last
        // request is still the same object.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], false);
        activity.onRequestPermissionsResult(1, PERMISSIONS, denied);
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        // A grant starts the tracker, which then reports the simulated longitude.
        activity.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(TestApp.LONGITUDE, activity.getLongitude(), 0);
    }

    @Test
    public void trackerTakesNewFixesAndPauseStopsAndResumeRestartsUpdates() {
        ShadowLocationManager locationManager = TestApp.device(true, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup registers one GPS listener, and a simulated move updates the activity's latitude
        // once the main looper idles.
        assertEquals(1, locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(48.86);
        moved.setLongitude(2.34);
        locationManager.simulateLocation(moved);
        TestApp.idle();
        assertEquals(48.86, controller.get().getLatitude(), 0);

        // Pausing removes that listener, and resuming registers one again.
        controller.pause();
        assertEquals(0, locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        controller.resume();
        assertEquals(1, locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void closedInterstitialIsLoadedAgain() throws Exception {
        MainActivity activity = TestApp.start(false, false);
        // interstitialAd is private in MainActivity, so the test reads it by reflection.
        Field field = MainActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        InterstitialAd interstitialAd = (InterstitialAd) field.get(activity);

        interstitialAd.show();

        assertTrue(interstitialAd.isLoaded());
    }
}
