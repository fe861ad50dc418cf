/*
 * Moves focus to the project's discount field; throws while that field is null.
 */
package com.talnono.etp.billing_agent

class DiscountFocusRunnable(private val project: SamrudhiProject) : Runnable {

    override fun run() {
        project.discountEditText!!.requestFocus()
    }
}
