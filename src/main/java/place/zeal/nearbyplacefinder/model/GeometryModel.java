/*
 * Gson- and Parcelable-mapped wrapper around a single LocationModel. writeToParcel writes the
 * location as one value, and the Parcel constructor reads it back with LocationModel's class
 * loader, so the two must stay in step. CREATOR rebuilds instances through that constructor.
 */
package place.zeal.nearbyplacefinder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GeometryModel implements Parcelable {


    @com.google.gson.annotations.Expose
    private LocationModel location;


    /**
     * @return The location
     */
    public LocationModel getLocation() {
        return location;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(location);
    }


    public static final Creator<GeometryModel> CREATOR = new GeometryModelCreator();


    public GeometryModel() {
    }

    public GeometryModel(Parcel in) {
        // readValue needs the class loader of LocationModel to rebuild the nested Parcelable.
        this.location = (LocationModel) in.readValue(LocationModel.class.getClassLoader());
    }


    @Override
    public String toString() {
        return "";
    }
}
