package com.talnono.etp.billing_agent

import com.tmd.utils.VerticalScrollView

internal class ScrollToBottomRunnable(private val scrollView: VerticalScrollView) : Runnable {
    override fun run() {
        // Uses the bottom coordinate of the scroll view's content child.
        // Before layout, bottom is zero, so run this only once the view is laid out.
        val content = scrollView.getChildAt(0) ?: return
        scrollView.scrollTo(0, content.bottom)
    }
}
