/*
 * Processes the Retrofit result of a single photo upload and stores the returned server path on
 * the matching photoUploads entry. Only the photo at index 2 moves the activity on: it calls
 * uploadAttachment when vehicleDetails has neither vahan nor rcBook, and saveVehicleRegister
 * otherwise. A non-200 status still takes that step for index 2 and also shows the server's
 * statusMessage. A null body or a transport failure dismisses the progress dialog and shows a
 * generic error.
 */
package com.talnono.etp.billing_agent

import android.content.ContentValues.TAG
import android.util.Log
import com.talnono.etp.R
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the upload result for one photo; position indexes into activity.photoUploads.
 */
internal class UploadPhotoCallback(
    private val activity: VehicleRegisterActivity,
    private val position: Int
) : Callback<ModelPhotoResponce> {

    /**
     * This path does not call uploadAttachment or saveVehicleRegister, so registration goes no
     * further after a network or conversion error.
     */
    override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
        Log.e(TAG, t.toString())
        activity.progressDialog.dismiss()
        Util.showShortToastColored(activity, activity.getString(R.string.msg_unhandled_error)
        )
    }

    override fun onResponse(call: Call<ModelPhotoResponce>, response: Response<ModelPhotoResponce>) {
        // Retrofit gives a null body for non-2xx HTTP replies, so those replies take the
        // generic-error branch.
        val responce = response.body()

        if (responce != null) {
            // Success is judged by the server's own statusCode string, not the HTTP code.
            if (responce.statusCode == "200") {

                (activity.photoUploads[position]).filePath =
                    responce.responseData

                // The photo at position 2 triggers the next registration step
                if (position == 2) {
                    // With safe calls, a null vehicleDetails makes both sides null, so
                    // uploadAttachment runs; vahan set and rcBook null goes to
                    // saveVehicleRegister.
                    if (activity.vehicleDetails?.vahan == null && activity.vehicleDetails?.rcBook == null
                    ) {
                        activity.uploadAttachment()
                    } else {
                        activity.saveVehicleRegister()
                    }
                }
            } else {
                // On a failed status the flow still advances for index 2, but this entry's
                // filePath keeps its earlier value.
                if (position == 2) {

                    if (activity.vehicleDetails?.vahan == null && activity.vehicleDetails?.rcBook == null
                    ) {
                        activity.uploadAttachment()
                    } else {
                        activity.saveVehicleRegister()
                    }


                }
                // The string template prints "null" if statusMessage is null.
                Util.showShortToastColored(
                    activity,
                    "${responce.statusMessage}"
                )

            }
        } else {
            activity.progressDialog.dismiss()
            Util.showShortToastColored(
                activity,
                activity.getString(R.string.msg_unhandled_error)
            )
        }
    }
}
