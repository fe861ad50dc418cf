package com.talnono.etp.billing_agent

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talnono.adapter.AdapterPopUp
import com.talnono.etp.R
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.model.CrusherStockWraper
import com.talnono.etp.model.ModelRouteLocation
import com.talnono.etp.model.PopUpModelWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.Local_Image_viewer
import com.talnono.etp.utility.Util
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * "0" means no plot mode is selected, as onNextClicked checks, and "1" is the plot-spinner
     * mode.
     */
    private var modeType = "0"
    private var imagePath: String? = ""
    private var areaInput: EditText? = null
    private var sourceName: String? = null
    private var destinationView: TextView? = null
    private var totalDistance: Double = 0.0
    private var headerLayout: LinearLayout? = null
    private var formLayout: LinearLayout? = null
    private var detailLayout: LinearLayout? = null
    private var summaryLayout: LinearLayout? = null
    private var extraLayout: LinearLayout? = null
    private var footerLayout: LinearLayout? = null
    private var buttonRow: LinearLayout? = null
    private var materialNames: ArrayList<Any> = arrayListOf()
    private var modeValue = "0"
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var addImageLayout: LinearLayout? = null
    private var imageList2: ArrayList<Any>? = null
    private var fromPlace: String = ""
    private var destinationAddress: String = ""
    private var crusherNames: ArrayList<Any> = arrayListOf()
    private var labelText: TextView? = null
    private var materialId = 1
    private var selectedMaterialName: String? = null
    private var longitude2: Double = 0.0
    private var townId = 0
    private var villageId = 0
    private var talukaId = 0
    private var plotId: String? = null
    private var dateText = ""
    private var districtId2 = 0
    private var vehicleId2 = 0
    private var challanInput: EditText? = null
    private var remarksInput: EditText? = null
    private var cityField: EditText? = null
    private var distanceField: EditText? = null
    private var amount = 0.0
    private var submitButton: Button? = null
    private var userId = ""
    /**
     * "0" means no crusher is chosen, the value onNextClicked resets it to.
     */
    private var crusherId = "0"
    private var crusherStocks: ArrayList<Any> = arrayListOf()
    private val context: Context = this
    private var binding: CreateInterstateEtpBinding? = null
    private var selectedItems: List<ModelRouteLocation> = ArrayList()
    private var items: ArrayList<ModelRouteLocation> = ArrayList()
    private var photoFile: File? = null
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private var btnAddRoute: Button? = null
    private var backButton: Button? = null
    private var addVehicleButton: Button? = null
    private var currentVehicleNo: String? = null
    private var selectedCensusId: String? = null
    private var lastClickTime: Long = 0
    private val cameraRequestCode: Int = 0
    private val sixthRequestCode = 0
    private val fifthRequestCode = 0
    private val fourthRequestCode = 0
    private val thirdRequestCode = 0
    private val secondRequestCode = 0
    private var modeLabel: String = ""
    private var ownRadio: RadioButton? = null
    private var talukaRadio: RadioButton? = null
    private var lastSelectedTown: String? = null
    private var activeDialog: Dialog? = null

    /**
     * Entries are separated by ", ", so an empty waypoint list gives an empty string.
     */
    private fun joinWaypointNames(): String = items.joinToString(", ") { formatLocation(it) }

    private fun formatLocation(location: ModelRouteLocation): CharSequence {
        // Longitude comes before latitude, e.g. name "A", longitude 73.8, latitude 18.5 gives
        // "A-73.8 18.5".
        return "${location.name}-${location.longitude} ${location.latitude}"
    }

    /**
     * Only RESULT_OK is handled. A missing or empty extra leaves the matching list as it was, so a
     * route screen that returns nothing keeps the earlier choice. updateRouteString runs even when
     * neither list changed.
     */
    private fun onRouteResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data?.getStringExtra("data")
            val waypoints = result.data?.getStringExtra("waypoints")

            // Route points returned by SetRoute
            if (!data.isNullOrEmpty()) {
                val type = object : TypeToken<MutableList<ModelRouteLocation>>() {}.type
                selectedItems = Gson().fromJson(data, type)
            }

            // Waypoints returned by SetRoute
            if (!waypoints.isNullOrEmpty()) {
                val type = object : TypeToken<ArrayList<ModelRouteLocation>>() {}.type
                items = Gson().fromJson(waypoints, type)
            }

            updateRouteString()

            selectedItems.toString()
        }
    }

    private fun showPermissionExplanation(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(
            deniedList,
            "Core fundamental are based on these permissions",
            "OK",
            "Cancel"
        )
    }

    private fun onPermissionResult(
        etp: InterstateEtp,
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // Exceptions from starting the camera are only printed, so a failed launch is silent.
        if (allGranted) {
            try {
                etp.launchCamera(etp.cameraRequestCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Util.showShortToastColored(
                etp,
                "These permissions are denied: $deniedList"
            )
        }
    }

    private fun mapReady(
        interstateEtp: InterstateEtp,
        googleMap: GoogleMap
    ) {
        interstateEtp.onMapReady(googleMap)
    }

    private fun onVolleyError(
        etp: InterstateEtp,
        error: VolleyError
    ) {
        // The progress dialog is dismissed on every error. The session alert appears only for HTTP
        // 401, and a missing networkResponse, such as a timeout, never counts as 401.
        etp.getProgressDialog().dismiss() // Dismiss progress dialog
        if (error.networkResponse?.statusCode == 401) {
            Util.showAlertDialog(etp)
        }
    }

    private fun onPermissionButtonClick(
        etp: InterstateEtp,
        v: View
    ) {
        // PermissionX calls onExplainRequestReason for permissions that need a rationale, then
        // request reports the final granted and denied lists.
        PermissionX.init(etp)
            .permissions(*etp.getPermissions())
            .onExplainRequestReason { scope, deniedList ->
                showPermissionExplanation(
                    scope,
                    deniedList
                )
            }
            .request { allGranted, grantedList, deniedList ->
                onPermissionResult(
                    etp,
                    allGranted,
                    grantedList,
                    deniedList
                )
            }
    }

    private fun launchCamera(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity is null when no app can take pictures, and the method then returns
        // without any message.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createPhotoFileAndSetImagePath(true)
            } catch (ex: IOException) {
                // No file could be created; the camera is not started
            }

            if (photoFile != null) {
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "com.talnono.etp.private.fileprovider",
                    photoFile
                )
                // With EXTRA_OUTPUT the camera writes the full image to photoURI. The result
                // intent may carry no data, so the picture must be read from imagePath.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }

    @Throws(IOException::class)
    private fun createPhotoFileAndSetImagePath(isExternalStorageVisible: Boolean): File? {
        val lan = "en"
        val locale1 = Locale(lan)
        Locale.setDefault(locale1)
        val config = Configuration()
        config.locale = locale1

        // getExternalFilesDir can return null when external storage is unavailable. createTempFile
        // then falls back to the system temp directory.
        val storageDir: File? = if (isExternalStorageVisible) {
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }

        // Locale.ENGLISH keeps the timestamp in ASCII digits whatever the default locale is.
        // createTempFile adds random characters between prefix and suffix, so two photos taken in
        // the same second still get different names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
        ).apply {
            // Sets the photoFile field and imagePath. The local photoFile in launchCamera is a
            // separate variable that receives this return value.
            photoFile = this
            imagePath = this.absolutePath
        }

        return photoFile
    }

    private fun showSelectionDialog(data: List<Any>, requestCode: Int) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dailog_pop_up)
        // The dialog is not cancelable, so back or an outside tap does not close it. Only btn_ok
        // does.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val title = dialog.findViewById<TextView>(R.id.title)
        val view = dialog.findViewById<TextView>(R.id.view)
        val message = dialog.findViewById<TextView>(R.id.message)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.popup_list)
        val btnOk = dialog.findViewById<TextView>(R.id.btn_ok)


        // Close the dialog on OK
        btnOk.setOnClickListener { v -> dismissDialog(dialog, v) }

        // Request code 1 hides the extra view and sets the signboards texts, and 2 sets the routes
        // texts. Any other code keeps the layout's default title and message.
        when (requestCode) {
            1 -> {
                view.visibility = View.GONE
                title.text = getString(R.string.signboards)
                message.text = getString(R.string.infoalertA3)
            }

            2 -> {
                title.text = getString(R.string.routes)
                message.text = getString(R.string.infoalertA4)
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = AdapterPopUp(data)

        dialog.show()
    }

    @Throws(IOException::class)
    private fun createPhotoFile(isExternalStorageVisible: Boolean): File? {
        val lan = "en"
        val locale1 = Locale(lan)
        Locale.setDefault(locale1)
        val config = Configuration()
        config.locale = locale1

        val storageDir: File? = if (isExternalStorageVisible) {
            // App-specific pictures directory on external storage
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            // Shared public pictures directory
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
        ).apply {
            // This variant stores the path in dateText. imagePath, which openLocalImage reads, is
            // left unchanged.
            photoFile = this
            dateText = this.absolutePath
        }
    }

    private fun openLocalImage(
        interstateEtp: InterstateEtp,
        view: View
    ) {
        // An empty imagePath means no photo has been taken, and the viewer is not opened.
        if (interstateEtp.imagePath!!.isEmpty() && interstateEtp.imagePath == "") {
            return
        }

        val intent1 = Intent(interstateEtp.applicationContext, Local_Image_viewer::class.java)
        val bundle = Bundle()
        bundle.putString("image", "")
        bundle.putString("local_path", interstateEtp.imagePath)
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent1.putExtras(bundle)
        interstateEtp.startActivity(intent1)
        interstateEtp.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun fetchPopUpData(censusno: String, popupType: Int) {
        val call1 = ApiClient.createRetrofit(this, Util.getRootUrl())!!.create(
            ApiInterface::class.java
        ).getNonReceivedEtp("0", censusno)
        call1.enqueue(object : Callback<PopUpModelWrapper?> {
            override fun onFailure(
                call: Call<PopUpModelWrapper?>,
                t: Throwable
            ) {
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.server_error))
            }

            override fun onResponse(
                call: Call<PopUpModelWrapper?>,
                response: Response<PopUpModelWrapper?>
            ) {
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                } else {
                    // A null body or a status other than "200" is only logged, and no dialog
                    // appears. Network failure shows the server-error toast instead.
                    if (response.body()!!.statusCode == "200") {
                        try {
                            val list = ArrayList<Any>()
                            (list).clear()
                            list.addAll(response.body()!!.responseData)
                            showSelectionDialog(list, popupType)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Log.e("11 log", "Error: data no found")
                    }
                }
            }
        })
    }

    private fun fetchCrusherStock() {
        var censusId = ""
        // The census id comes from the checked radio button: townId for ownRadio, villageId for
        // talukaRadio, and an empty string when neither is checked.
        censusId = if (ownRadio!!.isChecked) {
            townId.toString() + ""
        } else if (talukaRadio!!.isChecked) {
            villageId.toString() + ""
        } else {
            ""
        }
        val build = ApiClient.createRetrofit(context, Util.getMasterUrl())
        val api2 = build!!.create(ApiInterface::class.java)
        // The progress dialog is shown before enqueueing. The failure, null-body and non-200
        // branches each dismiss it.
        getProgressDialog().show()
        val call1 = api2.getPlotsByPlotTypeDistrictTaluka(
            userId,
            modeValue,
            districtId2.toString() + "", talukaId.toString() + "",
            materialId.toString() + "",
            censusId,
            plotId
        )

        Log.e(
            "11 userid", "$userId, plottype $modeValue, dist $districtId2, taluka $talukaId, " +
                    "material $materialId, censusid $censusId"
        )
        call1!!.enqueue(object : Callback<CrusherStockWraper?> {
            override fun onFailure(
                call: Call<CrusherStockWraper?>,
                t: Throwable
            ) {
                getProgressDialog().dismiss()
                val msg = getResources().getString(R.string.server_error)
                Util.showLongToastPadded(applicationContext, msg)
            }

            override fun onResponse(
                call: Call<CrusherStockWraper?>,
                response: Response<CrusherStockWraper?>
            ) {
                if (response.body() == null) {
                    getProgressDialog().dismiss()
                    Log.e("Log", "Error:   has failed to execute")
                } else {
                    // This wrapper's statusCode is compared as the number 200, while
                    // PopUpModelWrapper in fetchPopUpData is compared with the string "200".
                    if (response.body()!!.statusCode == 200) {
                        try {
                            // Results are appended to whatever the lists already hold. The second
                            // list gets one plotName per entry, in the same order, so index i
                            // refers to the same plot in both lists.
                            getImageList().addAll(response.body()!!.crusherStockData!!)
                            val count: Int = getImageList().size
                            for (i in 0..<count) {
                                getImageListTwo().add(getImageList().get(i).plotName)
                            }
                            getProgressDialog().dismiss()
                            Log.e("11 count: ", getImageList().size.toString() + "")

                            loadPlot(this@InterstateEtp)
                            populatePlotNames(this@InterstateEtp)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            val msg = getResources().getString(R.string.server_error)
                            Util.showLongToastPadded(applicationContext, msg)
                        }
                    } else {
                        getProgressDialog().dismiss()
                        Log.e("11 log", "Error: data no found")
                        val msg = getResources().getString(R.string.nodata)
                        Util.showLongToastPadded(applicationContext, msg)
                    }
                }
            }
        })
    }

    private fun disableInputs(
        etp: InterstateEtp,
        dialog: DialogInterface,
        which: Int
    ) {
        // Locks every input and the submit button, so the form cannot be edited or sent again once
        // this dialog choice is made.
        etp.btnAddRoute!!.isEnabled = false
        etp.areaInput!!.isEnabled = false
        etp.distanceField!!.isEnabled = false
        etp.remarksInput!!.isEnabled = false
        etp.cityField!!.isEnabled = false
        etp.challanInput!!.isEnabled = false
        etp.submitButton!!.isEnabled = false
    }

    private fun showDetailsView(
        etp: InterstateEtp,
        dialog: DialogInterface,
        which: Int
    ) {
        // Shows the add-vehicle button in place of the back button.
        etp.addVehicleButton!!.visibility = View.VISIBLE
        etp.backButton!!.visibility = View.GONE
    }

    private fun onNextClicked(
        etp: InterstateEtp,
        v: View
    ) {

        // modeType "0" means no plot mode is chosen yet. The spinner reset depends on
        // radioButton4, which decides whether spinner6 or searchableSpinner is in use.
        if (etp.modeType == "0") {
            Util.showLongToastText(
                etp.applicationContext,
                etp.getString(R.string.select_plot_mode)
            )

            if (etp.binding!!.radioButton4.isChecked) {
                etp.binding!!.spinner6.setSelection(0)
            } else {
                etp.binding!!.searchableSpinner.setSelection(0)
            }
            return
        }

        // Zero in latitude or totalDistance means no source or destination is set yet.
        if (etp.latitude > 0 && etp.totalDistance > 0) {

            val destinationLabel = etp.getDestination()

            val intent = Intent(etp, SetRoute::class.java).apply {

                putExtra("sLat", etp.latitude)
                putExtra("sLong", etp.longitude)
                putExtra("dLat", etp.totalDistance)
                putExtra("dLong", etp.longitude2)
                putExtra("source", etp.sourceName)
                putExtra("destination", destinationLabel)

                // Current selections and waypoints go out as JSON. SetRoute hands them back under
                // the same "data" and "waypoints" keys, which onRouteResult parses.
                val dataJson = Gson().toJson(etp.selectedItems)
                putExtra("data", dataJson)

                // The destination-latitude extra "dLat" is filled from totalDistance. The launch
                // guard above checks that same field, so SetRoute opens only once latitude and
                // totalDistance are both above zero.
                val waypointsJson = Gson().toJson(etp.items)
                putExtra("waypoints", waypointsJson)
                toString()
            }
            etp.activityResultLauncher.launch(intent)
            etp.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            return
        } else {
            // Show error message
            Util.showLongToastText(
                etp.applicationContext,
                etp.getString(R.string.select_plot_field)
            )

            // Mode "1" resets the plot spinner. Any other mode drops the crusher choice by setting
            // crusherId back to "0", clearing both crusher lists and resetting the destination
            // text.
            if (etp.modeType == "1") {
                if (etp.binding!!.radioButton4.isChecked) {
                    etp.binding!!.spinner6.setSelection(0)
                } else {
                    etp.binding!!.searchableSpinner.setSelection(0)
                }
            } else {
                etp.crusherId = "0"
                etp.crusherStocks.clear()
                etp.crusherNames.clear()
                etp.destinationView!!.text = "--Select--"
            }
        }

        // Additional logging
        val log = String.format(
            "sLat: %f, sLong: %f, dLat: %f, dLong: %f data",
            etp.latitude, etp.longitude, etp.totalDistance, etp.longitude2
        )
        Log.e("11 tag", log)
    }
}
