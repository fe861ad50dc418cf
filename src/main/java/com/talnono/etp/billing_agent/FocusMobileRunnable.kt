package com.talnono.etp.billing_agent

/**
 * Throws if oldNumberInput has not been assigned when this runs.
 */
internal class FocusMobileRunnable(private val activity: InterstateEtp) : Runnable {
    override fun run() {
        activity.getOldNumberInput().requestFocus()
    }
}
