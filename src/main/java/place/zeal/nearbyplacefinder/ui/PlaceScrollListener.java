/*
 * Fetches the next page of places when the list is scrolled to its last row.
 */
package place.zeal.nearbyplacefinder.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import place.zeal.nearbyplacefinder.location.GeoUtils;

class PlaceScrollListener extends RecyclerView.OnScrollListener {
    final PlaceDetailFragment owner;

    PlaceScrollListener(PlaceDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Acts only when the last visible row is the adapter's last item. lastLoadedPosition is
        // recorded before fetching, so further scroll events at that row don't fetch again. After
        // a page is appended, the last index grows, for example from 19 to 39, so reaching the new
        // end fetches once more.
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        int actualItemPosition = recyclerView.getAdapter().getItemCount() - 1;
        if (actualItemPosition == lastVisibleItemPosition) {
            if (lastVisibleItemPosition != owner.lastLoadedPosition) {
                owner.lastLoadedPosition = lastVisibleItemPosition;
                // Without a token no request is made, but the position is still recorded.
                if (GeoUtils.isNotEmpty(owner.nextPageToken)) {
                    owner.fetchPlaces(owner.lastQuery);
                }
            }
        }
    }
}
