package com.talnono.etp.billing_agent

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.talnono.etp.R
import com.talnono.etp.utility.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun VehicleRegisterActivity.onMobileOtpVerified() {
    withContext(Dispatchers.Main) {
        binding.linearLayout13.visibility = View.GONE
        // The three photo flags must sum to 3, e.g. 1 + 1 + 1, before anything uploads.
        if (
            (frontPhotoTaken + sidePhotoTaken + numberPhotoTaken) == 3
        ) {
            // The network is checked first, so the dialog never opens offline.
            if (Util.isNetworkAvailable(applicationContext)) {
                progressDialog.show()

                val scope = lifecycleScope
                // The upload runs in the activity's lifecycle scope, so this returns without waiting for
                // uploadPhoto.
                scope.launch {
                    uploadPhoto(photoUploads)
                }
            } else {
                Util.showShortToastColored(this@onMobileOtpVerified, getString(R.string.no_internet))
            }
        } else {
            Util.showShortToastColored(
                this@onMobileOtpVerified,
                getString(R.string.err_someFiledsMissing)
            )
        }

    }
}
