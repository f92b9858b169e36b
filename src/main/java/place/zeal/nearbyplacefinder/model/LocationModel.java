/*
 * Coordinates read from JSON fields "lat" and "lng", stored as boxed Doubles so that a missing
 * field stays null. Both are written to the parcel in the order latitude then longitude, and the
 * constructor reads them back in that order.
 */
package place.zeal.nearbyplacefinder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationModel implements Parcelable {


    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("lat")
    private Double latitude;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("lng")
    private Double longitude;


    /**
     * @return The latitude
     */
    public Double getLatitude() {
        // A missing value is replaced by 0.0 and stored, so after this call a parcel carries 0.0
        // instead of null.
        if (latitude == null) {
            latitude = 0.0;
        }
        return latitude;
    }


    /**
     * @return The longitude
     */
    public Double getLongitude() {
        if (longitude == null) {
            longitude = 0.0;
        }
        return longitude;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null Doubles, so a field that was never read round-trips as null.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    public static final Creator<LocationModel> CREATOR = new LocationModelCreator();


    public LocationModel() {
    }

    public LocationModel(Parcel in) {
        // Boxed types need no class loader, so null is passed.
        this.latitude = (Double) in.readValue(null);
        this.longitude = (Double) in.readValue(null);

    }


    @Override
    public String toString() {
        return "";
    }

}
