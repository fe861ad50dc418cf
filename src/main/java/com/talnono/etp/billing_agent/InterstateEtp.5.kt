package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.database.Cursor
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
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.Util
import pl.peltatro.searchablespinner.SearchableSpinner

/**
 * Form screen for an interstate ETP. A vehicle is searched by either of two number formats, and
 * the form is enabled from the result.
 */
class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var addressLineField: EditText? = null
    private var consumerNumberField: EditText? = null
    private var cityField: EditText? = null
    private var section1Layout: LinearLayout? = null
    private var distanceField: EditText? = null
    private var section2LabelLayout: LinearLayout? = null
    private var driverNameInput: EditText? = null
    private var ownerName: String? = null
    private var challanInput: EditText? = null
    private var districtSpinner2: Spinner? = null
    private var remarksInput: EditText? = null
    private var section2DataLayout: LinearLayout? = null
    private var ownerName2: String? = null
    private var villageSpinner: Spinner? = null
    private var submitButton: Button? = null
    private var districtSpinner3: Spinner? = null
    private var talukaSpinner: Spinner? = null
    private var addVehicleButton: Button? = null
    private var townSpinner: Spinner? = null
    private var backButton: Button? = null
    private var btnAddRoute: Button? = null
    private var btnLocate: ImageButton? = null
    private var vehicleId: Int = 0
    private var districtId: Int = 0
    private var databaseHelper: DataBase? = null
    private var stateSpinner: Spinner? = null
    private var allowedWeight: Int = 0
    private var searchableSpinner: SearchableSpinner? = null
    private var consumerRadio: RadioButton? = null
    private var chassisRadio: RadioButton? = null
    private var ownRadio: RadioButton? = null
    private var talukaRadio: RadioButton? = null
    private var lastMessageText: String? = null
    private var vehicleId2: Int = 0
    private var amount: Double = 0.0
    private var bottomLayout: LinearLayout? = null
    private var bottomLayout1: LinearLayout? = null
    private var driverName: String? = null
    private var labelTextH: TextView? = null
    private var driverMobile: String? = null
    private var bottomLayout2: LinearLayout? = null
    private var ownerMobile: String? = null
    private var binding: CreateInterstateEtpBinding? = null
    private var labelTextL: TextView? = null
    private var labelTextR: TextView? = null
    private var capacityLabel: TextView? = null
    private var areaInput: EditText? = null
    private var amountInput: EditText? = null
    private var addButton: EditText? = null
    private var districtCodeInput: EditText? = null
    private var boundaryInput: EditText? = null
    private var consigneeInput: EditText? = null
    private var consumerInitialField: EditText? = null
    /**
     * Kept as a field so the companion-object helpers can reach the activity as a Context for
     * network checks.
     */
    private val context: Context = this
    /**
     * These lists hold elements typed as Any, so readers must cast each element to the type the
     * adapter put in.
     */
    private var items = ArrayList<Any>()
    private var newState: String = ""
    private var newDistrict: String = ""
    private var newSeries: String = ""
    private var oldState: String? = ""
    private var oldNumber: String? = ""
    private var fullNumber: String = ""
    private var newNumber: String = ""
    private var lastMessage: String? = ""
    private var censusNumber: String = ""
    private var distance: String = ""
    private var crusherNames: ArrayList<Any> = ArrayList()
    private var districtList: ArrayList<Any> = ArrayList()
    private var talukaList: ArrayList<Any> = ArrayList()
    private var util = Util()

    companion object {

        // Static entry point that forwards to the given activity's uploadPhoto with the same
        // arguments.
        @JvmStatic
        fun updateImageUpload(activity: InterstateEtp, i: Int, text: ModelImageUpload, position: Int) {
            activity.uploadPhoto(i, text, position)
        }

        // Asks before deleting. "Yes" passes only the position i on to removeStop, and "No" hands
        // the dialog to ignoreDialog.
        private fun showConfirmDialog(etp: InterstateEtp, adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
            val builder = AlertDialog.Builder(etp, R.style.AlertDialogTheme)
            builder.setTitle(etp.resources.getString(R.string.confirm_delete))
            builder.setMessage(etp.resources.getString(R.string.delete_vehicle))
            builder.setPositiveButton(etp.resources.getString(R.string.yes)) { dialog, which -> removeStop(etp, i, dialog, which) }
            builder.setNegativeButton(etp.resources.getString(R.string.no)) { dialog, which -> ignoreDialog(dialog, which) }
            builder.show()
        }

        // Looks the entered vehicle number up in the local database and fills the form;
        // when it is not found locally, it is fetched from the server instead.
        private fun onSearchClicked2(
            activity: InterstateEtp,
            it: View
        ) {
            // Previous results are cleared before searching, so a failed lookup never leaves
            // another vehicle's details on screen.
            activity.hideKeyboard()
            activity.labelTextH!!.text = ""
            activity.labelTextL!!.text = ""
            activity.driverNameInput!!.setText("")
            activity.addressLineField!!.setText("")
            activity.capacityLabel!!.text = ""

            // Two input modes exist. The consumer option searches by the old-format number from
            // two fields, and the chassis option searches by the new-format number from four
            // fields. With neither checked, nothing happens after the display is cleared.
            if (activity.consumerRadio!!.isChecked) {
                // New-format parts are cleared, so only the values of the mode just used remain
                // set on the activity.
                activity.newState = ""
                activity.newDistrict = ""
                activity.newSeries = ""
                activity.newNumber = ""
                activity.oldState = activity.consumerInitialField!!.text.toString()
                activity.oldNumber = activity.consumerNumberField!!.text.toString()
                // The two old-format parts are joined without a separator: "ABC" + "1234" gives
                // "ABC1234".
                activity.fullNumber = activity.oldState + activity.oldNumber
                // The old format needs a prefix of exactly 3 characters and a number of at least
                // 3. For example, "ABC" with "12" is rejected with a toast and nothing is looked
                // up.
                if (activity.oldState!!.length == 3 && activity.oldNumber!!.length >= 3) {
                    val vehicleDB: Cursor =
                        activity.databaseHelper!!.findVehicleByOldRegistration(activity.oldState, activity.oldNumber)
                    // Columns are read by position (7, 8, 9, 11, 13, 14, 15), so reordering the
                    // columns in the query result would silently fill the wrong fields. Only the
                    // first matching row is used.
                    if (vehicleDB.count != 0) {
                        vehicleDB.moveToFirst()
                        activity.ownerName = vehicleDB.getString(7)
                        activity.vehicleId = vehicleDB.getInt(11)
                        activity.driverName = vehicleDB.getString(13)
                        activity.driverMobile = vehicleDB.getString(14)
                        activity.ownerMobile = vehicleDB.getString(15)
                        activity.lastMessage = vehicleDB.getString(8)
                        activity.ownerName2 = vehicleDB.getString(9)
                        // The master row is matched on the value read from column 9. When no
                        // master row matches, vehicleId2, districtId and allowedWeight are not
                        // reset, so they keep whatever values they held before this search.
                        val vehicleMasterDB: Cursor =
                            activity.databaseHelper!!.findVehicleMasterByType(activity.ownerName2)
                        if (vehicleMasterDB.count != 0) {
                            vehicleMasterDB.moveToFirst()
                            activity.vehicleId2 = vehicleMasterDB.getInt(0)
                            activity.districtId = vehicleMasterDB.getInt(2)
                            activity.allowedWeight = vehicleMasterDB.getInt(3)
                        }
                        vehicleMasterDB.close()
                        activity.labelTextH!!.text = activity.ownerName
                        activity.labelTextL!!.text = activity.driverName
                        activity.driverNameInput!!.setText(activity.driverMobile)
                        activity.addressLineField!!.setText(activity.ownerMobile)
                        activity.capacityLabel!!.text = activity.lastMessage
                        // The last-quantity text is built here but the label is hidden right
                        // after, so it is not shown at this point.
                        activity.labelTextR!!.text =
                            (activity.resources.getString(R.string.nca_rtn_last) + " "
                                    + activity.lastMessage + " " + activity.resources.getString(R.string.metric_tonne))
                        activity.labelTextR!!.visibility = View.GONE
                        activity.backButton!!.visibility = View.GONE
                        vehicleDB.close()
                        // Everything is enabled first and then selectively disabled below, so a
                        // vehicle found with a non-zero id leaves the whole form editable.
                        activity.btnAddRoute!!.isEnabled = true
                        activity.binding!!.relativeLayout2.isEnabled = true
                        activity.binding!!.relativeLayout3.isEnabled = true
                        activity.areaInput!!.isEnabled = true
                        activity.distanceField!!.isEnabled = true
                        activity.remarksInput!!.isEnabled = true
                        activity.cityField!!.isEnabled = true
                        activity.challanInput!!.isEnabled = true
                        activity.ownRadio!!.isEnabled = true
                        activity.talukaRadio!!.isEnabled = true
                        activity.districtSpinner3!!.isEnabled = true
                        activity.btnLocate!!.isEnabled = true

                        activity.stateSpinner!!.isEnabled = true
                        activity.binding!!.relativeLayout4.isEnabled = true

                        activity.districtSpinner2!!.isEnabled = true
                        activity.villageSpinner!!.isEnabled = true
                        activity.addButton!!.isEnabled = true
                        activity.talukaSpinner!!.isEnabled = true
                        activity.townSpinner!!.isEnabled = true

                        activity.searchableSpinner!!.isEnabled = true
                        activity.submitButton!!.isEnabled = true
                        activity.addVehicleButton!!.visibility = View.VISIBLE
                        // A local row whose id column reads 0 is treated as incomplete. The
                        // trip-entry controls enabled just above are switched off again and the
                        // vehicle is requested from the server. This block must stay after the
                        // enabling block, or the enabling would undo it.
                        if (activity.vehicleId == 0) {
                            activity.btnAddRoute!!.isEnabled = false
                            activity.areaInput!!.isEnabled = false
                            activity.distanceField!!.isEnabled = false
                            activity.remarksInput!!.isEnabled = false
                            activity.cityField!!.isEnabled = false
                            activity.challanInput!!.isEnabled = false
                            activity.submitButton!!.isEnabled = false
                            activity.ownRadio!!.isEnabled = false

                            activity.btnLocate!!.isEnabled = false
                            activity.stateSpinner!!.isEnabled = false
                            activity.binding!!.relativeLayout4.isEnabled = false

                            activity.districtSpinner2!!.isEnabled = false
                            activity.villageSpinner!!.isEnabled = false
                            activity.addButton!!.isEnabled = false
                            activity.talukaRadio!!.isEnabled = false
                            activity.districtSpinner3!!.isEnabled = false
                            activity.talukaSpinner!!.isEnabled = false
                            activity.townSpinner!!.isEnabled = false

                            // Offline, the controls stay disabled and only a toast is shown.
                            if (Util.isNetworkAvailable(activity.context)) {
                                activity.getVehicle()
                            } else {
                                Util.showLongToast(
                                    activity.applicationContext,
                                    activity.resources.getString(R.string.please_turn_on_your_network)
                                )
                            }
                        }
                    } else {
                        // With no local match, the vehicle is fetched from the server. Offline,
                        // only a toast is shown and the form stays as it was.
                        if (Util.isNetworkAvailable(activity.context)) {
                            activity.getVehicle()
                        } else {
                            Util.showLongToast(
                                activity.applicationContext,
                                activity.resources.getString(R.string.please_turn_on_your_network)
                            )
                        }
                    }
                } else {
                    Util.showLongToast(
                        activity.applicationContext,
                        activity.resources.getString(R.string.please_enter_valid_vehicle_number)
                    )
                }
            } else if (activity.chassisRadio!!.isChecked) {
                // Old-format parts are cleared, so only the values of the mode just used remain
                // set on the activity.
                activity.oldNumber = ""
                activity.oldState = ""
                activity.newState = activity.amountInput!!.text.toString()
                activity.newDistrict = activity.districtCodeInput!!.text.toString()
                activity.newSeries = activity.boundaryInput!!.text.toString()
                activity.newNumber = activity.consigneeInput!!.text.toString()
                // Concatenated without separators, e.g. "AA" + "01" + "BB" + "0001" gives
                // "AA01BB0001".
                activity.fullNumber = (activity.newState + activity.newDistrict
                        + activity.newSeries + activity.newNumber)
                // State, district and number are required. The series may be empty, for example
                // "AA" + "01" + "" + "0001".
                if (activity.newState != "" && activity.newDistrict != "" && activity.newNumber != "") {
                    val vehicleDB: Cursor = activity.databaseHelper!!.findVehicleByRegistration(
                        activity.newState, activity.newDistrict, activity.newSeries, activity.newNumber
                    )

                    if (vehicleDB.count != 0) {
                        vehicleDB.moveToFirst()
                        activity.ownerName = vehicleDB.getString(7)
                        activity.vehicleId = vehicleDB.getInt(11)
                        println(activity.vehicleId)
                        activity.driverName = vehicleDB.getString(13)
                        activity.driverMobile = vehicleDB.getString(14)
                        activity.ownerMobile = vehicleDB.getString(15)
                        activity.lastMessage = vehicleDB.getString(8)
                        activity.ownerName2 = vehicleDB.getString(9)
                        val vehicleMasterDB: Cursor =
                            activity.databaseHelper!!.findVehicleMasterByType(activity.ownerName2)
                        if (vehicleMasterDB.count != 0) {
                            vehicleMasterDB.moveToFirst()
                            activity.vehicleId2 = vehicleMasterDB.getInt(0)
                            activity.districtId = vehicleMasterDB.getInt(2)
                            activity.allowedWeight = vehicleMasterDB.getInt(3)
                        }
                        vehicleMasterDB.close()
                        activity.labelTextH!!.text = activity.ownerName
                        activity.labelTextL!!.text = activity.driverName
                        activity.driverNameInput!!.setText(activity.driverMobile)
                        activity.addressLineField!!.setText(activity.ownerMobile)
                        activity.capacityLabel!!.text = activity.lastMessage
                        activity.labelTextR!!.visibility = View.GONE
                        activity.backButton!!.visibility = View.GONE
                        activity.btnAddRoute!!.isEnabled = true
                        activity.binding!!.relativeLayout2.isEnabled = true
                        activity.binding!!.relativeLayout3.isEnabled = true
                        activity.areaInput!!.isEnabled = true
                        activity.distanceField!!.isEnabled = true
                        activity.remarksInput!!.isEnabled = true
                        activity.cityField!!.isEnabled = true
                        activity.challanInput!!.isEnabled = true
                        activity.ownRadio!!.isEnabled = true
                        activity.talukaRadio!!.isEnabled = true
                        activity.districtSpinner3!!.isEnabled = true
                        activity.btnLocate!!.isEnabled = true

                        activity.stateSpinner!!.isEnabled = true
                        activity.binding!!.relativeLayout4.isEnabled = true

                        activity.districtSpinner2!!.isEnabled = true
                        activity.villageSpinner!!.isEnabled = true
                        activity.addButton!!.isEnabled = true
                        activity.talukaSpinner!!.isEnabled = true
                        activity.townSpinner!!.isEnabled = true

                        activity.searchableSpinner!!.isEnabled = true
                        activity.submitButton!!.isEnabled = true
                        activity.addVehicleButton!!.visibility = View.VISIBLE
                        // Unlike the old-format branch, this only disables the trip-entry inputs
                        // and submit. The location spinners, radios and locate button stay enabled
                        // while the server lookup runs.
                        if (activity.vehicleId == 0) {
                            activity.btnAddRoute!!.isEnabled = false
                            activity.areaInput!!.isEnabled = false
                            activity.distanceField!!.isEnabled = false
                            activity.remarksInput!!.isEnabled = false
                            activity.cityField!!.isEnabled = false
                            activity.challanInput!!.isEnabled = false
                            activity.submitButton!!.isEnabled = false
                            if (Util.isNetworkAvailable(activity.context)) {
                                activity.getVehicle()
                            } else {
                                Util.showLongToast(
                                    activity.applicationContext,
                                    activity.resources.getString(R.string.please_turn_on_your_network)
                                )
                            }
                        }
                    } else {
                        activity.oldState = ""
                        activity.oldNumber = ""
                        if (Util.isNetworkAvailable(activity.context)) {
                            activity.getVehicle()
                        } else {
                            Util.showLongToast(
                                activity.applicationContext,
                                activity.resources.getString(R.string.please_turn_on_your_network)
                            )
                        }
                    }
                    // In this mode, the registration cursor is closed after both the found and
                    // not-found outcomes.
                    vehicleDB.close()
                } else {
                    Util.showLongToastResId(activity.applicationContext, R.string.please_enter_valid_vehicle_number)
                }
            }
        }
    }
}
