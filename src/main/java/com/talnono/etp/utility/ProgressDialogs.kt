/*
 * Builds a dialog from the custom progress layout with a transparent window background, so only
 * the layout itself appears over the screen. PdfUrlViewer shows and dismisses it as its page
 * loads.
 */
package com.talnono.etp.utility

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.talnono.etp.R

class ProgressDialogs {
    companion object {
        fun createProgressDialog(context: Context): Dialog {
            Util.applySavedLocale(context)
            val progressDialog = Dialog(context)
            progressDialog.setContentView(
                LayoutInflater.from(context).inflate(
                    R.layout.custom_progress_dialog,
                    null
                )
            )
            // Back presses and outside taps cannot close it; the caller must call dismiss.
            progressDialog.setCancelable(false)
            progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return progressDialog
        }
    }
}
