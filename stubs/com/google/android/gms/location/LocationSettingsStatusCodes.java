package com.google.android.gms.location;

/**
 * Stand-in for the Play services status codes of a location settings check.
 */
public class LocationSettingsStatusCodes {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
}
