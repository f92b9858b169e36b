package place.zeal.nearbyplacefinder.network;

import com.a.a.a.l;
import com.a.a.e;
import com.a.a.o;
import com.a.a.p;
import com.a.a.u;

import place.zeal.nearbyplacefinder.application.GlobalApplication;
import place.zeal.nearbyplacefinder.location.Logger;

/**
 * Acts as both success and error listener for its own requests and forwards results to the
 * caller's PlacesListener.
 */
public class PlacesFetcher implements p.a, p.b {


    private String url;
    RequestType requestType;

    @Override
    public void a(Object result) {
        // Success results arrive as the response string and are cast before delivery.
        deliverResponse((String) result);
    }

    public void setUrl(String url) {
        this.url = url;
        Logger.logDebug("place", "url " + url);
    }

    /**
     * Does nothing when no callback has been set.
     */
    public void deliverResponse(String result) {
        if (callback != null) {
            callback.onSuccess(requestType, result);
        }
    }

    @Override
    public void a(u error) {
        Logger.logError("place", "onErrorResponse " + error.toString());
        if (callback != null) {
            callback.onError(requestType, error.toString());
        }
    }

    o requestQueue = l.a(GlobalApplication.a());


    private PlacesListener callback;
    int retryCount = 0;
    private boolean responded = false;
    private boolean failed = false;


    /**
     * setUrl must be called first, since the request is built from the stored url.
     */
    public void fetchPlaces(RequestType reqType, PlacesListener callback) {
        this.callback = callback;
        requestType = reqType;

        PlacesRequest stringRequest = new PlacesRequest(this, 0, url,
                this, this);

        //set retry policy to 5 seconds
        stringRequest.a(new e(5 * 1000, 1, 1));
        // Add the request to the RequestQueue.
        requestQueue.a(stringRequest);
    }
}
