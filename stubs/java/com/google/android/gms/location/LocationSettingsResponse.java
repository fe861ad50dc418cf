// Stand-in for com.google.android.gms.location.LocationSettingsResponse (location settings, play-services-location).
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
