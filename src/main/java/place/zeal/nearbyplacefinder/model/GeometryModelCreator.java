/*
 * Parcelable creator for GeometryModel: it rebuilds an instance through the Parcel constructor and
 * allocates arrays on request.
 */
package place.zeal.nearbyplacefinder.model;

import android.os.Parcel;
import android.os.Parcelable;

/*package*/ final class GeometryModelCreator implements Parcelable.Creator {

    @Override
    public GeometryModel createFromParcel(Parcel source) {
        return readGeometry(source);
    }

    @Override
    public GeometryModel[] newArray(int size) {
        return newGeometryArray(size);
    }

    public GeometryModel[] newGeometryArray(int size) {
        // The new array holds only nulls until the caller fills it.
        return new GeometryModel[size];
    }

    public GeometryModel readGeometry(Parcel in) {
        return new GeometryModel(in);
    }


}
