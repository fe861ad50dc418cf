/*
 * Shows one vigil complaint with its location on a map and its attached documents in a horizontal
 * list, and lets the officer either cancel it with a remark or log it and go on to a panchnama.
 * The record comes either as a JSON extra parsed into VigilPendingPanchanamaData, or, when that
 * extra is empty, from a server fetch by id that is converted with toPendingPanchanamaData. Both
 * paths end in populateViews, which fills the views, sets the coordinates and only then requests
 * the map. pendingData is the shared state that the submit, remark and panchnama steps all read. A
 * successful cancelComplaint, or RESULT_OK coming back from ActivityPanchnama, closes this screen
 * with RESULT_OK.
 */
package com.talnono.officer_report.panchnama.vigilplot

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talnono.adapter.AttachVigilDocumentAdapter
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityVigilComplaintDetailsBinding
import com.talnono.etp.model.BasicWrapper
import com.talnono.etp.model.CitizenComplaintDocs
import com.talnono.etp.model.ModelResultWrapper
import com.talnono.etp.model.VigilComplaintDetailsWrapper
import com.talnono.etp.model.VigilComplaintResponseData
import com.talnono.etp.model.VigilPendingPanchanamaData
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import com.talnono.etp.utility.WorkaroundMapFragment
import com.talnono.officer_report.panchnama.vehicles.ActivityPanchnama
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ActivityVigilComplaintDetails : AppCompatActivity(), OnMapReadyCallback,
    RecyclerListClickListener {

    private lateinit var binding: ActivityVigilComplaintDetailsBinding

    /**
     * The record on screen. It is set in onCreate or after the fetch, and stays null if parsing or
     * the fetch fails, so the submit and remark paths must cope with null.
     */
    private var pendingData: VigilPendingPanchanamaData? = null
    /**
     * Raw fetch result, kept only long enough to be converted into pendingData.
     */
    private var complaintResponse: VigilComplaintResponseData? = null

    /**
     * Created in onCreate before any request is made, because fetchComplaintDetails may show it
     * straight away. Each request shows it and its callbacks dismiss or hide it.
     */
    lateinit var progressDialog: Dialog
    private var documentAdapter: AttachVigilDocumentAdapter? = null
    /**
     * Backing list handed to the adapter. populateViews appends to it and never clears it.
     */
    private val documentList = ArrayList<CitizenComplaintDocs>()

    /**
     * Both coordinates stay 0.0 until populateViews copies them from the record, and setupMap
     * reads them for the marker.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * Registered in onCreate and used by openPanchnama, so the panchnama result is routed to
     * onPanchnamaResult.
     */
    private lateinit var detailsLauncher: ActivityResultLauncher<Intent>
    /**
     * Null until the first setupMapFragment call. Once set, it keeps later calls from requesting
     * the map again.
     */
    private var mapFragment: SupportMapFragment? = null
    /**
     * Null until onMapReady, so a map-type click before then only flips mapSatellite.
     */
    private var map: GoogleMap? = null
    /**
     * Starts false to match the MAP_TYPE_NORMAL that setupMap applies.
     */
    private var mapSatellite = false

    override fun onItemClick(position: Int, listName: Any?, baseBean: Any?) {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVigilComplaintDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbarBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbarBinding.toolbarTitle.text = getString(R.string.complaint_details)
        binding.toolbarBinding.toolbar.setNavigationOnClickListener { onBackClicked() }

        // This must come before the try block, since the fetch path calls progressDialog.show().
        progressDialog = ProgressDialogs.createProgressDialog(this)

        try {
            val gson = Gson()
            val extras = intent.extras
            // The extra's key is the fully qualified class name of VigilPendingPanchanamaData, so
            // the sender must use the same key.
            val data = extras?.getString(VigilPendingPanchanamaData::class.java.name)

            // An empty record means the complaint has to be loaded by its id
            if (data.equals("")) {
                val complaintId = extras?.getString("ComplaintTransactionId")
                // The id extra must be a numeric string. If it is missing or not a number, this
                // throws, and the catch below leaves pendingData null.
                fetchComplaintDetails(complaintId!!.toInt())
            } else {
                pendingData = gson.fromJson(data, VigilPendingPanchanamaData::class.java)
                populateViews()
            }
        } catch (e: Exception) {
            pendingData = null
        }

        binding.imageView.setOnClickListener { onMapTypeClicked() }
        binding.firstButton.setOnClickListener { onRemarkButtonClicked() }
        binding.secondButton.setOnClickListener { onSubmitButtonClicked() }

        // The launcher is registered here during onCreate, as AndroidX requires registration
        // before the activity is started, rather than at launch time.
        detailsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPanchnamaResult(it) }
    }

    /**
     * Only RESULT_OK is passed upward. A cancelled panchnama leaves this screen open, so the
     * officer can submit again.
     */
    private fun onPanchnamaResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * Copies the record into the views, rebuilds the document list and then sets up the map. It
     * runs once on the JSON path, and once after a successful fetch on the id path.
     */
    private fun populateViews() {

        binding.sixthTextView.text = pendingData?.vehicleNo
        // Converts the server timestamp, which has milliseconds, into a day-month-year form with a
        // 12-hour clock, so a time of 14:05:00.000 shows as 02:05 PM.
        binding.secondTextView.text = Util.reformatDate(
            pendingData?.createdDate,
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "dd-MM-yyyy hh:mm a"
        )
        binding.fifthTextView.text = pendingData?.taluka
        binding.thirdTextView.text = pendingData?.district
        binding.seventhTextView.text = pendingData?.villageName
        binding.fourthTextView.text = pendingData?.mineral
        // A record without coordinates falls back to 0.0 for each value, and the marker is placed
        // there.
        latitude = pendingData?.latitude ?: 0.0
        longitude = pendingData?.longitude ?: 0.0

        // Appends to the list, so this must run once per loaded record. A record without a
        // document list shows no documents.
        pendingData?.citizenComplaintDocs?.let { documentList.addAll(it) }
        binding.recyclerView?.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        // A new adapter is created on every call, but it wraps the same documentList, so earlier
        // entries would still show.
        documentAdapter = AttachVigilDocumentAdapter(documentList, this, this)
        binding.recyclerView.adapter = documentAdapter

        // Keeps the horizontal list out of nested scrolling, so vertical drags on it move the
        // outer scroll view.
        this.binding.recyclerView.setNestedScrollingEnabled(false)

        // This must follow the latitude and longitude assignments, because the map callback reads
        // them when it places the marker.
        setupMapFragment()
    }

    /**
     * The first call requests the map asynchronously, and later calls skip that request. The same
     * fragMap fragment is then cast to WorkaroundMapFragment, and its listener asks the scroll
     * view not to intercept touch events, so map gestures pan the map instead of scrolling the
     * page.
     */
    private fun setupMapFragment() {
        if (mapFragment == null) {
            mapFragment = (supportFragmentManager.findFragmentById(R.id.fragMap) as? SupportMapFragment)
            mapFragment?.getMapAsync(this)
        }

        (supportFragmentManager.findFragmentById(R.id.fragMap) as WorkaroundMapFragment).setListener { binding.scrollView.requestDisallowInterceptTouchEvent(true) }

    }

    private fun onMapTypeClicked() {
        toggleMapType()
    }

    private fun onRemarkButtonClicked() {
        showRemarkDialog(this)
    }

    private fun onSubmitButtonClicked() {
        submitComplaint()
    }

    /**
     * Each click switches between satellite and normal. If the map is not ready yet, only the flag
     * changes.
     */
    private fun toggleMapType() {
        mapSatellite = !mapSatellite
        map?.mapType = if (mapSatellite) GoogleMap.MAP_TYPE_SATELLITE else GoogleMap.MAP_TYPE_NORMAL
    }

    /**
     * Logs the complaint on the server as a vehicle complaint, then opens the panchnama with the
     * returned log id. The user_id stored in the USER_ID preferences must be a numeric string,
     * because it is converted with toInt.
     */
    private fun submitComplaint() {

        val pref = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        val userId = pref.getString("user_id", "")

        progressDialog.show()
        val inputParams = JsonObject()

        val retrofit: Retrofit = ApiClient.createRetrofit(this, Util.getRootUrl())
        val apiInterface: ApiInterface = retrofit.create(ApiInterface::class.java)

        // pendingData.id is held as a String, which toPendingPanchanamaData creates with toString,
        // so it is parsed back to an Int here.
        inputParams.addProperty("id", pendingData?.id?.toInt())
        inputParams.addProperty("vehicleNo", pendingData?.vehicleNo)
        inputParams.addProperty("latitude", pendingData?.latitude)
        inputParams.addProperty("longitude", pendingData?.longitude)
        inputParams.addProperty("districtId", pendingData?.districtId)
        inputParams.addProperty("talukaId", pendingData?.talukaId)
        inputParams.addProperty("villageId", pendingData?.villageId)
        inputParams.addProperty("complaintStatus", pendingData?.complaintStatus)
        inputParams.addProperty("createdBy", userId?.toInt())
        inputParams.addProperty("appId", 1)
        // This sends the remark already stored on the record. Text typed in the remark dialog goes
        // to cancelComplaint instead and never reaches this request.
        inputParams.addProperty("officerRemark", pendingData?.remark)
        inputParams.addProperty("mineralId", pendingData?.mineralId)
        inputParams.addProperty("complaintDate", pendingData?.createdDate)

        Log.e("11 param", inputParams.toString())
        val debugRequest: Call<BasicWrapper> = apiInterface.addVehicleComplaintLog(inputParams)!!
        debugRequest.enqueue(object : Callback<BasicWrapper> {
            override fun onResponse(
                call: Call<BasicWrapper>,
                response: Response<BasicWrapper>
            ) {
                // The dialog is dismissed first, so it closes on every response, whether the
                // request succeeded or not.
                progressDialog.dismiss()
                val success = response.body()
                // A null body is only logged, with no toast. Retrofit gives a null body for
                // non-2xx replies.
                if (success == null) {
                    Log.e("Log", "Error:   has failed to execute")
                } else if (success.statusCode == 200) {
                    try {
                        // The server's responseData becomes the logId extra for the panchnama. A
                        // failure inside this block shows the unable-to-get-data toast.
                        val logId = success.responseData
                        openPanchnama(logId)

                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        Util.showLongToastPadded(
                            applicationContext, resources
                                .getString(R.string.unable_to_get_data)
                        )
                    }
                } else {
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(
                        applicationContext, resources
                            .getString(R.string.unable_to_get_data)
                    )
                }
            }

            // Network or conversion failures close the dialog and show a generic toast. Nothing is
            // retried.
            override fun onFailure(call: Call<BasicWrapper>, t: Throwable) {
                progressDialog.dismiss()
                Log.e("mineral details", t.toString())
                Util.showLongToastPadded(
                    applicationContext, resources
                        .getString(R.string.unable_to_process_request)
                )
            }
        })

    }

    /**
     * Builds the panchnama request from the loaded record and the new log id. It is launched
     * through detailsLauncher, so a RESULT_OK from the panchnama also finishes this screen.
     */
    private fun openPanchnama(logId: String?) {
        val panchnamaIntent = Intent(this@ActivityVigilComplaintDetails, ActivityPanchnama::class.java)
        panchnamaIntent.putExtra("vehicle", pendingData?.vehicleNo)
        panchnamaIntent.putExtra("CheckType", "Vehicle")
        panchnamaIntent.putExtra("materialType", pendingData?.mineral)
        panchnamaIntent.putExtra("logId", logId)
        Log.e("11 log", logId.toString())
        panchnamaIntent.putExtra("checkedLocation", pendingData?.villageName)
        panchnamaIntent.putExtra("msgtitle", "Illegal Vehicle")
        // Kotlin's toString on a null id yields the text "null", so a missing district or taluka
        // id arrives in that form.
        panchnamaIntent.putExtra("districtId", pendingData?.districtId.toString())
        panchnamaIntent.putExtra("talukaId", pendingData?.talukaId.toString())
        // This format uses slashes and puts no space before AM or PM, unlike the one shown in
        // populateViews.
        panchnamaIntent.putExtra(
            "dateLog", Util.reformatDate(
                pendingData?.createdDate,
                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                "dd/MM/yyyy hh:mma"
            )
        )
        panchnamaIntent.putExtra("vehicleSubTypeId", 0)
        panchnamaIntent.putExtra("vehicleSubType", 0)
        panchnamaIntent.putExtra("from", "vigil")
        // If ActivityPanchnama is already in the back stack, the activities above it are cleared.
        panchnamaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        detailsLauncher.launch(panchnamaIntent)
    }

    /**
     * Shows the cancellation memo dialog at full width, with its height wrapped to content.
     * Because it is not cancelable, back presses and outside taps do not close it; only the three
     * buttons do.
     */
    private fun showRemarkDialog(context: Context) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.layout_dialog_confirmation)

        dialog.window?.setLayout(-1, -2)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.DialogBottomAnimationFade

        val btnConfirm = dialog.findViewById<TextView>(R.id.btnConfirm)
        val btnCancel = dialog.findViewById<TextView>(R.id.btnCancel)
        val btnClose = dialog.findViewById<ImageView>(R.id.dialog_confirmation_close)
        val tvDialogTitle = dialog.findViewById<TextView>(R.id.tvDialogTitle)
        // The remark field is read through the TextView type, which is enough because only its
        // text is used.
        val edtRemark = dialog.findViewById<TextView>(R.id.edtRemark)
        tvDialogTitle.text = context.getString(R.string.memo_for_cancellation_of_vehicle)

        btnConfirm.setOnClickListener { onRemarkSaveClicked(dialog, edtRemark, context) }
        btnCancel.setOnClickListener { onRemarkCancelClicked(dialog) }
        btnClose.setOnClickListener { onRemarkDialogCloseClicked(dialog) }

        dialog.show()

    }

    /**
     * The dialog is dismissed before validation. An empty remark therefore shows a toast, and the
     * officer must open the dialog again to retry.
     */
    private fun onRemarkSaveClicked(
        dialog: Dialog,
        edtRemark: TextView,
        context: Context
    ) {
        dialog.dismiss()

        val remarks = edtRemark.text.toString()
        if (remarks.isEmpty()) {
            Util.showLongToastPadded(context, context.getString(R.string.enterRemark))
            return
        }

        // Nothing is sent if the record never loaded.
        val data = pendingData
        if (data == null) {
            Util.showLongToastPadded(context, context.getString(R.string.unable_to_get_data))
            return
        }
        submitOfficerRemark(context, data, remarks)
    }

    private fun onRemarkCancelClicked(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun onRemarkDialogCloseClicked(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Loads the complaint by id and, on success, converts it and runs populateViews. Retrofit
     * delivers the callback on the main thread, so the views can be updated directly.
     */
    private fun fetchComplaintDetails(citizenComplainId: Int) {
        progressDialog.show()
        val retrofit: Retrofit = ApiClient.createRetrofit(this@ActivityVigilComplaintDetails, Util.getRootUrl())
        val apiInterface = retrofit.create(ApiInterface::class.java)
        val input: Call<VigilComplaintDetailsWrapper> = apiInterface.getCitizenComplaintById(citizenComplainId)
        input.enqueue(
            object : Callback<VigilComplaintDetailsWrapper?> {
                override fun onResponse(
                    call: Call<VigilComplaintDetailsWrapper?>, response: Response<VigilComplaintDetailsWrapper?>
                ) {
                    val success = response.body()
                    progressDialog.dismiss()
                    if (success == null) {
                        Log.e("Log", "Error:   has failed to execute")
                    } else {
                        progressDialog.dismiss()
                        val statusCode = success.statusCode
                        try {
                            // This wrapper carries statusCode as a string, so the comparison is
                            // against "200", not the number 200.
                            if (statusCode == "200") {
                                try {
                                    complaintResponse = success.responseData
                                    // If responseData is null, the non-null assertion throws. The
                                    // inner catch turns that into the unable-to-get-data toast,
                                    // and pendingData keeps its previous value.
                                    pendingData =
                                        complaintResponse!!.toPendingPanchanamaData()
                                    populateViews()
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                    Util.showLongToastPadded(
                                        this@ActivityVigilComplaintDetails, resources
                                            .getString(R.string.unable_to_get_data)
                                    )
                                }
                            } else {
                                Log.e("11 log", "Error: data no found")
                                Util.showLongToastPadded(
                                    this@ActivityVigilComplaintDetails, resources
                                        .getString(R.string.unable_to_process_request)
                                )
                            }
                        } catch (e: java.lang.Exception) {
                            Util.showLongToastPadded(
                                this@ActivityVigilComplaintDetails, resources
                                    .getString(R.string.unable_to_process_request)
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<VigilComplaintDetailsWrapper?>, t: Throwable) {
                    progressDialog.dismiss()
                    Util.showLongToastPadded(
                        this@ActivityVigilComplaintDetails, resources
                            .getString(R.string.unable_to_process_request)
                    )
                }
            })
    }

    /**
     * Cancels the complaint with the officer's remark, sending an empty citizenComplaintDocs array
     * every time. A null id is sent as 0, and user_id must be numeric for toInt.
     */
    private fun submitOfficerRemark(context: Context, data: VigilPendingPanchanamaData, remarks: String?) {
        val pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        val userId = pref.getString("user_id", "").toString()

        val inputParams = JsonObject()
        inputParams.addProperty("id", data.id?.toInt() ?: 0)
        inputParams.addProperty("officerRemark", remarks)
        inputParams.addProperty("modifiedBy", userId.toInt())

        val docParams = JsonArray()
        inputParams.add("citizenComplaintDocs", docParams)

        val retrofit: Retrofit = ApiClient.createRetrofit(context, Util.getRootUrl())
        val apiInterface: ApiInterface = retrofit.create(ApiInterface::class.java)

        progressDialog.show()
        val debugRequest: Call<ModelResultWrapper> = apiInterface.cancelComplaint(inputParams)!!
        debugRequest.enqueue(object : Callback<ModelResultWrapper> {
            override fun onResponse(
                call: Call<ModelResultWrapper>,
                response: Response<ModelResultWrapper>
            ) {
                val success = response.body()
                // On a null body, or on a non-200 status below, the dialog is hidden rather than
                // dismissed, and no toast is shown, so the officer gets no message.
                if (success == null) {
                    progressDialog.hide()
                    Log.e("Log", "Error:   has failed to execute")
                } else {

                    progressDialog.dismiss()
                    val statusCode = success.statusCode

                    // Success returns RESULT_OK with an empty Intent and closes the screen, which
                    // lets the caller refresh its list.
                    if (statusCode == 200) {
                        try {

                            Log.e("11 Log", "success:")
                            val intent = Intent()
                            setResult(RESULT_OK, intent)
                            finish()

                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        progressDialog.hide()
                        Log.e("11 log", "Error: data no found")
                    }
                }
            }

            override fun onFailure(call: Call<ModelResultWrapper>, t: Throwable) {
                progressDialog.hide()
                Util.showLongToastPadded(
                    context, context.getString(R.string.unable_to_process_request)
                )
            }

        })
    }


    /**
     * This is only reached after populateViews has called setupMapFragment, so the coordinates are
     * already loaded.
     */
    override fun onMapReady(map: GoogleMap) {
        setupMap(map)
    }

    /**
     * Configures the map. The marker and camera move happen only when fine or coarse location
     * permission is granted; without either permission the map shows no marker and stays at its
     * default camera.
     */
    private fun setupMap(googleMap: GoogleMap) {
        try {
            map = googleMap
            map!!.uiSettings.isZoomGesturesEnabled = true
            map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            map!!.isTrafficEnabled = false
            map!!.isIndoorEnabled = false
            map!!.isBuildingsEnabled = false

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                map!!.uiSettings.isMyLocationButtonEnabled = true
                map!!.uiSettings.isCompassEnabled = true
                map!!.uiSettings.isMapToolbarEnabled = false
                map!!.uiSettings.isZoomControlsEnabled = true
                map!!.uiSettings.isRotateGesturesEnabled = true

                val currentLocation = LatLng(latitude, longitude)

                Log.e("latitude", " " + latitude + " long " + longitude)

                val markerOptions = MarkerOptions()
                // An anchor of (0.5, 1.0) places the bottom centre of the pin icon on the
                // complaint's coordinates.
                markerOptions.anchor(0.5f, 1.0f)
                markerOptions.position(currentLocation)
                markerOptions.title(getString(R.string.marker_title))
                markerOptions.icon(
                    BitmapDescriptorFactory.fromResource(
                        R.drawable.ic_location
                    )
                )
                val marker1 = map!!.addMarker(markerOptions)!!
                marker1.showInfoWindow()

                // The camera jumps to the point first, then animates to zoom 16 on the same point.
                map!!.moveCamera(CameraUpdateFactory.newLatLng(currentLocation))
                map!!.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 16.0f))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the fetched response onto the pending-record type that populateViews and the submit
     * paths read. id and createdBy become strings, and the documents are copied into a new
     * ArrayList, so appending to documentList never touches the response's own list.
     */
    fun VigilComplaintResponseData.toPendingPanchanamaData(): VigilPendingPanchanamaData {
        return VigilPendingPanchanamaData(
            id = this.id.toString(),
            complaintFor = this.complaintFor,
            vehicleNo = this.vehicleNo,
            latitude = this.latitude,
            longitude = this.longitude,
            districtId = this.districtId,
            talukaId = this.talukaId,
            villageId = this.villageId,
            district = this.district,
            taluka = this.taluka,
            subDivision = this.subDivision,
            villageName = this.villageName,
            remark = this.remark,
            complaintStatus = this.complaintStatus,
            createdBy = this.createdBy.toString(),
            createdDate = this.createdDate,
            mineral = this.mineral,
            mineralId = this.mineralId,
            citizenComplaintDocs = ArrayList(this.citizenComplaintDocs)
        )
    }

    /**
     * Closes without calling setResult, so the caller receives the default RESULT_CANCELED.
     */
    private fun onBackClicked() {
        finish()
    }
}
