package place.zeal.nearbyplacefinder.network;

import com.a.a.a.k;
import com.a.a.p;

/**
 * Request that keeps a reference to the PlacesFetcher that created it.
 */
class PlacesRequest extends k {

    final PlacesFetcher owner;

    PlacesRequest(PlacesFetcher placesFetcher, int method, String url, p.b listener, p.a errorListener) {
        super(method, url, listener, errorListener);
        this.owner = placesFetcher;
    }
}
