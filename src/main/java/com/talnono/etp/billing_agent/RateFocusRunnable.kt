package com.talnono.etp.billing_agent

class RateFocusRunnable(private val project: SamrudhiProject) : Runnable {

    override fun run() {
        // Throws if totalEditText is still null when this runs; post it only after the field
        // exists.
        project.totalEditText!!.requestFocus()
    }
}
