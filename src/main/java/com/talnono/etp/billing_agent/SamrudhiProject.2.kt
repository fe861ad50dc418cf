package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateEtpProjectSamrudhiBinding
import com.talnono.etp.utility.Util
import com.tmd.utils.VerticalScrollView
import java.util.ArrayList

class SamrudhiProject : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var consumerRadio: RadioButton? = null
    private var chassisEdit: EditText? = null
    private var editState: EditText? = null
    private var categorySpinner: Spinner? = null
    private var addButton: EditText? = null
    private var amountEditText: EditText? = null
    private var districtField: EditText? = null

    private var materialSpinner: Spinner? = null
    private var nextButton: Button? = null
    private var addButton2: Button? = null
    private var cancelButton: Button? = null
    private var itemList: ListView? = null
    private var pinCodeText: TextView? = null
    private var detailsLayout2: LinearLayout? = null

    private var footerLayout: LinearLayout? = null
    private var detailsLayout: LinearLayout? = null
    private var footerLayout2: LinearLayout? = null
    private var inputLayout: LinearLayout? = null
    private var actionLayout: LinearLayout? = null
    private var statusText: TextView? = null
    private var loadingView: TextView? = null
    private var ownerLayout: LinearLayout? = null
    private var extraLayout: LinearLayout? = null
    private var addOwnerButton: Button? = null
    private var emptyCard: CardView? = null

    private var selectedIndex = 0
    private var categoryId = 0
    private var vehicleId = 0
    private var countB = 0
    private var countC = 0
    private var countD = 0

    private var vehicleRadio: RadioButton? = null
    private var areaInput: EditText? = null
    private var photoButton: ImageButton? = null
    private var remarks: String? = null
    private var pendingRemark: String? = null
    private var num: String? = null

    private var paymentLayout: String? = null

    private var capacityView2: TextView? = null
    private var blockedNoticeView: Button? = null
    private var areaInput2: EditText? = null
    private var plotId: String? = null
    private var appId: String? = null
    private var ownerName: String? = null
    private var lastVehicleNo: String? = null
    private var ownerName2: String? = null
    private var ownerCode: String? = null
    private var driverName: String? = null
    private var driverMobile: String? = null
    private var consumerNameField: EditText? = null
    private var consumerMobileInput: EditText? = null
    private var consumerNameInput: EditText? = null
    private var items = ArrayList<Any>()
    private val context: Context = this

    private var etpTypeNames: ArrayList<String> = ArrayList()

    private var ownerNameLabel: TextView? = null
    private var ownerMobileView: TextView? = null

    private var capacityView3: EditText? = null
    private var capacityInput: EditText? = null
    private var chainageInput: EditText? = null
    private var incrementalVariable: String? = ""
    private var consumerIdentity: String? = ""
    private var consumerMobileText: String? = ""
    private var consumerNameText: String? = ""
    private var state: String? = ""
    private var district: String? = ""
    private var driverMobileText: String? = ""
    private var number: String? = ""
    private var consumerFieldText: String? = ""
    private var districtFieldText: String? = ""
    private var locationValue: String? = ""

    private var binding: CreateEtpProjectSamrudhiBinding? = null
    private var materialNames: ArrayList<String> = ArrayList()
    private var materialName: String? = ""
    private var addressRequired: String? = ""
    private var database: DataBase? = null

    /**
     * Clears the form and fetches fresh data first. The scroll is posted because the view's height
     * is only known after the next layout pass. Reading it now could give 0 and scroll nowhere.
     */
    private fun refreshAndScroll(projectFinishedSamrudhi: SamrudhiProject, view: View?) {
        projectFinishedSamrudhi.resetFormAndFetchNew()
        val scrollView: VerticalScrollView = projectFinishedSamrudhi.findViewById(R.id.parent_smooth_scroll)
        scrollView.post { scrollToQuarter(scrollView) }
    }

    private fun scrollToQuarter(scrollView: VerticalScrollView) {
        // A quarter of the visible height, e.g. a height of 800 px scrolls to y = 200.
        val quarterHeight = scrollView.height / 4
        scrollView.smoothScrollTo(0, quarterHeight)
    }

    /**
     * Binds etpTypeNames to spinner3 and makes this activity its listener. The listener is
     * attached before setSelection(0), so the first entry can be reported through onItemSelected.
     */
    private fun setupVehicleSpinner() {
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            etpTypeNames
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.spinner3.adapter = adapter
        binding!!.spinner3.onItemSelectedListener = this

        // A failure while selecting the first entry is only logged, so the screen still opens.
        try {
            binding!!.spinner3.setSelection(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for the permission whenever it is not yet granted, whether or not a rationale should be
     * shown. The answer comes back through onRequestPermissionsResult with the same requestCode.
     * The toast appears only when the permission was already granted.
     */
    private fun requestPermission(permission: String, requestCode: Int) {
        val permissionCheckResult = ContextCompat.checkSelfPermission(this, permission)

        if (permissionCheckResult != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
        } else {
            Toast.makeText(this, "$permission is already granted.", Toast.LENGTH_SHORT).show()
        }
    }

    // Looks the vehicle up in the local database and fills the form; unknown or inactive
    // vehicles are fetched from the server instead.
    private fun onLookupClicked(projectFinishedSamrudhi: SamrudhiProject, view: View?) {
        // The owner and driver fields are cleared before any check. Every early return then leaves
        // them empty rather than showing the previous vehicle's details.
        projectFinishedSamrudhi.hideKeyboard()

        projectFinishedSamrudhi.ownerNameLabel!!.text = ""
        projectFinishedSamrudhi.ownerMobileView!!.text = ""
        projectFinishedSamrudhi.capacityView3!!.setText("")
        projectFinishedSamrudhi.areaInput2!!.setText("")
        projectFinishedSamrudhi.capacityView2!!.text = ""

        if (projectFinishedSamrudhi.consumerRadio!!.isChecked) {
            projectFinishedSamrudhi.state = ""
            projectFinishedSamrudhi.district = ""
            projectFinishedSamrudhi.driverMobileText = ""
            projectFinishedSamrudhi.number = ""

            projectFinishedSamrudhi.consumerNameText = projectFinishedSamrudhi.consumerNameInput!!.text.toString()
            projectFinishedSamrudhi.consumerMobileText = projectFinishedSamrudhi.consumerMobileInput!!.text.toString()
            // The identity is the plain concatenation of both inputs, e.g. "ABC" + "123456" gives
            // "ABC123456".
            projectFinishedSamrudhi.consumerIdentity = projectFinishedSamrudhi.consumerNameText + projectFinishedSamrudhi.consumerMobileText
            // The name part must be exactly 3 characters and the mobile part at least 3. Anything
            // else is rejected with a message and nothing is looked up.
            if (projectFinishedSamrudhi.consumerNameText!!.length == 3 && projectFinishedSamrudhi.consumerMobileText!!.length >= 3
            ) {
                val cursor = projectFinishedSamrudhi.database!!.findVehicleByOldRegistration(
                    projectFinishedSamrudhi.consumerNameText, projectFinishedSamrudhi.consumerMobileText
                )
                // No local row means the vehicle is not cached, so details come from the server.
                // Without a network only a message is shown.
                if (cursor.count == 0) {
                    if (Util.isNetworkAvailable(projectFinishedSamrudhi.context)) {
                        projectFinishedSamrudhi.fetchVehicleDetails()
                    } else {
                        Util.showLongToastPadded(
                            projectFinishedSamrudhi.applicationContext,
                            projectFinishedSamrudhi.getString(R.string.no_internet_msg)
                        )
                    }
                    return
                }

                cursor.moveToFirst()
                // These are fixed column positions in the lookup result. Changing the query's
                // column order would silently fill the wrong fields.
                projectFinishedSamrudhi.ownerName2 = cursor.getString(7)
                projectFinishedSamrudhi.vehicleId = cursor.getInt(11)
                projectFinishedSamrudhi.ownerCode = cursor.getString(13)
                projectFinishedSamrudhi.driverName = cursor.getString(14)
                projectFinishedSamrudhi.driverMobile = cursor.getString(15)
                projectFinishedSamrudhi.materialName = cursor.getString(8)
                projectFinishedSamrudhi.paymentLayout = cursor.getString(9)

                // When no master row matches this type, selectedIndex, countB and categoryId keep
                // whatever values they held before.
                var c = projectFinishedSamrudhi.database!!.findVehicleMasterByType(projectFinishedSamrudhi.paymentLayout)
                if (c.count != 0) {
                    c.moveToFirst()
                    projectFinishedSamrudhi.selectedIndex = c.getInt(0)
                    projectFinishedSamrudhi.countB = c.getInt(2)
                    projectFinishedSamrudhi.categoryId = c.getInt(3)
                }
                c.close()

                projectFinishedSamrudhi.ownerNameLabel!!.text = projectFinishedSamrudhi.ownerName2
                projectFinishedSamrudhi.ownerMobileView!!.text = projectFinishedSamrudhi.ownerCode
                projectFinishedSamrudhi.capacityView3!!.setText(projectFinishedSamrudhi.driverName)
                projectFinishedSamrudhi.areaInput2!!.setText(projectFinishedSamrudhi.driverMobile)
                projectFinishedSamrudhi.capacityView2!!.text = projectFinishedSamrudhi.materialName

                projectFinishedSamrudhi.loadingView!!.text = projectFinishedSamrudhi.resources.getString(R.string.select) + " " + projectFinishedSamrudhi.materialName + " " + projectFinishedSamrudhi.resources.getString(
                    R.string.project_name_msg
                )

                projectFinishedSamrudhi.loadingView!!.visibility = View.GONE
                projectFinishedSamrudhi.blockedNoticeView!!.visibility = View.GONE

                cursor.close()

                projectFinishedSamrudhi.capacityInput!!.isEnabled = true

                projectFinishedSamrudhi.nextButton!!.isEnabled = true
                projectFinishedSamrudhi.addButton!!.isEnabled = true
                projectFinishedSamrudhi.consumerNameField!!.isEnabled = true
                projectFinishedSamrudhi.chainageInput!!.isEnabled = true
                projectFinishedSamrudhi.categorySpinner!!.isEnabled = true
                projectFinishedSamrudhi.binding!!.spinner3.isEnabled = true
                projectFinishedSamrudhi.binding!!.spinner1.isEnabled = true
                projectFinishedSamrudhi.binding!!.relativeLayout2.isEnabled = true
                projectFinishedSamrudhi.binding!!.relativeLayout3.isEnabled = true
                projectFinishedSamrudhi.addButton2!!.isEnabled = true
                projectFinishedSamrudhi.addOwnerButton!!.visibility = View.VISIBLE
                projectFinishedSamrudhi.capacityInput!!.isEnabled = true

                // addressRequired is compared as the string "true". The photo button is shown only
                // when that flag is set and areaInput already holds text.
                if (projectFinishedSamrudhi.addressRequired == "true") {
                    if (projectFinishedSamrudhi.areaInput!!.text.toString().length > 0) {
                        projectFinishedSamrudhi.photoButton!!.visibility = View.VISIBLE
                    }
                }
                // A cached row with vehicleId 0 is treated as unusable. The editing controls
                // enabled just above are switched off again, and the server is asked instead.
                if (projectFinishedSamrudhi.vehicleId == 0) {

                    projectFinishedSamrudhi.nextButton!!.isEnabled = false
                    projectFinishedSamrudhi.addButton!!.isEnabled = false
                    projectFinishedSamrudhi.consumerNameField!!.isEnabled = false
                    projectFinishedSamrudhi.chainageInput!!.isEnabled = false
                    projectFinishedSamrudhi.addButton2!!.isEnabled = false

                    if (Util.isNetworkAvailable(projectFinishedSamrudhi.context)) {
                        projectFinishedSamrudhi.fetchVehicleDetails()
                    } else {
                        Util.showLongToastPadded(
                            projectFinishedSamrudhi.applicationContext,
                            projectFinishedSamrudhi.getString(R.string.no_internet_msg)
                        )
                    }
                    return
                }
            } else {
                Util.showLongToastPadded(
                    projectFinishedSamrudhi.applicationContext,
                    projectFinishedSamrudhi.getString(R.string.please_enter_valid_name_otp_msg)
                )
                return
            }
        }
        else if (projectFinishedSamrudhi.vehicleRadio!!.isChecked) {
            projectFinishedSamrudhi.consumerMobileText = ""
            projectFinishedSamrudhi.consumerNameText = ""

            // The registration is entered in four parts. Only state, district and number are
            // required, and the third part may be empty.
            projectFinishedSamrudhi.state = projectFinishedSamrudhi.editState!!.text.toString()
            projectFinishedSamrudhi.district = projectFinishedSamrudhi.districtField!!.text.toString()
            projectFinishedSamrudhi.driverMobileText = projectFinishedSamrudhi.amountEditText!!.text.toString()
            projectFinishedSamrudhi.number = projectFinishedSamrudhi.chassisEdit!!.text.toString()

            // The parts are joined without separators, e.g. "MH" + "12" + "AB" + "1234" gives
            // "MH12AB1234".
            projectFinishedSamrudhi.consumerIdentity =
                projectFinishedSamrudhi.state + projectFinishedSamrudhi.district + projectFinishedSamrudhi.driverMobileText + projectFinishedSamrudhi.number

            // The check runs after consumerIdentity is built, so a rejected entry still leaves its
            // partial identity stored.
            if (projectFinishedSamrudhi.state == "" || projectFinishedSamrudhi.district == "" || projectFinishedSamrudhi.number == "") {
                Util.showLongToastPadded(
                    projectFinishedSamrudhi.applicationContext,
                    projectFinishedSamrudhi.getString(R.string.reg_valid_alert)
                )
                return
            }

            val cursor = projectFinishedSamrudhi.database!!.findVehicleByRegistration(
                projectFinishedSamrudhi.state,
                projectFinishedSamrudhi.district,
                projectFinishedSamrudhi.driverMobileText,
                projectFinishedSamrudhi.number
            )

            if (cursor.count == 0) {

                // The consumer values are cleared so that a server lookup for a registration
                // carries no name or mobile from an earlier consumer search.
                projectFinishedSamrudhi.consumerNameText = ""
                projectFinishedSamrudhi.consumerMobileText = ""
                if (Util.isNetworkAvailable(projectFinishedSamrudhi.context)) {
                    projectFinishedSamrudhi.fetchVehicleDetails()
                } else {
                    Util.showLongToastPadded(
                        projectFinishedSamrudhi.applicationContext,
                        projectFinishedSamrudhi.getString(R.string.no_internet_msg)
                    )
                }
                return
            }

            cursor.moveToFirst()
            // These use the same column positions as the consumer branch. Both queries must return
            // columns in the same order.
            projectFinishedSamrudhi.ownerName2 = cursor.getString(7)
            projectFinishedSamrudhi.vehicleId = cursor.getInt(11)
            println(projectFinishedSamrudhi.vehicleId)
            projectFinishedSamrudhi.ownerCode = cursor.getString(13)
            projectFinishedSamrudhi.driverName = cursor.getString(14)
            projectFinishedSamrudhi.driverMobile = cursor.getString(15)
            projectFinishedSamrudhi.materialName = cursor.getString(8)
            projectFinishedSamrudhi.paymentLayout = cursor.getString(9)

            var c = projectFinishedSamrudhi.database!!.findVehicleMasterByType(projectFinishedSamrudhi.paymentLayout)
            if (c.count != 0) {
                c.moveToFirst()
                projectFinishedSamrudhi.selectedIndex = c.getInt(0)
                projectFinishedSamrudhi.countB = c.getInt(2)
                projectFinishedSamrudhi.categoryId = c.getInt(3)
            }
            c.close()

            projectFinishedSamrudhi.ownerNameLabel!!.text = projectFinishedSamrudhi.ownerName2
            projectFinishedSamrudhi.ownerMobileView!!.text = projectFinishedSamrudhi.ownerCode
            projectFinishedSamrudhi.capacityView3!!.setText(projectFinishedSamrudhi.driverName)
            projectFinishedSamrudhi.areaInput2!!.setText(projectFinishedSamrudhi.driverMobile)
            projectFinishedSamrudhi.capacityView2!!.text = projectFinishedSamrudhi.materialName

            projectFinishedSamrudhi.loadingView!!.visibility = View.GONE
            projectFinishedSamrudhi.blockedNoticeView!!.visibility = View.GONE
            projectFinishedSamrudhi.capacityInput!!.isEnabled = true
            cursor.close()

            projectFinishedSamrudhi.nextButton!!.isEnabled = true
            projectFinishedSamrudhi.addButton!!.isEnabled = true
            projectFinishedSamrudhi.consumerNameField!!.isEnabled = true
            projectFinishedSamrudhi.chainageInput!!.isEnabled = true
            projectFinishedSamrudhi.binding!!.relativeLayout2.isEnabled = true
            projectFinishedSamrudhi.binding!!.relativeLayout3.isEnabled = true
            projectFinishedSamrudhi.categorySpinner!!.isEnabled = true
            projectFinishedSamrudhi.binding!!.spinner3.isEnabled = true
            projectFinishedSamrudhi.materialSpinner!!.isEnabled = true
            projectFinishedSamrudhi.addButton2!!.isEnabled = true
            projectFinishedSamrudhi.addOwnerButton!!.visibility = View.VISIBLE

            if (projectFinishedSamrudhi.addressRequired == "true") {
                if (projectFinishedSamrudhi.areaInput!!.text.toString().length > 0) {
                    projectFinishedSamrudhi.photoButton!!.visibility = View.VISIBLE
                }
            }

            // Same rule as the consumer branch: vehicleId 0 disables editing and falls back to the
            // server lookup.
            if (projectFinishedSamrudhi.vehicleId == 0) {

                projectFinishedSamrudhi.nextButton!!.isEnabled = false
                projectFinishedSamrudhi.addButton!!.isEnabled = false
                projectFinishedSamrudhi.consumerNameField!!.isEnabled = false
                projectFinishedSamrudhi.chainageInput!!.isEnabled = false
                projectFinishedSamrudhi.addButton2!!.isEnabled = false

                if (Util.isNetworkAvailable(projectFinishedSamrudhi.context)) {
                    projectFinishedSamrudhi.fetchVehicleDetails()
                } else {
                    Util.showLongToastPadded(
                        projectFinishedSamrudhi.applicationContext,
                        projectFinishedSamrudhi.getString(R.string.no_internet_msg)
                    )
                }
                return
            }
        }

    }

    /**
     * Appends to materialNames without clearing it first, so it expects the list to be empty.
     * Index 0 is always the "--Select--" placeholder, so real materials start at position 1.
     */
    private fun loadMaterials() {
        val cursor = database!!.findDistinctMaterialsByPlotId(plotId)
        materialNames.add("--Select--") // Add a default option
        if (cursor.count != 0) {
            while (cursor.moveToNext()) {
                // Column 1 of the distinct-material query holds the material name.
                var material = cursor.getString(1)
                materialNames.add(material)
            }
        }
        else{
            val builder = AlertDialog.Builder(this, R.style.RedAlertDialogTheme)
            builder.setMessage(getString(R.string.select_close_msg))
            builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                openDashboard(this, dialog, which)
            }
            builder.show()
        }

        cursor.close()
    }


    /**
     * index is the tapped row's position in items. The removal runs only after the user confirms.
     */
    private fun confirmItemRemoval(projectFinishedSamrudhi: SamrudhiProject, view: AdapterView<*>?, view2: View?, index: Int, l: Long) {
        val builder = AlertDialog.Builder(projectFinishedSamrudhi, R.style.RedAlertDialogTheme)
        builder.setTitle(projectFinishedSamrudhi.getString(R.string.delete_title))
        builder.setMessage(projectFinishedSamrudhi.getString(R.string.want_to_delete))

        builder.setPositiveButton(projectFinishedSamrudhi.getString(R.string.yes)) { dialog, which ->

            projectFinishedSamrudhi.items.removeAt(index)
            // The adapter is rebuilt from items so the list reflects the removal immediately.
            projectFinishedSamrudhi.itemList!!.adapter = projectFinishedSamrudhi.adapter()
            Util.showLongToastPadded(projectFinishedSamrudhi.applicationContext, projectFinishedSamrudhi.getString(R.string.entry_removed_successfully))

            // Once the last entry is gone, the title is cleared and the summary card and details
            // are hidden, so no empty card is left on screen.
            if (projectFinishedSamrudhi.items.size == 0) {
                projectFinishedSamrudhi.findViewById<TextView>(R.id.title).text = ""
                projectFinishedSamrudhi.emptyCard!!.visibility = View.GONE
                projectFinishedSamrudhi.detailsLayout2!!.visibility = View.GONE
            }
        }

        // Skip does nothing beyond closing the dialog, and the entry stays in items.
        builder.setNegativeButton(projectFinishedSamrudhi.getString(R.string.skip)) { dialog, which ->

        }

        builder.show()
    }

    private fun openDashboard(projectFinishedSamrudhi: SamrudhiProject, dialog: DialogInterface?, which: Int) {
        val bundle = projectFinishedSamrudhi.intent.extras
        // PlotID is read again from the launching intent. The !! throws if this activity was
        // started without extras.
        projectFinishedSamrudhi.plotId = bundle!!.getString("PlotID")
        val bun = Bundle()
        val intent = Intent(projectFinishedSamrudhi, Dashboard::class.java)
        bun.putString("PlotID", projectFinishedSamrudhi.plotId)
        // With CLEAR_TOP, an existing Dashboard in the task is reused and every activity above it,
        // this one included, is removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The entered items are dropped before leaving, so nothing carries over if this instance
        // is shown again.
        projectFinishedSamrudhi.items.clear()
        intent.putExtras(bun)
        projectFinishedSamrudhi.startActivity(intent)
        // This must run after startActivity to apply to that transition.
        projectFinishedSamrudhi.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_from_left)
    }

    companion object {
        /**
         * Returns true for a null context or an empty permission list. Otherwise it stops at the
         * first permission that is not granted and returns false.
         */
        fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
            var hasAllPermissions = true

            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        hasAllPermissions = false
                        break
                    }
                }
            }

            return hasAllPermissions
        }
    }
    }
