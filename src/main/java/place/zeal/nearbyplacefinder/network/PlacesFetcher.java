/*
 * Sends a GET for the stored URL through Volley and relays the outcome to one PlacesListener.
 * Callers set the URL first, then call fetchPlaces with a request type and a listener. Volley then
 * calls onResponse or onErrorResponse, and both report the type and callback saved by the latest
 * fetchPlaces call.
 */
package place.zeal.nearbyplacefinder.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import place.zeal.nearbyplacefinder.application.GlobalApplication;
import place.zeal.nearbyplacefinder.location.Logger;

public class PlacesFetcher implements Response.ErrorListener, Response.Listener {


    private String url;
    RequestType requestType;

    @Override
    public void onResponse(Object result) {
        // The listener is registered raw, so the body arrives as Object; the cast relies on
        // StringRequest delivering a String.
        deliverResponse((String) result);
    }

    public void setUrl(String url) {
        this.url = url;
        Logger.logDebug("place", "url " + url);
    }

    public void deliverResponse(String result) {
        // With no callback set, the result is dropped.
        if (callback != null) {
            callback.onSuccess(requestType, result);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logError("place", "onErrorResponse " + error.toString());
        if (callback != null) {
            callback.onError(requestType, error.toString());
        }
    }

    /**
     * Each fetcher builds its own request queue when it is constructed, using the application
     * context.
     */
    RequestQueue requestQueue = Volley.newRequestQueue(GlobalApplication.getContext());


    private PlacesListener callback;
    int retryCount = 0;
    private boolean responded = false;
    private boolean failed = false;


    public void fetchPlaces(RequestType reqType, PlacesListener callback) {
        this.callback = callback;
        requestType = reqType;

        // Uses whatever url holds at this moment, so setUrl must run before this call.
        PlacesRequest stringRequest = new PlacesRequest(this, Request.Method.GET, url,
                this, this);

        //set retry policy to 5 seconds
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }
}
