/*
 * Builds its layout in code: a toolbar, a SignatureView filling the height left over, and
 * equal-width Clear and Done buttons. Clear resets the view. Done checks the view's empty flag,
 * then draws the path onto a new bitmap of the view's size.
 */
package com.talnono.etp.utility

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.talnono.etp.R
import java.io.ByteArrayOutputStream

/**
 * Signature capture. The "user" extra ("panch", "officer" or "driver") picks the title. The user
 * signs with a finger; Done returns the drawing as PNG bytes in the result extra "image".
 */
class ViewActivity : AppCompatActivity() {

    private lateinit var signatureView: SignatureView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before any string is read, so the title and buttons use the saved language.
        Util.applySavedLocale(this)

        val user = intent.getStringExtra("user")
        // A missing or unknown "user" gets the generic title.
        val title = when (user) {
            "panch" -> getString(R.string.panch_signature)
            "officer" -> getString(R.string.officer_signature)
            "driver" -> getString(R.string.driver_signature)
            else -> getString(R.string.signature)
        }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL

        val toolbar = Toolbar(this)
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        toolbar.setTitleTextColor(Color.WHITE)
        root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        signatureView = SignatureView(this)
        // Zero height with weight 1 gives the view whatever the toolbar and buttons leave.
        root.addView(signatureView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val buttons = LinearLayout(this)
        buttons.orientation = LinearLayout.HORIZONTAL
        val clearButton = Button(this)
        clearButton.text = getString(R.string.clear)
        clearButton.setOnClickListener { signatureView.clear() }
        buttons.addView(clearButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val doneButton = Button(this)
        doneButton.text = getString(R.string.done)
        doneButton.setOnClickListener { v -> returnSignature(v) }
        buttons.addView(doneButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        setContentView(root)
        // The toolbar becomes the action bar only after it is part of the content view.
        setSupportActionBar(toolbar)
        supportActionBar!!.title = title
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Nothing drawn keeps the screen open with a message. Leaving by back or the toolbar returns
     * RESULT_CANCELED and no "image".
     */
    private fun returnSignature(view: View) {
        // Emptiness follows touches, not pixels, so a single tap counts as signed.
        if (signatureView.isEmpty()) {
            Util.showShortToastColored(this, getString(R.string.alert_select_signature))
            return
        }
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect.
        signatureView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream)
        val resultIntent = Intent()
        resultIntent.putExtra("image", stream.toByteArray())
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Keeps every stroke in one Path and draws it in black on white.
     */
    class SignatureView(context: Context) : View(context) {
        /**
         * Holds every stroke in a single path, so Clear removes them all at once.
         */
        private val path = Path()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        /**
         * Cleared by the first touch-down and set again by clear().
         */
        private var empty = true

        init {
            paint.color = Color.BLACK
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
            // 4 dp converted to pixels: at density 2.0 the stroke is 8 px.
            paint.strokeWidth = 4f * resources.displayMetrics.density
            setBackgroundColor(Color.WHITE)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawPath(path, paint)
        }

        /**
         * Each down starts a new subpath with moveTo, so separate strokes are not joined. Other
         * actions, such as a cancel, return false without a redraw.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Stops a scrolling parent from taking over the gesture mid-stroke.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    path.moveTo(event.x, event.y)
                    // A dot for a tap without a move.
                    path.lineTo(event.x + 0.1f, event.y)
                    empty = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // Points batched since the last event are added in order, so fast strokes keep
                    // their shape.
                    for (i in 0 until event.historySize) {
                        path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i))
                    }
                    path.lineTo(event.x, event.y)
                }
                MotionEvent.ACTION_UP -> path.lineTo(event.x, event.y)
                else -> return false
            }
            invalidate()
            return true
        }

        fun clear() {
            path.reset()
            empty = true
            invalidate()
        }

        fun isEmpty(): Boolean = empty

        fun getBitmap(): Bitmap {
            // createBitmap rejects zero sizes, so a view that has not been laid out still yields a
            // 1x1 bitmap.
            val bitmap = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The bitmap starts transparent, and the view's background is not drawn onto this
            // canvas, so white is filled in first.
            canvas.drawColor(Color.WHITE)
            canvas.drawPath(path, paint)
            return bitmap
        }
    }
}
