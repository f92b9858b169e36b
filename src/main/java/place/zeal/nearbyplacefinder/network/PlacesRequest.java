/*
 * Volley string request that also keeps the fetcher that built it; both listeners go straight to
 * StringRequest.
 */
package place.zeal.nearbyplacefinder.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class PlacesRequest extends StringRequest {

    final PlacesFetcher owner;

    PlacesRequest(PlacesFetcher placesFetcher, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = placesFetcher;
    }
}
