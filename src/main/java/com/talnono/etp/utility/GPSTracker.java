/*
 * Keeps a latitude and longitude that LocationManager updates overwrite through onLocationChanged.
 * getLocation runs in the constructor and in each refresh call. It sets canGetLocation to false
 * and returns when neither provider is enabled or neither location permission is granted;
 * otherwise it requests GPS updates, and network updates only if GPS gave no last fix. When it is
 * built with an Activity, an application lifecycle callback removes the updates once that activity
 * is destroyed. The coordinates stay at 0.0 until a fix is read.
 */
package com.talnono.etp.utility;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.talnono.etp.R;

/**
 * Current position from Android's LocationManager (GPS first, then network), and the prompt that
 * asks the user to turn GPS on.
 */
public class GPSTracker implements LocationListener {

    /**
     * Updates come at most once a minute (1000*60 ms) and only after the position changes by 10
     * metres.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    /**
     * Used for system services and permission checks; when it is an Activity, it is also compared
     * in onActivityDestroyed.
     */
    private final Context mContext;
    /**
     * True as soon as a provider is enabled and permission is granted, even before any fix has
     * arrived.
     */
    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    /**
     * Only an Activity context gets the automatic removal of updates below.
     */
    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
        if (context instanceof Activity) {
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // The callbacks are application-wide, so this check stops other activities
                    // from removing the updates. The callback then unregisters itself.
                    if (activity == mContext) {
                        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                        if (locationManager != null) {
                            locationManager.removeUpdates(GPSTracker.this);
                        }
                        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
    }

    private void getLocation() {
        try {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // The provider check runs before the permission check, and either failure leaves the
            // coordinates unchanged.
            if ((!isGPSEnabled && !isNetworkEnabled) || !hasLocationPermission(mContext)) {
                canGetLocation = false;
                return;
            }
            canGetLocation = true;
            Location location = null;
            // A GPS last fix is preferred. The network provider is asked only when GPS is off or
            // has no last fix.
            if (isGPSEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null && isNetworkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // With no fix, the earlier values stay in place.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flag as getCanGetLocation.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public boolean getCanGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Re-runs getLocation and returns the value afterwards, which is the previous one when no fix
     * is found.
     */
    public double refreshLatitude() {
        getLocation();
        return latitude;
    }

    public double refreshLongitude() {
        getLocation();
        return longitude;
    }

    /**
     * getAllProviders also lists disabled providers, so this tests whether GPS is present rather
     * than whether it is on.
     */
    public boolean hasGpsProvider(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * Either fine or coarse permission is enough.
     */
    public boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the user to turn GPS on; "Settings" opens the location settings screen. */
    public void enableLocation(final Activity activity, Context context) {
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(context.getString(R.string.app_name))
                    .setMessage(context.getString(R.string.enable_gps_txt))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // canGetLocation does not change when the user comes back from
                            // settings; it changes only when getLocation runs again.
                            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog as enableLocation.
     */
    public void showSettingsAlert(Activity activity, Context context) {
        enableLocation(activity, context);
    }

    /**
     * Shows nothing unless the tracker was built with an Activity.
     */
    public void showGpsDisabledDialog() {
        if (mContext instanceof Activity) {
            enableLocation((Activity) mContext, mContext);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update replaces both coordinates, and the getters read them without asking again.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
