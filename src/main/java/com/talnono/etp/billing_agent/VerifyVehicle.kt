/*
 * On the main thread, hides one layout, shows another, focuses editText5 and fills the form from
 * vehicleDetailsResponse.
 */
package com.talnono.etp.billing_agent

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VehicleRegisterActivity.onAltOtpVerified() {
    withContext(Dispatchers.Main) {
        binding.linearLayout14.visibility = View.GONE
        binding.linearLayout18.visibility = View.VISIBLE
        binding.editText5.requestFocus()
        // vehicleDetailsResponse must be non-null here; the !! throws otherwise.
        populateFromModel(vehicleDetailsResponse!!)
    }
}
