/*
 * Parcelable creator for PlaceModel: it passes the parcel to the PlaceModel constructor and
 * allocates arrays on request.
 */
package place.zeal.nearbyplacefinder.model;

import android.os.Parcel;
import android.os.Parcelable;

/*package*/ final class PlaceModelCreator implements Parcelable.Creator {

    @Override
    public PlaceModel createFromParcel(Parcel source) {
        return readPlace(source);
    }

    @Override
    public PlaceModel[] newArray(int size) {
        return newPlaceArray(size);
    }

    public PlaceModel[] newPlaceArray(int size) {
        // The new array holds only nulls until filled.
        return new PlaceModel[size];
    }

    public PlaceModel readPlace(Parcel in) {
        return new PlaceModel(in);
    }
}
