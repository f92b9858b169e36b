/*
 * Top-level search response: status text, the list of places and the token of the next page,
 * mapped from JSON by Gson. The parcel holds status, results and token in that order, and the
 * Parcel constructor must read them back in the same order.
 */
package place.zeal.nearbyplacefinder.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResponseModel implements Parcelable {


    @com.google.gson.annotations.Expose
    private String status;
    @com.google.gson.annotations.Expose
    private ArrayList<PlaceModel> results = null;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("next_page_token")
    private String nextPageToken;


    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }


    /**
     * @return The results
     */
    public ArrayList<PlaceModel> getResults() {
        // Null when the JSON has no results field.
        return results;
    }


    /**
     * @return The token of the next page, null on the last page
     */
    public String getNextPageToken() {
        return nextPageToken;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        // Each element is written with writeValue, so a PlaceModel carries its class name; a null
        // list is read back as null.
        dest.writeList(results);
        dest.writeString(nextPageToken);
    }


    public static final Creator<ResponseModel> CREATOR = new ResponseModelCreator();


    public ResponseModel() {
    }

    public ResponseModel(Parcel in) {
        this.status = in.readString();
        // The PlaceModel class loader is needed so each element can be rebuilt from its parceled
        // class name.
        this.results = in.readArrayList(PlaceModel.class.getClassLoader());
        this.nextPageToken = in.readString();
    }


    @Override
    public String toString() {
        return "";
    }
}
