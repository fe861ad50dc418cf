package com.talnono.etp.billing_agent

import com.tmd.utils.VerticalScrollView

internal class ScrollToBottomRunnable(private val scrollView: VerticalScrollView) : Runnable {
    override fun run() {
        // Uses the view's bottom coordinate within its parent, not its content height.
        // Before layout, bottom is zero, so run this only once the view is laid out.
        scrollView.scrollTo(0, scrollView.bottom)
    }
}
