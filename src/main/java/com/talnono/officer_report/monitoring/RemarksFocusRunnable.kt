/*
 * Moves focus to report.remarksInput; throws if that field is null.
 */
package com.talnono.officer_report.monitoring

class RemarksFocusRunnable internal constructor(private val report: Report) :
    Runnable {
    override fun run() {
        report.remarksInput!!.requestFocus()
    }
}
