package com.talnono.officer_report.visit

import android.view.View

/**
 * Runnable that hides the report's order panel.
 */
class HideSummaryPanel(private val report: OfficerVisitReport) : Runnable {
    override fun run() {
        // orderPanel must already be set when this runs, or the !! throws.
        report.orderPanel!!.visibility = View.GONE
    }
}
