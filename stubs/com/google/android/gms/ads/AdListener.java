package com.google.android.gms.ads;

/**
 * Stand-in for Play services ads' listener of an ad's events.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
