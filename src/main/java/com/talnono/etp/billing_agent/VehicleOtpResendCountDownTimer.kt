/*
 * Runs a 60-second resend countdown on textView6 of VehicleRegisterActivity. Each one-second tick
 * shows the seconds left and keeps the label unclickable. When the countdown ends, otpSendCount
 * decides whether the label becomes a clickable resend link again or is hidden.
 */
package com.talnono.etp.billing_agent

import android.os.CountDownTimer
import android.view.View
import com.talnono.etp.R

internal class VehicleOtpResendCountDownTimer(
    private val activity: VehicleRegisterActivity,
) : CountDownTimer(60000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        activity.binding.textView6.visibility = View.VISIBLE
        // Whole seconds come from integer division, so 7900 ms remaining displays as 7.
        activity.binding.textView6.text = activity.resources.getString(R.string.resend_otp_to_mobile) + " " + millisUntilFinished / 1000 + " " + activity.resources.getString(R.string.sec)
        activity.binding.textView6.isClickable = false
    }

    override fun onFinish() {
        // The resend link returns only while otpSendCount is below 2. Otherwise the label is
        // hidden.
        if (activity.otpSendCount < 2) {
            activity.binding.textView6.visibility = View.VISIBLE
            activity.binding.textView6.text = activity.resources.getString(R.string.resend_otp)
            activity.binding.textView6.isClickable = true
            activity.binding.textView6.setTextAppearance(activity, R.style.LinkTextViewStyle)
        } else {
            activity.binding.textView6.visibility = View.GONE
        }
    }
}
