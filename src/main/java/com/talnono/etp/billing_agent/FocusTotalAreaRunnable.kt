package com.talnono.etp.billing_agent

/**
 * Throws if newDistrictInput has not been assigned when this runs.
 */
internal class FocusTotalAreaRunnable(private val activity: InterstateEtp) : Runnable {
    override fun run() {
        activity.getNewDistrictInput()!!.requestFocus()
    }
}
