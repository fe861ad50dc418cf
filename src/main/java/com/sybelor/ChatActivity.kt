/*
 * Shows the message thread for one complaint, chosen by the TokenNo extra, and lets the user
 * attach up to four images and post new messages. Messages are kept in the local DataBase:
 * loadMessages rebuilds the list from it, and refreshCompaintDetails pulls server rows with a
 * Volley GET, stores them, then reloads. Sending stores the message locally first, then uploads
 * each image through Retrofit. Once every upload has succeeded, submitComplaint posts the message,
 * and its reply writes the server ids and image names back onto the last stored row. Upload
 * progress lives in the shared fields uploadCount, imagePaths and uploadStatus, and onNewIntent
 * must set tokenNo and database before bindViews runs.
 */
package com.sybelor

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.JsonObject
import com.talnono.adapter.AttachImageAdapter
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.etp.R
import com.talnono.etp.complaints.ComplaintsActivity
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.ModelComplaintResponce
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.BackgroundService
import com.talnono.etp.utility.FileUtil

import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Implements RecyclerListClickListener so taps inside the attachment strip reach onItemClick; the
 * list view, message list and chat adapter live in the companion object, so every instance shares
 * them.
 */
class ChatActivity : AppCompatActivity(), RecyclerListClickListener {
    /**
     * Counts successful uploads in the current send; uploadImage compares it with the batch size
     * to decide when to call submitComplaint.
     */
    var uploadCount = 0
    /**
     * Request code passed to startActivityForResult by openImagePicker and checked again in
     * onActivityResult to recognise the picker's reply.
     */
    private val requestCode = 23
    /**
     * Time of the last accepted send tap, from SystemClock.elapsedRealtime, used to ignore taps
     * less than 1000 ms apart.
     */
    private var lastClickTime: Long = 0
    lateinit var progressDialog: Dialog

    /**
     * Absolute path of the most recently copied picked image; onActivityResult stores it into each
     * new attachment.
     */
    private var imagePath = ""
    private var information: String? = ""

    /**
     * These are set from server replies in submitComplaint and UploadComplaintPhotoCallback;
     * complaintId is also overwritten per row in refreshCompaintDetails and checked against "0"
     * afterwards.
     */
    var complaintStatus: String? = ""
    var tokenNo: String? = ""
    var complaintId: String? = ""
    var transactionId: String? = ""
    /**
     * Text of the message being sent, which submitComplaint posts, so it must still hold the typed
     * text when the last upload finishes; refreshCompaintDetails also overwrites it while parsing
     * server rows.
     */
    private var message = ""
    private var userId: String? = null
    private var sentDate = ""
    /**
     * Comma-joined server names of uploaded images, reset before each send and extended by each
     * successful upload reply; submitComplaint sends it as ImagePath.
     */
    private var imagePaths = ""
    /**
     * Comma-separated transaction ids of locally stored messages, sent as ComplaintTransactionId
     * by refreshCompaintDetails.
     */
    private var transactionIds = ""
    /**
     * Images picked for the next send, at most four; internal so UploadComplaintPhotoCallback can
     * clear it.
     */
    internal val attachedImages = ArrayList<ModelImageUpload>()
    private lateinit var attachAdapter: AttachImageAdapter

    private lateinit var sendButton: Button
    private lateinit var messageInput: EditText
    private lateinit var attachmentsView: RecyclerView
    private lateinit var inputLayout: RelativeLayout
    private lateinit var attachLayout: LinearLayout
    private lateinit var attachButton: ImageView
    /**
     * Set in onNewIntent before bindViews; readable from UploadComplaintPhotoCallback but only
     * assignable here.
     */
    lateinit var database: DataBase
        private set

    private var token: String? = ""
    /**
     * Built once when the activity is constructed; getUrl appends the query string to it.
     */
    private val complaintChatUrl: String = Util.getServiceUrl() + "getComplaintChat_1_7"
    private var chatRequestQueue: RequestQueue? = null

    /**
     * Set to 1 after a successful upload or save and to 3 after a failed upload reply; uploadImage
     * reads it right after setting it to choose between continuing and showing an error.
     */
    var uploadStatus = 0
    private var util = Util()


    /**
     * Lets the user pick one or several images; a single pick returns in Intent.data and several
     * in clipData, which onActivityResult handles separately.
     */
    private fun openImagePicker() {
        val intent = Intent()
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode)
    }

    /**
     * Wires views and listeners for the current tokenNo, so tokenNo and database must already be
     * set; it also uses the stored complaint status to decide whether input is shown, and may
     * start a server refresh.
     */
    private fun bindViews() {
        listView = findViewById(R.id.messagesList)
        messageInput = findViewById(R.id.messageEditText)
        sendButton = findViewById(R.id.messageSendButton)
        attachButton = findViewById(R.id.attachButton)
        attachLayout = findViewById(R.id.attachLayout)
        inputLayout = findViewById(R.id.inputLayout)
        attachmentsView = findViewById(R.id.listHorizontal)
        // Horizontal strip of thumbnails for attachedImages; the adapter holds the same list, so
        // changes to the list need notifyDataSetChanged.
        attachmentsView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        attachAdapter = AttachImageAdapter(attachedImages, this)
        attachmentsView.adapter = attachAdapter
        attachmentsView.isNestedScrollingEnabled = false
        // The right-hand drawable is the attach icon; the touch listener below measures its bounds
        // to detect taps on it.
        messageInput.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            resources.getDrawable(R.drawable.ic_attachment_2),
            null
        )
        // Column 4 of the last matching complaint row is compared with "Closed"; a closed
        // complaint hides all input controls so nothing can be sent.
        val cursor: Cursor = database.findComplaintByServerId(tokenNo)
        if (cursor.count > 0) {
            cursor.moveToLast()
            if (cursor.getString(4) == "Closed") {
                messageInput.visibility = View.GONE
                attachButton.visibility = View.GONE
                inputLayout.visibility = View.GONE
            } else if (cursor.count == 1 && Util.isNetworkAvailable(this)) {
                val messageCursor: Cursor = database.findComplaintMessagesByServerId(tokenNo)
                if (messageCursor.count > 0) {
                    transactionIds = ""
                    // Prepends each row's column 6 plus a comma, so the newest row ends up first
                    // and a trailing comma remains: rows "10" then "11" give "11,10,".
                    while (messageCursor.moveToNext()) {
                        transactionIds = messageCursor.getString(6) + ',' + transactionIds
                    }
                }
                messageCursor.close()
                refreshCompaintDetails()
            }
        }
        cursor.close()
        // Runs whether or not a refresh was started, so stored messages show at once; the refresh
        // reloads again when its reply arrives.
        loadMessages()
        // Tapping this view sends the typed text and any attachments.
        attachButton.setOnClickListener {
            // A second tap within one second of the last accepted one is ignored, which prevents
            // duplicate stored rows and uploads.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            message = messageInput.text.toString()
            // Nothing is sent when the text is empty and there are no attachments.
            if (!TextUtils.isEmpty(message) || attachedImages.size != 0) {
                if (!Util.isNetworkAvailable(this@ChatActivity)) {
                    Util.showLongToastPadded(this@ChatActivity, getString(R.string.msg_no_internet))
                    return@setOnClickListener
                }
                Log.e("11 send", "start")
                // Uses a 12-hour clock with an AM/PM marker in the English locale, so the stored
                // date text does not vary with device language.
                sentDate =
                    SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH).format(Calendar.getInstance().time)
                var image1: String? = ""
                var image2: String? = ""
                var image3: String? = ""
                var image4: String? = ""
                // Up to four attachment paths fill image1 to image4; a missing index throws and is
                // caught, leaving that slot empty, so with two attachments image3 and image4 stay
                // "".
                if (attachedImages.size > 0) {
                    try {
                        image1 = attachedImages[0].fileName
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        image2 = attachedImages[1].fileName
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        image3 = attachedImages[2].fileName
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        image4 = attachedImages[3].fileName
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The message is stored locally before any upload, with an empty transaction id
                // and flag 0; submitComplaint later finds it as the last row for this token and
                // fills in the server ids.
                database.insertComplaintMessage(
                    tokenNo,
                    message,
                    sentDate,
                    "You",
                    "1",
                    "",
                    0,
                    image1,
                    image2,
                    image3,
                    image4
                )
                if (attachedImages.size > 0) {
                    // each send starts a fresh upload batch
                    uploadCount = 0
                    imagePaths = ""
                    // Each upload is enqueued without waiting for the previous one; each success
                    // increments uploadCount, and submitComplaint fires only when that count
                    // equals the size passed here. Image names join imagePaths in reply order.
                    for (image in attachedImages) {
                        uploadImage(image.fileName, attachedImages.size)
                    }
                } else {
                    imagePaths = ""
                    // Without attachments the text is posted straight away with an empty
                    // ImagePath.
                    submitComplaint()
                }
                Log.e("11 send", "end")
                // The id of the shown bubble is the count of all stored messages across every
                // complaint, taken after the insert above.
                val allMessagesCursor: Cursor = database.findAllComplaintMessages()
                val newMessage = ChatMessage()
                newMessage.id = allMessagesCursor.count
                allMessagesCursor.close()
                newMessage.sender = "You"
                newMessage.header = message
                // The bubble shows the device's default date-time format rather than sentDate;
                // loadMessages later shows the stored text instead.
                newMessage.text = DateFormat.getDateTimeInstance().format(Date())
                newMessage.isOutgoing = true
                newMessage.image1 = image1
                newMessage.image2 = image2
                newMessage.image3 = image3
                newMessage.image4 = image4
                messageInput.setText("")
                // Appends to the live adapter so the bubble appears before the network calls
                // finish.
                appendMessage(newMessage)
                attachLayout.visibility = View.GONE
                // Cleared right after the upload loop; each uploadImage call already received its
                // path and the batch size, so uploads do not depend on this list.
                attachedImages.clear()
                attachAdapter.notifyDataSetChanged()
            }
        }
        // Tapping this button only pulls new server messages, rebuilding transactionIds the same
        // way as the automatic refresh above.
        sendButton.setOnClickListener {
            if (Util.isNetworkAvailable(this@ChatActivity)) {
                val messageCursor: Cursor = database.findComplaintMessagesByServerId(tokenNo)
                if (messageCursor.count > 0) {
                    transactionIds = ""
                    while (messageCursor.moveToNext()) {
                        transactionIds = messageCursor.getString(6) + ',' + transactionIds
                    }
                }
                messageCursor.close()
                refreshCompaintDetails()
            } else {
                Util.showLongToastResId(this@ChatActivity, R.string.msg_no_internet)
            }
        }
        // Detects taps on the right-hand attach icon of the input field.
        messageInput.setOnTouchListener { _, event ->
            try {
                if (event.action == MotionEvent.ACTION_UP) {
                    // A tap counts when its x position falls within the icon's width of the
                    // field's right edge: with right 1000 and icon width 64, a rawX of 936 or more
                    // is accepted.
                    if (event.rawX >= (messageInput.right - messageInput.compoundDrawables[2].bounds.width())) {
                        if (Util.isNetworkAvailable(this@ChatActivity)) {
                            // At most four attachments; at four, the user only sees the limit
                            // message.
                            if (attachedImages.size < 4)
                                showPickerDialog()
                            else
                                Util.showLongToastPadded(this@ChatActivity, getString(R.string.msg_attach_limit_exceeds))
                        } else {
                            Util.showLongToastPadded(this@ChatActivity, getString(R.string.msg_no_internet))
                        }
                        // Returning false in every case lets the EditText keep handling the touch,
                        // such as moving the cursor.
                        return@setOnTouchListener false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            false
        }
    }

    /**
     * Fetches chat rows for tokenNo with a Volley GET, stores each one locally with flag 1,
     * updates the complaint's Open or Closed status, then reloads the list; the progress dialog
     * stays up until the reply or error arrives.
     */
    private fun refreshCompaintDetails() {
        try {
            progressDialog.show()
            val queryParams = HashMap<String, String?>()
            queryParams["ComplaintId"] = tokenNo
            queryParams["ComplaintTransactionId"] = transactionIds
            Log.e("params is", "" + queryParams)

            val mStringRequest = object : StringRequest(
                Method.GET, complaintChatUrl,
                { responseText ->
                    run {
                        progressDialog.hide()
                        try {
                            Log.e("11 responce", "" + responseText)
                            val jsonObject = JSONObject(responseText)
                            val jsonArray = jsonObject.getJSONArray("data1")
                            // Each row overwrites complaintId, transactionId and message, so after
                            // the loop they hold the last row's values.
                            for (i in 0 until jsonArray.length()) {
                                val jo = jsonArray.getJSONObject(i)
                                complaintId = jo.getString("ComplaintId")
                                transactionId = jo.getString("ComplaintTransactionId")
                                // A message whose whole text is null is stored as empty.
                                message = jo.getString("Message").let { if (it == "null") "" else it }
                                val complaintFrom = jo.getString("Complainter")
                                var date = jo.getString("ComplaintDate")
                                var sender = jo.getString("Sender")
                                val status = jo.getString("Status")
                                val imagePath = jo.getString("ImagePath")
                                // A Complainter of "1" marks a row sent by this user, shown as
                                // "You".
                                if (complaintFrom == "1") sender = "You"
                                var image1: String? = ""
                                var image2: String? = ""
                                var image3: String? = ""
                                var image4: String? = ""
                                // Only ImagePath strings longer than five characters are split;
                                // shorter ones leave all four slots empty.
                                if (imagePath.length > 5) {
                                    // Trailing empty pieces are dropped, so "a.jpg,b.jpg," becomes
                                    // [a.jpg, b.jpg] and image3 and image4 stay empty.
                                    val imageString = imagePath.split(",".toRegex()).dropLastWhile { it.isEmpty() }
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
                                // Server rows are stored with their transaction id and flag 1,
                                // unlike local sends, which use an empty id and flag 0.
                                database.insertComplaintMessage(
                                    tokenNo,
                                    message,
                                    date,
                                    sender,
                                    complaintFrom,
                                    transactionId,
                                    1,
                                    image1,
                                    image2,
                                    image3,
                                    image4
                                )
                                // Any Status other than "1" closes the complaint locally;
                                // bindViews then hides the input the next time it runs.
                                if (status != "1") database.updateComplaintStatus(complaintId, "Closed")
                                else
                                    database.updateComplaintStatus(complaintId, "Open")
                            }
                            // Checked after the loop, so it tests the last row's ComplaintId, or
                            // the previous value when the array is empty; a "0" skips the reload.
                            if (complaintId == "0") {
                                Util.showLongToastText(this@ChatActivity, getString(R.string.msg_ticket_no_not_created))
                                return@run
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Util.showLongToastText(this@ChatActivity, getString(R.string.msg_ticket_no_not_created))
                            return@run
                        }
                        loadMessages()
                    }
                },
                com.android.volley.Response.ErrorListener { error: VolleyError ->
                    progressDialog.dismiss()
                    // A 401 status shows Util's alert dialog; other errors, or errors without a
                    // response, only dismiss the dialog.
                    if (error.networkResponse != null) {
                        if (error.networkResponse.statusCode == 401) {
                            Util.showAlertDialog(this@ChatActivity)
                        }
                    }
                }) {
                // Headers are read from shared preferences on every request: Authorization is the
                // stored access token, and UserId is the user id encrypted with Util's AES helper
                // with newlines removed. If preparing them throws, the map is returned with
                // whatever was put before the failure, which may be nothing.
                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    try {
                        val sharedPref: SharedPreferences =
                            getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                        val token = sharedPref.getString("accessToken", "") ?: ""
                        val fSharedPref: SharedPreferences =
                            getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                        val userIds = fSharedPref.getString("user_id", "").toString()
                        Log.e("API_HEADERS", "userId: ${userIds}")
                        val encryptedUserId: String = Util.removeNewlines(Util.encryptAesPkcs7(userIds, Util.getEncryptionKey()))
                        headers["Authorization"] = token
                        headers["UserId"] = encryptedUserId
                        Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
                    } catch (e: Exception) {
                        Log.e("API_HEADERS", "Error preparing headers", e)
                    }
                    return headers
                }

                // Volley sends getParams only in a body, not for GET, so the query string is
                // appended here. Keys and values are UTF-8 URL-encoded and joined in HashMap
                // iteration order, for example ?ComplaintId=15&ComplaintTransactionId=11%2C10%2C.
                override fun getUrl(): String {
                    val builder = StringBuilder(complaintChatUrl)
                    var first = true
                    for ((key, value) in queryParams) {
                        try {
                            val encodedKey = URLEncoder.encode(key, "UTF-8")
                            val encodedValue = URLEncoder.encode(value, "UTF-8")
                            if (first) {
                                builder.append("?").append(encodedKey).append("=").append(encodedValue)
                                first = false
                            } else {
                                builder.append("&").append(encodedKey).append("=").append(encodedValue)
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                    }
                    return builder.toString()
                }
            }

            // Sets a 30-second timeout and one retry; the backoff multiplier of 1 keeps the same
            // timeout for the retry.
            mStringRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0f)
            // One request queue is created on the first refresh and reused after.
            val requestQueue = chatRequestQueue ?: Volley.newRequestQueue(applicationContext).also { chatRequestQueue = it }
            requestQueue.add(mStringRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Watermarks one picked image with the current date, compresses it, and posts it as the
     * multipart field files with DirName Complaint. The returned server name is appended to
     * imagePaths, and when the success count reaches size, the message is submitted.
     */
    private fun uploadImage(filePath: String?, size: Int) {
        try {
            // The part's file name is the path after the last slash: /data/x/img.jpg gives
            // img.jpg.
            val fileName = filePath!!.substring(filePath.lastIndexOf("/") + 1)
            var imageBytes: ByteArray? = null
            try {
                val image: Bitmap = BitmapFactory.decodeFile(filePath)
                val imageWithTimeDate: Bitmap = Util.addWatermark(
                    this@ChatActivity,
                    image,
                    "Date - ${Util.getDateTimeDisplay()}"
                )
                // If decoding, watermarking or compressing fails, imageBytes stays null and the
                // next step falls back to an empty body.
                imageBytes = Util.compressBitmap(imageWithTimeDate, this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val imagePart: RequestBody = try {
                // imageBytes!! throws on null, which selects the empty body below, so the upload
                // is still sent.
                RequestBody.create(MultipartBody.FORM, imageBytes!!)
            } catch (e: Exception) {
                e.printStackTrace()
                RequestBody.create(MultipartBody.FORM, "")
            }
            // async post data with listener
            val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("DirName", "Complaint")
                .addFormDataPart("files", fileName, imagePart)
            val multipartBody = multipartBuilder.build()
            val retrofit = ApiClient.createRetrofit(this, Util.getRootUrl())
            val apiService = retrofit!!.create(ApiInterface::class.java)
            val call = apiService.uploadPhoto(
                multipartBody
            )
            call!!.enqueue(object : Callback<ModelPhotoResponce?> {
                override fun onFailure(call: Call<ModelPhotoResponce?>?, t: Throwable) {
                    Log.e("ContentValues", t.toString())
                    Util.showShortToastColored(this@ChatActivity, getString(R.string.msg_server_error))
                }

                override fun onResponse(
                    call: Call<ModelPhotoResponce?>?,
                    response: Response<ModelPhotoResponce?>
                ) {
                    // A null body does nothing at all, not even a toast.
                    if (response.body() != null) {
                        if (response.body()!!.statusCode.equals("200")) {
                            try {
                                uploadStatus = 1
                                // uploadStatus is shared by every upload in the batch, but each
                                // reply sets it before reading it, so the check below reflects
                                // only this reply.
                                uploadCount++
                                val imageName = response.body()!!.responseData
                                if (imagePaths.isNotEmpty()) imagePaths = "$imagePaths,$imageName"
                                else imagePaths = imageName.toString()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                uploadStatus = 3
                                Log.e(
                                    "ContentValues",
                                    "onResponse: response   " + response.body()!!.statusCode
                                )
                            }
                        } else {
                            uploadStatus = 3
                            Log.e(
                                "ContentValues",
                                "onResponse: response   " + response.body()!!.statusCode
                            )
                        }
                        if (uploadStatus == 1) {
                            // Only the reply that brings the success count up to the batch size
                            // calls submitComplaint, so it runs once per fully uploaded batch; a
                            // failed upload never increments the count, so that batch is not
                            // submitted.
                            if (size == uploadCount) submitComplaint()
                        } else {
                            Util.showLongToastPlain(
                                this@ChatActivity,
                                getString(R.string.msg_something_went_wrong_with_image)
                            )
                        }
                    }
                }
            })
        } catch (e: Exception) {
            // Setup failures, such as a null filePath or a null Retrofit instance, are caught here
            // and dismiss the progress dialog.
            e.printStackTrace()
            progressDialog.dismiss()
        }
    }

    /**
     * Posts the current message and imagePaths as JSON via Retrofit, so userId and tokenNo must be
     * numeric strings, since toInt throws otherwise. On a 200 reply it stores the server ids and
     * image names on the last local row for tokenNo and reloads the list.
     */
    private fun submitComplaint() {
        val param = JsonObject()
        param.addProperty("ImagePath", imagePaths)
        param.addProperty("Status", "")
        param.addProperty("ComplaintFrom", userId!!.toInt())
        param.addProperty("Id", tokenNo!!.toInt())
        param.addProperty("Subject", "")
        param.addProperty("Message", message)
        param.addProperty("ComplaintDate", Util.getCurrentTimestamp())
        param.addProperty("isDeleted", false)
        Log.e("11 param", param.toString())
        val retrofit = ApiClient.createRetrofit(this, Util.getRootUrl())
        val apiService = retrofit!!.create<ApiInterface>(ApiInterface::class.java)
        val call = apiService.saveComplaint(param)
        call!!.enqueue(object : Callback<ModelComplaintResponce?> {
            override fun onFailure(call: Call<ModelComplaintResponce?>?, t: Throwable?) {
                Util.showLongToastPadded(this@ChatActivity, resources.getString(R.string.msg_server_error))
            }

            override fun onResponse(
                call: Call<ModelComplaintResponce?>?,
                response: Response<ModelComplaintResponce?>?
            ) {
                if (response!!.body() != null) {
                    if (response.body()!!.statusCode.equals("200")) {
                        val details = response.body()!!.responseData
                        ComplaintsActivity.chartRefreshState = 1
                        uploadStatus = 1
                        complaintId = details!!.complaintId
                        complaintStatus = details.complaintStatus
                        transactionId = details.complaintTransactionId

                        var image1 = ""
                        var image2 = ""
                        var image3 = ""
                        var image4 = ""
                        // Uses the same split as refreshCompaintDetails: paths of five characters
                        // or fewer leave all slots empty.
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
                        // The last row for tokenNo is taken to be the one just inserted by the
                        // send handler, and its column 0 id selects the row to update.
                        val messageCursor: Cursor = database.findComplaintMessagesByServerId(tokenNo)
                        if (messageCursor.count > 0) {
                            messageCursor.moveToLast()
                            val updateId = messageCursor.getInt(0)
                            database.updateComplaintMessageImages(
                                updateId,
                                complaintId,
                                transactionId,
                                image1,
                                image2,
                                image3,
                                image4
                            )
                            loadMessages()
                        }
                        messageCursor.close()
                    }
                    // Cleared on any non-null reply, even a non-200 one.
                    attachedImages.clear()
                } else {
                    Util.showLongToastText(this@ChatActivity, getString(R.string.msg_server_error))
                }
            }
        })
    }

    /**
     * Adds one bubble, refreshes the list and scrolls to it; loadMessages calls this per row, so
     * each row triggers its own refresh and scroll.
     */
    fun appendMessage(message: ChatMessage) {
        chatAdapter.addMessage(message)
        chatAdapter.notifyDataSetChanged()
        scrollToBottom()
    }

    private fun scrollToBottom() {
        listView.setSelection(listView.count - 1)
    }

    /**
     * The choice is matched by label text, so the two labels must differ; the dialog closes only
     * through a choice, never by tapping outside it.
     */
    private fun showPickerDialog() {
        val items = arrayOf<CharSequence>(getString(R.string.btn_select_file), getString(R.string.btn_dialog_cancel))
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.heading_attach))
        builder.setItems(items) { dialog, i ->
            if (items[i] == getString(R.string.btn_select_file)) {
                openImagePicker()
            } else if (items[i] == getString(R.string.btn_dialog_cancel)) {
                dialog.dismiss()
            }
        }
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Only taps on a thumbnail's close icon remove an image, and other views in the row are
     * ignored; data must be a View, or the cast throws.
     */
    override fun onItemClick(position: Int, data: Any?, object1: Any?) {
        if ((data as View).id == R.id.imageViewClose) {
            removeImage(position)
        }
    }

    /**
     * Hides the strip once the last attachment is removed.
     */
    fun removeImage(position: Int) {
        attachedImages.removeAt(position)
        attachAdapter.notifyDataSetChanged()
        if (attachedImages.size == 0) attachLayout.visibility = View.GONE
    }

    /**
     * Rebuilds the shared messages list from every stored row for tokenNo, then replaces the
     * adapter and replays each message through appendMessage; ids are 1-based cursor positions,
     * and a row is outgoing when column 5 is "1".
     */
    fun loadMessages() {
        messages = ArrayList()
        val messageCursor: Cursor = database.findComplaintMessagesByServerId(tokenNo)
        var count = 0
        while (messageCursor.moveToNext()) {
            ++count
            val msg = messageCursor.getString(1)
            val time = messageCursor.getString(3)
            val type = messageCursor.getString(5)
            val from = messageCursor.getString(4)
            val isOk = messageCursor.getInt(7)
            val image1 = messageCursor.getString(8)
            val image2 = messageCursor.getString(9)
            val image3 = messageCursor.getString(10)
            val image4 = messageCursor.getString(11)
            val newMessage = ChatMessage()
            newMessage.id = count
            newMessage.isOutgoing = false
            newMessage.header = msg
            newMessage.text = time
            newMessage.sender = from
            newMessage.type = isOk
            newMessage.image1 = image1
            newMessage.image2 = image2
            newMessage.image3 = image3
            newMessage.image4 = image4
            if (type == "1") newMessage.isOutgoing = true
            messages.add(newMessage)
        }
        messageCursor.close()
        // A fresh adapter with an empty list is set before appending, so rows are not doubled when
        // loadMessages runs again.
        chatAdapter = ChatAdapter(this, ArrayList())
        listView.adapter = chatAdapter
        for (chatMessage in messages) {
            appendMessage(chatMessage)
        }
    }

    /**
     * Accepts picked images only for this request code with RESULT_OK; each one is copied to a
     * local file and added only if a bitmap can be decoded from it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            if (data?.clipData != null) {
                val count = data.clipData!!.itemCount
                var maxSize = 4
                // Works out the room left out of four: with one image attached, maxSize is 3, and
                // with none it stays 4.
                if (attachedImages.size > 0 && attachedImages.size < 4) maxSize -= attachedImages.size
                // An over-limit pick is rejected as a whole and nothing is added: picking 4 images
                // with 1 already attached shows a limit of 3 and returns.
                if (count > maxSize) {
                    Util.showShortToastColored(
                        this@ChatActivity,
                        getString(R.string.msg_you_can_attach) + " " + maxSize + " " + getString(R.string.msg_images_only)
                    )
                    return
                }
                for (i in 0 until count) {
                    val imageUri: Uri = data.clipData!!.getItemAt(i).uri
                    var bitmap: Bitmap?
                    // code to pick image from gallery
                    val filePath = FileUtil.saveUriToFile(this, imageUri)
                    val file = File(filePath!!)
                    // The bitmap only tests that the image decodes; when MediaStore fails, the URI
                    // text is tried as a file path.
                    bitmap = try {
                        MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        BitmapFactory.decodeFile(imageUri.toString())
                    }
                    imagePath = file.absolutePath
                    if (bitmap != null) {
                        val image = ModelImageUpload()
                        image.encodedImage = "file_name"
                        image.fileName = imagePath
                        // The fields other than fileName are fixed values; the send and upload
                        // code in this file reads only fileName.
                        image.uploaded = true
                        image.extension = "0"
                        image.mimeType = "0"
                        image.caption = "2"
                        image.tag = "0"
                        attachedImages.add(image)
                    }
                    attachAdapter.notifyDataSetChanged()
                    attachLayout.visibility = View.VISIBLE
                }
            } else if (data?.data != null) {
                val imageUri: Uri = data.data!!
                var bitmap: Bitmap?
                // code to pick image from gallery
                val filePath = FileUtil.saveUriToFile(this, imageUri)
                val file = File(filePath!!)
                bitmap = try {
                    MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    BitmapFactory.decodeFile(imageUri.toString())
                }
                imagePath = file.absolutePath
                if (bitmap != null) {
                    val image = ModelImageUpload()
                    image.encodedImage = "file_name"
                    image.fileName = imagePath
                    image.uploaded = true
                    image.extension = "0"
                    image.mimeType = "0"
                    image.caption = "2"
                    image.tag = "0"
                    attachedImages.add(image)
                }
                attachAdapter.notifyDataSetChanged()
                attachLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this)
        setContentView(R.layout.activity_chat)
        // Created before onNewIntent, because bindViews may start a refresh that shows it.
        progressDialog = ProgressDialogs.createProgressDialog(this)
        // The launching intent is routed through onNewIntent after setContentView, because
        // bindViews looks up views in the layout and may already show the progress dialog.
        onNewIntent(intent)
        val toolbarReturn: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbarReturn)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The toolbar's up arrow just finishes the activity.
        toolbarReturn.setNavigationOnClickListener { finish() }
    }

    override fun onDestroy() {
        // Stops the dispatchers of the shared refresh queue when the activity is destroyed; the
        // queue exists only after a first refresh, hence the null-safe call.
        chatRequestQueue?.stop()
        super.onDestroy()
    }

    /**
     * Handles the TokenNo extra from both the launch intent and later intents, and sets nothing up
     * without it; preferences, tokenNo and database are set before bindViews, which needs them.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle: Bundle? = intent.extras
        if (null != bundle && bundle.containsKey("TokenNo")) {
            val prefES: SharedPreferences = getSharedPreferences("STORAGE", Context.MODE_PRIVATE)
            information = prefES.getString("Information", "")
            val prefs: SharedPreferences = getSharedPreferences("SESSION", Context.MODE_PRIVATE)
            token = prefs.getString("token_Id", "")
            val userIn: SharedPreferences = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
            userId = userIn.getString("user_id", "")
            tokenNo = bundle.getString("TokenNo")
            database = DataBase(this)
            bindViews()
            val allMessagesCursor: Cursor = database.findAllComplaintMessages()
            // When any message is stored and the network is up, BackgroundService is started with
            // FLAG set to Complaint_Update.
            if (allMessagesCursor.count > 0 && Util.isNetworkAvailable(this)) {
                val backgroundService = Intent(this, BackgroundService::class.java)
                val bundleStart = Bundle()
                bundleStart.putString("FLAG", "Complaint_Update")
                backgroundService.putExtras(bundleStart)
                startService(backgroundService)
            }
            allMessagesCursor.close()
        }
    }

    /**
     * Shared by every ChatActivity instance; each loadMessages call replaces messages and
     * chatAdapter, and bindViews replaces listView.
     */
    companion object {
        lateinit var messages: ArrayList<ChatMessage>
        private lateinit var listView: ListView
        lateinit var chatAdapter: ChatAdapter
    }
}
