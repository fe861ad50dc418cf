/*
 * Gives Gson the full List<LatLng?> element type, which a plain class cannot carry.
 */
package com.talnono.etp.billing_agent

import com.google.android.gms.maps.model.LatLng
import com.google.gson.reflect.TypeToken

internal class LatLngListTypeToken : TypeToken<List<LatLng?>?>()
