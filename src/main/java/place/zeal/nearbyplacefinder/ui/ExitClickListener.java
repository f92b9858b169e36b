/*
 * Handles the exit button of the location-required dialog by dismissing that dialog and finishing
 * MainActivity.
 */
package place.zeal.nearbyplacefinder.ui;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        // locationDialog has been set by showLocationDialog before this listener can fire.
        activity.locationDialog.dismiss();
        activity.finish();
    }
}
