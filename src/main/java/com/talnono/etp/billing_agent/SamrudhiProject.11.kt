package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Typeface
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateEtpProjectSamrudhiBinding
import com.talnono.etp.model.ModelEtpFor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SamrudhiProject : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var areaError = 0
    private var errorFlag = 0
    var codeLength: Int = 0
    private var fullNumber: String? = ""
    lateinit var labels: Array<String?>
    private var projectId: String? = ""
    private var address: String? = ""
    lateinit var progressDialog: Dialog

    private var etpForList: ArrayList<ModelEtpFor> = ArrayList()

    private var discountLabel: String? = ""
    var chassisEdit: EditText? = null
    private var plotId: String? = ""
    private var driverMobile: String? = ""
    private var errorMsg: String? = ""
    private var binding: CreateEtpProjectSamrudhiBinding? = null
    private var categorySpinner: Spinner? = null
    private var paymentStatus = 0
    private var permissionList = arrayListOf<String?>()
    private var materialId = 0
    private var distanceUnit: String? = ""
    private var materialSpinner: Spinner? = null
    private var materialNames = arrayListOf<String?>()
    private var remarks: String? = ""
    private lateinit var consumerNameText: String
    private var consumerRawId = 0
    var consumerNameInput: EditText? = null
    var consumerMobileInput: EditText? = null
    private var calcMode = 0
    private var database: DataBase? = null
    var districtField: EditText? = null
    var editState: EditText? = null
    var amountEditText: EditText? = null
    private lateinit var amountLabel: String
    private lateinit var ownerNameText: String
    private var receiverPlotId = 0
    private var selectedPosition = 0
    private lateinit var distanceText: String
    private lateinit var driverName: String
    var firstCount: Int = 0
    var flow = ""
    private var countD = 0
    var lastVehicleNo: String? = null
    var permissionSms = "SmsPermission"

    private var resrow: Int = 0
    private var resMessage: String? = ""

    private lateinit var listContainer: LinearLayout

    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
    }

    /**
     * Each spinner's position indexes the list that fills it, so those lists must stay in the same
     * order as the spinner entries.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (parent == materialSpinner) {
            remarks = materialNames.get(position)
            val cM: Cursor = database!!.fetch_particular_material(remarks)
            if (cM.count != 0) {
                cM.moveToFirst()
                // The first column of the matched row becomes the material id, and 0 means no row
                // matched.
                materialId = cM.getInt(0)
            } else {
                materialId = 0
            }
            cM.close()
        } else if (parent === categorySpinner) {
            // The plot id is reset so it stays 0 when no stock row matches, but calcMode keeps its
            // previous value in that case.
            receiverPlotId = 0
            distanceUnit = permissionList.get(position)
            val cS: Cursor = database!!.fetch_perticular_stock(distanceUnit)
            if (cS.count != 0) {
                cS.moveToFirst()
                receiverPlotId = cS.getInt(0)
                // The fourth column holds the calculation mode that decides whether the extra
                // section is shown.
                calcMode = cS.getInt(3)
            }
            cS.close()
            // The extra section is shown only for calculation mode 3
            if (calcMode == 3) {
                binding!!.sectionLayout8.setVisibility(View.VISIBLE)
            } else {
                binding!!.sectionLayout8.setVisibility(View.GONE)
            }
        } else if (parent === binding!!.spinner3) {
            // An out-of-range position or a failed lookup is only printed, so the current type
            // code is left unchanged.
            try {
                val pos = etpForList.get(position).amount

                // Only the amounts "2", "3" and "4" pass through as type codes, and any other
                // value, including null, maps to 0.
                when (pos) {
                    "2" -> applyTypeCode(pos.toInt())
                    "3" -> applyTypeCode(pos.toInt())
                    "4" -> applyTypeCode(pos.toInt())
                    else -> applyTypeCode(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    fun warning_message(msg: String?) {
        val build = AlertDialog.Builder(this@SamrudhiProject, R.style.AppCompatAlertDialogStyle)
        build.setMessage(msg)
        build.setPositiveButton(
            resources.getString(R.string.ok),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    dialog!!.dismiss()
                }
            }
        )
        build.show()
    }


    override fun onPause() {
        super.onPause()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Check each requested permission
        for (permission in permissions) {
            val status: Int = ContextCompat.checkSelfPermission(this, permission)

            if (status == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, proceed with the desired functionality
                if (permission == "android.permission.ACCESS_COARSE_LOCATION") {
                    // Only a coarse location grant starts the location fetch, and other granted
                    // permissions need no further step here.
                    fetchLocation()
                }
            } else {
                // Permission denied, handle accordingly (e.g., show a message to the user)
                Toast.makeText(
                    this,
                    "Permission denied, " +
                            "Please allow all permission..",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun getDateToday(): String {
        // The timestamp uses 24-hour time with the device's default locale, so it looks like
        // "yyyy-MM-dd HH:mm:ss".
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val strDate = format.format(Date())
        return strDate
    }


    inner class adapter : BaseAdapter() {
        override fun getCount(): Int {
            println(getScannedCodes().size)
            // The count is read again on every call, so the list follows the current scanned codes
            // without a separate copy.
            return getScannedCodes().size
        }

        override fun getItem(position: Int): Any? {
            // The item and id are not used, so both always return 0.
            return 0
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var view: View? = convertView
            val layoutInflater: LayoutInflater = this@SamrudhiProject.getLayoutInflater()
            // A recycled row is reused and only its text is replaced.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.custom_food_optimus, null)
            }

            var tv: TextView = view!!.findViewById<TextView>(R.id.custom_item)

            // The empty-string prefix turns any code, including null, into text.
            val str = "" + this@SamrudhiProject.getScannedCodes().get(position)
            tv.text = str
            tv.setTypeface(null, Typeface.BOLD)
            return view
        }
    }

    companion object {
        fun hasPermissions(
            context: Context?,
            vararg permissions: String?
        ): Boolean {
            // A null context or an empty permission list counts as all granted, and a null
            // permission entry throws.
            if (context != null) {
                for (permission in permissions) if (ContextCompat.checkSelfPermission(
                        context,
                        permission!!
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
            return true
        }
    }

}
