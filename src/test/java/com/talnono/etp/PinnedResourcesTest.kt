/*
 * Pins resource ids that other code uses as raw numbers. Each test checks that a fixed number
 * still reaches the intended anim, string or layout, that attr ids sit on the type byte named in
 * the class comment, and that theme and ConstraintLayout attributes still resolve. All lookups go
 * through one AppTheme-wrapped context per test instance.
 */
package com.talnono.etp

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.talnono.etp.databinding.ProgressDialogBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The build links anim on type 0x01 and attr on 0x03, as the numbers in the code expect. */
@RunWith(RobolectricTestRunner::class)
class PinnedResourcesTest {
    /**
     * Every getString, inflation and attribute lookup below runs against AppTheme, so the colour
     * check compares with the theme's own colorPrimary.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun numericAnimIdsLoadTheirAnimations() {
        // 2130771981 is one above R.anim.enter and must be named anim/exit, so a reordered anim
        // table fails here.
        assertEquals(2130771980, R.anim.enter)
        assertEquals("com.talnono.etp:anim/exit", context.resources.getResourceName(2130771981))
        // Loading through the raw number rather than R.anim.enter proves the number itself still
        // yields a translate animation.
        assertTrue(AnimationUtils.loadAnimation(context, 2130771980) is TranslateAnimation)
    }

    @Test
    fun numericStringAndLayoutIdsResolve() {
        // Dashboard's exit dialog title and its fake-location dialog, as the code names them.
        assertEquals(context.getString(R.string.dialog_exit_title), context.getString(2131886656))
        // A null parent is enough, since only the presence of recFakeApps in the layout behind the
        // number matters.
        assertTrue(LayoutInflater.from(context).inflate(2131492975, null).findViewById<android.view.View>(R.id.recFakeApps) != null)
    }

    @Test
    fun themeAttributesAndLayoutAttributesResolveAfterTheSwap() {
        // Shifting right by 16 and masking with 0xff keeps only the type byte of the id, which
        // must be 0x03.
        assertEquals(0x03, (R.attr.colorPrimary shr 16) and 0xff)
        val value = TypedValue()
        assertTrue(context.theme.resolveAttribute(R.attr.colorPrimary, value, true))
        // resolveAttribute with resolveRefs true follows the theme's reference to the colour, so
        // value.data holds the final colour int.
        assertEquals(context.getColor(R.color.colorPrimary), value.data)

        val binding = ProgressDialogBinding.inflate(LayoutInflater.from(context))
        val params = binding.root.getChildAt(0).layoutParams as ConstraintLayout.LayoutParams
        // A topToTop of PARENT_ID shows that app: constraint attributes in the layout still map to
        // ConstraintLayout's parameters.
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, params.topToTop)
    }
}
