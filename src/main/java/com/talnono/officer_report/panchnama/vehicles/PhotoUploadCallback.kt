/*
 * Handles one step of a sequential photo upload chain driven by ActivityPanchnama. On a successful
 * response, it writes the path returned by the server into the activity's uploadList entry at
 * index. It then either uploads the next entry or, after the last one, posts the panchnama with
 * the activity's stored form values. A null body, a non-200 status, an exception or a network
 * failure dismisses the shared progress dialog and shows a toast, which ends the chain without
 * posting.
 */
package com.talnono.officer_report.panchnama.vehicles

import android.util.Log
import com.talnono.etp.R
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.utility.Util
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * flag is a mutable integer holder shared by reference, so the 1 written into it here is visible
 * to the code that created it.
 */
class PhotoUploadCallback(
    private val index: Int,
    private val activity: ActivityPanchnama,
    private val flag: Ref.IntRef
) : Callback<ModelPhotoResponce> {

    override fun onResponse(
        call: Call<ModelPhotoResponce>,
        response: Response<ModelPhotoResponce>
    ) {
        Log.e("11 onResponse:", response.code().toString())
        if (response.body() == null) {
            activity.progressDialog.dismiss()
            Util.showLongToastPlain(
                activity.applicationContext,
                activity.getString(R.string.photo_not_upload)
            )
            return
        }
        if (response.body()!!.statusCode == "200") {
            try {
                val photo = response.body()!!.responseData.toString()
                Log.e("11 photo:", "$index $photo")
                (activity.uploadList[index] as ModelImageUpload).filePath = photo

                flag.element = 1

                // Upload the next photo in the list, or submit once the last one is done
                if (index < activity.uploadList.size - 1)
                    // With three entries, index 0 starts index 1, index 1 starts index 2, and
                    // index 2 fails the size check and goes on to posting.
                    activity.uploadPhoto(
                        activity.uploadList[index + 1] as ModelImageUpload,
                        index + 1
                    )
                else {
                    if (flag.element == 1) {
                        activity.progressDialog.dismiss()
                        // The dialog stays up across the whole chain and is dismissed only here or
                        // on an error path, just before the form values held by the activity are
                        // submitted.
                        activity.postPanchnama(
                            activity.checkedLocation, activity.ownerName,
                            activity.ownerMobileNo, activity.vehicleMake, activity.vehicleModel,
                            activity.inspectionNumber, activity.quantityText, activity.invalidReason
                        )
                    } else {
                        activity.progressDialog.dismiss()
                        Util.showLongToastPlain(
                            activity.applicationContext,
                            activity.getString(R.string.photo_not_upload)
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                activity.progressDialog.dismiss()
                Util.showLongToastPlain(
                    activity.applicationContext,
                    activity.getString(R.string.photo_not_upload)
                )
            }
        } else {
            // A non-200 status shows the server's own statusMessage instead of the generic photo
            // error.
            activity.progressDialog.dismiss()
            Util.showLongToastPlain(
                activity.applicationContext,
                response.body()!!.statusMessage.toString()
            )
        }
    }

    override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
        Log.e("vehicle photo", t.toString())
        Util.showShortToastColored(
            activity.applicationContext,
            activity.getString(R.string.server_error_message)
        )
        activity.progressDialog.dismiss()
    }
}
