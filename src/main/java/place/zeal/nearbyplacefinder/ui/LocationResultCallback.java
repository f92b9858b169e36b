/*
 * Receives the outcome of MainActivity's location settings check and acts on it. On success it
 * creates the LocationTracker, but only if location permission is already held. When the settings
 * need a change, it opens the system resolution dialog, and MainActivity.onActivityResult handles
 * the user's answer.
 */
package place.zeal.nearbyplacefinder.ui;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import place.zeal.nearbyplacefinder.location.LocationTracker;

class LocationResultCallback implements ResultCallback<LocationSettingsResult> {
    final MainActivity activity;

    LocationResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // Without permission the tracker stays null; this branch doesn't request
                // permission.
                if (activity.hasLocationPermission()) {
                    activity.locationTracker = new LocationTracker(activity);
                }
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // onActivityResult picks up the user's answer by this request code.
                    status.startResolutionForResult(activity, activity.locationRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    // If the resolution dialog can't be launched, the failure is only logged and
                    // no dialog appears.
                    Log.i("ContentValues", "PendingIntent unable to execute request.");
                }
                break;
            // Any other status leaves locationTracker unset.
            default:
                break;
        }
    }
}
