package com.talnono.etp.billing_agent

/**
 * Throws if totalAreaInput has not been assigned when this runs.
 */
internal class FocusTotalAreaRunnable(private val activity: InterstateEtp) : Runnable {
    override fun run() {
        activity.getTotalAreaInput()!!.requestFocus()
    }
}
