package com.talnono.etp.billing_agent

import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.OnMapReadyCallback
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.model.EtpPolyWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.Util
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import pl.peltatro.searchablespinner.SearchableSpinner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var crusherName = ""
    private var userId: String? = ""

    private var database: DataBase? = null

    private var modeType = "0"

    private var currentVehicleNo: String? = null
    private lateinit var driverNameInput: EditText
    private var binding: CreateInterstateEtpBinding? = null
    private var lastError: String? = null
    private var errorList: ArrayList<String> = ArrayList()
    private var flagValue = ""

    private var brassFlag = ""
    private var userId2 = 0

    private var latitude = 0.0
    private var longitude = 0.0
    private val locationRequestCode = 0
    private var lastSelection2: String? = ""
    private var ownRadio: RadioButton? = null
    private var talukaRadio: RadioButton? = null
    private lateinit var consumerRadio: RadioButton
    private lateinit var relativeLayout:RelativeLayout
    private var villageLayout:LinearLayout? = null
    private var talukaLayout:LinearLayout? = null
    private var destinationView:TextView? = null
    private lateinit var footerText:TextView
    private lateinit var extraLayout:LinearLayout
    private var townLayout:LinearLayout? = null
    private var bottomLayout:LinearLayout? = null
    private lateinit var previewImage:ImageView
    private lateinit var chassisRadio:RadioButton
    private var chequePanel:LinearLayout? = null
    lateinit var itemArray: Array<String>

    private val storageRequestCode = 0
    private var searchableSpinner: SearchableSpinner? = null
    private var lastResult: String? = null

    private var stateSpinner: Spinner? = null
    private var townSpinner: Spinner? = null
    private var talukaSpinner:Spinner? = null
    private lateinit var activityStack: ArrayList<*>
    private var villageNames = ArrayList<String>()
    private var items: ArrayList<*> = ArrayList<Any>()
    private var selectedItems: MutableList<*> = ArrayList<Any>()
    private var plotId: String? = null
    private var availableQuantity = 0
    private var totalDistance = 0.0

    private var extraText: String? = null
    private var networkMode: String? = ""

    private var polylineData: String? = null
    private lateinit var actionLayout: LinearLayout
    private var longitude2 = 0.0
    private var destinationAddress = ""
    private var itemCount = 0
    private var locationType = 0
    private var districtId2 = 0
    private var materialNames = ArrayList<String>()
    private var fromPlace = ""
    private var talukaName = ""
    private var townName = ""
    private var villageName = ""
    private var townId = 0
    private var talukaId = 0
    private var townNames = ArrayList<String>()
    private var imagePath =""
    private var districtName3: String? =""
    /**
     * Fills the town spinner when ownRadio is checked, or the taluka spinner when talukaRadio is
     * checked, from rows for districtId2. Towns are sorted, but talukas keep cursor order. If
     * neither radio is checked, nothing changes.
     */
    private fun populateLocationSpinners() {
        if (ownRadio!!.isChecked) {
            townNames.clear()
            val findTawnByDistrictData = database!!
                .findTawnByDistrict(districtId2)
            if (findTawnByDistrictData.count != 0) {
                townNames.add("--Select--")
                while (findTawnByDistrictData.moveToNext()) {
                    townNames.add(findTawnByDistrictData.getString(1))
                }
                // The placeholder is sorted along with the names. It stays at index 0 only because
                // '-' sorts before letters and digits in case-insensitive order.
                townNames
                    .sortWith(java.lang.String.CASE_INSENSITIVE_ORDER)
                val taskTypeSpinnerAdapter = ArrayAdapter(
                    this@InterstateEtp,
                    android.R.layout.simple_spinner_item, townNames
                )

                taskTypeSpinnerAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                townSpinner!!.adapter = taskTypeSpinnerAdapter
                // The selection listener is attached only when rows exist. An empty district gets
                // a lone "--Select--" entry and no listener.
                townSpinner!!.onItemSelectedListener = this
            } else {
                townNames.clear()
                townNames.add("--Select--")
                val taskTypeSpinnerAdapter = ArrayAdapter(
                    this@InterstateEtp,
                    android.R.layout.simple_spinner_item, townNames
                )

                taskTypeSpinnerAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                townSpinner!!.adapter = taskTypeSpinnerAdapter
            }
            // The cursor is closed after either branch, so the empty case releases it too.
            findTawnByDistrictData.close()
        } else if (talukaRadio!!.isChecked) {
            errorList.clear()
            val findTalukasByDistrictData = database!!.findTalukasByDistrict(districtId2)
            if (findTalukasByDistrictData.count != 0) {
                errorList.add("--Select--")
                while (findTalukasByDistrictData.moveToNext()) {
                    errorList.add(findTalukasByDistrictData.getString(1))
                }

                val taskTypeSpinnerAdapter = ArrayAdapter(
                    this@InterstateEtp,
                    android.R.layout.simple_spinner_item, errorList
                )

                taskTypeSpinnerAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                talukaSpinner!!.adapter = taskTypeSpinnerAdapter
                talukaSpinner!!.onItemSelectedListener = this
            } else {
                errorList.clear()
                errorList.add("--Select--")
                val taskTypeSpinnerAdapter = ArrayAdapter(
                    this@InterstateEtp,
                    android.R.layout.simple_spinner_item, errorList
                )

                taskTypeSpinnerAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                talukaSpinner!!.adapter = taskTypeSpinnerAdapter
            }
            findTalukasByDistrictData.close()
        }
    }
    /**
     * Builds the destination label from the current mode and radio choice. In mode "1" it joins
     * the stored names with commas, so village "A", taluka "B" and district "C" give "A,B,C", and
     * town "T" with district "C" gives "T,C". Modes "2" and "4" read the text from destinationView
     * instead. Any other mode, mode "1" with neither radio checked, or any exception returns
     * "Destination".
     */
    private fun getDestination(): String {
        try {
             if (modeType =="1"){
                 if (talukaRadio!!.isChecked){
                      return "$villageName,$talukaName,$districtName3"
                  }else if (ownRadio!!.isChecked){
                      return "$townName,$districtName3"
                 }
             }else if (modeType =="2" ){
                 return if (talukaRadio!!.isChecked){
                     val destination = destinationView!!.text.toString()
                     destination
                 } else if (ownRadio!!.isChecked){
                     val destination = destinationView!!.text.toString()
                     destination
                 } else{
                     "Destination"
                 }
             }else if (modeType =="4" ){
                 return if (talukaRadio!!.isChecked){
                     val destination = destinationView!!.text.toString()
                     destination
                 } else if (ownRadio!!.isChecked){
                     val destination = destinationView!!.text.toString()
                     destination
                 } else{
                     "Destination"
                 }
             }
        }catch (e:Exception){
            return "Destination"
        }

        return "Destination"
    }

    /**
     * These helpers take the activity as an explicit argument and reach its private fields through
     * it, so every call must pass the live instance.
     */
    companion object {
        private fun reloadData(etp: InterstateEtp) {
            etp.applyStatusBarStyle()
        }

        private fun closeScreen(etp: InterstateEtp, view: View?) {
            etp.finish()
        }

        /**
         * The storage and location requests ask for the same etp.permissions array. They differ
         * only in which request code is passed to launchCamera2.
         */
        private fun requestStoragePermission(etp: InterstateEtp, view: View?) {
            PermissionX.init(etp)
                .permissions(*etp.permissions)
                .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                    explainStoragePermission(
                        scope,
                        deniedList
                    )
                }
                .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                    onStoragePermissionResult(
                        etp, allGranted, grantedList, deniedList
                    )
                }
        }


        private fun explainStoragePermission(scope: ExplainScope, deniedList: List<String>) {
            scope.showRequestReasonDialog(
                deniedList,
                "Core fundamental are based on these permissions",
                "OK",
                "Cancel"
            )
        }

        private fun onStoragePermissionResult(
            etp: InterstateEtp,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            // Both storageRequestCode and locationRequestCode are 0, so launchCamera2 receives the
            // same code from either permission path.
            if (allGranted) {
                try {
                    etp.launchCamera2(etp.storageRequestCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // On partial denial only a toast lists what was refused. The camera is not
                // launched.
                Util.showShortToastColored(etp, "These permissions are denied: $deniedList")
            }
        }

        private fun requestLocationPermission(etp: InterstateEtp, view: View?) {
            PermissionX.init(etp)
                .permissions(*etp.permissions)
                .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                    explainLocationPermission(
                        scope,
                        deniedList
                    )
                }
                .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                    onLocationPermissionResult(
                        etp, allGranted, grantedList, deniedList
                    )
                }
        }

        private fun explainLocationPermission(scope: ExplainScope, deniedList: List<String>) {
            scope.showRequestReasonDialog(
                deniedList,
                "Core fundamental are based on these permissions",
                "OK",
                "Cancel"
            )
        }

        private fun onLocationPermissionResult(
            etp: InterstateEtp,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            if (allGranted) {
                try {
                    etp.launchCamera2(etp.locationRequestCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Util.showShortToastColored(etp, "These permissions are denied: $deniedList")
            }
        }

        private fun navigateToDashboard(
            etp: InterstateEtp,
            dialog1: DialogInterface,
            which1: Int
        ) {
            // The dialog is dismissed before leaving, so it does not outlive the finished
            // activity.
            dialog1.dismiss()
            val extras = etp.intent.extras
            // This requires the launching intent to carry extras; without them the !! throws here.
            // PlotID is forwarded unchanged to Dashboard.
            etp.plotId = extras!!.getString("PlotID")
            val bundle = Bundle()
            val intent = Intent(etp, Dashboard::class.java)
            bundle.putString("PlotID", etp.plotId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The activity stack is cleared before the new activity starts, alongside CLEAR_TOP,
            // so the Dashboard is not layered over stale entries.
            etp.activityStack.clear()
            intent.putExtras(bundle)
            etp.startActivity(intent)
            etp.overridePendingTransition(
                R.anim.activity_in_left_to_right,
                R.anim.activity_out_left_to_right
            )
            // finish() comes after the transition override so the left-to-right animation applies
            // to this exit.
            etp.finish()
        }

        private fun dismissDialog(di: DialogInterface?, i: Int) {
            di?.dismiss()
        }

        /**
         * Runs only when the taluka radio becomes checked; unchecking does nothing. It resets the
         * town id, location type, distance and item lists, so an earlier town-based choice does
         * not carry into the taluka flow.
         */
        private fun onTalukaRadioChanged(etp: InterstateEtp, button: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                etp.townId = 0
                etp.talukaLayout!!.visibility= View.VISIBLE
                etp.bottomLayout!!.visibility = View.GONE
                etp.villageLayout!!.visibility = View.VISIBLE
                etp.chequePanel!!.visibility = View.VISIBLE
                etp.townLayout!!.visibility = View.GONE
                etp.locationType = 0
                etp.errorList.clear()
                etp.binding!!.textView26.text = etp.getString(R.string.distance_talukawise)
                etp.selectedItems.clear()
                etp.items.clear()
                etp.totalDistance = 0.0
                etp.longitude2 = 0.0
                val findTalukasByDistrictData: Cursor = etp.database!!.findTalukasByDistrict(etp.districtId2)
                if (findTalukasByDistrictData.count != 0) {
                    etp.errorList.add("--Select--")
                    while (findTalukasByDistrictData.moveToNext()) {
                        etp.errorList.add(findTalukasByDistrictData.getString(1))
                    }
                    val taskTypeSpinnerAdapter = ArrayAdapter(
                        etp,
                        android.R.layout.simple_spinner_item, etp.errorList
                    )
                    taskTypeSpinnerAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    etp.talukaSpinner!!.adapter = taskTypeSpinnerAdapter
                    etp.talukaSpinner!!.onItemSelectedListener = etp
                    // Preselects the taluka matching talukaId by name. This works only if column 1
                    // of this cursor matches an entry in errorList exactly.
                    val talukaByGeneratedIdData: Cursor =
                        etp.database!!.findTalukaByGeneratedId(etp.talukaId)
                    if (talukaByGeneratedIdData.count != 0) {
                        talukaByGeneratedIdData.moveToFirst()
                        val talukaName: String =
                            talukaByGeneratedIdData.getString(1)
                        etp.talukaSpinner!!.setSelection(etp.errorList.indexOf(talukaName))
                    }
                    // Villages are looked up with the current talukaId, not with whatever the
                    // spinner shows. They are loaded only when the district has at least one
                    // taluka.
                    val findVillagesByDistrictAndTalukaData: Cursor = etp.database!!.findVillagesByDistrictAndTaluka(
                        etp.districtId2,
                        etp.talukaId
                    )
                    if (findVillagesByDistrictAndTalukaData.count != 0) {
                        etp.villageNames.add("--Select--")
                        while (findVillagesByDistrictAndTalukaData.moveToNext()) {
                            etp.villageNames.add(
                                findVillagesByDistrictAndTalukaData.getString(1)
                            )
                        }
                        // As with towns, "--Select--" stays first after sorting because '-' orders
                        // before letters and digits.
                        etp.villageNames
                            .sortWith(java.lang.String.CASE_INSENSITIVE_ORDER)
                        val taskTypeSpinnerAdapter2 = ArrayAdapter(
                            etp,
                            android.R.layout.simple_spinner_item, etp.villageNames
                        )
                        taskTypeSpinnerAdapter
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        etp.searchableSpinner!!.adapter = taskTypeSpinnerAdapter2
                        etp.searchableSpinner!!.onItemSelectedListener = etp
                        etp.searchableSpinner!!.setSelection(0) // Selecting '--Select--' by default
                    } else {
                        etp.villageNames.clear()
                        etp.villageNames.add("--Select--")
                        val taskTypeSpinnerAdapter2 = ArrayAdapter(
                            etp,
                            android.R.layout.simple_spinner_item, etp.villageNames
                        )
                        taskTypeSpinnerAdapter2
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        etp.searchableSpinner!!.adapter = taskTypeSpinnerAdapter2
                    }
                    // The state spinner is enabled on both branches, whether or not talukas exist.
                    etp.stateSpinner!!.isEnabled = true
                    findVillagesByDistrictAndTalukaData.close()
                } else {
                    etp.errorList.clear()
                    etp.errorList.add("--Select--")
                    val taskTypeSpinnerAdapter = ArrayAdapter(
                        etp,
                        android.R.layout.simple_spinner_item, etp.errorList
                    )
                    taskTypeSpinnerAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    etp.talukaSpinner!!.adapter = taskTypeSpinnerAdapter
                    etp.villageNames.clear()
                    etp.villageNames.add("--Select--")
                    val taskTypeSpinnerAdapter2 = ArrayAdapter(
                        etp,
                        android.R.layout.simple_spinner_item, etp.villageNames
                    )
                    taskTypeSpinnerAdapter2
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    etp.searchableSpinner!!.adapter = taskTypeSpinnerAdapter
                    etp.stateSpinner!!.isEnabled = true
                }
                findTalukasByDistrictData.close()
            }
        }

  
        private fun openInvoiceList(etp: InterstateEtp, view: View?) {
            val intent5 = Intent(etp.applicationContext, ShowInvoiceList::class.java)
            intent5.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent5.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The incoming extras bundle is reused, so every other extra this activity received is
            // forwarded to ShowInvoiceList together with the keys set below. It throws if the
            // intent has no extras.
            val bundle5 = etp.intent.extras
            etp.plotId = (bundle5!!.getString("PlotID"))
            bundle5.putString("PlotID", etp.plotId)
            // ShowInvoiceList receives the origin marker, the FLAG value and the network mode
            // together with PlotID.
            bundle5.putString("from", "from Invoice")
            bundle5.putString("FLAG", etp.flagValue)
            bundle5.putString("Status", etp.networkMode)
            intent5.putExtras(bundle5)
            etp.startActivity(intent5)
            etp.overridePendingTransition(
                R.anim.activity_in_left_to_right,
                R.anim.activity_out_left_to_right
            )
        }
    }

    /**
     * Fetches the parent ETP route and draws it. The progress dialog is shown before the request
     * and dismissed in both onResponse and onFailure, so it never stays up after the call ends.
     */
    private fun fetchPolyline(parentEtpId: String?) {
        getProgressDialog().show()
        val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)
        val apiService = retrofit!!.create(
            ApiInterface::class.java
        )
        // Retrofit on Android delivers these callbacks on the main thread, which is why the
        // dialog, layout visibility and toasts are touched directly.
        apiService.getParentEtpDetails(parentEtpId).enqueue(object : Callback<EtpPolyWrapper?> {
            override fun onResponse(
                call: Call<EtpPolyWrapper?>,
                response: Response<EtpPolyWrapper?>
            ) {
                getProgressDialog().dismiss()
                // A null body, such as from a non-2xx HTTP response, is only logged. No toast is
                // shown and the route section stays hidden.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                } else {
                    val isEtpSelect = response.body()
                    // A successful HTTP response is still checked for statusCode "200" in the body
                    // before its data is used.
                    if (isEtpSelect!!.statusCode == "200") {
                        try {
                            // Only the first data entry's polyline is used. An empty list throws
                            // at get(0) and is caught below, leaving linearLayout16 hidden.
                            val polylineData: String?=
                                response.body()!!.getResponseData().getData().get(0).polyline
                            parsePolyline(polylineData)
                            val binding:CreateInterstateEtpBinding = this@InterstateEtp.binding!!
                            // The route section becomes visible only after parsePolyline returns
                            // without throwing.
                            binding.linearLayout16.visibility= View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        getProgressDialog().dismiss()
                        Log.e("11 log", "Error: data no found")
                    }
                }
            }

            override fun onFailure(call: Call<EtpPolyWrapper?>, t: Throwable) {
                getProgressDialog().dismiss()
                // The application context is used for the toast, so it does not depend on this
                // activity's window still being attached.
                val value = applicationContext
                val error = resources.getString(R.string.swr)
                Util.showLongToastPadded(value, error)
            }
        })

    }
}
