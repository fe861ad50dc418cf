/*
 * Moves input focus to the activity's editText1 whenever this Runnable runs.
 */
package com.talnono.etp.billing_agent

internal class FocusTransporterMobileRunnable(
    private val activity: VehicleRegisterActivity,
) : Runnable {
    override fun run() {
        activity.binding.editText1.requestFocus()
    }
}
