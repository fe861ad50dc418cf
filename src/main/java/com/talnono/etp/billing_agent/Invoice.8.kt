package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnono.adapter.AdapterPopUp
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.PopUpModelWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.SearchableDialogFragment
import com.talnono.etp.utility.Util
import java.util.ArrayList
import java.util.Collections
import pl.peltatro.searchablespinner.SearchableSpinner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Two modes drive this screen: the state-mode handler sets isTown to 1, and the district-mode
 * handler sets it to 0 and fills the spinners from the local database.
 */
class Invoice : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {
    private var layoutRelativeMain: RelativeLayout? = null as RelativeLayout?

    private var districtSpinner: Spinner? = null as Spinner?

    private var seriesSpinner: Spinner? = null as Spinner?

    private var typeSpinner2: Spinner? = null as Spinner?

    private var searchableSpinner: SearchableSpinner? = null as SearchableSpinner?

    private lateinit var spnrDialogCrusherStock: SearchableDialogFragment

    private var database: DataBase? = null as DataBase?

    private var itemCount: Int = 0

    private var phone: String? = null as String?

    private var summaryView: TextView? = null as TextView?

    private var etpId: Int = -1
    private var genId: Int = -1

    /**
     * -1 until a value is assigned. The district-mode handler passes these ids straight to the
     * database queries.
     */
    private var districtId: Int = -1
    private var talukaId: Int = -1
    private var usedEtpNumber: Int = -1

    private var extraLayout: LinearLayout? = null

    private var cameraLayout: LinearLayout? = null

    private var addItemLayout: LinearLayout? = null as LinearLayout?

    private var chequeLayout: LinearLayout? = null as LinearLayout?

    private var notesView: TextView? = null as TextView?

    private var isTown: Int = 0

    private var buttonContainer: LinearLayout? = null as LinearLayout?

    private var layoutNumber: LinearLayout? = null as LinearLayout?

    private var infoLayout: LinearLayout? = null as LinearLayout?

    private var creditLayout: LinearLayout? = null as LinearLayout?

    private var bankLayout: LinearLayout? = null as LinearLayout?

    private var districtList: ArrayList<String> = ArrayList()
    private var driverList: ArrayList<String> = ArrayList()
    private var categoryOptions: ArrayList<String> = ArrayList()

    private var codeList: ArrayList<String> = ArrayList()

    companion object {
        private val PERMISSION_REQUEST_CODE: Int
        private val PERMISSION_REQUEST_CODE2: Int

        // A null context skips every check and returns true, as does an empty permission list. A
        // null entry in permissions throws at the !! below.
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission!!) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        return false
                    }
                }
            }
            return true
        }

        // Takes the activity as a parameter because companion functions have no outer instance.
        private fun showConfirmation(
            invoice: Invoice, parent: AdapterView<*>?, view: View?,
            position: Int, id: Long,
        ) {

            val builder: AlertDialog.Builder = AlertDialog.Builder(invoice, R.style.AlertDialogTheme)
            builder.setTitle(invoice.resources.getString(R.string.change_district))
            builder.setMessage(invoice.resources.getString(R.string.change_value))
            builder.setPositiveButton(
                invoice.resources.getString(R.string.ok)
            ) { dialog, which ->
                // Handle Yes button click
                invoice.districtSpinner!!.onItemSelectedListener = invoice
                invoice.districtSpinner!!.setSelection(position)
            }
            builder.setNegativeButton(
                invoice.resources.getString(R.string.cancel)
            ) { dialog, which ->
                // Handle No button click
                onNoOpClick(dialog, which)
            }

            builder.show()
        }

        private fun onNoOpClick(dialog: DialogInterface?, which: Int) {
            // Intentionally does nothing.
        }

        private fun dismissDialog(dialog: Dialog, v: View?) {
            dialog.dismiss()
        }

        // An unchecked event changes nothing here.
        private fun onStateModeChecked(
            invoice: Invoice,
            buttonView: CompoundButton?, isChecked: Boolean,
        ) {
            if (isChecked) {
                invoice.isTown = 1

                invoice.creditLayout!!.setVisibility(View.VISIBLE)
                invoice.bankLayout!!.setVisibility(View.GONE)
                invoice.chequeLayout!!.setVisibility(View.GONE)
                invoice.addItemLayout!!.setVisibility(View.GONE)
                invoice.cameraLayout!!.setVisibility(View.VISIBLE)
                invoice.extraLayout!!.setVisibility(View.VISIBLE)
                invoice.loadDistrictSpinner(invoice.itemCount)
                // Resets the series spinner to the placeholder alone, so no earlier series stays
                // selectable in this mode.
                invoice.categoryOptions.clear()
                invoice.categoryOptions.add("--Select--")
                val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
                    invoice,
                    android.R.layout.simple_spinner_item,
                    invoice.categoryOptions
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                invoice.seriesSpinner!!.setAdapter(adapter)
            }
        }

        private fun onDistrictModeChecked(
            invoice: Invoice,
            buttonView: CompoundButton?, isChecked: Boolean,
        ) {
            var adapter1: ArrayAdapter<*>
            var adapter2: ArrayAdapter<*>
            if (isChecked) {
                invoice.loadDistrictSpinner(invoice.itemCount)
                invoice.cameraLayout!!.setVisibility(View.VISIBLE)

                invoice.creditLayout!!.setVisibility(View.GONE)
                invoice.bankLayout!!.setVisibility(View.VISIBLE)
                invoice.chequeLayout!!.setVisibility(View.VISIBLE)
                invoice.addItemLayout!!.setVisibility(View.GONE)
                invoice.isTown = 0

                invoice.driverList.clear()

                invoice.extraLayout!!.setVisibility(View.VISIBLE)

                // Column 1 of each cursor row is read as the display name. A spinner list is
                // filled only when its cursor has rows, and the placeholder is always index 0.
                val driverCursor: Cursor = invoice.database!!.FETCH_PerticularTaluka(invoice.districtId)
                if (driverCursor.getCount() != 0) {
                    invoice.driverList.add("--Select--")
                    while (driverCursor.moveToNext()) {
                        val driverName: String = driverCursor.getString(1)
                        invoice.driverList.add(driverName)
                    }
                    adapter1 = ArrayAdapter<String>(
                        invoice,
                        android.R.layout.simple_spinner_item,
                        invoice.driverList
                    )
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    invoice.districtSpinner!!.setAdapter(adapter1)
                    invoice.districtSpinner!!.setOnItemSelectedListener(invoice)
                    val talukaCursor: Cursor =
                        invoice.database!!.fetch_PerticularTaluka(invoice.talukaId)
                    if (talukaCursor.getCount() != 0) {
                        talukaCursor.moveToFirst()

                        val talukaName: String = talukaCursor.getString(1)

                        // The index counts the placeholder at 0, so the first real name is at 1. A
                        // name absent from driverList gives indexOf -1.
                        invoice.districtSpinner!!.setSelection(invoice.driverList.indexOf(talukaName))
                    }
                    talukaCursor.close()
                    val villageCursor: Cursor = invoice.database!!.fetch_perticular_village(
                        invoice.districtId, invoice.talukaId
                    )

                    if (villageCursor.getCount() != 0) {
                        invoice.districtList.add("--Select--")
                        while (villageCursor.moveToNext()) {
                            val villageName: String = villageCursor.getString(1)
                            invoice.districtList.add(villageName)
                        }
                        // The placeholder is sorted along with the names. It begins with '-',
                        // which orders before digits and letters, so it stays first when every
                        // name starts with one of those.
                        Collections.sort(
                            invoice.districtList,
                            String.CASE_INSENSITIVE_ORDER
                        )

                        adapter2 = ArrayAdapter<String>(
                            invoice,
                            android.R.layout.simple_spinner_item,
                            invoice.districtList
                        )
                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        invoice.searchableSpinner!!.setAdapter(adapter2)
                        invoice.searchableSpinner!!.setOnItemSelectedListener(invoice)
                        // Puts the searchable spinner back on the placeholder after its list is
                        // replaced.
                        invoice.searchableSpinner!!.setSelection(0)
                    } else {
                        invoice.districtList.clear()
                        invoice.districtList.add("--Select--")
                        adapter2 = ArrayAdapter<String>(
                            invoice,
                            android.R.layout.simple_spinner_item,
                            invoice.districtList
                        )
                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        invoice.searchableSpinner!!.setAdapter(adapter2)
                    }
                    villageCursor.close()

                    invoice.typeSpinner2!!.setEnabled(true)
                } else {
                    invoice.driverList.clear()
                    invoice.driverList.add("--Select--")

                    adapter1 = ArrayAdapter<String>(
                        invoice,
                        android.R.layout.simple_spinner_item,
                        invoice.driverList
                    )
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    invoice.districtSpinner!!.setAdapter(adapter1)
                    invoice.districtList.clear()
                    invoice.districtList.add("--Select--")
                    adapter2 = ArrayAdapter<String>(
                        invoice,
                        android.R.layout.simple_spinner_item,
                        invoice.districtList
                    )
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    invoice.searchableSpinner!!.setAdapter(adapter1)


                    invoice.typeSpinner2!!.setEnabled(true)
                }
                // Each cursor is closed after use. None of these queries runs while isChecked is
                // false.
                driverCursor.close()
            }
        }
    }

    private fun applyStatusBarStyle() {
        this.getWindow().setStatusBarColor(
            this.getResources().getColor(
                R.color.abc_secondary_text_material_light, this.getTheme()
            )
        )


        // For API 30 (Android 11) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // With a value equal to the mask, only APPEARANCE_LIGHT_STATUS_BARS is set and the
            // other appearance bits are left as they were.
            val insetsController = this.getWindow().getInsetsController()
            if (insetsController != null) {
                insetsController.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                Log.w(
                    "InvoiceActivity",
                    "InsetsController is null. Skipping status bar appearance update."
                )
            }
        } else {  // Older versions use the light status bar UI flag
            // setSystemUiVisibility replaces all UI flags with this one, so any other flags set
            // earlier on the decor view are cleared.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
    }

    private fun loadPopUpData(mobile: String, type: Int) {
        // The !! throws if createRetrofit returns null.
        val apiInterface = ApiClient.createRetrofit(this, Util.getRootUrl())!!.create(ApiInterface::class.java)
        val call = apiInterface.getNonReceivedEtp("0",mobile)
        // Captured as a local so the callback passes on the type given to this call.
        val t = type
        call.enqueue(object : Callback<PopUpModelWrapper?> {
            override fun onFailure(call: Call<PopUpModelWrapper?>, throwable: Throwable) {
                Util.showLongToastPadded(this@Invoice.getApplicationContext(), this@Invoice.resources.getString(R.string.server_error))
            }

            override fun onResponse(call: Call<PopUpModelWrapper?>, response: Response<PopUpModelWrapper?>) {
                // Retrofit leaves body() null for non-2xx responses, and for those this callback
                // only logs.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // The status code is compared as a string, so only the exact text "200" counts as
                // success.
                if (response.body()!!.getStatusCode() == "200") {
                    try {
                        val list = ArrayList<Any?>()
                        list.clear()
                        list.addAll(response.body()!!.getResponseData())
                        // Any exception from copying or forwarding the list is printed and not
                        // shown to the user.
                        forwardListItem(this@Invoice, list, t)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Log.e("11 log", "Error: data no found")
                }
            }


        })
    }

    private fun showPopUpDialog(list: MutableList<Any?>?, i: Int) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.pop_up)
        // Back presses and outside touches do not dismiss the dialog, so the close view is the
        // only way out.
        dialog.setCancelable(false)

        val window = dialog.getWindow()
        if (window != null) {
            // The window background is made transparent, so only the pop_up layout's own
            // background is visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (dialog.getWindow() != null) {
            // Full width, with height following the content.
            dialog.getWindow()!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        val tv_pop_up = dialog.findViewById<TextView>(R.id.title)
        val tv_et_wb = dialog.findViewById<TextView>(R.id.tv_et_wb)
        val tv_massage_pop_up = dialog.findViewById<TextView>(R.id.tv_massage_pop_up)
        val rv_list_pop_up = dialog.findViewById<RecyclerView>(R.id.rv_list_pop_up)
        val pop_up_close = dialog.findViewById<TextView>(R.id.pop_up_close)
        pop_up_close.setOnClickListener(View.OnClickListener { dismissDialog(dialog, it) })

        // Type 1 titles the dialog as the ET list and hides tv_et_wb. Type 2 titles it as the WB
        // list. Any other value keeps the texts from the layout.
        if (i == 1) {
            tv_et_wb.setVisibility(View.GONE)
            tv_pop_up.setText(this.getString(R.string.et_number_list))
            tv_massage_pop_up.setText(getString(R.string.msg_et_pop_up))
        } else if (i == 2) {
            tv_pop_up.setText(this.getString(R.string.wb_number_list))
            tv_massage_pop_up.setText(this.getString(R.string.msg_wb_pop_up))
        }
        rv_list_pop_up.setLayoutManager(LinearLayoutManager(this))
        val adapterPopUp = AdapterPopUp(list)
        rv_list_pop_up.setAdapter(adapterPopUp)

        dialog.show()
    }

    private fun showSearchDialog() {
        // spnrDialogCrusherStock is lateinit. Calling show before it is assigned would throw
        // UninitializedPropertyAccessException, so a no-data toast is shown instead.
        if (this::spnrDialogCrusherStock.isInitialized) {
            spnrDialogCrusherStock.show(getSupportFragmentManager(), "SearchDialog")
        } else {
            Util.showLongToastText(getApplicationContext(), getString(R.string.no_data))
        }
    }
}
