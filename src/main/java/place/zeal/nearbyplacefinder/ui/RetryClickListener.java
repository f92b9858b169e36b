/*
 * Handles the retry button of the location-required dialog by rerunning MainActivity's location
 * settings check, which can bring up the system dialog again.
 */
package place.zeal.nearbyplacefinder.ui;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        activity.checkLocationSettings(activity);
    }
}
