package com.talnono.officer_report.visit

import android.view.View

/**
 * Runnable that hides the report's lessee panel.
 */
class HidePlotDetailsPanel(private val report: OfficerVisitReport) : Runnable {
    override fun run() {
        // lesseePanel must already be set when this runs, or the !! throws.
        report.lesseePanel!!.visibility = View.GONE
    }
}
