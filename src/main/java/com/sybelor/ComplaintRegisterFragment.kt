/*
 * Collects a complaint subject, message and up to four gallery images, uploads each image as its
 * own watermarked multipart request, then saves the complaint with the comma-joined server paths
 * and records it in the local database. A submit tap validates the fields and calls uploadImage
 * once per selected image. Each successful upload appends to uploadedImagePaths and bumps
 * uploadCount, and the callback that brings the count up to the image total calls submitComplaint.
 * While the save is in flight the images sit in pendingImages, and restorePendingImages puts them
 * back if it fails. onActivityResult fills selectedImages from the picker, and taps on an image's
 * close icon reach onItemClick.
 */
package com.sybelor

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.talnono.etp.utility.FileUtil
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements RecyclerListClickListener so that AttachImageAdapter can report taps inside image
 * rows back to onItemClick.
 */
class ComplaintRegisterFragment : Fragment(), RecyclerListClickListener {
    /**
     * Passed to startActivityForResult in pickImages and matched again in onActivityResult to
     * recognise the picker's result.
     */
    private val imagePickRequestCode = 23
    var imageRecyclerView: RecyclerView? = null
    var imageAdapter: AttachImageAdapter? = null
    private var attachButton: Button? = null
    private var submitButton: Button? = null
    var subjectEditText: EditText? = null
    var messageEditText: EditText? = null
    var dataBase: DataBase? = null
    var subject: String? = null
    var message: String? = null
    var dateString: String? = null
    private var dateView: TextView? = null
    lateinit var progressDialog: Dialog
    private var token: String? = ""
    private var storageInfo: String? = ""
    var complaintId: String? = null
    var transactionId: String? = null
    var complaintStatus: String? = null
    /**
     * Comma-joined server paths returned by successful uploads in the current submit round; it is
     * reset on each submit and sent as ImagePath.
     */
    private var uploadedImagePaths = ""
    /**
     * Set to 1 after a successful upload or save and to 3 after a failed upload; the upload
     * callback reads it to choose between moving on and showing the failure toast.
     */
    var uploadStatus = 0
    /**
     * Number of successful uploads in the current round, compared against the number of images to
     * decide when the complaint itself is sent.
     */
    var uploadCount = 0
    private var lastClickTime: Long = 0
    private var isEditable = true
    private var currentImagePath: String? = ""
    private val imageList: ArrayList<Any> = ArrayList<Any>()
    private val pathList: ArrayList<Any> = ArrayList<Any>()
    /**
     * The list the adapter displays, passed to it by reference, so changing it and calling
     * notifyDataSetChanged refreshes the row. The attach button and onActivityResult keep it at
     * four entries or fewer.
     */
    private val selectedImages = ArrayList<ModelImageUpload>()
    private val nameList: ArrayList<Any> = ArrayList<Any>()
    /**
     * Holds the images taken out of selectedImages while the complaint save runs, so they can be
     * put back if the save fails.
     */
    private var pendingImages = ArrayList<ModelImageUpload>()
    private var userId: String? = null
    private var util: Util = Util()
    private val saveComplaintUrl = Util.serviceUrl + "SaveComplaint_1_7"

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Util.applySavedLocale(requireActivity())
        val fragmentView =
            inflater.inflate(R.layout.activity_registe_complaint, container, false)
        // Opens the local database that submitComplaint writes the saved complaint into.
        dataBase = DataBase(activity)
        submitButton = fragmentView.findViewById<Button>(R.id.btnSubmit)
        attachButton = fragmentView.findViewById<Button>(R.id.btnAdd)

        subjectEditText = fragmentView.findViewById<EditText>(R.id.edtSubject)
        messageEditText = fragmentView.findViewById<EditText>(R.id.edtMessage)
        dateView = fragmentView.findViewById<TextView>(R.id.dateNew)
        imageRecyclerView = fragmentView.findViewById(R.id.photosRecyclerView)
        imageRecyclerView!!.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        progressDialog = ProgressDialogs.createProgressDialog(requireContext())
        // The adapter shares the same selectedImages object, so later adds, removes and clears
        // need only a notifyDataSetChanged.
        imageAdapter = AttachImageAdapter(selectedImages, this@ComplaintRegisterFragment)
        imageRecyclerView!!.adapter = imageAdapter
        imageRecyclerView!!.isNestedScrollingEnabled = false
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(subjectEditText, InputMethodManager.SHOW_IMPLICIT)
        //Get storageInfo Access Info
        val appStorageDetails = requireActivity().getSharedPreferences("STORAGE", Context.MODE_PRIVATE)
        storageInfo = appStorageDetails.getString("Information", "")
        // The session token is read here, but only userId is used by the requests in this
        // fragment.
        val sharedToken = requireActivity().getSharedPreferences("SESSION", Context.MODE_PRIVATE)
        token = sharedToken.getString("token_Id", "")
        val sharedPrefs = requireActivity().getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        // userId must hold a number, because submitComplaint converts it with toInt for
        // ComplaintFrom.
        userId = sharedPrefs.getString("user_id", "")
        subjectEditText!!.clearFocus()
        messageEditText!!.clearFocus()
        // The timestamp is taken once, when the view is created, not at submit time. The full
        // string, with time and AM/PM marker, is later stored as the complaint date in both
        // database rows.
        val timeStamp =
            SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH).format(Calendar.getInstance().time)
        dateString = timeStamp
        // Splitting on spaces leaves the dd-MM-yyyy part at index 0, and that part alone is shown
        // in dateView.
        val values = dateString!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        dateView!!.text = values[0]

        submitButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Ignore repeated taps within 1.5 seconds
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                subject = subjectEditText!!.text.toString()
                message = messageEditText!!.text.toString()
                // The subject needs at least 6 characters and the message at least 11. A
                // 5-character subject such as "Leaks" is rejected with the subject toast before
                // the message is even checked.
                if (subject!!.length <= 5) {
                    Util.showLongToastText(requireActivity().applicationContext, getString(R.string.msgEnterSubject))
                } else if (message!!.length <= 10) {
                    Util.showLongToastText(requireActivity().applicationContext, getString(R.string.msgEnterMessage))
                } else if (!Util.isNetworkAvailable(requireContext())) {
                    // network not available
                    Util.showLongToastPadded(requireContext(), getString(R.string.no_net_connection))
                } else {
                    // Both counters are reset before any upload starts, so the count in this round
                    // begins at zero and no paths from an earlier attempt are carried over.
                    uploadCount = 0
                    uploadedImagePaths = ""
                    if (selectedImages.size > 0) {
                        // Each image is uploaded by its own asynchronous call. The complaint is
                        // only sent by the callback that sees uploadCount reach
                        // selectedImages.size.
                        for (img in selectedImages) {
                            val fileName = img.fileName
                            uploadImage(fileName, selectedImages.size)
                        }
                    } else {
                        uploadedImagePaths = ""
                        submitComplaint()
                    }
                }
            }
        })
        attachButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // At four attached images the picker is not offered and a toast is shown instead.
                if (selectedImages.size < 4) {
                    showAttachOptions()
                } else {
                    Util.showLongToastPadded(requireActivity(), getString(R.string.msgMaxImage))
                }
            }
        })
        return fragmentView
    }

    /**
     * Opens a chooser for any image type with multiple selection allowed; the picked images come
     * back through onActivityResult under imagePickRequestCode.
     */
    private fun pickImages() {
        val intent = Intent()
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), imagePickRequestCode)
    }

    /**
     * Sends the complaint as JSON with Id 0 and an empty Status. ImagePath is the comma-joined
     * list from the upload round, or an empty string when there were no images.
     */
    private fun submitComplaint() {
        progressDialog.show()
        val paramObject = JsonObject()
        paramObject.addProperty("ImagePath", uploadedImagePaths)
        paramObject.addProperty("Status", "")
        paramObject.addProperty("ComplaintFrom", userId!!.toInt())
        paramObject.addProperty("Id", 0)
        paramObject.addProperty("Subject", subject)
        paramObject.addProperty("Message", message)
        paramObject.addProperty("ComplaintDate", Util.getCurrentTimestamp())
        paramObject.addProperty("isDeleted", false)
        Log.e("11 param", paramObject.toString())
        val retro = ApiClient.createRetrofit(requireContext(), Util.rootUrl)
        val apiService = retro!!.create(ApiInterface::class.java)
        val call: Call<ModelComplaintResponce> = apiService.saveComplaint(paramObject)!!
        // Retrofit delivers both callbacks asynchronously, so the progress dialog stays up until
        // one of them runs.
        call.enqueue(object : Callback<ModelComplaintResponce?> {
            public override fun onResponse(
                call: Call<ModelComplaintResponce?>, response: Response<ModelComplaintResponce?>
            ) {
                progressDialog.dismiss()
                // Retrofit gives a null body for non-2xx responses as well as for an empty one.
                val resource: ModelComplaintResponce? = response.body()
                // Retrofit gives a null body for non-2xx responses, so HTTP errors end here with
                // a log line and the attachments put back.
                if (resource == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    restorePendingImages()
                } else if (resource.statusCode!!.startsWith("200")) {
                    try {
                        if (resource.statusCode == "200") {
                            // responseData is asserted non-null; if it is null the exception lands
                            // in the catch below, and the clearing steps after the if are skipped.
                            val details = resource.responseData!!
                            Log.e(
                                "ContentValues",
                                "11 onResponse: details"
                                        + details.complaintId
                                        + " "
                                        + details.complaintStatus
                                        + " "
                                        + details.complaintTransactionId
                            )
                            // Sets the shared ComplaintsActivity.chartRefreshState flag to 1 once
                            // a complaint has been saved.
                            ComplaintsActivity.chartRefreshState = 1
                            uploadStatus = 1
                            complaintId = details.complaintId
                            complaintStatus = details.complaintStatus
                            transactionId = details.complaintTransactionId
                            var file1 = ""
                            var file2 = ""
                            var file3 = ""
                            var file4 = ""
                            // The server's path list is only split when it is longer than five
                            // characters. Entries map out of order: the first to file3, the second
                            // to file1, the third to file2 and the fourth to file4. With "a,b",
                            // file3 is "a", file1 is "b", and file2 and file4 stay "".
                            if (details.imagePath != null && details.imagePath!!.length > 5) {
                                val images: Array<String> = details.imagePath!!.split(",".toRegex())
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                                try {
                                    file3 = images[0]
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    file3 = ""
                                }
                                try {
                                    file1 = images[1]
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    file1 = ""
                                }
                                try {
                                    file2 = images[2]
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    file2 = ""
                                }
                                try {
                                    file4 = images[3]
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    file4 = ""
                                }
                            }
                            // The master row always starts with status "Open" and uses dateString
                            // from view creation.
                            dataBase!!.insertComplaintMaster(
                                complaintId, subject, message,
                                dateString, "Open"
                            )
                            // The four image columns are passed in the order file3, file1, file2,
                            // file4, so the server's first path goes in the first image column.
                            dataBase!!.insertComplaintMessage(
                                complaintId, message,
                                dateString, "You", "1",
                                transactionId, 1, file3, file1, file2, file4
                            )
                            // The fields are emptied only on this exact-"200" path, so the user's
                            // text survives any other outcome.
                            Util.showLongToastText(activity!!.applicationContext, getString(R.string.msgComplaintRegistered))
                            messageEditText!!.setText("")
                            subjectEditText!!.setText("")
                        } else {
                            Log.e("11 onResponse", "details" + resource.statusMessage)
                        }
                        // These clearing steps run for every code starting with "200", so no
                        // attachment is put back on that path.
                        selectedImages.clear()
                        pendingImages.clear()
                        imageRecyclerView!!.visibility = View.GONE
                        imageAdapter!!.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // For a status that does not start with "200", the attachments are put back
                    // and the server's statusMessage is shown.
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    restorePendingImages()
                    Util.showLongToastPadded(requireContext(), "${resource.statusMessage}")
                }
            }

            // Transport failures such as no connection or a timeout end here, with the attachments
            // put back.
            public override fun onFailure(call: Call<ModelComplaintResponce?>, t: Throwable) {
                progressDialog.dismiss()
                restorePendingImages()
                Util.showLongToastPadded(requireContext(), resources.getString(R.string.server_connection_error))
            }
        })
    }

    /**
     * Does nothing when no save is pending. Otherwise it appends the held images after any the
     * user attached meanwhile, so they can all be sent again on the next submit.
     */
    private fun restorePendingImages() {
        if (pendingImages.isEmpty()) return
        selectedImages.addAll(pendingImages)
        pendingImages.clear()
        imageAdapter!!.notifyDataSetChanged()
    }

    /**
     * The tapped item is found by comparing its text with the same string resources. Because the
     * dialog cannot be cancelled, the user has to pick one of the two items.
     */
    private fun showAttachOptions() {
        val items = arrayOf<CharSequence?>(getString(R.string.chooseFromGallery), getString(R.string.menuCancel))
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.menuAddPhoto))
        builder.setItems(items) { dialog, item ->
            if (items[item] == getString(R.string.chooseFromGallery)) {
                pickImages()
            } else if (items[item] == getString(R.string.menuCancel)) {
                dialog.dismiss()
            }
        }
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Reads the image file, stamps it with the current date and time, compresses it and posts it
     * as a multipart form. imgCount is the number of images in this round, used to spot the final
     * success.
     */
    private fun uploadImage(fileName: String?, imgCount: Int) {
        progressDialog.show()
        try {
            // Keeps everything after the last "/", so an absolute path such as "/storage/a/b.jpg"
            // becomes the part name "b.jpg".
            val fileNameWithExt = fileName!!.substring(
                fileName.lastIndexOf("/") + 1
            )
            var fileContent: ByteArray? = null
            try {
                // decodeFile returns null for a missing or unreadable file. The bitmap!! then
                // throws into the catch below, leaving fileContent null.
                val bitmap = BitmapFactory.decodeFile(fileName)
                val watermarkBitmap = Util.addWatermark(
                    requireContext(),
                    bitmap!!,
                    "Date - " + Util.getDateTimeDisplay()
                )
                fileContent = Util.compressBitmap(watermarkBitmap, requireContext())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A failed decode ends this image's upload without counting it, so uploadCount can
            // never reach imgCount and the complaint is not sent in this round.
            if (fileContent == null) {
                progressDialog.dismiss()
                Util.showLongToastPlain(requireContext(), getString(R.string.img_upload_fail))
                return
            }
            val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
            // The DirName field is always "Complaint".
            builder.addFormDataPart("DirName", "Complaint")
            // fileContent is non-null here. Should the part still fail to build, the request goes
            // out with an empty "files" part under the same name.
            try {
                builder.addFormDataPart(
                    "files",
                    fileNameWithExt, fileContent!!.toRequestBody(MultipartBody.FORM)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                builder.addFormDataPart(
                    "files",
                    fileNameWithExt, "".toRequestBody(MultipartBody.FORM)
                )
            }
            val requestBody = builder.build()

            val retro = ApiClient.createRetrofit(requireContext(), Util.rootUrl)
            val apiService = retro!!.create(ApiInterface::class.java)
            val call: Call<ModelPhotoResponce> = apiService.uploadPhoto(requestBody)!!
            call.enqueue(object : Callback<ModelPhotoResponce?> {
                public override fun onResponse(
                    call: Call<ModelPhotoResponce?>,
                    response: Response<ModelPhotoResponce?>
                ) {
                    // A null body covers both non-2xx responses and an empty 2xx body, and both
                    // show the upload-failure toast.
                    val resource: ModelPhotoResponce? = response.body()
                    if (resource != null) {
                        if (resource.statusCode == "200") {
                            try {
                                uploadStatus = 1
                                // Only a "200" upload is counted, and only then is its path added.
                                uploadCount++
                                if (uploadedImagePaths.length > 0) {
                                    uploadedImagePaths = (uploadedImagePaths + "," +
                                            resource.responseData)
                                } else {
                                    uploadedImagePaths = resource.responseData.toString()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                uploadStatus = 3
                                Log.e("ContentValues", "onResponse: response   " + resource.statusCode)
                            }
                        } else {
                            uploadStatus = 3
                            Log.e("ContentValues", "onResponse: response   " + resource.statusCode)
                        }
                        progressDialog.dismiss()
                        // Every successful callback dismisses the dialog, but only the one whose
                        // count equals imgCount goes on to send the complaint.
                        if (uploadStatus == 1) {
                            if (imgCount == uploadCount) {
                                // Copies the images into a new list before clearing, so
                                // pendingImages keeps them while the shared adapter list empties.
                                pendingImages = ArrayList(selectedImages)
                                selectedImages.clear()
                                imageAdapter!!.notifyDataSetChanged()
                                submitComplaint()
                            }
                        } else {
                            Util.showLongToastPlain(requireContext(), getString(R.string.img_upload_fail))
                        }
                    } else {
                        progressDialog.dismiss()
                        Util.showLongToastPlain(requireContext(), getString(R.string.img_upload_fail))
                    }
                }

                // A transport failure changes neither uploadStatus nor uploadCount, so this round
                // never reaches the complaint save.
                public override fun onFailure(call: Call<ModelPhotoResponce?>, t: Throwable) {
                    Log.e("ContentValues", t.toString())
                    Util.showShortToastColored(
                        requireContext(), getString(R.string.server_connection_error)
                    )
                    progressDialog.dismiss()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            progressDialog.dismiss()
        }
    }

    /**
     * Asks before removing the image at pos, which comes from the adapter's row position. The list
     * is hidden once its last image is removed.
     */
    fun confirmRemoveImage(pos: Int) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.menuDelete))
        builder.setMessage(getString(R.string.msgdeleteImage))
        builder.setCancelable(true)
        builder.setPositiveButton(getString(R.string.newYes), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, i: Int) {
                selectedImages.removeAt(pos)
                imageAdapter!!.notifyDataSetChanged()
                if (selectedImages.size == 0) {
                    imageRecyclerView!!.visibility = View.GONE
                }
            }
        })
        // Cancel has an empty handler; the dialog closes by itself and nothing changes.
        builder.setNegativeButton(getString(R.string.menuCancel), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
            }
        })
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Only taps on the close icon are acted on; taps on other view ids in the row are ignored.
     */
    override fun onItemClick(position: Int, view: Any?, model: Any?) {
        val viewId = (view as View).id
        if (viewId == R.id.imageViewClose) {
            confirmRemoveImage(position)
        }
    }

    /**
     * Handles only the picker's request code and a RESULT_OK result. Multi-selection arrives in
     * clipData and a single pick in data, and clipData is checked first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Check which request we're responding to
        if (requestCode == imagePickRequestCode) {

            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                var bitmap: Bitmap? = null
                val clipData = data?.clipData
                val imageUri = data?.data
                if (clipData != null) {
                    val count = clipData.itemCount
                    var fileCount = 0
                    // Remaining slots: with 1 to 3 images it is 4 minus the count, and any other
                    // size, including zero, gives 4. With 3 attached, picking 2 images shows the
                    // toast naming 1 slot.
                    fileCount =
                        if (1 <= selectedImages.size && selectedImages.size < 4) {
                            4 - selectedImages.size
                        } else {
                            4
                        }
                    // The whole multi-selection is refused when it exceeds the free slots; it is
                    // never cut down to fit.
                    if (count <= fileCount) {
                        for (i in 0 until count) {
                            val tempImgUri = clipData.getItemAt(i).uri
                            // Each picked image is copied to a file, and that file's absolute path
                            // is what uploadImage later decodes. The path is asserted non-null.
                            val path = FileUtil.saveUriToFile(
                                requireContext(), tempImgUri
                            )
                            val file = File(path!!)
                            try {
                                // The bitmap only decides whether the pick is kept; it is neither
                                // stored nor uploaded. If the content-resolver read fails,
                                // decoding the URI text as a file path is tried instead.
                                bitmap = MediaStore.Images.Media.getBitmap(requireContext().contentResolver, tempImgUri)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                bitmap =
                                    BitmapFactory.decodeFile(tempImgUri.toString())
                            }
                            currentImagePath = file.getAbsolutePath()
                            if (bitmap != null) {
                                val img = ModelImageUpload()
                                // Apart from fileName, which the submit loop reads, these fields
                                // get fixed values that this fragment's own code never reads.
                                img.encodedImage = "file_name"
                                img.caption = "2"
                                img.extension = "0"
                                img.uploaded = true
                                img.fileName = currentImagePath
                                img.mimeType = "0"
                                img.tag = "0"
                                selectedImages.add(img)
                            }
                        }
                    } else {
                        Util.showShortToastColored(requireContext(), getString(R.string.img_max) + " " + fileCount + " " + getString(R.string.to_upload))
                    }
                } else if (imageUri != null) {
                    val path = FileUtil.saveUriToFile(requireContext(), imageUri)
                    val file = File(path!!)
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(requireContext().contentResolver, imageUri)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        bitmap = BitmapFactory.decodeFile(imageUri.toString())
                    }
                    currentImagePath = file.getAbsolutePath()
                    if (bitmap != null) {
                        val img = ModelImageUpload()
                        img.encodedImage = "file_name"
                        img.caption = "2"
                        img.extension = "0"
                        img.uploaded = true
                        img.fileName = currentImagePath
                        img.mimeType = "0"
                        img.tag = "0"
                        selectedImages.add(img)
                    }
                }
                // The list is made visible after any OK result, even when no image was added.
                imageAdapter?.notifyDataSetChanged()
                imageRecyclerView?.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        private const val REQUEST_CODE: Int = 123
        private const val STATUS_OK: Int = 1
    }
}
