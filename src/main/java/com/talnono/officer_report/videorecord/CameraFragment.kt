/*
 * Records a video in 30-second slices, compresses each slice one after another and uploads them
 * all with a remark, the user id and the device location. A tap on the record icon starts the
 * first slice, a Timer and an on-screen countdown. Each timer run closes the current slice and
 * opens another until sliceCount slices exist; a second tap or onPause ends the recording early.
 * videoList is the shared state: each entry holds the raw path in fileName, the display name in
 * encodedImage and, once compressed, the compressed path in imageUrl. Compression must finish
 * before the submit button reappears, and uploadAllVideos then sends one multipart request per
 * entry, preferring the compressed path.
 */
package com.talnono.officer_report.videorecord

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ContentValues.TAG
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.talnono.adapter.AdapterVideoList
import com.talnono.etp.R
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.AutoFitTextureView
import com.talnono.etp.utility.CameraVideoFragment
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.Util

import java.io.File
import java.util.HashMap
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the adapter's listener, so deletions made in the slice list come back through onDelete.
 */
class CameraFragment : CameraVideoFragment(), AdapterVideoList.ListAdapterListener {

    var recordIcon: ImageView? = null
    var recyclerView: RecyclerView? = null
    var textureView: AutoFitTextureView? = null
    var bottomLayout: RelativeLayout? = null
    private var gpsTracker: GPSTracker? = null
    var cardView: CardView? = null

    /**
     * Set from getVideoFile each time a slice starts and emptied by resetRecordingUi.
     * addSliceToList compares its file name with the last list entry so the same slice is not
     * added twice.
     */
    private var currentFilePath: String? = null    // last video file path
    /**
     * Used as both the first delay and the period of the slice timer; onCreateView divides the
     * configured duration by the same 30 seconds to get sliceCount.
     */
    private val sliceDurationMillis: Long = 30000 // 30 seconds in milliseconds
    /**
     * Order matters: compression walks the list from index 0, and onDelete removes entries by
     * position.
     */
    var videoList = ArrayList<ModelImageUpload>()
    var videoAdapter: AdapterVideoList? = null

    var cancelButton: Button? = null
    var submitButton: Button? = null
    var remarkField: EditText? = null
    var timerText: TextView? = null
    var countDownTimer: CountDownTimer? = null
    var sliceCount = 0

    private var userId: String? = ""
    private var remark: String = ""
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * 1 while every answer in the current batch has succeeded. Any failed, empty or non-200 answer
     * drops it to 0, and only the next submit sets it back to 1.
     */
    var uploadStatus = 0
    var completedUploads = 0 // Counter for completed uploads
    var progressLayout: LinearLayout? = null
    var progressBar: ProgressBar? = null
    /**
     * Position in videoList now being compressed; onSuccess advances it to chain the next slice.
     */
    var currentIndex = 0
    /**
     * elapsedRealtime of the last accepted record tap. elapsedRealtime keeps counting through
     * sleep and ignores wall-clock changes, so the two-second gap stays reliable.
     */
    private var lastClickTime = 0L

    /**
     * Left empty because all views are looked up and wired in onCreateView.
     */
    override fun setupViews(view: View) {
    }

    /**
     * Shows the remaining recording time once a second. The duration comes from the vidduration
     * setting in seconds; a value that cannot be parsed falls back to 60000 ms. Example:
     * vidduration "90" gives 90000 ms, so the text counts down from about 90 and onFinish clears
     * it.
     */
    private fun startCountdown() {
        if (countDownTimer != null) {
            countDownTimer = null
        }

        val shared = activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE)
        val vidDuration: String? = shared.getString("vidduration", "0")
        val vduration: Long
        vduration = try {
            TimeUnit.SECONDS.toMillis(vidDuration!!.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
            60000
        }

        countDownTimer = object : CountDownTimer(vduration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val txtTime = getString(R.string.str_duration)
                val txtValue = " : " + millisUntilFinished / 1000

                val displayText = "$txtTime$txtValue"
                timerText!!.text = displayText
            }

            override fun onFinish() {
                timerText!!.text = ""
            }
        }
        countDownTimer?.start()
    }

    /**
     * Returns the screen to its pre-recording state: the list is empty, the preview and record
     * icon are visible, the slice list and bottom panels are hidden, and the remark is cleared and
     * editable. The periodic timer is cancelled and replaced, because a cancelled java.util.Timer
     * rejects further schedule calls.
     */
    private fun resetRecordingUi() {
        videoList.clear()
        isRecording = false
        recordIcon!!.setImageResource(R.drawable.ic_rec)
        recordIcon!!.visibility = View.VISIBLE
        textureView!!.visibility = View.VISIBLE
        recyclerView!!.visibility = View.GONE
        videoAdapter!!.notifyDataSetChanged()
        cardView!!.visibility = View.GONE
        bottomLayout!!.visibility = View.GONE
        remarkField!!.setText("")
        remarkField!!.isEnabled = true
        currentFilePath = ""
        videoAdapter!!.deleteEnabled = true
        periodicTimer?.cancel()
        periodicTimer = Timer()
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle.
         */
        fun newInstance(): CameraFragment {
            return CameraFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Inflates the layout and binds the toolbar and views. It then loads the user id and slice
     * count from shared preferences, asks for audio permission, reads the location once, and wires
     * the record, cancel and submit buttons.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_cameravideo, container, false)
        // Stops the screen from timing out while this view is shown, which can last through a long
        // recording.
        view.keepScreenOn = true

        val mToolbar: Toolbar = view.findViewById(R.id.toolbar)
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(mToolbar)
        activity.supportActionBar!!.setDisplayShowTitleEnabled(false)
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar!!.setDisplayShowHomeEnabled(true)
        mToolbar.setNavigationOnClickListener { this.activity.onBackPressed() }

        progressLayout = view.findViewById(R.id.progress_layout)
        progressBar = view.findViewById(R.id.pb)
        timerText = view.findViewById(R.id.tv_timer)
        remarkField = view.findViewById(R.id.editTextRemark)
        cancelButton = view.findViewById(R.id.btnCancel)
        submitButton = view.findViewById(R.id.btnSubmit)
        cardView = view.findViewById(R.id.card_bottom)
        bottomLayout = view.findViewById(R.id.bottom_layout)
        recyclerView = view.findViewById(R.id.recyclerViewImages)
        recordIcon = view.findViewById(R.id.action_video)
        textureView = view.findViewById(R.id.textureview_video)
        // The adapter holds this same videoList instance, so changes to the list appear only after
        // notifyDataSetChanged.
        videoAdapter = AdapterVideoList(videoList, activity, this)
        recyclerView!!.adapter = videoAdapter
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)

        val shared = activity.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        // Sent as User_ID with every upload; empty if it was never stored.
        userId = shared.getString("user_id", "")

        val shared3 = activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE)
        val vidDuration = shared3.getString("vidduration", "0")!!

        // vidduration is in seconds, and integer division by the 30-second slice length drops any
        // remainder. Examples: "90" gives 3, "100" also gives 3, and "20" gives 0, which the check
        // below turns into 2.
        sliceCount = vidDuration.toInt() / 30
        Log.e("11 slice", sliceCount.toString() + " , " + vidDuration)
        if (sliceCount == 0) {
            sliceCount = 2
        }

        // Check for audio permissions
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 101)
        }

        // Latitude and longitude are read only here, so every upload from this screen reuses this
        // one position.
        initLocation()

        recordIcon!!.setOnClickListener {
            // Ignore taps that come within two seconds of the previous one
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()

            Log.e("11 in record", isRecording.toString())
            try {
                // Starting: the first slice's entry goes into videoList at once, with imageUrl
                // empty until compression fills it.
                if (!isRecording) {
                    Log.e("11 in record", "Started")
                    startRecording()
                    recordIcon!!.setImageResource(R.drawable.ic_stop)
                    currentFilePath = getVideoFile()!!.absolutePath

                    val vidName = getVideoFile()!!.name
                    val temp = ModelImageUpload()
                    temp.fileName = currentFilePath
                    temp.encodedImage = vidName
                    temp.imageUrl = ""

                    videoList.add(temp)

                    // The timer is null after an earlier stop. A new one is needed because a
                    // cancelled Timer cannot schedule tasks.
                    if (periodicTimer == null) {
                        periodicTimer = Timer()
                    }

                    schedulePeriodicSlices()    // Start slice scheduling
                    startCountdown()       // Start count down timer
                } else {
                    try {
                        Log.e("11 in record", "Stopped")
                        stopRecording()
                        addSliceToList()
                        compressVideo(videoList[0].fileName, 0)

                        cardView!!.visibility = View.VISIBLE
                        // Set by startCountdown when this recording started.
                        countDownTimer!!.cancel()
                        timerText!!.text = ""

                        // Cancelling stops further slices, purge drops the cancelled task, and
                        // null marks the timer for re-creation on the next start.
                        if (periodicTimer != null) {
                            periodicTimer!!.cancel()
                            periodicTimer!!.purge()
                            periodicTimer = null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Util.showShortToastColored(this.activity, e.toString())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        cancelButton!!.setOnClickListener {
            // Stops any compression in progress before the list it works on is cleared.
            VideoCompressor.cancel()
            resetRecordingUi()
            progressLayout!!.visibility = View.GONE
            remarkField!!.isEnabled = true
        }

        submitButton!!.setOnClickListener {
            remark = remarkField!!.text.toString()
            // An empty remark blocks the upload and shows an error instead.
            if (remark != "") {
                uploadAllVideos()
            } else {
                Util.showLongToastText(this.activity, getString(R.string.err_remark))
            }
        }
        return view
    }

    /**
     * Compresses videoList[currentPosition] and, on success, calls itself for the next index, so
     * slices are compressed one at a time in list order. Each call creates two new files:
     * compressedFile as the destination and streamableFile, whose path is stored in imageUrl.
     * While it runs, submit is hidden and deleting is disabled; both return after the last slice
     * succeeds or any slice fails. Example with 3 slices: 0, then 1, then 2, then the final UI
     * update.
     */
    private fun compressVideo(videoFile: String?, currentPosition: Int) {
        currentIndex = currentPosition
        submitButton!!.visibility = View.GONE
        videoAdapter!!.deleteEnabled = false
        progressLayout!!.visibility = View.VISIBLE
        progressBar!!.visibility = View.VISIBLE
        var compressedFile: File?
        try {
            compressedFile = createVideoFile()

        } catch (e: Exception) {
            e.printStackTrace()
            compressedFile = null
        }
        // If either file could not be created, the !! below throws inside the try and the
        // exception is only logged.
        val streamableFile = createVideoFile()
        try {
            VideoCompressor.start(activity, null,
                videoFile,
                compressedFile!!.absolutePath, streamableFile!!.absolutePath, object : CompressionListener {
                    override fun onStart() {
                        // Compression start
                        progressLayout!!.visibility = View.VISIBLE
                        progressBar!!.visibility = View.VISIBLE
                    }

                    override fun onSuccess() {
                        // On Compression success
                        Log.e("11 success", "here")
                        // Records the compressed path against the slice just finished, so
                        // uploadAllVideos sends it instead of the raw file.
                        videoList[currentPosition].imageUrl = streamableFile.absolutePath
                        // Example: with 3 slices, finishing index 1 moves on to 2, and finishing 2
                        // falls through to the final UI update.
                        if (currentIndex < videoList.size - 1) {
                            currentIndex++
                            compressVideo(videoList[currentIndex].fileName, currentIndex)
                        } else {
                            // Posted to the main looper after 50 ms, so the view changes run on
                            // the UI thread.
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed(Runnable {
                                Log.e("11 complete", "complete2")
                                progressLayout!!.visibility = View.GONE
                                progressBar!!.visibility = View.GONE
                                submitButton!!.visibility = View.VISIBLE
                                videoAdapter!!.deleteEnabled = true
                            }, 50)
                        }

                    }

                    // A failure ends the chain: later slices keep an empty imageUrl and are
                    // uploaded from their raw files.
                    override fun onFailure(message: String) {
                        // On Failure
                        Log.e("failure", message)
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed(Runnable {
                            progressLayout!!.visibility = View.GONE
                            progressBar!!.visibility = View.GONE
                            submitButton!!.visibility = View.VISIBLE
                            videoAdapter!!.deleteEnabled = true
                        }, 50)
                    }

                    override fun onProgress(progress: Float) {
                    }

                    override fun onCancelled() {
                        // On Cancelled
                    }
                },
                Configuration(
                    VideoQuality.HIGH,
                    24,
                    false,
                    null
                )
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills latitude and longitude for the uploads. When a location can be obtained, it starts
     * from Util's last stored position and asks the tracker for a fresh one if the stored latitude
     * is 0 or below. Otherwise it warns when the device has no GPS provider, and asks to turn GPS
     * on when the provider exists but is disabled.
     */
    private fun initLocation() {
        gpsTracker = GPSTracker(activity)
        if (gpsTracker!!.canGetLocation()) {
            latitude = Util.lastLatitude
            longitude = Util.lastLongitude

            if (latitude <= 0) {
                latitude = gpsTracker!!.refreshLatitude()!!
                longitude = gpsTracker!!.refreshLongitude()!!
            }
        } else {
            if (!gpsTracker!!.hasGpsProvider(activity)) {
                Util.showLongToastPlain(activity, resources.getString(R.string.str_no_gps))
            }

            val locationManager =
                activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (gpsTracker!!.hasGpsProvider(activity)) {
                    gpsTracker!!.enableLocation(activity, activity)
                }
            }
        }
    }

    /**
     * Starts as a live Timer and is set to null whenever it is cancelled. It is re-created before
     * scheduling because a cancelled Timer cannot take tasks.
     */
    var periodicTimer: Timer? = Timer()

    /**
     * Creates a new, empty .mp4 in a Talnono folder. On Android 10 (Q) and later the folder is in
     * app-specific external storage; below that it sits at the shared external storage root.
     * Returns null on any failure, including a folder that cannot be made.
     */
    private fun createVideoFile(): File? {
        val c: Context = activity
        return try {
            val storageDir: File =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    File(c.getExternalFilesDir(null)?.absolutePath.orEmpty(), "Talnono")
                } else {
                    File(Environment.getExternalStorageDirectory(), "Talnono")
                }

            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }
            // Names are VID_<unique>.mp4: compressVideo asks for two files in the same
            // millisecond, so the name must not come from the time alone.
            File.createTempFile("VID_", ".mp4", storageDir)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Fires on the Timer's background thread every 30 s, first after 30 s, and does its work on
     * the UI thread. Each run closes the
     * current slice and starts another while fewer than sliceCount slices exist. With sliceCount
     * 3: new slices at 30 s and 60 s, then at 90 s the timer stops and compression begins, giving
     * 3 × 30 s.
     */
    private fun schedulePeriodicSlices() {
        periodicTimer!!.schedule(object : TimerTask() {
            override fun run() {
                activity.runOnUiThread {
                try {
                    // A run that arrives after recording has ended does nothing.
                    if (isRecording) {
                        Log.e("11 in periodic", "periodic")
                        stopRecording()
                        Log.e("11 in size", videoList.size.toString() + "")
                        // The size already includes the slice that was just stopped, so a new
                        // slice starts only while the total stays below sliceCount.
                        if (videoList.size < sliceCount) {
                            startRecording()
                            recordIcon!!.setImageResource(R.drawable.ic_stop)
                            currentFilePath = getVideoFile()!!.absolutePath

                            val vidName1 = getVideoFile()!!.name
                            val temp = ModelImageUpload()
                            temp.fileName = currentFilePath
                            temp.encodedImage = vidName1
                            temp.imageUrl = ""

                            videoList.add(temp)
                        } else {
                            // Final slice: the timer cancels itself from within its own task,
                            // which Timer allows, and the countdown stops as well.
                            if (periodicTimer != null) {
                                periodicTimer!!.cancel()
                                periodicTimer!!.purge()
                                periodicTimer = null
                                countDownTimer!!.cancel()
                                // This code is already on the UI thread, so these runOnUiThread
                                // blocks run at once.
                                activity.runOnUiThread {
                                    timerText!!.text = ""
                                }
                            }
                            // No addSliceToList is needed here, because the stopped slice was
                            // added when it started.
                            activity.runOnUiThread {
                                textureView!!.visibility = View.GONE
                                recyclerView!!.visibility = View.VISIBLE
                                cardView!!.visibility = View.VISIBLE
                                videoAdapter!!.notifyDataSetChanged()
                                recordIcon!!.visibility = View.GONE
                                bottomLayout!!.visibility = View.VISIBLE
                                compressVideo(videoList[0].fileName, 0)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                }
            }
        }, sliceDurationMillis, sliceDurationMillis)
    }

    /**
     * Makes sure the slice at currentFilePath is the last entry, comparing its file name (the text
     * after the last '/') with the last entry's encodedImage. It then swaps the preview for the
     * slice list and hides submit until compression ends. An empty videoList or a null path throws
     * inside the try and is only logged, which skips the UI switch.
     */
    private fun addSliceToList() {
        try {
            val vidName = currentFilePath!!.substring(currentFilePath!!.lastIndexOf("/") + 1)
            val temp2 = videoList[videoList.size - 1].encodedImage
            if (temp2 != vidName) {
                val temp = ModelImageUpload()
                temp.fileName = currentFilePath
                temp.encodedImage = vidName
                temp.imageUrl = ""

                videoList.add(temp)
            }
            recordIcon!!.visibility = View.GONE
            textureView!!.visibility = View.GONE
            recyclerView!!.visibility = View.VISIBLE
            videoAdapter!!.notifyDataSetChanged()
            bottomLayout!!.visibility = View.VISIBLE
            submitButton!!.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sends one multipart request per slice, all started in the same loop, and shows a
     * non-cancellable spinner until every one has answered. Each callback counts itself in
     * completedUploads, and uploadStatus stays 1 only if every answer carries status "200".
     * Example with 3 slices where the second returns another status: the count goes 1, 2, 3, and
     * at 3 the dialog closes with the failure message.
     */
    private fun uploadAllVideos() {
        val dialog = ProgressDialog(activity)
        dialog.setMessage(resources.getString(R.string.str_wait))
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        dialog.setCancelable(false)
        dialog.show()

        completedUploads = 0 // Reset completed uploads counter
        uploadStatus = 1

        val totalUploads = videoList.size
        // One random number is shared by every request in the batch and placed before the current
        // time in milliseconds to form UniquePhotoId.
        val randomNo = Random().nextInt(10000)

        for (y in videoList.indices) {
            // Prefer the compressed copy when one exists
            val temp = try {
                if (videoList[y].imageUrl == "") {
                    videoList[y].fileName
                } else {
                    videoList[y].imageUrl
                }
            } catch (e: Exception) {
                e.printStackTrace()
                videoList[y].fileName
            }!!

            // ImagePath carries the name of the file actually sent, which is the compressed file's
            // name when one exists. The multipart part below is named with the original slice name
            // instead.
            val tempVid = temp.substring(temp.lastIndexOf("/") + 1)
            val srcFile = File(temp)

            val map: MutableMap<String, RequestBody> = HashMap()
            map["Log_ID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), "0")
            map["IsDeleted"] = RequestBody.create("text/plain".toMediaTypeOrNull(), "false")
            map["Remark"] = RequestBody.create("text/plain".toMediaTypeOrNull(), remark)
            map["Command"] = RequestBody.create("text/plain".toMediaTypeOrNull(), "submit")
            map["User_ID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), userId.toString())
            map["ImagePath"] = RequestBody.create("text/plain".toMediaTypeOrNull(), tempVid)
            map["UniquePhotoId"] =
                RequestBody.create("text/plain".toMediaTypeOrNull(), "" + randomNo + System.currentTimeMillis())
            map["Latitude"] = RequestBody.create("text/plain".toMediaTypeOrNull(), latitude.toString())
            map["Longitude"] = RequestBody.create("text/plain".toMediaTypeOrNull(), longitude.toString())
            map["UploadType"] = RequestBody.create("text/plain".toMediaTypeOrNull(), "2")
            map["Flag"] = RequestBody.create("text/plain".toMediaTypeOrNull(), "1")


            val requestBody = RequestBody.create("video/mp4".toMediaTypeOrNull(), srcFile)
            val imagePart =
                MultipartBody.Part.createFormData("files", videoList[y].encodedImage, requestBody)

            Log.e("11 file video", videoList[y].fileName!!)

            // A Retrofit service is built for every slice against Util.getRootUrl().
            val api = ApiClient.createRetrofit(activity, Util.getRootUrl())!!.create(
                ApiInterface::class.java
            )

            val call = api.insertVideo(map, imagePart)
            call!!.enqueue(object : Callback<ModelPhotoResponce> {
                override fun onResponse(
                    call: Call<ModelPhotoResponce>,
                    response: Response<ModelPhotoResponce>
                ) {
                    Log.e(TAG, "onResponse: response " + response.body()?.statusCode)
                    if (response.body() != null) {
                        if (response.body()!!.statusCode == "200") {
                            completedUploads++
                        } else {
                            completedUploads++
                            uploadStatus = 0
                            Log.e(TAG, "Upload failed: " + response.body()!!.statusMessage)
                        }

                        // Check if all uploads have completed
                        if (completedUploads == totalUploads) {
                            dialog.dismiss() // All uploads are done, show final message
                            if (uploadStatus == 1) {
                                // After a full success, submit is hidden and the remark and
                                // deletion are locked, so this batch cannot be edited or sent
                                // again from this screen.
                                submitButton!!.visibility = View.GONE
                                Util.showLongToastPlain(activity, getString(R.string.str_upload_success))
                                remarkField!!.isEnabled = false
                                videoAdapter!!.deleteEnabled = false
                            } else {
                                Util.showLongToastPlain(activity, getString(R.string.str_upload_fail))
                            }
                        }
                    } else {
                        // A response without a body counts as answered but marks the batch as
                        // failed.
                        completedUploads++
                        uploadStatus = 0
                        if (completedUploads == totalUploads) {
                            dialog.dismiss()
                            Util.showLongToastPlain(activity, getString(R.string.str_upload_fail))
                        }
                    }
                }

                override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
                    Log.e(TAG, "Upload failure: $t")
                    completedUploads++
                    uploadStatus = 0
                    // Check if all uploads have completed
                    if (completedUploads == totalUploads) {
                        dialog.dismiss() // All uploads are done, show final message
                        Util.showLongToastPlain(activity, getString(R.string.str_upload_fail))
                    }
                }
            })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDelete(uri: Int) {
        videoList.removeAt(uri)
        videoAdapter!!.notifyDataSetChanged()
        if (videoList.size == 0) {
            resetRecordingUi()
        }
    }

    /**
     * Gives the base camera fragment the layout id of the preview TextureView.
     */
    override fun textureViewId(): Int {
        return R.id.textureview_video
    }

    /**
     * Ends a recording in progress when the fragment leaves the foreground: the countdown and
     * slice timer stop, the current slice is kept, and compression of all slices starts. The
     * submit button shown here is hidden again by compressVideo until compression finishes.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (isRecording) {
                countDownTimer!!.cancel()
                isRecording = false
                addSliceToList()
                submitButton!!.visibility = View.VISIBLE
                compressVideo(videoList[0].fileName, 0)
                cardView!!.visibility = View.VISIBLE
                timerText!!.text = ""

                if (periodicTimer != null) {
                    periodicTimer!!.cancel()
                    periodicTimer!!.purge()
                    periodicTimer = null
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels the slice timer so no pending task runs against views that no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        periodicTimer?.cancel()
        periodicTimer = null
    }

}
