/*
 * Holds a decoded reply as its list of routes. @Keep makes code shrinking retain this class.
 */
package com.talnono.etp.model

import androidx.annotation.Keep

@Keep
data class DirectionsResponse(
    val routes: List<Route>
)
