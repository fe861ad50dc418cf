package com.talnono.etp.utility

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.SupportMapFragment

/**
 * Map fragment for maps placed inside a ScrollView. Every press or drag on the map is reported to
 * the listener first, so the screen can stop the scroll parent from taking the gesture.
 */
class WorkaroundMapFragment : SupportMapFragment() {
    private var listener: OnTouchListener? = null

    fun interface OnTouchListener {
        fun onTouch()
    }

    fun setListener(listener: OnTouchListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = super.onCreateView(inflater, container, savedInstanceState)
        val frameLayout = TouchableWrapper(inflater.context)
        frameLayout.addView(layout)
        return frameLayout
    }

    private inner class TouchableWrapper(context: Context) : FrameLayout(context) {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> listener?.onTouch()
            }
            return super.dispatchTouchEvent(event)
        }
    }
}
