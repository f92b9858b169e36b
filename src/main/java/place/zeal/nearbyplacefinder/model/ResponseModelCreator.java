/*
 * Parcelable creator for ResponseModel: it rebuilds an instance through the Parcel constructor and
 * allocates arrays on request.
 */
package place.zeal.nearbyplacefinder.model;

import android.os.Parcel;
import android.os.Parcelable;

/*package*/ final class ResponseModelCreator implements Parcelable.Creator {

    @Override
    public ResponseModel createFromParcel(Parcel source) {
        return readResponse(source);
    }

    @Override
    public ResponseModel[] newArray(int size) {
        return newResponseArray(size);
    }

    public ResponseModel[] newResponseArray(int size) {
        // The new array holds only nulls until filled.
        return new ResponseModel[size];
    }

    public ResponseModel readResponse(Parcel in) {
        return new ResponseModel(in);
    }

}
