package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.WindowInsetsController
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.talnono.etp.R
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.Util
import com.talnono.etp.utility.ViewAnimationUtils
import com.tmd.utils.VerticalScrollView
import java.util.ArrayList

class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener, AdapterView.OnItemSelectedListener {

    private var radioGroup: RadioGroup? = null
    private var consumerRadio: RadioButton? = null
    private var chassisRadio: RadioButton? = null
    private var modeRadioGroup: RadioGroup? = null
    private var ownRadio: RadioButton? = null
    private var talukaRadio: RadioButton? = null

    private var etPlace: EditText? = null
    private var etRemarks: EditText? = null

    private var amountInput: EditText? = null
    private var districtCodeInput: EditText? = null
    private var boundaryInput: EditText? = null
    private var consigneeInput: EditText? = null

    private var collapsibleLayout: LinearLayout? = null
    private var resultLayout: LinearLayout? = null
    private var formLayout: LinearLayout? = null

    private var preferences: SharedPreferences? = null
    private var appPreferences: SharedPreferences? = null

    private var plotId: String? = null
    private var newState: String? = ""
    private var newDistrict: String? = ""
    private var newSeries: String? = ""
    private var oldState: String? = ""
    private var oldNumber: String? = ""
    private var newNumber: String? = ""
    private var networkMode: String? = ""
    private var collapseState: String? = "collapse"

    private var villageId = 0
    private var townId = 0
    private var vehicleId2 = 0

    private var crusherStocks: ArrayList<Any>? = ArrayList()
    private var crusherNames: ArrayList<Any>? = ArrayList()

    private var activeDialog: Dialog? = null

    private var googleMap: GoogleMap? = null
    private var lastClickTime: Long = 0
    private var gpsTracker: GPSTracker? = null

    private fun onToggleClicked(etp: InterstateEtp, view: View) {
        // collapseState holds only "collapse" or "expand"; any other value would make the tap do
        // nothing.
        if (etp.collapseState == "collapse") {
            ViewAnimationUtils.expand(etp.collapsibleLayout!!)
            etp.collapseState = "expand"
        } else if (etp.collapseState == "expand") {
            etp.collapseState = "collapse"
            ViewAnimationUtils.collapse(etp.collapsibleLayout!!)
        }
    }

    private fun onAddClicked(etp: InterstateEtp, view: View) {
        etp.prepareAddSection()
        val scroller = etp.findViewById<VerticalScrollView>(R.id.glServiceContainer)
        // Posting defers the scroll until queued layout work runs, so the height covers the
        // section just prepared.
        scroller.post { scrollToQuarter(scroller) }
    }

    private fun scrollToQuarter(scrollView: VerticalScrollView?) {
        // Integer division by 4, e.g. a 1000 px tall view scrolls to y = 250.
        val quarterHeight = scrollView!!.height / 4
        scrollView.smoothScrollTo(0, quarterHeight)
    }

    private fun applyStatusBarStyle() {
        window.statusBarColor = resources.getColor(R.color.statusBarColor)
        // insetsController exists from API 30; older versions set the light-status-bar flag on the
        // decor view, which also clears the other systemUiVisibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            if (controller != null) {
                controller.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    companion object {
        /**
         * Neither radio checked means nothing is sent and no toast is shown.
         */
        private fun onSubmitClicked(etp: InterstateEtp, view: View) {
            if (etp.chassisRadio!!.isChecked) {
                etp.newState = etp.amountInput!!.text.toString()
                etp.newDistrict = etp.districtCodeInput!!.text.toString()
                etp.newSeries = etp.boundaryInput!!.text.toString()
                etp.newNumber = etp.consigneeInput!!.text.toString()

                // All four new-format parts must be non-empty; text is not trimmed, so spaces
                // alone pass.
                if (etp.newState != "" && etp.newDistrict != "" && etp.newSeries != "" && etp.newNumber != "") {
                    val bundle = Bundle()
                    bundle.putString("FLAG", "edit_vehicle")
                    bundle.putString("Status", etp.networkMode)
                    bundle.putString("PlotID", etp.plotId)
                    // In this branch chassisRadio is checked, so the bundle always carries FORMAT
                    // "new" with STATE, DISTRICT, SERIES and NUMBER.
                    if (etp.chassisRadio!!.isChecked) {
                        bundle.putString("FORMAT", "new")
                        bundle.putString("STATE", etp.amountInput!!.text.toString())
                        bundle.putString("DISTRICT", etp.districtCodeInput!!.text.toString())
                        bundle.putString("SERIES", etp.boundaryInput!!.text.toString())
                        bundle.putString("NUMBER", etp.consigneeInput!!.text.toString())
                    } else if (etp.consumerRadio!!.isChecked) {
                        bundle.putString("FORMAT", "old")
                        bundle.putString("STATE", etp.etPlace!!.text.toString())
                        bundle.putString("NUMBER", etp.etRemarks!!.text.toString())
                    }
                    val intent = Intent(etp.applicationContext, VehicleRegisterActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtras(bundle)
                    etp.startActivity(intent)
                } else {
                    Util.showLongToastResId(etp.applicationContext, R.string.invalid_data)
                }
            } else if (etp.consumerRadio!!.isChecked) {
                etp.oldState = etp.etPlace!!.text.toString()
                etp.oldNumber = etp.etRemarks!!.text.toString()
                // The old format needs only the state and number fields, and the bundle then
                // carries FORMAT "old" without DISTRICT or SERIES.
                if (etp.oldState != "" && etp.oldNumber != "") {
                    val bundle = Bundle()
                    bundle.putString("FLAG", "edit_vehicle")
                    bundle.putString("Status", etp.networkMode)
                    bundle.putString("PlotID", etp.plotId)
                    if (etp.chassisRadio!!.isChecked) {
                        bundle.putString("FORMAT", "new")
                        bundle.putString("STATE", etp.amountInput!!.text.toString())
                        bundle.putString("DISTRICT", etp.districtCodeInput!!.text.toString())
                        bundle.putString("SERIES", etp.boundaryInput!!.text.toString())
                        bundle.putString("NUMBER", etp.consigneeInput!!.text.toString())
                    } else if (etp.consumerRadio!!.isChecked) {
                        bundle.putString("FORMAT", "old")
                        bundle.putString("STATE", etp.etPlace!!.text.toString())
                        bundle.putString("NUMBER", etp.etRemarks!!.text.toString())
                    }
                    val intent = Intent(etp.applicationContext, VehicleRegisterActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtras(bundle)
                    etp.startActivity(intent)
                } else {
                    Util.showLongToastResId(etp.applicationContext, R.string.invalid_data)
                }
            }
        }

        private fun onSearchClicked(etp: InterstateEtp, view: View) {
            // Ignore taps that follow the previous one within a second
            val now = SystemClock.elapsedRealtime()
            if (now - etp.lastClickTime < 1000) return
            // The time is stored before any work, so a tap whose fetch fails is still blocked for
            // the next second.
            etp.lastClickTime = now

            try {
                // A non-empty cached name list opens the dialog straight away, with no online
                // check or network call.
                if (etp.crusherNames!!.size > 0) {
                    etp.showSearchDialog()
                } else {
                    val context = etp.applicationContext
                    if (!ApplicationConstants.isOnline(context)) {
                        ApplicationConstants.requestPermission(etp)
                    } else {
                        // A fetch needs an id for whichever mode radio is checked; with an id of
                        // 0, or neither radio checked, the tap does nothing.
                        if (etp.talukaRadio!!.isChecked && etp.villageId != 0) {
                            etp.fetchCrusherStock()
                        } else if (etp.ownRadio!!.isChecked && etp.townId != 0) {
                            etp.fetchCrusherStock()
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                val context = etp.applicationContext
                if (ApplicationConstants.isOnline(context)) {
                    etp.fetchCrusherStock()
                } else {
                    ApplicationConstants.requestPermission(etp)
                }
            }
        }
    }
}
