/*
 * Drives the resend link in two stages. Each tick of the first stage hides owner's timerText and
 * blocks clicks. When that stage finishes it starts an inner 30-second timer that shows the
 * seconds remaining.
 */
package com.talnono.etp

import android.os.CountDownTimer
import android.view.View

// Keeps the resend button hidden for five seconds, then runs a 30 second countdown.
class ResendTimer(private val owner: VerifyOwner) : CountDownTimer(5000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        owner.timerText!!.setVisibility(View.INVISIBLE)
        owner.timerText!!.setClickable(false)
    }

    override fun onFinish() {
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Visibility is restored on every tick because the first stage left the text
                // invisible.
                owner.timerText!!.setVisibility(View.VISIBLE)
                owner.timerText!!.setText(owner.resources.getString(R.string.resendIn) + " " + millisUntilFinished / 1000 + " " + owner.resources.getString(R.string.seconds))
                owner.timerText!!.setClickable(false)
            }

            override fun onFinish() {
                // A resendCount of 0 or 1 offers another resend. From 2 on, the link stays hidden
                // and unclickable.
                if (owner.resendCount < 2) {
                    owner.timerText!!.setText(owner.resources.getString(R.string.resendOTP))
                    owner.timerText!!.setClickable(true)
                } else {
                    owner.timerText!!.setVisibility(View.INVISIBLE)
                    owner.timerText!!.setClickable(false)
                }
            }
        }.start()
    }
}
