/*
 * Holds shared helpers for the UI tests. device() sets up Robolectric's application and location
 * manager with GPS on, with location permission and a fix at a fixed point when asked, and start()
 * does this before building MainActivity, so the activity sees that state from its first lifecycle
 * call. The other helpers find the two category lists, read and click rows, and advance the main
 * looper, which tests do after each action so that posted work runs.
 */
package place.zeal.nearbyplacefinder.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import zeal.place.R;

/**
 * Starts MainActivity on a device set up by Robolectric's shadows, and drives its lists.
 */
final class TestApp {
    /**
     * This is the simulated fix; tests compare the activity's coordinates and the directions start
     * point against it.
     */
    static final double LATITUDE = 48.8566;
    static final double LONGITUDE = 2.3522;

    static MainActivity start(boolean permission, boolean fix) {
        device(permission, fix);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Gives the device GPS on, and location permission and a fix when asked. */
    static ShadowLocationManager device(boolean permission, boolean fix) {
        Application app = RuntimeEnvironment.getApplication();
        if (permission) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (fix) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(LATITUDE);
            location.setLongitude(LONGITUDE);
            locationManager.simulateLocation(location);
        }
        return locationManager;
    }

    static RecyclerView tab(MainActivity activity, boolean favourites) {
        // HomeFragment is found by the tag "fragmentTag", and the view of the chosen tab's
        // fragment is cast to the RecyclerView that the tests drive.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("fragmentTag");
        return (RecyclerView) (favourites ? home.favouriteFragment : home.allFragment).getView();
    }

    /** The name that a category row shows. */
    static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvCategory))
                .getText().toString();
    }

    static void click(RecyclerView list, int position, int viewId) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen before a click; the looper is idled afterwards so the click's posted
        // work runs.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        idle();
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within the next 50 ms of Robolectric's paused
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits until the progress dialog of a fetch is gone. */
    static void waitForFetch() {
        // Idles at least once and then keeps idling while a dialog is showing; a fetch that never
        // ends fails the test after 10 seconds of real time instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        do {
            if (System.currentTimeMillis() > end) {
                fail("the fetch did not end");
            }
            idle();
        } while (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
