/*
 * Sets up the single screen: toolbar, a HomeFragment in main_content_layout, a banner ad, an
 * interstitial, and then the location settings check. Location setup runs as a chain:
 * checkLocationSettings, then LocationResultCallback, then onActivityResult once the user answers
 * the system dialog. On refusal, showLocationDialog offers a retry or an exit. Fragments call back
 * into it for coordinates, the progress dialog and fragment replacement. onPause and onResume stop
 * and restart tracker updates.
 */
package place.zeal.nearbyplacefinder.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.HashMap;
import java.util.Random;

import place.zeal.nearbyplacefinder.location.LocationTracker;
import zeal.place.R;

/**
 * Hosts the fragments, ads and location setup. locationTracker stays null until location settings
 * succeed and permission is held, so every use of it must allow for null.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set by showLocationDialog and dismissed by ExitClickListener; null until that dialog has
     * been shown once.
     */
    AlertDialog locationDialog;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    private GoogleApiClient apiClient;
    /**
     * The request code LocationResultCallback passes to startResolutionForResult, so that
     * onActivityResult sees the settings result.
     */
    final int locationRequestCode = 2;
    private InterstitialAd interstitialAd;
    public LocationTracker locationTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // HomeFragment is added without a back-stack entry, so pressing back while it is showing
        // leaves the activity.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_content_layout, new HomeFragment(), "fragmentTag");
        transaction.commit();

        MobileAds.initialize(getApplicationContext(), getString(R.string.ad_id_banner));
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new InterstitialListener(this));
        // Requests the first interstitial; InterstitialListener requests each later one after an
        // ad closes.
        loadInterstitialAd();
        checkLocationSettings(this);
    }

    @Override
    protected void onStart() {
        // Reconnects a client that onStop disconnected; the null check covers a start before any
        // client exists.
        if (apiClient != null && !apiClient.isConnected()) {
            apiClient.connect();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Builds a new client on every call, including each retry from the location dialog, after
     * disconnecting the old one. The settings outcome arrives in LocationResultCallback.
     */
    public void checkLocationSettings(Context context) {
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
        apiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        apiClient.connect();
        // Describes the high-accuracy updates the tracker will want, so the check reports whether
        // the current device settings can satisfy them.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000L);
        locationRequest.setFastestInterval(5000L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(apiClient,
                builder.build());
        result.setResultCallback(new LocationResultCallback(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only locationRequestCode is handled. RESULT_OK creates the tracker if permission is
        // held, and RESULT_CANCELED, meaning the user declined the settings change, shows the
        // retry-or-exit dialog.
        switch (requestCode) {
            case locationRequestCode:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (hasLocationPermission()) {
                            locationTracker = new LocationTracker(this);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        showLocationDialog();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog can't be cancelled, so the user must pick either retry, which reruns
     * checkLocationSettings, or exit, which dismisses the dialog and finishes the activity.
     */
    private void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.location_req))
                .setCancelable(false)
                .setPositiveButton("Tun on", new RetryClickListener(this))
                .setNegativeButton("Exit", new ExitClickListener(this));
        locationDialog = builder.create();
        locationDialog.show();
    }

    /**
     * Request code 1 matches the case in onRequestPermissionsResult; fine and coarse location are
     * requested together.
     */
    public void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }

    final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result, fine location in requestLocationPermission's order,
                // decides success. An empty result array means the request was interrupted, and it
                // counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationTracker = new LocationTracker(this);
                } else {
                    // A denial shows a toast and asks again straight away, unless the user chose
                    // never to be asked again, when the system would deny it at once.
                    showToast("Location Permission is required to run this app.");
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        requestLocationPermission();
                    }
                }
            default:
                break;
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Below API 23, permissions are granted at install, so this returns true; from API 23 on, both
     * fine and coarse location must be granted.
     */
    public boolean hasLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return (true);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return (false);
        }
        return (true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // locationTracker may still be null here if location was never set up.
        if (locationTracker != null) {
            locationTracker.stopLocationUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // nextInt(4) yields 0 to 3, so an interstitial shows on about one resume in four, and only
        // if one has finished loading.
        boolean showInterstitialAd = (new Random().nextInt(4) == 3);
        if (showInterstitialAd && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // Restarts the updates that onPause stopped; this is skipped while no tracker exists.
        if (locationTracker != null) {
            locationTracker.startLocationUpdates();
        }
    }

    /**
     * Requires locationTracker to be set; before that this throws NullPointerException.
     */
    public double getLatitude() {
        return locationTracker.getLatitude();
    }

    /**
     * Has the same precondition as getLatitude.
     */
    public double getLongitude() {
        return locationTracker.getLongitude();
    }

    /**
     * Creates the dialog once and reuses it. Hiding it first means a repeated call doesn't show an
     * already showing dialog again. setContentView comes after show() so the custom layout
     * replaces the one ProgressDialog sets up when shown, and the transparent background leaves
     * only that layout visible.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        hideProgress();
        progressDialog.show();
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Does nothing when no dialog has been created or none is showing.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * When keepCurrent is false, onBackPressed runs first, so the new fragment takes the place of
     * the current one instead of stacking on it.
     */
    public void replaceFragment(Fragment fragment, boolean keepCurrent,
                                HashMap<View, String> sharedElements) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!keepCurrent) {
            // Runs before the transaction commits; when the back stack is empty, onBackPressed
            // finishes the activity.
            onBackPressed();
        }
        // The class name serves as both the fragment tag and the back-stack entry name, so each
        // fragment class can be found or popped by that name.
        String backStateName = fragment.getClass().getName();
        transaction.replace(R.id.main_content_layout, fragment, backStateName);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(backStateName);
        // Shared elements are optional; each view is paired with its transition name for the
        // replace transition.
        if (sharedElements != null) {
            for (View sharedElement : sharedElements.keySet()) {
                transaction.addSharedElement(sharedElement, sharedElements.get(sharedElement));
            }
        }
        transaction.commit();
    }
}
