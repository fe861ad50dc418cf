/*
 * Counts down 30 seconds in one-second ticks. Each tick shows the whole seconds left in owner's
 * timerText and keeps it unclickable, and the finish shows the resend label and makes it
 * clickable.
 */
package com.talnono.etp

import android.os.CountDownTimer

class KeyCountDownTimer(private val owner:VerifyOwner) : CountDownTimer(30000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        owner.timerText!!.setText(owner.resources.getString(R.string.resendIn) + " " + millisUntilFinished / 1000 + " " + owner.resources.getString(R.string.seconds))
        owner.timerText!!.setClickable(false)
    }

    override fun onFinish() {
        owner.timerText!!.setText(owner.resources.getString(R.string.resendOTP))
        owner.timerText!!.setClickable(true)
    }
}
