/*
 * Handles the result of one photo upload through Retrofit. Status and a success counter are shared
 * across uploads through Ref.IntRef cells, so every callback updates the same values. Each success
 * stores the returned path on the project. Once the counter reaches imageUploads.size, it
 * dismisses the progress dialog and calls saveInvoice. A non-200 status, a missing body or a
 * network failure dismisses the dialog and shows an error toast.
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

class UploadTpPhotoCallback(private val status: Ref.IntRef, private val uploadedCount: Ref.IntRef, private val project: SamrudhiProject) : Callback<ModelPhotoResponce> {

    override fun onResponse(call: Call<ModelPhotoResponce>, response: Response<ModelPhotoResponce>) {
        Log.e("11 onResponse:   ", response.code().toString())
        if (response.body() != null) {
            if (response.body()!!.statusCode == "200") {
                try {
                    // Status 1 means success and 3 means failure. The check below reads the value
                    // this callback just set.
                    status.element = 1
                    uploadedCount.element++
                    project.uploadedPhotoPath = response.body()!!.responseData.toString()
                    // Only the first two successes copy uploadedPhotoPath into an image slot; later ones
                    // store nothing.
                    when (uploadedCount.element) {
                        1 -> project.imageUploads[0].filePath = project.uploadedPhotoPath
                        2 -> project.imageUploads[1].filePath = project.uploadedPhotoPath
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    status.element = 3
                }

            } else {
                status.element = 3
            }
            // With two images, the first success leaves the count at 1 and waits. The second makes
            // it 2, equal to imageUploads.size, which saves the invoice.
            if (status.element == 1) {
                if (uploadedCount.element == project.imageUploads.size) {
                    project.progressDialog!!.dismiss()
                    Log.e("11 photo:   ", "saveinvoices")
                    Log.e("11 photo:   ", project.uploadedPhotoPath!!)
                    project.saveInvoice()
                }
            } else {
                project.progressDialog!!.dismiss()
                Util.showLongToastPlain(project.applicationContext, project.getString(R.string.something_went_wrong))
            }
        } else {
            status.element = 3
            if (project.progressDialog != null && project.progressDialog!!.isShowing) {
                project.progressDialog!!.dismiss()
            }
            Util.showLongToastPlain(project.applicationContext, project.getString(R.string.something_went_wrong))
        }
    }

    /**
     * A network failure leaves status and the counter unchanged, so this upload never reaches
     * saveInvoice.
     */
    override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
        Log.e("ContentValues", t.toString())
        Util.showShortToastColored(project.applicationContext, project.getString(R.string.server_issue))
        if (project.progressDialog != null && project.progressDialog!!.isShowing) {
            project.progressDialog!!.dismiss()
        }
    }
}
