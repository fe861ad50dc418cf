package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.Util
import java.io.File
import java.io.IOException

class SamrudhiProject : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {
    private var owner_name: String? = null
    private var category_spinner: Spinner? = null
    private var selectPosition = 0
    private var amount1 = 0.0
    private var remarks: String? = null
    private var tvStatus: TextView? = null
    private var footerLayout: LinearLayout? = null
    private var plotId: String? = null
    private var card1: LinearLayout? = null
    private var fine_vehicle_type_id = 0
    private var card2: LinearLayout? = null
    private var doc_name: String? = null
    private var quantityLayout: LinearLayout? = null
    private var latitude2 = 0.0
    private var longitude2 = 0.0
    private var gpsTracker: GPSTracker? = null
    private var et_quantity: EditText? = null
    private var countB = 0
    private var sharedPrefrences: SharedPreferences? = null
    private var et_distance: EditText? = null
    private var vehicle_id = 0
    private var minQuantity = 0
    private var vehicleTypeId = 0
    private var database: DataBase? = null
    private var maxQuantity = 0
    private var distance: String? = null
    private var countC = 0
    private var countD = 0
    private var district_id = 0
    private var et_driver_mobile: EditText? = null
    private var et_vehicle_number: EditText? = null
    private var owner_id = 0
    private var et_ownername: EditText? = null
    private var et_driver_name: EditText? = null
    private var quantityCheck = 0
    private var date: String? = null
    private var paymentType = 0
    private var quantity: String? = null
    private var count = 0
    private var vehicleNo: String? = null
    private var quantityCount = 0
    private var driver_mobile: String? = null
    private var items = ArrayList<Any?>()
    private val context: Context = this
    private var etpTypeNames: ArrayList<Any>? = null
    private var validity: String? = null
    private var unit_name: String? = null
    private var bProjectName: String? = null
    private var owner_name2: String? = null
    private var driver_name: String? = null
    private var path: String? = null
    private var barcode2 = ""
    private var incrementalVariable2: String? = null
    private var incrementalKey2: String? = null
    private var barcode: String? = null
    private var materialId = 0
    private var quantityList: ArrayList<Any>? = null
    private var district: String? = null
    private var taluko: String? = null
    private var village: String? = null
    private var category: String? = null
    private var incrementalMonthYear2: String? = null
    private var status: String? = null
    private var address_required = ""
    private var brass_metal = ""
    private var manage: Util? = null
    private var photoRequired = ""
    private var imageUploads = ArrayList<ModelImageUpload>()

    companion object {
        // Returns true when context is null or no permissions are passed, and false as soon as one
        // permission is not granted. A null entry throws on the !! unwrap.
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission!!)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        return false
                    }
                }
            }
            return true
        }
    }

    // Save button: reads and validates the form, then stores the invoice or checks the distance to the plot owner
    private fun onSaveClicked(project: SamrudhiProject, view: View) {
        // A new tracker is made on every click, so canGetLocation reflects the current provider
        // state.
        project.gpsTracker = null
        project.gpsTracker = GPSTracker(project)
        if (project.gpsTracker!!.canGetLocation()) {
            var stateChecker = ""
            project.path = ""
            project.village = ""
            project.taluko = ""
            project.category = ""
            var distanceValue: Double
            // An empty or unparsable distance is treated as "0", which the vehicle type 3 check
            // below then rejects.
            try {
                // Trimming with it <= ' ' strips spaces and control characters, as Java's trim
                // does.
                project.distance = project.et_distance!!.text.toString().trim { it <= ' ' }
                distanceValue = project.distance!!.toDouble()
            } catch (e: Exception) {
                project.distance = "0"
                distanceValue = 0.0
            }
            project.district = ""
            project.village = ""
            project.taluko = ""
            project.path = ""
            project.category = ""
            project.vehicleNo = project.et_vehicle_number!!.text.toString().trim { it <= ' ' }
            project.driver_mobile = project.et_driver_mobile!!.text.toString().trim { it <= ' ' }
            project.category = project.category_spinner!!.selectedItem.toString()
            val isMobileValid = project.isValidMobile(project.driver_mobile!!)
            // An empty vehicle number is rejected only for the Online status.
            if (project.status == "Online" && project.vehicleNo == "") {
                Util.showLongToastText(project.context, project.getString(2131886609))
                return
            }
            if (!isMobileValid) {
                Util.showLongToastText(project.context, project.getString(2131886980))
                return
            }
            if (project.materialId == 0) {
                Util.showShortToastColored(project.applicationContext, project.resources.getString(2131886814))
                return
            }
            if (project.category == "--Select--") {
                Util.showLongToastPadded(project.applicationContext, project.getString(2131886994))
                return
            }
            // Vehicle type 3 requires a distance above zero; other types accept zero.
            if (project.vehicleTypeId == 3 && distanceValue <= 0.0) {
                Util.showLongToastPadded(project.applicationContext, project.getString(2131886607))
                return
            }
            if (project.photoRequired.equals("1")) {
                // Requires imageUploads to hold at least two entries, and both first entries need
                // a file name.
                if (project.imageUploads[0].fileName.isNullOrEmpty() || project.imageUploads[1].fileName.isNullOrEmpty()) {
                    Util.showToastRes(project.applicationContext, 2131886509)
                    return
                }
            }
            // The distance string is stored before the status branches, so it is kept even when a
            // later check stops the save.
            val distacePk = project.getSharedPreferences("Distace_pk", 0)
            val editor = distacePk.edit()
            editor.putString("distace_pk", project.distance)
            editor.apply()
            // Only the Online status continues past here. Any other status saves nothing and shows
            // no message.
            if (project.status == "Online") {
                if (project.vehicleNo == "") {
                    Util.showLongToastText(project.context, project.getString(2131886980))
                    return
                }
                // address_required is compared as a string. A value other than "false" or "true"
                // falls through with no action.
                if (project.address_required == "false") {
                    if (project.brass_metal == "1") {
                        // Joins items with commas and drops the trailing one. For example, [A, B]
                        // builds "A,B," and then "A,B". The size check guarantees at least one
                        // comma to remove.
                        if (project.items.size > 0) {
                            project.barcode2 = ""
                            val size = project.items.size
                            for (i in 0 until size) {
                                project.barcode2 = project.barcode2 + project.items[i] + ","
                            }
                            val list = project.barcode2
                            project.barcode2 = list.substring(0, list.length - 1)

                            val champion = project.database!!.fetch_particular_owner(project.plotId)
                            // If the owner cursor is empty, owner_id and owner_name keep their
                            // previous values.
                            if (champion.count != 0) {
                                champion.moveToFirst()
                                project.owner_id = champion.getInt(0)
                                project.owner_name = champion.getString(2)
                            }
                            champion.close()

                            project.sharedPrefrences = project.getSharedPreferences("INCREMENTAL", 0)
                            project.incrementalVariable2 = project.sharedPrefrences!!.getString("variable", "")
                            // Key is the month-year prefix followed by the stored counter, which
                            // is the empty string when none was saved.
                            project.incrementalKey2 = project.incrementalMonthYear2 + project.incrementalVariable2

                            val b = project.intent.extras
                            // Throws if the activity was started without extras.
                            project.plotId = b!!.getString("PlotID")

                            // A failed district lookup is only logged, and district_id keeps its
                            // previous value.
                            try {
                                val districtCursor = project.database!!.FETCH_districtbyname(project.district)
                                if (districtCursor.count > 0) {
                                    districtCursor.moveToFirst()
                                    project.district_id = districtCursor.getInt(2)
                                }
                                districtCursor.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // The invoice row is written locally before the network check, so it
                            // is stored even when no upload can start.
                            project.database!!.insertInvoice(
                                0, project.owner_id,
                                project.vehicle_id,
                                "Invoice date",
                                "Invoice time",
                                "validity_date",
                                "0",
                                project.plotId, "",
                                "validity_time",
                                project.barcode2,
                                project.district,
                                project.taluko,
                                project.village,
                                "",
                                project.path,
                                project.remarks
                            )
                            // The footer is hidden after the local insert whether or not the
                            // network is available.
                            project.footerLayout!!.visibility = View.GONE
                            // For save server
                            if (Util.isNetworkAvailable(project.context)) {
                                // When photos are required, only uploadPhotos is called on this
                                // path; saveInvoice is not called directly.
                                if (project.photoRequired.equals("1")) {
                                    project.uploadPhotos()
                                    return
                                }
                                project.saveInvoice()
                                return
                            }
                            Util.showLongToastPadded(project.applicationContext, project.getString(2131886717))
                            return
                        }
                        Util.showLongToastText(project.context, project.getString(2131886750))
                        return
                    }
                    if (project.brass_metal == "2") {
                        project.quantityCheck = 0
                        try {
                            project.amount1 = project.et_quantity!!.text.toString().toDouble()
                        } catch (e: Exception) {
                            project.quantityCheck = 0
                            project.amount1 = 0.0
                        }
                        val amount = project.amount1
                        // The 8 to 10 warning is shown only while paymentType is 0, and it ends
                        // the click. Pressing OK sets paymentType to 1, so pressing save again
                        // with, for example, 9.0 carries on to the range checks.
                        if (amount >= 8.0 && amount <= 10.0 && project.paymentType == 0) {
                            val builder = AlertDialog.Builder(project, 2131951661)
                            builder.setTitle("")
                            builder.setMessage(project.resources.getString(2131886728))
                            builder.setPositiveButton(project.resources.getString(2131886876)) { dialogInterface, i ->
                                onPlotAreaWarningOk(project, dialogInterface, i)
                            }
                            builder.show()
                            return
                        }
                        // The accepted quantity is strictly between 0 and 11. For example, 10.5
                        // passes and 11 is rejected. An unparsable or empty quantity becomes 0.0
                        // and ends at the message below with the field focused.
                        if (amount > 0.0 && amount < 11.0) {
                            val position = project.selectPosition
                            // The maximum check compares quantityCount, not the typed amount.
                            // Positions other than 1 to 4 skip both the maximum and minimum
                            // checks. The four branches differ only in toast style.
                            if (position == 1 && project.quantityCount > project.maxQuantity) {
                                Util.showShortToastColored(
                                    project.applicationContext,
                                    project.resources.getString(2131886749) + " " + project.maxQuantity + " "
                                            + project.resources.getString(2131886739)
                                )
                                return
                            }
                            if (position == 2 && project.quantityCount > project.maxQuantity) {
                                Util.showShortToastColored(
                                    project.applicationContext,
                                    project.resources.getString(2131886749) + " " + project.maxQuantity + " "
                                            + project.resources.getString(2131886739)
                                )
                                return
                            }
                            if (position == 3 && project.quantityCount > project.maxQuantity) {
                                Util.showShortToastColored(
                                    project.applicationContext,
                                    project.resources.getString(2131886749) + " " + project.maxQuantity + " "
                                            + project.resources.getString(2131886739)
                                )
                                return
                            }
                            if (position == 4 && project.quantityCount > project.maxQuantity) {
                                Util.showLongToastPadded(
                                    project.applicationContext,
                                    project.resources.getString(2131886749) + " " + project.maxQuantity + " "
                                            + project.resources.getString(2131886739)
                                )
                                return
                            }
                            // The typed amount is compared with the integer minQuantity widened to
                            // double.
                            if (position == 1 && amount < project.minQuantity) {
                                Util.showShortToastColored(
                                    project.applicationContext,
                                    project.resources.getString(2131886740) + " " + project.minQuantity + " "
                                            + project.getString(2131886737)
                                )
                                return
                            }
                            if (position == 2 && amount < project.minQuantity) {
                                Util.showShortToastColored(
                                    project.applicationContext,
                                    project.resources.getString(2131886740) + " " + project.minQuantity + " "
                                            + project.getString(2131886737)
                                )
                                return
                            }
                            if (position == 3 && amount < project.minQuantity) {
                                Util.showLongToastPadded(
                                    project.applicationContext,
                                    project.resources.getString(2131886740) + " " + project.minQuantity + " "
                                            + project.getString(2131886737)
                                )
                                return
                            }
                            if (position == 4 && amount < project.minQuantity) {
                                Util.showLongToastText(
                                    project.applicationContext,
                                    project.resources.getString(2131886740) + " " + project.minQuantity + " "
                                            + project.getString(2131886737)
                                )
                                return
                            }
                            // At least one barcode item is required before the confirmation dialog
                            // can save.
                            if (project.items.size > 0) {
                                val builder = AlertDialog.Builder(project, 2131951661)
                                builder.setTitle(project.resources.getString(2131886517))
                                builder.setMessage(
                                    project.resources.getString(2131887279) + project.bProjectName + " "
                                            + project.resources.getString(2131886751) + " " + project.amount1 + " "
                                            + project.resources.getString(2131886725) + " " + project.category + " "
                                            + project.resources.getString(2131886465)
                                )
                                builder.setPositiveButton(project.resources.getString(2131886876)) { dialogInterface, i ->
                                    confirmSaveInvoice(project, dialogInterface, i)
                                }
                                builder.setNegativeButton(project.resources.getString(2131886508), DialogClickListener6())
                                builder.show()
                                return
                            }
                            Util.showLongToastText(project.applicationContext, project.resources.getString(2131886637))
                            return
                        }
                        Util.showLongToastText(project.applicationContext, project.resources.getString(2131886733))
                        project.et_quantity!!.requestFocus()
                    }
                    return
                }
                if (project.address_required == "true") {
                    // Throws if the tracker returns no fresh coordinate.
                    project.latitude2 = project.gpsTracker!!.refreshLatitude()!!
                    project.longitude2 = project.gpsTracker!!.refreshLongitude()!!
                    project.owner_name2 = project.et_ownername!!.text.toString()
                    project.driver_name = project.et_driver_name!!.text.toString()

                    project.amount1 = 0.0
                    try {
                        project.amount1 = project.et_quantity!!.text.toString().toDouble()
                    } catch (e: Exception) {
                        project.amount1 = 0.0
                    }

                    // get district Buffer and Checker
                    val listDistrictBuffer = project.database!!.fetch_district_setting(project.plotId)
                    val toleranceChecker: String?
                    val toleranceLimit: Double
                    // The last district-setting row wins. With no rows, the checker is empty, and
                    // the distance check below is skipped.
                    if (listDistrictBuffer.count > 0) {
                        listDistrictBuffer.moveToLast()
                        toleranceChecker = listDistrictBuffer.getString(0)
                        toleranceLimit = listDistrictBuffer.getDouble(1)
                    } else {
                        toleranceChecker = ""
                        toleranceLimit = 0.0
                    }
                    // get plot buffer and checker
                    val listStateBuffer = project.database!!.fetch_plot_setting(project.plotId)
                    val stateBuffer: Double
                    if (listStateBuffer.count > 0) {
                        listStateBuffer.moveToLast()
                        stateChecker = listStateBuffer.getString(0)
                        stateBuffer = listStateBuffer.getDouble(1)
                    } else {
                        stateBuffer = 0.0
                    }

                    val cursor = project.database!!.fetch_particular_owner(project.plotId)
                    val ownerLat: Double
                    val ownerLong: Double
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        ownerLat = cursor.getDouble(14)
                        ownerLong = cursor.getDouble(15)
                    } else {
                        ownerLat = 0.0
                        ownerLong = 0.0
                    }
                    cursor.close()

                    // Owner coordinates of exactly 0.0 mean the owner row or its location is
                    // missing, so the distance check is skipped and the save proceeds unchecked.
                    if (toleranceChecker == "true" && ownerLat != 0.0 && ownerLong != 0.0) {
                        val lat1 = Math.toRadians(ownerLat)
                        val lng1 = Math.toRadians(ownerLong)
                        val lat2 = Math.toRadians(project.latitude2)
                        val lng2 = Math.toRadians(project.longitude2)
                        val earthRadius = 6371 //in kms
                        // Great-circle distance in km by the spherical law of cosines. For
                        // example, 0°N 0°E to 0°N 1°E gives 6371 × π/180 ≈ 111.19 km. For
                        // identical points, rounding can push the acos argument just above 1 and
                        // yield NaN; every comparison with NaN is false, so the save then goes
                        // ahead.
                        val distance = earthRadius * Math.acos(
                            Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1) + Math.sin(lat1) * Math.sin(lat2)
                        )
                        project.calculateDistance(project.latitude2, project.longitude2, ownerLat, ownerLong)
                        // When both checkers are "true", the larger of the two buffers is the
                        // limit. For example, tolerance 2.0 and state buffer 0.5 allow 2.0 km, and
                        // tolerance 0.5 and state buffer 2.0 also allow 2.0 km.
                        if (stateChecker == "true") {
                            if (toleranceLimit > stateBuffer) {
                                if (distance > toleranceLimit) {
                                    val builder = AlertDialog.Builder(project, 2131951661)
                                    builder.setTitle(project.resources.getString(2131886457))
                                    builder.setMessage(project.resources.getString(2131886682))
                                    builder.setPositiveButton(project.resources.getString(2131886876), DialogClickListener7())
                                    builder.show()
                                    return
                                }
                                project.validateBeforeSave()
                                return
                            }
                            if (distance > stateBuffer) {
                                val builder = AlertDialog.Builder(project, 2131951661)
                                builder.setTitle(project.resources.getString(2131886457))
                                builder.setMessage(project.resources.getString(2131886682))
                                builder.setPositiveButton(project.resources.getString(2131886876), DialogClickListener8())
                                builder.show()
                                return
                            }
                            project.validateBeforeSave()
                            return
                        }
                        // Only the district tolerance applies when the plot checker is not "true".
                        // A missing plot setting leaves stateChecker as the empty string set at
                        // the start.
                        if (distance > toleranceLimit) {
                            val builder = AlertDialog.Builder(project, 2131951661)
                            builder.setTitle(project.resources.getString(2131886457))
                            builder.setMessage(project.resources.getString(2131886682))
                            builder.setPositiveButton(project.resources.getString(2131886876), DialogClickListener9())
                            builder.show()
                            return
                        }
                        project.validateBeforeSave()
                        return
                    }
                    project.validateBeforeSave()
                    return
                }
            }
            return
        }
        // Without a location, the settings prompt appears only when GPS is off and permission is
        // held. Otherwise, the click does nothing visible.
        val locationManager = project.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (project.gpsTracker!!.hasLocationPermission(project)) {
                project.gpsTracker!!.showSettingsAlert(project, project.context)
            }
        }
    }

    // Marks the 8 to 10 quantity warning as already shown
    private fun onPlotAreaWarningOk(project: SamrudhiProject, dialogInterface: DialogInterface, i: Int) {
        // Later saves skip the 8 to 10 warning while paymentType stays 1.
        project.paymentType = 1
    }

    private fun openCamera(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // The camera starts only if some app handles the capture intent and a target file could be
        // created. An IOException cancels silently.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // no photo file, camera is not opened
            }

            if (photoFile != null) {
                // The authority must match the FileProvider declared for this app, or
                // getUriForFile throws.
                val photoURI = FileProvider.getUriForFile(
                    this, "com.talnono.etp.private.fileprovider", photoFile)
                // With EXTRA_OUTPUT, the camera writes the full image to this file, and the result
                // intent may carry no data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }

}
