// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (fused location, which needs the
// Google Play services app): answered from Android's LocationManager (GPS for high accuracy, else network,
// falling back to the other provider when one has nothing).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Looper;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    private String providerFor(int priority) {
        String first = priority == Priority.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        String other = LocationManager.GPS_PROVIDER.equals(first) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (!locationManager.isProviderEnabled(first) && locationManager.isProviderEnabled(other)) {
            return other;
        }
        return first;
    }

    /** The newest fix either provider holds, or null. */
    public Task<Location> getLastLocation() {
        try {
            Location best = null;
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return Tasks.forResult(best);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** A fresh fix from the provider that fits the priority; null if the provider gives none. */
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        String provider = providerFor(priority);
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                CancellationSignal signal = new CancellationSignal();
                if (cancellationToken != null) {
                    cancellationToken.onCanceledRequested(signal::cancel);
                }
                locationManager.getCurrentLocation(provider, signal, context.getMainExecutor(), source::trySetResult);
            } else {
                // Below API 30 the cancellation token is ignored, so cancelling it does not stop
                // this single update, unlike the Play services client, which honours the token.
                locationManager.requestSingleUpdate(provider, source::trySetResult, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            source.trySetException(e);
        }
        return source.getTask();
    }

    /** Every fix of the provider that fits the request's priority reaches the callback on the looper. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        try {
            // Only the fastest interval is used, as LocationManager's minimum time between fixes;
            // the request's interval is ignored, whereas Play services treats it as the desired
            // update rate.
            locationManager.requestLocationUpdates(providerFor(request.getPriority()), request.getFastestInterval(), 0f,
                    listener, looper != null ? looper : Looper.getMainLooper());
            // If the same callback is registered twice, the map keeps only the newer listener and
            // the older one stays registered with LocationManager; the Play services client
            // instead replaces any earlier request made with that callback.
            listeners.put(callback, listener);
            return Tasks.forResult(null);
        } catch (SecurityException | IllegalArgumentException e) {
            return Tasks.forException(e);
        }
    }

    /** Stops the fixes that requestLocationUpdates hands to the callback. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
