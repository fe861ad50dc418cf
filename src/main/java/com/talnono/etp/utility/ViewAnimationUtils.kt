/*
 * Expands a view from one pixel to its measured content height, or collapses it from its current
 * measured height to zero, by rewriting layoutParams.height on every animation frame and
 * requesting a new layout. Each animation lasts one millisecond per density-independent pixel of
 * travel.
 */
package com.talnono.etp.utility

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Shows or hides a panel by animating its height.
 */
object ViewAnimationUtils {

    fun expand(view: View) {
        // Measuring at the parent's exact width lets wrapping content report its real height. A
        // parent that is not laid out yet (width 0) leaves the width unconstrained.
        val parentWidth = (view.parent as? View)?.width ?: 0
        val widthSpec = if (parentWidth > 0) {
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
        // An UNSPECIFIED height spec makes measuredHeight the full content height, which becomes
        // the target.
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val targetHeight = view.measuredHeight
        // The view starts one pixel tall before it turns visible, so it does not appear at its old
        // layout height before the first frame.
        view.layoutParams.height = 1
        view.visibility = View.VISIBLE
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // The last frame hands the height back to WRAP_CONTENT so later content changes
                // still resize the view. Earlier frames scale the target: for example, 300 px at
                // time 0.5 gives 150 px.
                view.layoutParams.height = if (interpolatedTime == 1f) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    (targetHeight * interpolatedTime).toInt()
                }
                view.requestLayout()
            }

            // Reporting true tells the framework that this animation changes layout bounds.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        // The duration is the height in dp: for example, 300 px at density 2.0 gives 150 ms.
        animation.duration = (targetHeight / view.context.resources.displayMetrics.density).toLong()
        view.startAnimation(animation)
    }

    fun collapse(view: View) {
        // This uses the last measured height. A view that was never measured gives 0, and so a
        // zero-length animation.
        val initialHeight = view.measuredHeight
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // The final frame only hides the view and leaves its height at the last small
                // value. expand sets its own starting height in any case.
                if (interpolatedTime == 1f) {
                    view.visibility = View.GONE
                } else {
                    // Shrinks linearly: for example, 300 px at time 0.25 gives 300 − 75 = 225 px.
                    view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.duration = (initialHeight / view.context.resources.displayMetrics.density).toLong()
        view.startAnimation(animation)
    }
}
