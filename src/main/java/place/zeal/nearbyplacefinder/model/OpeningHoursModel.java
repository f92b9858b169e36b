/*
 * Holds the "open_now" flag of a place as a boxed Boolean, which stays null when the JSON lacks
 * it. It is parceled as a single value, and writeValue keeps that null through the round trip.
 */
package place.zeal.nearbyplacefinder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OpeningHoursModel implements Parcelable {


    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("open_now")
    private Boolean openNow;


    /**
     * @return The openNow
     */
    public Boolean getOpenNow() {
        // May return null, so callers must check before unboxing.
        return openNow;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(openNow);
    }


    public static final Creator<OpeningHoursModel> CREATOR = new OpeningHoursModelCreator();


    public OpeningHoursModel() {
    }

    public OpeningHoursModel(Parcel in) {
        this.openNow = (Boolean) in.readValue(null);
    }


    @Override
    public String toString() {
        return "";
    }
}
