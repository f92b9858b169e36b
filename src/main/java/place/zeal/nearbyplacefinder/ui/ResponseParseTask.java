/*
 * Parses one nearby-search JSON response with Gson and appends its places to PlaceDetailFragment's
 * list; it runs on the UI thread.
 */
package place.zeal.nearbyplacefinder.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;

import place.zeal.nearbyplacefinder.model.PlaceModel;
import place.zeal.nearbyplacefinder.model.ResponseModel;

class ResponseParseTask implements Runnable {
    final PlaceDetailFragment owner;
    final String json;

    ResponseParseTask(PlaceDetailFragment owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        Type responseType = new ResponseTypeToken(this).getType();
        Gson gson = new GsonBuilder().create();
        ResponseModel model = gson.fromJson(json, responseType);
        ArrayList<PlaceModel> places = model.getResults();
        // The token is replaced even when the page is empty, so a response without one stops
        // further paging.
        owner.nextPageToken = model.getNextPageToken();
        if (places != null && places.size() > 0) {
            owner.places.addAll(places);
            // Notifies only the new range: with 20 rows already present and 20 added, the list
            // holds 40 and insertion starts at 40 - 20 = 20.
            owner.adapter.notifyItemRangeInserted(owner.places.size() - places.size(), places.size());
        }
        // The progress dialog closes after each parse, whether or not places were added.
        owner.activity.hideProgress();
    }
}
