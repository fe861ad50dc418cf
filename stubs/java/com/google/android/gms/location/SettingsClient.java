// Stand-in for com.google.android.gms.location.SettingsClient (location settings, play-services-location):
// answered from Android's LocationManager. The check succeeds when a provider that can serve every request
// is enabled (GPS for high accuracy, else GPS or network); otherwise it fails with RESOLUTION_REQUIRED.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest locationRequest : request.getRequests()) {
            boolean ok = locationRequest.getPriority() == Priority.PRIORITY_HIGH_ACCURACY ? gps : gps || network;
            if (!ok) {
                return Tasks.forException(new ApiException(
                        new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location provider disabled")));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
