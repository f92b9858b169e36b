/*
 * Callback contract: onSuccess receives the raw response body and onError the error's text, each
 * tagged with its request type.
 */
package place.zeal.nearbyplacefinder.network;

public interface PlacesListener {
    public void onSuccess(RequestType requestType, String response);

    public void onError(RequestType requestType, String response);
}
