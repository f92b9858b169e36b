/*
 * Holds one place from a nearby-search JSON response, filled by Gson through the annotated fields
 * and read back through the getters. It also implements Parcelable, so a place can be written to a
 * Parcel and rebuilt from one, which needs writeToParcel and the Parcel constructor to handle the
 * four fields in the same order.
 */
package place.zeal.nearbyplacefinder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One place of a nearby search result.
 */
public class PlaceModel implements Parcelable {


    @com.google.gson.annotations.Expose
    private String name;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("vicinity")
    private String address;
    @com.google.gson.annotations.Expose
    private GeometryModel geometry;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("opening_hours")
    private OpeningHoursModel openingHours;


    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public GeometryModel getGeometry() {
        return geometry;
    }

    public OpeningHoursModel getOpeningHours() {
        return openingHours;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor.
        dest.writeString(name);
        dest.writeString(address);
        // writeValue records each value's type along with it, so a null geometry or null opening
        // hours reads back as null.
        dest.writeValue(geometry);
        dest.writeValue(openingHours);
    }


    /**
     * Android finds this static field by its name when it rebuilds a PlaceModel from a Parcel.
     */
    public static final Creator<PlaceModel> CREATOR = new PlaceModelCreator();


    public PlaceModel() {
    }

    public PlaceModel(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.geometry = (GeometryModel) in.readValue(GeometryModel.class.getClassLoader());
        this.openingHours = (OpeningHoursModel) in.readValue(OpeningHoursModel.class.getClassLoader());
    }


    @Override
    public String toString() {
        return "";
    }
}
