/*
 * Moves input focus to the activity's editText13 when run.
 */
package com.talnono.etp.billing_agent

internal class FocusBhPrefixRunnable(
    private val activity: VehicleRegisterActivity,
) : Runnable {
    override fun run() {
        activity.binding.editText13.requestFocus()
    }
}
