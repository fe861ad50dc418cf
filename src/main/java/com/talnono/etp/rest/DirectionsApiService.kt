package com.talnono.etp.rest

import com.talnono.etp.model.DirectionsResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DirectionsApiService {

    /**
     * Driving routes with alternatives from origin to destination, through the optional
     * "via:"-prefixed waypoints.
     */
    @GET("directions/json?alternatives=true&mode=driving")
    suspend fun getDirections(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("waypoints") waypoints: String?,
        @Query("key") key: String?
    ): Response<DirectionsResponse>
}
