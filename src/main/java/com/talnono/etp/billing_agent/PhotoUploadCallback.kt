/*
 * Retrofit callback for one photo upload among several that share the same status and count
 * Ref.IntRef objects, so successes are tallied across all the callbacks. A body whose statusCode
 * is "200" counts as a success: the response data goes into invoice.photoResponse and oldState is
 * written into an image slot. Once count equals the image list size, the progress dialog is
 * dismissed and saveInvoice runs. A null body, any other statusCode, or an exception sets status
 * to 3, dismisses the dialog and shows an upload-failed toast.
 */
package com.talnono.etp.billing_agent

import android.util.Log
import com.talnono.etp.R
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.utility.Util
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PhotoUploadCallback(
    private val status: Ref.IntRef,
    private val count: Ref.IntRef,
    private val invoice: Invoice
) : Callback<ModelPhotoResponce?> {
    /**
     * On a network failure this shows a connection toast and dismisses the dialog, but leaves
     * status and count unchanged.
     */
    override fun onFailure(call: Call<ModelPhotoResponce?>, t: Throwable) {
        Log.e("ContentValues", t.toString())
        Util.showShortToastColored(invoice.getApplicationContext(), invoice.getString(R.string.server_connect_failed))
        invoice.progressDialog.dismiss()
    }

    override fun onResponse(
        call: Call<ModelPhotoResponce?>,
        response: Response<ModelPhotoResponce?>
    ) {
        Log.e("11 onResponse", response.code().toString())
        if (response.body() != null) {
            // statusCode is the server's own field, compared as a string, not the HTTP code logged
            // above.
            if ((response.body()!!.statusCode == "200")) {
                try {
                    status.element = 1
                    count.element++
                    invoice.photoResponse = response.body()!!.responseData.toString()

                    // Slots are filled in order of completion. The first success writes
                    // oldState into image 0 and the second into image 1. Later successes set no
                    // path.
                    if (count.element == 1) {
                        invoice.getImageList()[0].filePath = invoice.oldState
                    } else if (count.element == 2) {
                        invoice.getImageList()[1].filePath = invoice.oldState
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // count was already raised before the exception, so it stays incremented even
                    // though status now marks failure.
                    status.element = 3
                }
            } else {
                status.element = 3
            }

            if (status.element == 1) {
                // Moves on only once every image in getImageList has succeeded. With 2 images, the
                // second success saves the invoice.
                if (count.element == invoice.getImageList().size) {
                    invoice.progressDialog.dismiss()
                    Log.e("11 photo:   ", "saveInvoice")
                    Log.e("11 photo:   ", invoice.oldState)
                    invoice.saveInvoice()
                }
            } else {
                invoice.progressDialog.dismiss()
                Util.showLongToastPlain(invoice.getApplicationContext(), invoice.getString(R.string.photo_upload_failed))
            }
        } else {
            status.element = 3
            invoice.progressDialog.dismiss()
            Util.showLongToastPlain(invoice.getApplicationContext(), invoice.getString(R.string.photo_upload_failed))
        }
    }
}
