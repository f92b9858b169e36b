/*
 * Checks the place search flow under Robolectric against a local PlacesServer, which the app
 * reaches through the places.url system property. It covers tapping a category to fetch and list
 * nearby places, keyword search, paging on scroll, map intents, the hand-off to a maps app, a
 * missing fix or permission, and the radius setting carried into the next fetch. Each test starts
 * a fresh server, then stops it and clears the property afterwards, so no two tests share a
 * server. Every test runs on an 800dp-tall screen.
 */
package place.zeal.nearbyplacefinder.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import place.zeal.nearbyplacefinder.storage.SettingsStore;
import places.PlacesServer;
import zeal.place.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class PlacesTest {
    /**
     * This is the position of the Cafe row in the favourites tab; openCafes taps that row.
     */
    private static final int CAFE = 3;

    private PlacesServer server;

    @Before
    public void startServer() throws Exception {
        server = new PlacesServer("stubs/places/places.json");
        System.setProperty("places.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("places.url");
    }

    /**
     * A fetch shows a progress dialog, and waitForFetch returns once it is gone; the results
     * fragment is then looked up with its class name as the tag.
     */
    private static PlaceDetailFragment openCafes(MainActivity activity) {
        TestApp.click(TestApp.tab(activity, true), CAFE, R.id.rlRoot);
        TestApp.waitForFetch();
        return (PlaceDetailFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PlaceDetailFragment.class.getName());
    }

    private static List<String> names(PlaceDetailFragment fragment) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fragment.places.size(); i++) {
            names.add(fragment.places.get(i).getName());
        }
        return names;
    }

    private static String text(RecyclerView list, int position, int viewId) {
        TextView view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
        // Returns null when the view is not VISIBLE, so a test can tell a hidden field from an
        // empty one.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void tappingCategoryListsNearbyPlacesOfItsType() {
        MainActivity activity = TestApp.start(true, true);
        PlaceDetailFragment fragment = openCafes(activity);

        assertEquals("Cafe", activity.getTitle());
        RecyclerView list = (RecyclerView) fragment.getView();
        // The first page holds 20 cafes: row 0 shows an open place 100 meters away, row 1 a closed
        // one, and row 2 hides the open field.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Copper Cafe", text(list, 0, R.id.tvName));
        assertEquals("3 Lantern Street", text(list, 0, R.id.tvAddress));
        assertEquals("Open now", text(list, 0, R.id.tvOpen));
        assertEquals("100 meters", text(list, 0, R.id.tvDistence));
        assertEquals("Closed", text(list, 1, R.id.tvOpen));
        assertNull(text(list, 2, R.id.tvOpen));
    }

    @Test
    @Config(qualifiers = "+de-rDE")
    public void distanceIsShownUnderALocaleWithDecimalComma() {
        RecyclerView list = (RecyclerView) openCafes(TestApp.start(true, true)).getView();

        assertEquals("100 meters", text(list, 0, R.id.tvDistence));
    }

    @Test
    public void keywordSearchReplacesTheList() {
        MainActivity activity = TestApp.start(true, true);
        PlaceDetailFragment fragment = openCafes(activity);

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Calling setQuery with submit set to true fires the search as though it were typed and
        // confirmed, and the results replace the cafes rather than being added to them.
        search.setQuery("CORNER", true);
        TestApp.waitForFetch();

        assertEquals(List.of("Corner Cup", "The Corner Roast", "Little Corner Coffee"), names(fragment));
    }

    @Test
    public void scrollingToTheEndAppendsNextPageUntilNoTokenIsLeft() {
        MainActivity activity = TestApp.start(true, true);
        PlaceDetailFragment fragment = openCafes(activity);
        RecyclerView list = (RecyclerView) fragment.getView();
        List<Integer> inserted = new ArrayList<>();
        // Records where each insertion starts, to show that the next page is appended as one range
        // at position 20 instead of the whole list being reloaded.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });

        // Scrolling to the last row fetches the next page, which adds 5 places for 25 in all and
        // leaves nextPageToken null.
        list.scrollToPosition(19);
        TestApp.waitForFetch();
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals(List.of(20), inserted);
        assertEquals("Pebble Cafe", fragment.places.get(24).getName());
        assertNull(fragment.nextPageToken);

        // With no token left, reaching the end again fetches nothing, and the count stays at 25.
        list.scrollToPosition(24);
        TestApp.waitForFetch();
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void cardAndDirectionsStartMapIntents() {
        MainActivity activity = TestApp.start(true, true);
        RecyclerView list = (RecyclerView) openCafes(activity).getView();
        ShadowActivity shadow = shadowOf(activity);

        // Tapping a place's card opens a geo intent at its coordinates, labelled with its name;
        // the directions button opens a maps route from the device fix at 48.8566,2.3522 to the
        // place.
        TestApp.click(list, 0, R.id.rlRoot);
        Intent card = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, card.getAction());
        assertEquals("geo:48.857498,2.3522?q=48.857498%2C2.3522(Copper%20Cafe)", card.getDataString());

        TestApp.click(list, 0, R.id.rlDirection);
        assertEquals("http://maps.google.com/maps?saddr=48.8566,2.3522&daddr=48.857498,2.3522",
                shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void withMapsAppTheTapStartsItsGeoSearch() {
        // Registering a Maps-package activity that handles geo VIEW intents makes the category tap
        // hand off to that app with a geo search for the category name instead of fetching, so no
        // results fragment is added.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
        MainActivity activity = TestApp.start(true, true);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, filter);

        TestApp.click(TestApp.tab(activity, true), CAFE, R.id.rlRoot);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("geo:0,0?q=Cafe", intent.getDataString());
        assertEquals("com.google.android.apps.maps", intent.getPackage());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(PlaceDetailFragment.class.getName()));
    }

    @Test
    public void permissionWithoutFixShowsTryAgain() {
        // With permission but no fix, the tap cannot search and shows the try_again toast instead.
        MainActivity activity = TestApp.start(true, false);

        TestApp.click(TestApp.tab(activity, true), CAFE, R.id.rlRoot);

        assertEquals(activity.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionTheTapAsksForIt() {
        // Without permission, the tap requests fine and coarse location with request code 1.
        MainActivity activity = TestApp.start(false, true);

        TestApp.click(TestApp.tab(activity, true), CAFE, R.id.rlRoot);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                request.requestedPermissions);
    }

    @Test
    public void radiusChosenOnItsScreenIsSentWithTheNextFetch() {
        MainActivity activity = TestApp.start(true, true);
        // The radius screen starts at 1 Km; progress 13 reads 12 Km, progress 2 reads 500 meters,
        // and OK finishes the screen.
        shadowOf(activity).clickMenuItem(R.id.action_radius);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectRadiusActivity.class.getName(), intent.getComponent().getClassName());
        SelectRadiusActivity radius = Robolectric.buildActivity(SelectRadiusActivity.class, intent).setup().get();
        SeekBar seekBar = radius.findViewById(R.id.seekBar);
        TextView radiusText = radius.findViewById(R.id.tvRadius);
        assertEquals("1 Km", radiusText.getText().toString());

        seekBar.setProgress(13);
        assertEquals("12 Km", radiusText.getText().toString());
        seekBar.setProgress(2);
        assertEquals("500 meters", radiusText.getText().toString());
        radius.findViewById(R.id.tvOk).performClick();
        assertTrue(radius.isFinishing());

        // A second radius screen is moved to 15 and left with back; the stored radius stays at 2,
        // so back does not save the choice.
        SelectRadiusActivity left = Robolectric.buildActivity(SelectRadiusActivity.class, intent).setup().get();
        ((SeekBar) left.findViewById(R.id.seekBar)).setProgress(15);
        left.onBackPressed();
        assertEquals(2, new SettingsStore(activity).getRadius());

        // The cafes within 500 m of the fix; 1 km gives 20 of 25 on the first page.
        assertEquals(12, openCafes(activity).places.size());
    }
}
