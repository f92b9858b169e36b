package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Play services ads' set-up: there is no ads service to reach.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
