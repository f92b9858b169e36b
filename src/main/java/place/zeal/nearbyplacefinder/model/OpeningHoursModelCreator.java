/*
 * Parcelable creator for OpeningHoursModel: it rebuilds an instance through the Parcel constructor
 * and allocates arrays on request.
 */
package place.zeal.nearbyplacefinder.model;

import android.os.Parcel;
import android.os.Parcelable;

/*package*/ final class OpeningHoursModelCreator implements Parcelable.Creator {

    @Override
    public OpeningHoursModel createFromParcel(Parcel source) {
        return readOpeningHours(source);
    }

    @Override
    public OpeningHoursModel[] newArray(int size) {
        return newOpeningHoursArray(size);
    }

    public OpeningHoursModel[] newOpeningHoursArray(int size) {
        // The new array holds only nulls until filled.
        return new OpeningHoursModel[size];
    }

    public OpeningHoursModel readOpeningHours(Parcel in) {
        return new OpeningHoursModel(in);
    }


}
