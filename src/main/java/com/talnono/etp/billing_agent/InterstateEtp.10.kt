package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.DialogInterface
import android.database.Cursor
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.utility.Util
import org.json.JSONArray
import org.json.JSONObject
import pl.peltatro.searchablespinner.SearchableSpinner

/**
 * Activity that is also its own map-ready, click and spinner-selection listener. The companion
 * helpers below take the instance as `inter`, so they read and write its fields directly.
 */
open class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var binding: CreateInterstateEtpBinding? = null
    private var database: DataBase? = null
    private var lastSelectedTown: String? = null
    private var appId: String? = null
    private var bottomLayout: LinearLayout? = null
    private var ownerNameView: TextView? = null
    private var ownerMobileView: TextView? = null
    private var statusView: TextView? = null
    private var chassisRadio: RadioButton? = null
    private var consumerRadio: RadioButton? = null
    private var ownRadio: RadioButton? = null
    private var talukaRadio: RadioButton? = null
    private var addVehicleButton: Button? = null
    private var oldState: String = ""
    private var oldNumber: String = ""
    private var newState: String = ""
    private var newDistrict: String = ""
    private var newSeries: String = ""
    private var newNumber: String = ""
    private var ownerName: String? = null
    private var ownerName2: String? = null
    private var capacity: String? = null
    private var capacityLabel: TextView? = null
    private var driverName: String? = null
    private var driverMobile: String? = null
    private var ownerMobile: String? = null
    private var vehicleId: Int = 0
    private var vehicleId2: Int = 0
    private var destinationView: TextView? = null
    private var driverNameInput: EditText? = null
    private var addressLineField: EditText? = null
    private var allowedWeight: Int = 0
    private var backButton: Button? = null
    private var btnAddRoute: Button? = null
    private var submitButton: Button? = null
    private var areaInput: EditText? = null
    private var districtSpinner3: Spinner? = null
    private var talukaSpinner: Spinner? = null
    private var townSpinner: Spinner? = null
    private var searchableSpinner: SearchableSpinner? = null
    private var distanceField: EditText? = null
    private var polylineData: String = ""
    private var remarksInput: EditText? = null
    private var cityField: EditText? = null
    private var challanInput: EditText? = null
    private var address: String? = null
    private var infoLayout: LinearLayout? = null
    private var areaLayout: LinearLayout? = null
    private var typeLayout: LinearLayout? = null
    private var documents = ArrayList<Any>()
    private var stateSpinner: Spinner? = null
    private var districtSpinner2: Spinner? = null
    private var actionLayout: LinearLayout? = null
    private var addImageLayout: LinearLayout? = null
    private var addButton: EditText? = null
    private var modeType: String? = "0"
    private var modeValue: String? = "0"
    private var chequePanel: LinearLayout? = null
    private var btnLocate: ImageButton? = null
    private var districtId: Int = 0
    private var regNo: String? = null
    private var lastResponse: String? = null
    private var invalidMessage: String = ""
    private var codeEight: Int = 0
    private var challanStatus: Int = 0
    private var fineVehicleTypeId: Int = 0
    private var lastSelection: String = ""
    private var lastSelection2: String = ""
    private var lastMessage: String = ""
    private var modeLabel: String = ""
    private var imagePath: String = ""
    private var dialogTitle: String? = null
    private var imageFlagTwo: Int = 0

    companion object {
        /**
         * No-op click listener, for dialog buttons that only need to close, since AlertDialog
         * buttons dismiss the dialog on click.
         */
        private fun doNothing(
            dialog: DialogInterface,
            id: Int
        ) {
        }

        // Formats a point as "longitude latitude"
        private fun formatLatLng(point: LatLng): CharSequence {
            return "${point.longitude} ${point.latitude}"
        }

        /**
         * Used by the blocked-vehicle dialog, so the user can go on to add a vehicle after
         * dismissing it.
         */
        private fun showAddVehicleButton(
            inter: InterstateEtp,
            dialog: DialogInterface,
            id: Int
        ) {
            inter.addVehicleButton!!.visibility = View.VISIBLE
        }

        /**
         * Handles a vehicle lookup reply. Only the first object of "data1" is read. More than one
         * field means a full vehicle record, exactly one field means only "invalidMessage" is
         * present. The parse sets `successVal`, which picks the UI path below: 0 shows a
         * server-error toast, 1 unlocks the form, 2 is blocked, 3 is not found, and 4 and 5 show
         * the server's message.
         */
        private fun handleVehicleResponse(
            inter: InterstateEtp,
            result: String
        ) {
            // Dismissed before parsing so the dialog closes on every outcome, including a parse
            // failure.
            inter.progressDialog.dismiss()
            var successVal: Int = 0
            try {
                // Logs the raw response body at error level.
                Log.e("11 responce", "" + result)

                val jsonObject0: JSONObject = JSONObject(result)

                // A missing "data1", or an empty one, throws here and ends as `successVal` 0.
                val jsonArray0: JSONArray = jsonObject0.getJSONArray("data1")
                val jsonObject2: JSONObject = jsonArray0.getJSONObject(0)

                val objLength: Int = jsonObject2.length()
                // Any required key missing here throws JSONException, as does a non-numeric Id or
                // VehicleTypeId (NumberFormatException). The outer catch turns either into
                // `successVal` 0, with no partial UI update.
                if (objLength > 1) {
                    // Which radio is checked picks which keys are read. If neither is checked, a
                    // full record still ends as `successVal` 0.
                    if (inter.chassisRadio!!.isChecked) {
                        val id: String = jsonObject2.getString("Id")
                        inter.newState = jsonObject2.getString("State")
                        inter.newDistrict = jsonObject2.getString("District")
                        inter.newSeries = jsonObject2.getString("Series")
                        inter.newNumber = jsonObject2.getString("Number")
                        inter.ownerName = jsonObject2.getString("OwnerName")
                        inter.capacity = jsonObject2.getString("Capacity")
                        val vehicleTypeId: String = jsonObject2.getString("VehicleTypeId")
                        inter.ownerMobile = jsonObject2.getString("OwnerMobileNo")
                        inter.driverName = jsonObject2.getString("DriverName")
                        inter.driverMobile = jsonObject2.getString("DriverMobileNo")
                        inter.polylineData = jsonObject2.getString("TransporterMobileNo")
                        val vehicleBlocked: Boolean = jsonObject2.getBoolean("IsBlock")
                        // "address" is optional, so a missing key becomes "" instead of aborting
                        // the whole record.
                        try {
                            inter.address = jsonObject2.getString("address")
                        } catch (e: Exception) {
                            inter.address = ""
                        }

                        inter.fineVehicleTypeId = jsonObject2.getInt("FineVehicleTypeId")
                        // Both ids are converted only after every string field is read, so a bad
                        // number still aborts before any local write.
                        inter.vehicleId2 = vehicleTypeId.toInt()
                        inter.vehicleId = id.toInt()

                        // Owner name 2, district and allowed weight come from the local vehicle
                        // master. If there is no row, they keep whatever values an earlier lookup
                        // left.
                        val conAlt2: Cursor = inter.database!!.fetch_vehicle_master(inter.vehicleId2)
                        if (conAlt2.getCount() != 0) {
                            conAlt2.moveToFirst()

                            inter.ownerName2 = conAlt2.getString(1)
                            inter.districtId = conAlt2.getInt(2)
                            inter.allowedWeight = conAlt2.getInt(3)
                        }
                        conAlt2.close()

                        // org.json's getString turns a JSON null into the text "null", so each
                        // such field is mapped back to empty. Capacity maps to "0" so it stays
                        // numeric.
                        if (inter.driverName == "null") {
                            inter.driverName = ""
                        }

                        if (inter.capacity == "null") {
                            inter.capacity = "0"
                        }

                        if (inter.driverMobile == "null") {
                            inter.driverMobile = ""
                        }

                        if (inter.ownerMobile == "null") {
                            inter.ownerMobile = ""
                        }

                        if (inter.ownerName == "null") {
                            inter.ownerName = ""
                        }

                        // This path never reads licenseNo or permitNo, so these two hold values
                        // from the form or an earlier lookup. The "anyType{}" text is treated as
                        // empty.
                        if (inter.lastSelection == "anyType{}") {
                            inter.lastSelection = ""
                        }

                        if (inter.lastSelection2 == "anyType{}") {
                            inter.lastSelection2 = ""
                        }

                        if (inter.address == "anyType{}" || inter.address == "null") {
                            inter.address = ""
                        }

                        // A non-positive server id counts as failure here, and nothing is written
                        // locally.
                        if (inter.vehicleId <= 0) {
                            successVal = 0
                        } else {
                            // The local row is keyed by the four new-registration parts. It is
                            // inserted once with type "new" and status "not synced", and later
                            // lookups only update the owner and driver columns.
                            val cursor: Cursor =
                                inter.database!!.fetch_new_vehicle(
                                    inter.newState,
                                    inter.newDistrict,
                                    inter.newSeries,
                                    inter.newNumber
                                )
                            if (cursor.getCount() == 0) {
                                // The trailing numbers count the arguments. Blocked state, code
                                // and challan status are stored as text ("true"/"false" and
                                // decimal digits).
                                inter.database!!.insertVehicleDetail(
                                    inter.newState,  // 1
                                    inter.newDistrict,  // 2
                                    inter.newSeries,  // 3
                                    inter.newNumber,  // 4
                                    inter.oldState,  // 5
                                    inter.oldNumber,  // 6
                                    inter.ownerName,  // 7
                                    inter.capacity,  // 8
                                    inter.ownerName2,  // 9
                                    "new",  // 10
                                    inter.vehicleId,  // 11
                                    "not synced",  // 12
                                    inter.ownerMobile,  // 13
                                    inter.driverName,  // 14
                                    inter.driverMobile,  // 15
                                    inter.lastSelection,  // 16
                                    inter.lastSelection2,  // 17
                                    inter.address,  // 18
                                    "" + vehicleBlocked,  // 19
                                    inter.polylineData, "" + inter.codeEight,  // 20, 21
                                    "" + inter.challanStatus
                                ) // 22
                            } else {
                                inter.database!!.updateVehicleDriverDetails(
                                    inter.newState,  // 1
                                    inter.newDistrict,  // 2
                                    inter.newSeries,  // 3
                                    inter.newNumber,  // 4
                                    inter.ownerName,  // 5
                                    inter.capacity,  // 6
                                    inter.ownerName2,  // 7
                                    inter.lastSelection,  // 8
                                    inter.lastSelection2,  // 9
                                    inter.ownerMobile,  // 10
                                    inter.driverName,  // 11
                                    inter.driverMobile,  // 12
                                    inter.address
                                )
                            }
                            cursor.close()
                            // Runs after both insert and update, so the local row always carries
                            // the latest server id.
                            inter.database!!.updateVehicleServerIdByRegistration(
                                inter.newState,
                                inter.newDistrict,
                                inter.newSeries,
                                inter.newNumber,
                                inter.vehicleId
                            )
                            successVal = 1
                        }
                    } else {
                        // Consumer path. The vehicle is identified by its old state and number
                        // instead of the new registration parts.
                        if (inter.consumerRadio!!.isChecked) {
                            val id: String = jsonObject2.getString("Id")
                            inter.oldState = jsonObject2.getString("OldState")
                            inter.oldNumber = jsonObject2.getString("OldNum")
                            inter.ownerName = jsonObject2.getString("OwnerName")
                            inter.capacity = jsonObject2.getString("Capacity")
                            val vehicleTypeId: String = jsonObject2.getString("VehicleTypeId")
                            inter.ownerMobile = jsonObject2.getString("OwnerMobileNo")
                            inter.driverName = jsonObject2.getString("DriverName")
                            inter.driverMobile = jsonObject2.getString("DriverMobileNo")
                            inter.lastSelection = jsonObject2.getString("licenseNo")
                            inter.lastSelection2 = jsonObject2.getString("permitNo")
                            // FineVehicleTypeId is read with getInt, so a missing or non-numeric
                            // value aborts the whole record.
                            inter.fineVehicleTypeId = jsonObject2.getInt("FineVehicleTypeId")

                            try {
                                inter.address = jsonObject2.getString("address")
                            } catch (e: Exception) {
                                inter.address = ""
                            }

                            val vehicleBlocked: Boolean = jsonObject2.getBoolean("IsBlock")
                            inter.polylineData = jsonObject2.getString("TransporterMobileNo")
                            inter.vehicleId2 = vehicleTypeId.toInt()

                            val conAlt2: Cursor =
                                inter.database!!.fetch_vehicle_master(inter.vehicleId2)
                            if (conAlt2.getCount() != 0) {
                                conAlt2.moveToFirst()

                                inter.ownerName2 = conAlt2.getString(1)
                                inter.districtId = conAlt2.getInt(2)
                                inter.allowedWeight = conAlt2.getInt(3)
                            }
                            conAlt2.close()

                            if (inter.driverName == "null") {
                                inter.driverName = ""
                            }

                            if (inter.capacity == "null") {
                                inter.capacity = "0"
                            }
                            if (inter.driverMobile == "null") {
                                inter.driverMobile = ""
                            }
                            if (inter.ownerMobile == "null") {
                                inter.ownerMobile = ""
                            }
                            if (inter.ownerName == "null") {
                                inter.ownerName = ""
                            }
                            if (inter.lastSelection == "anyType{}") {
                                inter.lastSelection = ""
                            }
                            if (inter.lastSelection2 == "anyType{}") {
                                inter.lastSelection2 = ""
                            }
                            if (inter.address == "anyType{}" || inter.address == "null") {
                                inter.address = ""
                            }

                            inter.vehicleId = id.toInt()
                            // State, series and number are blanked so the insert below stores them
                            // empty rather than values left from an earlier lookup.
                            inter.newState = ""
                            inter.newSeries = ""
                            inter.newNumber = ""
                            // Unlike the chassis path, a non-positive id still ends as success
                            // here. The only difference is that no local row is written.
                            if (inter.vehicleId > 0) {
                                val alreadyExistInLocal: Cursor =
                                    inter.database!!.fetch_old_vehicle(
                                        inter.oldState,
                                        inter.oldNumber
                                    )
                                // Inserted with type "old" when no local row matches the old
                                // registration. Otherwise only the owner and driver columns are
                                // updated.
                                if (alreadyExistInLocal.getCount() == 0) {
                                    inter.database!!.insertVehicleDetail(
                                        inter.newState,
                                        inter.newDistrict,
                                        inter.newSeries,
                                        inter.newNumber,
                                        inter.oldState,
                                        inter.oldNumber,
                                        inter.ownerName,
                                        inter.capacity,
                                        inter.ownerName2,
                                        "old",
                                        inter.vehicleId,
                                        "not synced",
                                        inter.ownerMobile,
                                        inter.driverName,
                                        inter.driverMobile,
                                        inter.lastSelection,
                                        inter.lastSelection2,
                                        inter.address,
                                        "" + vehicleBlocked,
                                        inter.polylineData,
                                        "" + inter.codeEight,
                                        "" + inter.challanStatus
                                    )
                                } else {
                                    inter.database!!.updateVehicleOwnerByOldRegistration(
                                        inter.oldState,
                                        inter.oldNumber,
                                        inter.ownerName,
                                        inter.capacity,
                                        inter.ownerName2,
                                        inter.lastSelection,
                                        inter.lastSelection2,
                                        inter.ownerMobile,
                                        inter.driverName,
                                        inter.driverMobile,
                                        inter.address
                                    )
                                }
                                alreadyExistInLocal.close()
                                // Links the server id to the row matched by old state and number,
                                // whether it was just inserted or already present.
                                inter.database!!.updateVehicleServerId(
                                    inter.oldState,
                                    inter.oldNumber,
                                    inter.vehicleId
                                )
                            }
                            // Counts as success even when the block above was skipped.
                            successVal = 1
                        } else {
                            successVal = 0
                        }
                    }
                    // Document paths are stored in their own try, so a bad or missing "data2"
                    // never changes `successVal`. DocTypeId "9", "8" and "7" update the number,
                    // side and front photo columns. Any other type is ignored.
                    try {
                        val jsonArray1: JSONArray = jsonObject0.getJSONArray("data2")

                        for (i in 0..<jsonArray1.length()) {
                            val jObj: JSONObject = jsonArray1.getJSONObject(i)

                            val docTypeId: String = jObj.getString("DocTypeId")
                            val docPath: String = jObj.getString("DocPath")
                            if (docTypeId.equals("9", ignoreCase = true)) {
                                inter.database!!.updateVehicleNumberPhoto(
                                    "" + inter.vehicleId,
                                    "",
                                    docPath
                                )
                            } else if (docTypeId.equals("8", ignoreCase = true)) {
                                inter.database!!.updateVehicleSidePhoto(
                                    "" + inter.vehicleId,
                                    "",
                                    docPath
                                )
                            } else if (docTypeId.equals("7", ignoreCase = true)) {
                                inter.database!!.updateVehicleFrontPhoto(
                                    "" + inter.vehicleId,
                                    "",
                                    docPath
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (objLength == 1) {
                    // The checks run in order. Not found needs an exact match, while the two
                    // blocked cases match by substring. "Vehicle is blocked or unverified." does
                    // not contain "Vehicle is blocked." (the full stop differs), so the two cases
                    // do not overlap.
                    inter.invalidMessage = jsonObject2.getString("invalidMessage")

                    if (inter.invalidMessage == "Vehicle Not Found.") {
                        successVal = 3
                    } else if (inter.invalidMessage.contains("Vehicle is blocked.")) {
                        successVal = 2
                    } else if (inter.invalidMessage.contains("Vehicle is blocked or unverified.")) {
                        successVal = 4
                    } else {
                        // Any other message falls through to 5 and is shown verbatim, the same way
                        // as 4.
                        successVal = 5
                    }
                } else {
                    successVal = 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
                successVal = 0
            }

            // 0 covers parse errors, exceptions and the unhandled cases above, and always shows
            // the same generic server-error toast.
            if (successVal != 0) {
                when (successVal) {
                    // Success unlocks every input that a later step needs. Owner fields are
                    // read-only text views, while the driver fields are editable inputs that the
                    // user can still correct.
                    1 -> {
                        inter.addButton!!.isEnabled = true
                        inter.btnLocate!!.isEnabled = true
                        inter.stateSpinner!!.isEnabled = true
                        inter.districtSpinner2!!.isEnabled = true
                        inter.binding!!.textView26.isEnabled = true
                        inter.destinationView!!.isEnabled = true
                        if (inter.chassisRadio!!.isChecked) {
                            inter.ownerNameView!!.text = inter.ownerName
                            inter.ownerMobileView!!.text = inter.ownerMobile

                            inter.driverNameInput!!.setText(inter.driverName)
                            inter.addressLineField!!.setText(inter.driverMobile)
                            inter.backButton!!.visibility = View.GONE
                        } else if (inter.consumerRadio!!.isChecked) {
                            inter.ownerNameView!!.text = inter.ownerName
                            inter.ownerMobileView!!.text = inter.ownerMobile
                            inter.driverNameInput!!.setText(inter.driverName)
                            inter.addressLineField!!.setText(inter.driverMobile)

                            inter.backButton!!.visibility = View.GONE
                        }

                        inter.binding!!.relativeLayout2.isEnabled = true

                        inter.binding!!.relativeLayout3.isEnabled = true

                        // Capacity is "0" rather than "null" when the server sent no value,
                        // because of the mapping above.
                        inter.capacityLabel!!.text = inter.capacity
                        inter.statusView!!.visibility = View.GONE

                        inter.addVehicleButton!!.visibility = View.VISIBLE

                        inter.btnAddRoute!!.isEnabled = true

                        inter.areaInput!!.isEnabled = true
                        inter.distanceField!!.isEnabled = true
                        inter.remarksInput!!.isEnabled = true
                        inter.cityField!!.isEnabled = true
                        inter.challanInput!!.isEnabled = true

                        inter.submitButton!!.isEnabled = true

                        inter.ownRadio!!.isEnabled = true
                        inter.talukaRadio!!.isEnabled = true

                        inter.districtSpinner3!!.isEnabled = true
                        inter.talukaSpinner!!.isEnabled = true
                        inter.townSpinner!!.isEnabled = true
                        inter.searchableSpinner!!.isEnabled = true
                    }

                    // A blocked vehicle gets a fixed message. OK only reveals the add-vehicle
                    // button, and the other inputs stay as they were.
                    2 -> {
                        val builder: AlertDialog.Builder =
                            AlertDialog.Builder(
                                inter,
                                R.style.Theme_Material3_Dark_Dialog_Alert
                            )
                        builder.setTitle(inter.resources.getString(R.string.fail))
                            .setMessage(inter.resources.getString(R.string.vehicle_blocked))
                            .setPositiveButton(
                                inter.resources.getString(R.string.ok),
                                DialogInterface.OnClickListener { dialog, id ->
                                    showAddVehicleButton(
                                        inter,
                                        dialog,
                                        id
                                    )
                                })
                        builder.show()
                    }

                    // Retry repeats the lookup with the current entry. Cancel hands off to
                    // disableInputs.
                    3 -> {
                        val builder: AlertDialog.Builder =
                            AlertDialog.Builder(
                                inter,
                                R.style.Theme_Material3_Dark_Dialog_Alert
                            )
                        builder.setTitle(inter.resources.getString(R.string.no_vehicle)).setMessage(
                            inter.resources.getString(R.string.plz_enter_vehicle_again)
                        ).setPositiveButton(
                            inter.resources.getString(R.string.retry),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    inter.getVehicle()
                                }
                            }
                        ).setNegativeButton(
                            inter.resources.getString(R.string.cancel),
                            DialogInterface.OnClickListener { dialog, id ->
                                disableInputs(
                                    inter,
                                    dialog,
                                    id
                                )
                            })
                        builder.show()
                    }

                    // The server's own message is shown, because these cases have no fixed text.
                    4, 5 -> {
                        val builder: AlertDialog.Builder =
                            AlertDialog.Builder(
                                inter,
                                R.style.Theme_Material3_Dark_Dialog_Alert
                            )
                        builder.setTitle(inter.resources.getString(R.string.fail)).setMessage(
                            inter.invalidMessage
                        )
                            .setPositiveButton(
                                inter.resources.getString(R.string.ok),
                                DialogInterface.OnClickListener { dialog, id ->
                                    showDetailsView(
                                        inter,
                                        dialog,
                                        id
                                    )
                                })
                        builder.show()
                    }
                }
            } else {
                Util.showLongToastText(
                    inter.applicationContext,
                    inter.resources.getString(R.string.server_error)
                )
            }
        }
    }
}
