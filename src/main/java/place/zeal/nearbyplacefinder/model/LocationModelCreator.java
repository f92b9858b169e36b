/*
 * Parcelable creator for LocationModel: it rebuilds an instance from the Parcel constructor and
 * allocates arrays on request.
 */
package place.zeal.nearbyplacefinder.model;

import android.os.Parcel;
import android.os.Parcelable;

/*package*/ final class LocationModelCreator implements Parcelable.Creator {

    @Override
    public LocationModel createFromParcel(Parcel source) {
        return readLocation(source);
    }

    @Override
    public LocationModel[] newArray(int size) {
        return newLocationArray(size);
    }

    public LocationModel[] newLocationArray(int size) {
        // The new array holds only nulls until filled.
        return new LocationModel[size];
    }

    public LocationModel readLocation(Parcel in) {
        return new LocationModel(in);
    }

}
