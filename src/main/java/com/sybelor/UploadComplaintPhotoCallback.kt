/*
 * Handles a Retrofit reply to a complaint save by writing the results back into a ChatActivity. On
 * a 200 status it copies the server complaint id, status and transaction id into the activity,
 * splits the returned ImagePath into four slots, stores them on the last local message row for the
 * activity's tokenNo, and reloads the list. Any non-null reply clears the activity's attachments,
 * while a null body or a network failure shows a server error toast.
 */
package com.sybelor

import android.database.Cursor
import android.util.Log
import com.talnono.etp.R
import com.talnono.etp.complaints.ComplaintsActivity
import com.talnono.etp.model.ModelComplaintResponce
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the ChatActivity it was created for and writes into that activity's public fields and
 * database.
 */
class UploadComplaintPhotoCallback internal constructor(private val mContext: ChatActivity) :
    Callback<ModelComplaintResponce?> {

    override fun onFailure(call: Call<ModelComplaintResponce?>, t: Throwable) {
        Log.e("11 ON ERROR", t.toString())
        Util.showLongToastText(mContext.applicationContext, mContext.getString(R.string.msg_server_error))
    }

    override fun onResponse(
        call: Call<ModelComplaintResponce?>,
        response: Response<ModelComplaintResponce?>
    ) {
        Log.e("ContentValues", "onResponse: response" + response.code())
        Log.e("11 send", "mid2")

        if (response.body() != null) {
            if (response.body()!!.statusCode.equals("200")) {
                val details = response.body()!!.responseData
                ComplaintsActivity.chartRefreshState = 1
                mContext.uploadStatus = 1
                mContext.complaintId = details!!.complaintId
                mContext.complaintStatus = details.complaintStatus
                mContext.transactionId = details.complaintTransactionId
                var image1 = ""
                var image2 = ""
                var image3 = ""
                var image4 = ""
                // Paths of five characters or fewer leave all slots empty; otherwise trailing
                // empty pieces are dropped and missing indexes are caught, so "a.jpg,b.jpg," fills
                // only image1 and image2.
                if (null != details.imagePath && details.imagePath!!.length > 5) {
                    Log.e("11 details", details.toString())
                    val imageString = details.imagePath!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    try {
                        image1 = imageString[0]
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        image2 = imageString[1]
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        image3 = imageString[2]
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        image4 = imageString[3]
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The last stored row for the token is the one updated, identified by its column 0
                // id.
                val messageCursor: Cursor = mContext.database.findComplaintMessagesByServerId(mContext.tokenNo)
                if (messageCursor.count > 0) {
                    messageCursor.moveToLast()
                    val updateId = messageCursor.getInt(0)
                    mContext.database.updateComplaintMessageImages(
                        updateId,
                        mContext.complaintId,
                        mContext.transactionId,
                        image1,
                        image2,
                        image3,
                        image4
                    )
                    mContext.loadMessages()
                }
                messageCursor.close()
            }
            // Cleared for any non-null reply, including ones with a non-200 status.
            mContext.attachedImages.clear()
        } else {
            Util.showLongToastText(mContext, mContext.getString(R.string.msg_server_error))
        }
    }
}
