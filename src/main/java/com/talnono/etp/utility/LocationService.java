/*
 * Foreground service that keeps the app's last location fresh. onCreate promotes it to foreground
 * on API 26+ with the notification from buildNotification. Each onStartCommand calls setupService,
 * which drops any old callback, rebuilds the client, settings check and 60-second high-accuracy
 * request, then starts updates once the settings check passes and a location permission is held.
 * Every fix is stored in lastLocation, copied into Util's static coordinates and broadcast inside
 * the app as "latitude,longitude". onDestroy unregisters the callback, and binding is refused.
 */
package com.talnono.etp.utility;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.talnono.etp.R;

public class LocationService extends Service {
    private SettingsClient settingsClient;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;
    /**
     * Newest fix from the callback; it stays null until the first result, and publishLocation does
     * nothing while it is null.
     */
    private Location lastLocation;

    /**
     * Called only from buildNotification under the API 26 check, since NotificationChannel needs
     * that level; it returns the fixed id even when the manager is null and the service is being
     * stopped.
     */
    private synchronized String createNotificationChannel() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String channelName = getString(R.string.location_channel_name);
        String channelId = "snap map channel";

        NotificationChannel serviceChannel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_LOW);
        serviceChannel.setShowBadge(false);

        serviceChannel.enableLights(true);
        serviceChannel.setLightColor(Color.BLUE);
        //check if the notification manager is not null
        if (notificationManager != null) {
            //if not, create the notification channel
            notificationManager.createNotificationChannel(serviceChannel);
        } else {
            //else if the notification manager is null, stop the service
            stopSelf();
        }
        return channelId;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app that register for this
     * action string and read this extra key get it.
     */
    private void broadcastLocation(String location) {
        Intent intent = new Intent();
        intent.setAction("com.mahamining.LOCATION_ACTION");
        intent.putExtra("com.mahamining.LOCATION_DATA", location);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Needs initLocationClient to have set settingsClient, locationSettingsRequest,
     * locationRequest and locationCallback first; updates are requested only in the success
     * listener.
     */
    private void startLocationUpdates() {
        @SuppressLint("RestrictedApi") Task<LocationSettingsResponse> task =
                settingsClient.checkLocationSettings(locationSettingsRequest);
        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @SuppressLint({"MissingPermission", "RestrictedApi"})
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // Either fine or coarse permission is enough; with neither, nothing is requested
                // and nothing is logged.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {

                    // Task success listeners run on the main thread by default, so
                    // Looper.myLooper() here delivers location callbacks on that thread.
                    fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                            Looper.myLooper());

                    // lastLocation survives repeated start commands, so a fix from an earlier run
                    // is broadcast at once, before the first new result arrives.
                    publishLocation();


                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // The failure is read as an ApiException for its status code; only
                // SETTINGS_CHANGE_UNAVAILABLE is logged, and other codes fall through with no
                // action.
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case LocationSettingsStatusCodes
                            .SETTINGS_CHANGE_UNAVAILABLE:
                        String errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.";
                        Log.e("Fused Location", errorMessage);
                        break;
                }
            }
        });
    }

    /**
     * Publishes in two ways: the static Util fields and a local broadcast. Default double
     * formatting is used, so 19.07 and 72.88 are sent as "19.07,72.88".
     */
    private void publishLocation() {


        if (lastLocation != null) {

            double latitude = this.lastLocation.getLatitude();
            double longitude = this.lastLocation.getLongitude();

            Util.lastLatitude = lastLocation.getLatitude() ;
            Util.lastLongitude = lastLocation.getLongitude() ;

            broadcastLocation(latitude + "," + longitude);

        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients must start this service; any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Uses notification id 1; an exception here is printed, and the service keeps running
            // without foreground status.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(1, buildNotification());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        setupService();

        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The null checks cover a service destroyed before any start command ran
        // initLocationClient.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    public Notification buildNotification() {

        // Below API 26 the empty id is passed, and NotificationCompat ignores channel ids on those
        // versions.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel();
        }


        return new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(getString(R.string.location_service_running))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory("service")
                .build();

    }


    @SuppressLint("MissingPermission")
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Drops foreground status and its notification, then cancels every notification this
            // app has posted; the service itself is not stopped here.
            stopForeground(true);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
    }


    /**
     * Each call replaces all client fields with new objects. If a step throws, the exception is
     * caught and the fields not yet assigned keep their earlier values, possibly null.
     */
    protected void initLocationClient() {
        try {
            fusedLocationClient =
                    LocationServices.getFusedLocationProviderClient(this);
            settingsClient = LocationServices.getSettingsClient(this);

            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // Takes the newest fix in the batch; keeping it lets a later restart republish
                    // it at once.
                    lastLocation = locationResult.getLastLocation();

                    lastLocation.getAccuracy();

                    publishLocation();


                }
            };

            locationRequest = new LocationRequest();
            // Both intervals are 60000 ms, so fixes come about once a minute and no faster, even
            // when other apps request updates more often.
            locationRequest.setInterval(60000);
            locationRequest.setFastestInterval(60000);
            locationRequest
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);


            // Built from this same locationRequest, so the settings check tests exactly the
            // accuracy and interval that will be requested.
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            locationSettingsRequest = builder.build();
        } catch (SecurityException e) {
            e.toString();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * The old callback must be removed before initLocationClient replaces the field; in the other
     * order it would stay registered with no reference left to remove it.
     */
    private void setupService() {
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        initLocationClient();
        startLocationUpdates();

    }
}
