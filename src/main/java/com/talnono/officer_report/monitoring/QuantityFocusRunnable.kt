/*
 * Moves focus to report.quantityInput; throws if that field is null.
 */
package com.talnono.officer_report.monitoring

class QuantityFocusRunnable internal constructor(private val report: Report) :
    Runnable {
    override fun run() {

        report.quantityInput!!.requestFocus()
    }
}
