package com.talnono.etp.billing_agent

import android.view.View
import com.talnono.etp.R
import com.talnono.etp.utility.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Counts one more owner OTP send on the main thread, hides the textView11 resend label once the
 * count passes 3, and shows a confirmation toast.
 */
suspend fun sendOwnerOtpResponse(activity: VehicleRegisterActivity) {
    withContext(Dispatchers.Main) {
        activity.otpSendCount++

        if (activity.otpSendCount > 3) {
            activity.binding.textView11.visibility = View.GONE
        }

        Util.showShortToastColored(activity, activity.getString(R.string.otp_has_been_sent_to_owner_s_mobile_number))
    }
}
