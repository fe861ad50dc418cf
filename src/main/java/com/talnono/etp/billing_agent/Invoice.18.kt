package com.talnono.etp.billing_agent

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnono.adapter.AppsAdapter
import com.talnono.etp.R
import com.talnono.etp.utility.ApkInfoExtractor
import com.talnono.etp.utility.Util
import org.json.JSONArray

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class Invoice : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {

    private var oldNumberInput: EditText? = null
    private var districtInput: EditText? = null
    private var addressEditText: EditText? = null
    private var driverName: String? = null
    private var oldNumber: String? = null
    private var mobileNumber: String? = null
    private var ownerNameView: TextView? = null
    private var chequeLayout: LinearLayout? = null
    private var buttonContainer: LinearLayout? = null
    private var plotId: String? = null
    private var accountNo: String? = null
    private var dataLength = 0
    private var selectedPosition = 0
    private var alertDialog: Dialog? = null
    private var grantedList :MutableList<Any> = ArrayList()
    private var deniedItems:ArrayList<Any> = ArrayList()
    private var dataKey: String? = null
    private var fakeAppKey: String? = null
    private var coarseLocationTag: String? = null
    private var pendingItems: List<Any?> = ArrayList()
    private var displayedAppsJson: String? = null

    override fun onPause() {
        super.onPause()
        releaseResources()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (permissionName in permissions) {
            // This checks the current grant state rather than grantResults. It shows one toast for
            // each permission that is still denied.
            if (ContextCompat.checkSelfPermission(this, permissionName)
                == PackageManager.PERMISSION_GRANTED) {
                when (permissionName) {
                    ACCESS_COARSE_LOCATION -> requestLocationPermission()
                }
            } else {
                Util.showShortToastColored(this,"Permission denied, Please allow all permission..")
            }
        }
    }

    override fun onResume() {
        super.onResume()

        ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION)
        try {

            val isNetwork =  Util.isNetworkAvailable(context = this)
            if (!isNetwork) {
                val error_text = getString(R.string.error_text_internet)
                Util.showLongToastPadded(this, error_text)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both lists are rebuilt on every resume, so matches from an earlier check never carry
        // over.
        grantedList.clear()
        deniedItems.clear()
        try{
            val launcherapp = ApkInfoExtractor(this)
            // If extraction fails, pendingItems keeps its value from the previous resume.
            pendingItems   = launcherapp.getUserLauncherPackages()
        }catch (e:Exception){
            e.printStackTrace()
        }
        val preferencerequest = getSharedPreferences("Data", MODE_PRIVATE)
        val fakeAppString = preferencerequest.getString("fakeApp","")
        // The stored value must be a JSON array of objects that each hold "appName". A missing or
        // malformed value throws and is caught, leaving deniedItems empty so no dialog is shown.
        try {
            val jsonArray = JSONArray(fakeAppString)
            for (i in 0..<jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val name = jsonObject.getString("appName")
                deniedItems.add(name)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            // With no stored names there is nothing to compare, so the scan and dialog are
            // skipped.
            if (deniedItems.size > 0){

                for (i in pendingItems.indices) {
                    if (deniedItems.contains(pendingItems[i])) {
                        grantedList.add(pendingItems[i]!!)
                    }
                }
                // Entries count as matches only when a launcher entry equals a stored app name
                // exactly.
                val fakeLocationdetect = fakeLocationDetector()
                if (grantedList.isNotEmpty()) {
                    try {
                        // The dialog reference is replaced below, so an earlier dialog is
                        // dismissed first. On the first match it is still null, and the exception
                        // is caught.
                        alertDialog!!.dismiss()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    fakeLocationdetect.showFakeLocationDialog(this, grantedList)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Checks whether all of the given permissions are granted; returns true when the context is null.
     * @param context the context of the activity that has checking permission
     * @param permissions vararg of permissions that are needed by the activity.
     */

    companion object {
        /**
         * Returns true when context is null or no permissions are passed. Otherwise returns false
         * at the first one not granted. A null entry throws on the !! unwrap.
         */
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            permission!!
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return false
                    }
                }
            }
            return true
        }
    }

    fun getFirstInput(): EditText? = districtInput

    fun getSecondInput(): EditText? = addressEditText

    fun getThirdInput(): EditText? = oldNumberInput

    fun getStatusView(): TextView? = ownerNameView

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // No operation needed when nothing is selected
    }


    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    inner class fakeLocationDetector {

        /**
         * Clears both app lists, then sends the user to the home screen. NEW_TASK is set on the
         * home intent before the dialog is cancelled.
         */
        private fun exitToHome(activity: Invoice, view: View) {
            activity.getMatchedApps().clear()
            activity. getClearedApps().clear()
            val homeIntent = Intent(Intent.ACTION_MAIN)
            homeIntent.addCategory(Intent.CATEGORY_HOME)
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(homeIntent)
            activity.getAlertDialog()!!.cancel()
        }

        /**
         * The dialog is not cancelable, so the exit button is the only way out. The list shows one
         * app per row.
         */
        fun showFakeLocationDialog(activity: Activity?, appList: List<Any?>?) {
            val currentActivityCA = this@Invoice
            currentActivityCA.setAppsDialog(Dialog(activity!!))
            currentActivityCA.getAlertDialog()!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            currentActivityCA.getAlertDialog()!!.setCancelable(false)
            currentActivityCA.getAlertDialog()!!.setContentView(R.layout.apps_dialog)
            val recyclerView = currentActivityCA.getAlertDialog()!!.findViewById<RecyclerView>(R.id.applistView)
            recyclerView.layoutManager = GridLayoutManager(activity, 1)
            val adapter = AppsAdapter(activity, appList!!)
            recyclerView.adapter = adapter
            val btn = currentActivityCA.getAlertDialog()!!.findViewById<TextView>(R.id.btnExit)
            btn.setOnClickListener { view -> exitToHome(currentActivityCA, view) }

            currentActivityCA.getAlertDialog()!!.show()
        }
    }


    inner class adapter() : BaseAdapter() {
        /**
         * The row count follows getDisplayedApps, so it must match the indices getView reads.
         */
        override fun getCount(): Int {
            println(getDisplayedApps().size)
            return getDisplayedApps().size
        }

        override fun getItem(i: Int): Any {
            return 0
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        /**
         * A recycled row view is reused, and a new one is inflated only when none is passed.
         */
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            val layoutInflater = layoutInflater
            val v = view ?: layoutInflater.inflate(R.layout.vechile_list_item, null)
            val name = v.findViewById<TextView>(R.id.permission)
            name.text = "" + getDisplayedApps()[i]
            name.setTypeface(null, Typeface.BOLD)
            return v
        }
    }

}
