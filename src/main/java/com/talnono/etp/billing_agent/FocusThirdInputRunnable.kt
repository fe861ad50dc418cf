/*
 * Runnable that focuses the Invoice's third input, and throws if that input is null.
 */
package com.talnono.etp.billing_agent

internal class FocusThirdInputRunnable(private val invoice: Invoice) : Runnable {
    override fun run() {
        invoice.getThirdInput()!!.requestFocus()
    }
}
