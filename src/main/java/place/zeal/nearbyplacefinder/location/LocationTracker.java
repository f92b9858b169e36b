/*
 * Tracks the device position through LocationManager with the GPS and network providers, keeping
 * the newest fix in lastLocation and the last known coordinates in latitude and longitude. The
 * constructor starts updates at once. Each listener overwrites those shared fields on every new
 * fix. The getters read lastLocation, and when it is null they stop and restart registration to
 * seed it again from the providers' last known locations. stopLocationUpdates clears the
 * listeners, so that a later startLocationUpdates registers afresh.
 */
package place.zeal.nearbyplacefinder.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationTracker  {
    /**
     * Set from the provider status on each start; false until then.
     */
    public boolean gpsEnabled = false;
    private boolean networkEnabled = false;
    private boolean locationAvailable = false;
    private final Context context;
    private LocationManager locationManager;
    private NetworkLocationListener networkListener;
    private GpsLocationListener gpsListener;
    private Location lastLocation;
    private double latitude;
    private double longitude;
    /**
     * Minimum distance in metres between updates, passed to both provider registrations.
     */
    private final long minDistance = 100;
    /**
     * Update interval of 300000 ms, five minutes; minDistance is in metres.
     */
    private final long minInterval = 300000;

    public LocationTracker(Context context) {

        this.context = context;
        startLocationUpdates();
    }

    public void startLocationUpdates() {
        // A null gpsListener marks "not started"; once the listeners exist, further calls do
        // nothing until stopLocationUpdates nulls them.
        if (gpsListener == null) {
            // Get location listener
            gpsListener = new GpsLocationListener();
            networkListener = new NetworkLocationListener();
            try {

                locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);


                // getting GPS status
                gpsEnabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);

                // getting network status
                networkEnabled = locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // All registration happens only when the GPS provider is enabled. With GPS off, no
                // listener is registered, lastLocation stays null, and the getters return 0.0 or
                // the coordinates they held before.
                if (gpsEnabled) {
                    // we are good to go
                    locationAvailable = true;

                    // The network fix is read first and the GPS fix second, so a GPS last-known
                    // location replaces it. If the GPS one is null, lastLocation becomes null,
                    // while latitude and longitude keep the network values because
                    // updateCoordinates skips null.
                    if (networkEnabled) {
                        // Network location provider first!
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER, minInterval,
                                minDistance, networkListener);

                        Logger.logDebug("Network", "Network");
                        if (locationManager != null) {
                            lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            updateCoordinates();
                        }
                    }
                    if (gpsEnabled) {

                        // Use GPS afterwards
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER, minInterval,
                                minDistance, gpsListener);

                        if (locationManager != null) {
                            lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            updateCoordinates();
                        }
                    }

                }
            } catch (Exception ex) {

            }

        }
    }

    /**
     * Copies the coordinates out of lastLocation; on null it leaves the earlier values in place.
     */
    public void updateCoordinates() {
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        }
    }

    /**
     * Unregisters both listeners and clears them along with the cached fix. This runs only when a
     * manager was obtained.
     */
    public void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(networkListener);
            locationManager.removeUpdates(gpsListener);
            locationManager = null;
            networkListener = null;
            gpsListener = null;
            lastLocation = null;
        }
    }

    /**
     * With no cached fix, this runs a full stop and restart and then reads whatever last-known fix
     * that produced. It returns 0.0 if no fix was ever seen.
     */
    public double getLatitude() {
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        } else {
            stopLocationUpdates();
            startLocationUpdates();
            if (lastLocation != null) {
                latitude = lastLocation.getLatitude();
            }
        }
        return latitude;
    }

    /**
     * Same as getLatitude, so calling both getters while no fix is cached restarts registration
     * twice.
     */
    public double getLongitude() {

        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        } else {
            stopLocationUpdates();
            startLocationUpdates();
            if (lastLocation != null) {
                longitude = lastLocation.getLongitude();
            }
        }
        return longitude;
    }

    /**
     * Listener saves each new fix as lastLocation, so the getters return it.
     */
    class NetworkLocationListener implements LocationListener {

        /**
         * As an inner class it writes straight into the tracker's shared fields.
         */
        @Override
        public void onLocationChanged(Location location) {
            // save the location
            lastLocation = location;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

    }

    /**
     * Same as the network listener: each GPS fix becomes the cached location the getters read.
     */
    class GpsLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            // save the location
            lastLocation = location;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

    }
}
