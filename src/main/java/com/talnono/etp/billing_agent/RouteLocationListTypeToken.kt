/*
 * Gives Gson the full ArrayList<ModelRouteLocation?> type for deserializing route location lists.
 */
package com.talnono.etp.billing_agent

import com.google.gson.reflect.TypeToken
import com.talnono.etp.model.ModelRouteLocation

internal class RouteLocationListTypeToken : TypeToken<ArrayList<ModelRouteLocation?>?>()
