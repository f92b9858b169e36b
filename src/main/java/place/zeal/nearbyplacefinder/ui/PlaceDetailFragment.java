/*
 * Lists places near the device for one category key taken from the arguments, fetching pages from
 * the Places nearby-search web service. fetchPlaces builds the request URL from the current
 * location, saved radius, category, optional keyword and page token. PlacesFetcher reports back
 * through onSuccess or onError, and ResponseParseTask then appends results on the UI thread and
 * stores the next page token. PlaceScrollListener fetches the next page when the last row comes
 * into view. A submitted search clears the list and starts over with its keyword. Like
 * HomeFragment's, the inflated view is kept across view recreation.
 */
package place.zeal.nearbyplacefinder.ui;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import place.zeal.nearbyplacefinder.adapter.PlaceAdapter;
import place.zeal.nearbyplacefinder.animator.PlaceItemAnimator;
import place.zeal.nearbyplacefinder.location.GeoUtils;
import place.zeal.nearbyplacefinder.model.PlaceModel;
import place.zeal.nearbyplacefinder.network.PlacesFetcher;
import place.zeal.nearbyplacefinder.network.PlacesListener;
import place.zeal.nearbyplacefinder.network.RequestType;
import place.zeal.nearbyplacefinder.storage.SettingsStore;
import zeal.place.R;

public class PlaceDetailFragment extends Fragment implements SearchView.OnQueryTextListener,
        PlacesListener {

    private String type;
    private String title;
    private RecyclerView recyclerView;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    /**
     * Set from each parsed response and sent with the next fetch; PlaceScrollListener fetches more
     * only while GeoUtils.isNotEmpty accepts it.
     */
    String nextPageToken;
    /**
     * Keyword of the last submitted search, reused for later pages; null before any search.
     */
    String lastQuery;
    private View rootView;
    MainActivity activity;
    private boolean isLoading = false;
    private boolean hasMoreResults = false;
    /**
     * Row index that last triggered a page fetch, so repeated scroll events at the same end row
     * fetch only once.
     */
    int lastLoadedPosition;
    /**
     * Shared with PlaceAdapter and appended to by ResponseParseTask.
     */
    ArrayList<PlaceModel> places;
    PlaceAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.result_listing_layout, null);
            places = new ArrayList<PlaceModel>();
            setupRecyclerView(rootView);
            Bundle bundle = getArguments();
            if (bundle != null) {
                type = bundle.getString("key");
                title = bundle.getString("value");
                // The category key and display title come from the "key" and "value" arguments.
                activity.setTitle(title);
            }
            adapter = new PlaceAdapter(places, activity);
            recyclerView.setAdapter(adapter);
            // The first page is fetched without a keyword.
            fetchPlaces(null);
        }
        setHasOptionsMenu(true);
        activity.invalidateOptionsMenu();
        return rootView;
    }


    private void clearPlaces() {
        places.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        activity.getMenuInflater().inflate(R.menu.menu_result, menu);
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHint("Search");
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Clears the list and the old search's page token so results from the new query are not
        // appended to the old ones.
        lastQuery = s;
        nextPageToken = null;
        clearPlaces();
        fetchPlaces(s);
        searchView.setIconified(true);
        searchView.clearFocus();
        searchView.setQuery(s,false);
        // Returning false lets the SearchView carry out its default submit handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
    void fetchPlaces(String text) {
        SettingsStore settingsStore = new SettingsStore(activity);
        // The stored index selects a kilometre value from the table, multiplied by 1000 for
        // metres: index 3 gives 1 km, sent as radius=1000, and index 0 gives 0.1 km, sent as 100.
        float radius = 1000*SelectRadiusActivity.RADIUS_VALUES[settingsStore.getRadius()];
        // The places.url system property points the searches at another server, such as a stand-in.
        StringBuffer url = new StringBuffer(System.getProperty("places.url", "https://maps.googleapis.com/maps/api/place/"));
        // The progress dialog opens before the request; ResponseParseTask or onError closes it.
        activity.showProgress();
        PlacesFetcher fetcher = new PlacesFetcher();
        url.append("nearbysearch/json?");
        // getLatitude needs MainActivity's tracker, so location setup must have finished before
        // any fetch.
        url.append("location=").append(activity.getLatitude()).append(",").append(activity.getLongitude());
        url.append("&radius=").append((int) radius);
        url.append("&types=").append(type);
        url.append("&key=YOUR_PLACES_API_KEY");
        // The keyword is URL-encoded, so "pizza place" is sent as pizza+place, and distance
        // ranking is added only with a keyword.
        if (GeoUtils.isNotEmpty(text)) {
            try {
                url.append("&keyword=").append(URLEncoder.encode(text, "UTF-8"));
                url.append("&rankBy=distance");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // With a token, the same parameters are sent again plus pagetoken, so the results continue
        // the previous query.
        if (GeoUtils.isNotEmpty(nextPageToken)) {
            url.append("&pagetoken=").append(nextPageToken);
        }
        fetcher.setUrl(url.toString());
        fetcher.fetchPlaces(RequestType.NETWORK_TASK_GET_PLACES, this);
    }

    @Override
    public void onDestroyView() {
        // Detaches the kept view so that onCreateView can return it again in a new container.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.lvRecycler);
        recyclerView.setItemAnimator(new PlaceItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrollListener(new PlaceScrollListener(this));
    }

    @Override
    public void onSuccess(RequestType requestType, String result) {
        if (requestType == RequestType.NETWORK_TASK_GET_PLACES) {
            // Parsing and list updates are posted to the UI thread, because the adapter and
            // progress dialog must be touched there whatever thread the callback arrives on.
            activity.runOnUiThread(new ResponseParseTask(this, result));
        }
    }

    @Override
    public void onError(RequestType requestType, String error) {
        // On failure only the progress dialog closes; the list and page token stay as they were.
        activity.hideProgress();
    }
}
