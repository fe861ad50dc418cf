package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.Util
import kotlin.jvm.internal.Ref
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Invoice : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private val context: Context = this@Invoice

    private var layoutSerial: LinearLayout? = null
    private var layoutNumber: LinearLayout? = null
    private var plotId: String? = null
    private var latitude = 0.0
    private var longitude = 0.0
    private var cityList: ArrayList<Any>? = null
    private var buyerList: ArrayList<Any>? = null
    private var etpForList: ArrayList<Any>? = null

    // DataBase
    private var database: DataBase? = null
    private var preferences: SharedPreferences? = null
    private var accountNo: String? = null
    private var dataKey: String? = null
    private var itemCount2: Int = 0

    private var districtName: String? = null
    private var bankBranch: String? = null
    private var districtId = 0
    private var talukaId = 0
    private var villageId = 0
    private var labourName: String? = null
    private var driverName: String? = null
    private var barcodeList: String? = null
    private var chkBXList: String? = null
    private var ownerName3: String? = null

    private var userId: String? = null

    private var status: String? = null
    private var fiscalYear: String? = null
    private var createdBy: String? = null

    private var layoutPlace: LinearLayout? = null

    private var gateLayout: LinearLayout? = null

    private var invoiceDate: String? = null

    private var layoutAmount2: LinearLayout? = null

    private var layoutOwner2: LinearLayout? = null

    private var ownerId: Int = 0
    private var discountSpinnerView: RadioButton? = null
    private var totalLabel: TextView? = null
    private var buttonContainer: LinearLayout? = null
    private var selectedItems: ArrayList<Any> = ArrayList()
    private var barcode: String? = null
    private var itemsLayout: LinearLayout? = null
    private var licenseNo: String? = null
    private var areaValue: String? = null
    private var defaultRate: String? = null
    private var lastMessageText: String? = null

    private var addressLayout: LinearLayout? = null

    private var buyerGstin: String? = null

    private var imageUploads: ArrayList<ModelImageUpload> = ArrayList()

    private var cardRadio: RadioButton? = null
    private var creditRadio: RadioButton? = null
    private var isTown = 0
    private var townId = 0
    private var barcodeSetting: Int = 0
    private var barcodeLayout: LinearLayout? = null
    private var dateLayout: LinearLayout? = null
    private var lastSearchKey: String? = null
    private var companyCode: String? = null
    private var cursorKey: String? = null
    private var infoLayout: LinearLayout? = null
    private var lastInvoiceNo: String? = null
    private var driverMobile: String? = null
    private var consumerId: String? = null
    private var consumerName: String? = null
    private var approvalFlag: String = ""
    private var flag: String? = null
    private var attemptCount: Int = 0


    private fun showAlert(message: String?) {
        val builder = AlertDialog.Builder(
            this,
            R.style.MyAlertDialogTheme
        )
        builder.setTitle(getString(R.string.alert_label_title))
        builder.setMessage(message)
        builder.setPositiveButton(
            resources.getString(R.string.dialog_oK_button_text)
        ) { dialog: DialogInterface, which: Int ->
            onDialogPassive(dialog, which)
        }
        builder.show()
    }

    /**
     * Uploads every photo in imageUploads in parallel. The two counters decide when the last
     * callback has arrived, since the requests finish in any order.
     */
    private fun uploadeTPPhoto() {
        // Ref.IntRef gives the anonymous callbacks a shared, mutable counter that they can all
        // increment.
        val successCount = Ref.IntRef()
        successCount.element = 0
        val errorCount = Ref.IntRef()
        errorCount.element = 0

        Log.e("11 photo:   ", "inside")
        progressDialog().show()
        try {
            for (imageUpload in imageUploads) {

                Log.e("11 photo:   ", "inside loop")
                try {
                    val fileName = imageUpload.fileName
                    // Keeps only the text after the last "/", so "/sdcard/p/img1.jpg" becomes
                    // "img1.jpg". With no "/", lastIndexOf returns -1 and the whole name is kept.
                    val actualFileName =
                        fileName!!.substring(fileName.lastIndexOf("/") + 1)
                    // This is null if decoding, stamping or conversion throws, so a bad image does
                    // not stop the other uploads.
                    var file_ = try {
                        val myBitmap = BitmapFactory.decodeFile(
                            imageUpload.fileName
                        )

                        // stamp the location and date onto the photo
                        val bitmap = Util.addTextToBitmap(
                            applicationContext,
                            myBitmap, "Lat/Long - $latitude,${longitude}, Date - ${Util.getCurrentDateTime()}"
                        )

                        Util.bitmapToByteArray(
                            bitmap,
                            applicationContext
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                    val multipartBody: MultipartBody
                    val builder = MultipartBody.Builder()
                    builder.setType(MultipartBody.FORM)
                    builder.addFormDataPart(
                        "DirName",
                        "eTP_Vehicles"
                    )
                    try {
                        builder.addFormDataPart(
                            "files",
                            actualFileName,
                            file_!!.toRequestBody(
                                MultipartBody.FORM,
                                0,
                                file_.size
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        builder.addFormDataPart(
                            "files",
                            actualFileName, "".toRequestBody(
                                MultipartBody.FORM
                            )
                        )
                    }
                    multipartBody = builder.build()
                    val BASE_URL = Util.getBaseUrl()
                    val retrofit = ApiClient.getClient(
                        this,
                        BASE_URL
                    )
                    val app = retrofit!!.create(ApiInterface::class.java)
                    val call = app.uploadImage(multipartBody)
                    call!!.enqueue(
                        object : Callback<ModelPhotoResponce> {
                            // Any HTTP response counts as a success here, whatever its status
                            // code. Only transport errors reach onFailure.
                            override fun onResponse(
                                call: Call<ModelPhotoResponce>,
                                response: Response<ModelPhotoResponce>
                            ) {
                                successCount.element++
                                if (successCount.element + errorCount.element == imageUploads.size) {
                                    progressDialog().dismiss()
                                    submitInvoice()
                                }
                            }

                            override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
                                errorCount.element++
                                t.printStackTrace()
                                if (successCount.element + errorCount.element == imageUploads.size) {
                                    progressDialog().dismiss()
                                    showAlert(t.message)
                                }
                            }
                        }
                    )
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    progressDialog().dismiss()
                }
            }
        } catch (exception: Exception) {
            Log.e("11 photo:   ", "inside ex")
            progressDialog().dismiss()
        }
    }

    companion object {

        /**
         * Returns true when context is null or no permissions are passed. Otherwise it returns
         * false at the first permission that is not granted.
         */
        fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
            if (context != null) {
                for (str in permissions) {
                    if (ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Saves the invoice locally and then sends it, either directly or after the photo upload.
         * The m parameter is the activity, because the companion has no instance of its own.
         */
        private fun saveInvoiceRecord(
            m: Invoice, dialog: DialogInterface, id: Int
        ) {
            m.barcodeList = ""
            for (i in m.selectedItems.indices) {
                // Each item is followed by a comma, so ["A", "B"] builds "A,B," and the next line
                // trims the last one.
                m.barcodeList = m.barcodeList + m.selectedItems[i] + ","
            }

            // selectedItems must not be empty. An empty list leaves "", and substring(0, -1)
            // throws.
            m.barcodeList = m.barcodeList!!.substring(0, m.barcodeList!!.length - 1)

            // fetch owner id from owner table
            var cursorOwner: Cursor? = null
            cursorOwner = m.database!!.fetch_particular_owner(m.plotId)
            // Column 0 is the owner id and column 2 is the invoice date. If no row matches, both
            // keep their earlier values.
            if (cursorOwner.count != 0) {
                cursorOwner.moveToFirst()
                m.ownerId = cursorOwner.getInt(0)
                m.invoiceDate = cursorOwner.getString(2)
            }
            cursorOwner.close()

            // build the data key from the stored counter, then reload the plot id
            m.preferences = m.getSharedPreferences("INCREMENTAL", 0)
            // If the "variable" key was never stored, accountNo is "" and dataKey is just the user
            // id part.
            m.accountNo = m.preferences!!.getString("variable", "")
            m.dataKey = m.userId + m.accountNo
            val b = m.intent.extras
            // plotId is reloaded only after the owner lookup, so that lookup used the value held
            // before this call.
            m.plotId = b!!.getString("PlotID")


            // Any exception from these lookups is swallowed, so the invoice below is still
            // inserted with whatever ids were already set.
            try {
                var statecursor: Cursor? = null
                statecursor = m.database!!.FETCH_districtbyname(m.cursorKey)
                if (statecursor.count > 0) {
                    statecursor.moveToFirst()
                    // Column 2 of the district row holds the district id.
                    m.districtId = statecursor.getInt(2)
                }
                statecursor.close()

                // town selected: clear the taluka values and look up the town id
                if (m.cardRadio!!.isChecked) {
                    m.isTown = 1

                    m.licenseNo = ""
                    var statecursor: Cursor? = null
                    statecursor = m.database!!.fetch_Town(
                        m.areaValue, m.districtId
                    )
                    if (statecursor.count > 0) {
                        statecursor.moveToFirst()
                        m.townId = statecursor.getInt(0)
                    }
                    statecursor.close()
                    // reset taluka id and bank branch
                    m.talukaId = 0
                    m.bankBranch = ""
                } else if (m.creditRadio!!.isChecked) {
                    // village selected: clear the town values
                    m.isTown = 0
                    m.townId = 0
                    m.areaValue = ""
                    // Get Taluka id
                    var statecursor: Cursor? = null
                    // licenseNo is used as the taluka key within the district. Column 3 of the row
                    // holds the taluka id.
                    statecursor = m.database!!.FETCH_Talukabyid_name(
                        m.licenseNo, m.districtId
                    )
                    if (statecursor.count > 0) {
                        statecursor.moveToFirst()
                        m.talukaId = statecursor.getInt(3)
                    }
                    statecursor.close()
                    // Get village id


                    var statecursor1: Cursor? = null
                    // bankBranch is used as the village key, together with the district and taluka
                    // ids found above.
                    statecursor1 = m.database!!.fetch_perticular_village(
                        m.bankBranch, m.districtId, m.talukaId
                    )
                    if (statecursor1.count > 0) {
                        statecursor1.moveToFirst()
                        m.villageId = statecursor1.getInt(0)
                    }
                    statecursor1.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // save the invoice
            m.database!!.insertInvoice(
                0, m.ownerId, m.itemCount2, "Invoice date",
                "Invoice time", "validity_date", "0", m.plotId,
                "", "validity_time", m.barcodeList, m.cursorKey, m.licenseNo, m.areaValue,
                m.companyCode, m.bankBranch, m.createdBy
            )

            m.layoutPlace!!.visibility = View.GONE
            if (Util.isNetworkAvailable(m.context)) {
                // With approval "1", the photos go first and submitInvoice runs from the upload
                // callback. Any other value, including the default "", submits at once.
                if (m.approvalFlag.equals("1")) {
                    m.uploadeTPPhoto()
                } else {
                    m.submitInvoice()
                }
            } else {
                Util.showMessage(
                    m.applicationContext,
                    m.resources.getString(R.string.internet_connection_error_message)
                )
            }
        }

        /**
         * Same steps as saveInvoiceRecord. Only the case of the date and time literal texts passed
         * to insertInvoice differs.
         */
        private fun saveInvoiceRecordLower(
            m: Invoice, dialog: DialogInterface, id: Int
        ) {
            m.barcodeList = ""
            for (i in m.selectedItems.indices) {
                m.barcodeList = m.barcodeList + m.selectedItems[i] + ","
            }

            // selectedItems must not be empty, or substring(0, -1) throws.
            m.barcodeList = m.barcodeList!!.substring(0, m.barcodeList!!.length - 1)

            // fetch owner id from owner table
            var cursorOwner: Cursor? = null
            cursorOwner = m.database!!.fetch_particular_owner(m.plotId)
            if (cursorOwner.count != 0) {
                cursorOwner.moveToFirst()
                m.ownerId = cursorOwner.getInt(0)
                m.invoiceDate = cursorOwner.getString(2)
            }
            cursorOwner.close()

            // build the data key from the stored counter, then reload the plot id
            m.preferences = m.getSharedPreferences("INCREMENTAL", 0)
            m.accountNo = m.preferences!!.getString("variable", "")
            m.dataKey = m.userId + m.accountNo
            val b = m.intent.extras
            // As above, the owner lookup used the plotId held before this reload.
            m.plotId = b!!.getString("PlotID")


            // Lookup failures are swallowed, so the insert below always runs.
            try {
                var statecursor: Cursor? = null
                statecursor = m.database!!.FETCH_districtbyname(m.cursorKey)
                if (statecursor.count > 0) {
                    statecursor.moveToFirst()
                    m.districtId = statecursor.getInt(2)
                }
                statecursor.close()

                // town selected: clear the taluka values and look up the town id
                if (m.cardRadio!!.isChecked) {
                    m.isTown = 1

                    m.licenseNo = ""
                    var statecursor: Cursor? = null
                    statecursor = m.database!!.fetch_Town(
                        m.areaValue, m.districtId
                    )
                    if (statecursor.count > 0) {
                        statecursor.moveToFirst()
                        m.townId = statecursor.getInt(0)
                    }
                    statecursor.close()
                    // reset taluka id and bank branch
                    m.talukaId = 0
                    m.bankBranch = ""
                } else if (m.creditRadio!!.isChecked) {
                    // village selected: clear the town values
                    m.isTown = 0
                    m.townId = 0
                    m.areaValue = ""
                    // Get Taluka id
                    var statecursor: Cursor? = null
                    statecursor = m.database!!.FETCH_Talukabyid_name(
                        m.licenseNo, m.districtId
                    )
                    if (statecursor.count > 0) {
                        statecursor.moveToFirst()
                        m.talukaId = statecursor.getInt(3)
                    }
                    statecursor.close()
                    // Get village id


                    var statecursor1: Cursor? = null
                    statecursor1 = m.database!!.fetch_perticular_village(
                        m.bankBranch, m.districtId, m.talukaId
                    )
                    if (statecursor1.count > 0) {
                        statecursor1.moveToFirst()
                        m.villageId = statecursor1.getInt(0)
                    }
                    statecursor1.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // save the invoice
            m.database!!.insertInvoice(
                0, m.ownerId, m.itemCount2, "invoice date",
                "invoice time", "validity_date", "0", m.plotId,
                "", "validity_time", m.barcodeList, m.cursorKey, m.licenseNo, m.areaValue,
                m.companyCode, m.bankBranch, m.createdBy
            )

            m.layoutPlace!!.visibility = View.GONE
            if (Util.isNetworkAvailable(m.context)) {
                // With approval "1", submitInvoice is called from the upload callback instead of
                // here.
                if (m.approvalFlag.equals("1")) {
                    m.uploadeTPPhoto()
                } else {
                    m.submitInvoice()
                }
            } else {
                Util.showMessage(
                    m.applicationContext,
                    m.resources.getString(R.string.internet_connection_error_message)
                )
            }
        }


        /**
         * Leaves dismissal to the dialog itself, which closes when the button is pressed.
         */
        private fun onDialogPassive(dialog: DialogInterface, id: Int) {
        }

        private fun onDialogNoAction(dialog: DialogInterface, id: Int) {

        }

        private fun onDialogCancel(dialog: DialogInterface, id: Int) {
            dialog.cancel()
        }

        /**
         * Sets barcodeSetting to 1 and does nothing else.
         */
        private fun onDialogConfirm(m: Invoice, dialog: DialogInterface, id: Int) {
            m.barcodeSetting = 1
        }

        private fun onDialogIgnore(dialog: DialogInterface, id: Int) {
        }

        private fun onDialogClose(dialog: DialogInterface, id: Int) {
        }

        private fun onDialogSkip(dialog: DialogInterface, id: Int) {
        }

        private fun openInvoiceList(m: Invoice, view: View) {
            val intent = Intent(m.applicationContext, ShowInvoiceList::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Requires the launching intent to carry extras, or this line throws.
            val extras = m.intent.extras!!
            m.plotId = extras.getString("PlotID")
            extras.putString("PlotID", m.plotId)
            // Tells ShowInvoiceList that it was opened from this screen.
            extras.putString("from", "from Invoice")
            extras.putString("FLAG", m.flag)
            extras.putString("Status", m.status)
            intent.putExtras(extras)
            m.startActivity(intent)
            m.overridePendingTransition(2130771980, 2130771981)
        }

    }
}
