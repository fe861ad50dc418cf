package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import com.app.imagepickerlibrary.ImagePicker
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.model.PickerType
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.model.GetVehicleDetailsModel
import com.talnono.etp.model.GetVehicleDetailsWrapperModel
import com.talnono.etp.utility.PickerOptions
import com.talnono.etp.utility.Util
import java.io.File

/**
 * A single screen for entering vehicle registration details. It acts as the image picker's option
 * and result listener and as the spinner selection listener, so those callbacks arrive on this
 * activity.
 */
class VehicleRegisterActivity : AppCompatActivity(), SSPickerOptionsBottomSheet.ImagePickerClickListener, ImagePickerResultListener, AdapterView.OnItemSelectedListener {
    /**
     * Built once when the activity is constructed, so a later change to the base URL does not
     * reach this instance.
     */
    private val verifyUrl = Util.instance.baseUrl() + "Vehicle_Verify_1_8"
    private var lastClickTime: Long = 0
    private var imageUploads = ArrayList<Any>()
    private var documentList = ArrayList<Any>()
    private var fitnessDate = ""
    private var newState: String? = null
    private var district: String? = null
    private var newSeries: String? = null
    private var newNumber: String? = null
    private var vehicleNumber: String? = null
    private var filePath: String? = null
    private var driverNo = ""
    private var imagePath: String? = null
    private var capacity = "0"
    private var flag = "i"
    private var chassisNumber = ""
    private var driverName = ""
    private var ownerName = ""
    private var otp = ""
    private var ownerName2 = ""
    private var vehicleType = ""
    private var vehicleNumber2 = ""
    private var color = ""
    private var chassisNumber2 = ""
    private var districtName = ""
    private var permitNumber = ""
    private var ownerName3 = ""
    private var plotId = ""
    private var driverName2 = ""
    private var driverLicenseNo = ""
    private var engineNumber = ""
    private var vehicleId = 0
    private var flag2 = 1
    private var table = 0
    private var row_count = 0
    private var column_count = 0
    private var totalCapacity = 0
    private var district_code = 0
    private var vehicleTypeId = 0
    private var authToken = ""
    private var gotoUserInfo = false
    private var plotId2 = ""
    private var applicationType = "0"
    private var imageList = ArrayList<Any>()
    private var photoFile: File? = null
    private var from = ""
    private var gotoDocmuntUpload = false
    private var optionFlag = false
    private var error_counter = 0
    private var new_details_fetched = 0
    private var documentList2 = ArrayList<Any>()
    private var documentList3 = ArrayList<Any>()
    private var existing_details_fetched = 0
    private var uploadFinish = 0
    private var selectedIndex = 0
    private var selectedPosition: Int? = null
    private var RC = ""
    private val optionCount = 2
    lateinit var districtOptions: Array<String>
    private var bhNumber: String? = null
    private val attachmentList = ArrayList<Any>()
    private var dataLoaded = 0
    private val initialStateId = 101
    private var rto_date: String? = null
    private var vehicleDetails: GetVehicleDetailsModel? = null
    private var vehicleDetails2: GetVehicleDetailsWrapperModel? = null
    private var verify_buttonState = 0
    private var ownerList = ArrayList<Any>()
    private var districtList = ArrayList<Any>()
    private var classList = ArrayList<Any>()
    private var districtList2 = ArrayList<Any>()
    private var pickerOptions: PickerOptions = PickerOptions.defaultOptions()
    private var imagePicker: ImagePicker? = null
    private val photoResults: MutableList<Any> = ArrayList()
    private lateinit var binding: ActivityVehicleRegisterBinding
    private var image_counter = 0
    private var countDownTimer: CountDownTimer? = null
    private var ownerName4 = ""
    private var chassisNumber3 = ""
    private var chassisNumber4 = ""
    private var fitnessDate2 = ""
    private var statusFlag = false
    private var createdBy: Int? = 0
    private var axleCount: Int? = 0
    private var vehicleCount: Int? = 0
    lateinit var progressDialog: Dialog
    private var errorList = ArrayList<Any>()
    private var responseList = ArrayList<Any>()
    private var itemList = ArrayList<Any>()
    private var database: DataBase? = null

    private fun showImageSourceDialog() {
        val sequences = arrayOf<CharSequence>(getString(R.string.capture_from_camera), getString(R.string.capture_from_pdf), getString(R.string.cancel))
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(2131886468))
        // The listener delegates to the companion helper, which receives this activity so it can
        // update pickerOptions and open the chosen picker.
        builder.setItems(sequences) { di, i -> onImageSourceSelected(sequences, this, di, i) }
        // The dialog cannot be dismissed by Back or by tapping outside, so the Cancel item is the
        // only way to close it without picking.
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Helpers take the activity as a parameter so they can read and change its private state
     * without being instance members.
     */
    companion object {
        private const val REQUEST_CODE_PICK = 1
        private const val OPTION_TWO = 2
        private const val OPTION_THREE = 3

        // Passes the entered vehicle details on to the screen matching applicationType
        private fun openNextScreen(activity: VehicleRegisterActivity, view: View) {
            // Precondition: applicationType must be "1", "2" or "3". Any other value leaves intent
            // null, and the non-null assertion further down then throws instead of navigating.
            val intent: Intent?
            val bundle = Bundle()
            // Each application type opens its own screen, with the same FLAG, PlotID and Status
            // extras built from this activity's plotId.
            if (activity.applicationType == "1") {
                intent = Intent(activity.applicationContext, Invoice::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                bundle.putString("FLAG", "From service")
                bundle.putString("PlotID", activity.plotId)
                bundle.putString("Status", "Online")
            } else if (activity.applicationType == "2") {
                intent = Intent(activity.applicationContext, SamrudhiProject::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                bundle.putString("FLAG", "From service")
                bundle.putString("PlotID", activity.plotId)
                bundle.putString("Status", "Online")
            } else if (activity.applicationType == "3") {
                intent = Intent(activity.applicationContext, InterstateEtp::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                bundle.putString("FLAG", "From service")
                bundle.putString("PlotID", activity.plotId)
                bundle.putString("Status", "Online")
            } else {
                intent = null
            }
            // Only the checked registration format adds its fields. If neither radio button is
            // checked, the bundle carries only the routing extras set above.
            if (activity.binding.radioButton1.isChecked) {
                // The "new" format sends state, district, series and number as separate parts
                // taken from fields, not from the text boxes.
                bundle.putString("FORMAT", "new")
                bundle.putString("STATE", activity.newState)
                bundle.putString("DISTRICT", activity.district)
                bundle.putString("SERIES", activity.newSeries)
                bundle.putString("NUMBER", activity.newNumber)
                bundle.putString("OWNER", activity.binding.editText22.text.toString())
                bundle.putString("OWNER_MOB", activity.binding.editText21.text.toString())
                bundle.putString("DRIVER", activity.binding.editText18.text.toString())
                bundle.putString("DRIVER_MOB", activity.binding.editText17.text.toString())
                // vehicleId stays 0 unless it is set elsewhere in the activity before this point.
                bundle.putInt("Vehicle_Server_Id", activity.vehicleId)
                bundle.putString("Vehicle_Capacity", activity.binding.editText9.text.toString())
                bundle.putString("Vehicle_Type", activity.chassisNumber)
            } else if (activity.binding.radioButton2.isChecked) {
                // The "old" format sends the state and the whole number straight from the two text
                // boxes, with no DISTRICT or SERIES keys.
                bundle.putString("FORMAT", "old")
                bundle.putString("STATE", activity.binding.editText13.text.toString())
                bundle.putString("NUMBER", activity.binding.editText12.text.toString())
                bundle.putString("OWNER", activity.binding.editText22.text.toString())
                bundle.putString("OWNER_MOB", activity.binding.editText21.text.toString())
                bundle.putString("DRIVER", activity.binding.editText18.text.toString())
                bundle.putString("DRIVER_MOB", activity.binding.editText17.text.toString())
                bundle.putInt("Vehicle_Server_Id", activity.vehicleId)
                bundle.putString("Vehicle_Capacity", activity.binding.editText9.text.toString())
                bundle.putString("Vehicle_Type", activity.chassisNumber)
            }
            intent!!.putExtras(bundle)
            activity.startActivity(intent)
            // Finishing here means Back from the next screen does not return to this form.
            activity.finish()
        }

        private fun openVehicleList(activity: VehicleRegisterActivity, view: View) {
            val intent = Intent(activity.applicationContext, Vehicle_List::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }

        /**
         * The choice is matched by comparing its label with the string resource, not by index.
         * Reordering the items in showImageSourceDialog therefore does not change what each one
         * does.
         */
        private fun onImageSourceSelected(sequences: Array<CharSequence>, activity: VehicleRegisterActivity, di: DialogInterface, i: Int) {
            if (sequences[i] == activity.getString(R.string.capture_from_camera)) {
                activity.pickerOptions = activity.pickerOptions.copy(PickerType.GALLERY)
                activity.openGalleryPicker()
            } else if (sequences[i] == activity.getString(R.string.capture_from_pdf)) {
                activity.openPdfPicker()
            } else if (sequences[i] == activity.getString(R.string.cancel)) {
                di.dismiss()
            }
        }
    }

}
