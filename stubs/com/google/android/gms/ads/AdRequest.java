package com.google.android.gms.ads;

/**
 * Stand-in for Play services ads' ad request: the ads service is not rebuilt here.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
