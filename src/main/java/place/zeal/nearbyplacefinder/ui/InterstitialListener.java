/*
 * Requests a new interstitial each time one is closed, so that MainActivity's onResume can find a
 * loaded ad again.
 */
package place.zeal.nearbyplacefinder.ui;

import com.google.android.gms.ads.AdListener;

class InterstitialListener extends AdListener {
    final MainActivity activity;

    InterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitialAd();
    }
}
