/*
 * Collects a driver's age, address, court date and signature, and hands them back to the calling
 * screen as result extras. If it is started with a non-empty "age" extra, it first fills the
 * fields and signature from the incoming extras. Tapping the signature image starts ViewActivity
 * for a result, and onActivityResult turns the returned bytes into signBitmap. The court-date
 * field opens a date picker that cannot go earlier than now, and its listener writes a dd-MM-yyyy
 * string. submitForm checks the inputs in order and returns the PNG-compressed signature only when
 * every check passes.
 */
package com.talnono.officer_report.panchnama.vehicles

import android.app.DatePickerDialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityDriverStatementBinding
import com.talnono.etp.utility.Util
import com.talnono.etp.utility.ViewActivity
import java.io.ByteArrayOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DriverStatementActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener is attached, so the click handlers can use it
     * freely.
     */
    lateinit var binding: ActivityDriverStatementBinding
    private var age: String? = null
    private var address: String? = null
    private var courtDate: String? = null
    /**
     * Stays null until a signature comes back from ViewActivity or is filled from the start
     * extras; submitForm refuses to finish while it is null.
     */
    private var signBitmap: Bitmap? = null
    /**
     * onActivityResult must see this same code before it reads the signature bytes.
     */
    private val imageRequestCode = 333
    /**
     * Shared by the picker and its listener: the listener stores the chosen date here, so the next
     * time the picker opens it starts on the last selection.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * The en-IN locale is applied to both activity and application resources, and English is set
     * as the default, before formatting. The picker's month is zero-based, hence month+1. Parsing
     * with d-M-yyyy and reformatting pads single digits, so "5-3-" becomes "05-03-".
     */
    private var dateSetListener = DatePickerDialog.OnDateSetListener { datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
        val resources = resources
        val locales: DisplayMetrics = resources.displayMetrics
        var configuration: Configuration = resources.configuration
        val locale = Locale("en","in")
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, locales)
        val context = applicationContext
        val res = context.resources
        res.updateConfiguration(configuration, resources.displayMetrics)
        Locale.setDefault(Locale.ENGLISH)
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        val myDate = "$dayOfMonth-${month+1}-$year"
        var newDate: String = ""
        try {
            var spf = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
            var date = SimpleDateFormat("d-M-yyyy", Locale.ENGLISH).parse(myDate)!!
            newDate = spf.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            // On a parse failure the field is set to an empty string, which submitForm then
            // reports as a missing court date.
            newDate = ""
        }
        binding.etCourtDate.setText(newDate)
    }


    /**
     * Applies the same en-IN configuration as the listener, then opens the dialog on the date held
     * in calendar.
     */
    private  fun showDatePicker (view: View) {
        val resources = resources
        val locales: DisplayMetrics = resources.displayMetrics
        var configuration: Configuration = resources.configuration
        val locale = Locale("en","in")
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, locales)
        val context = applicationContext
        val res = context.resources
        res.updateConfiguration(configuration, resources.displayMetrics)
        Locale.setDefault(Locale.ENGLISH)

        val datePickerDialog = DatePickerDialog(this, R.style.Theme_AppCompat_Dialog, dateSetListener, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        // Days before the current moment are disabled, so only today or later can be chosen.
        datePickerDialog.datePicker.minDate = Date().time
        // DatePickerDialog handles its own button clicks, so passing the dialog as the listener
        // changes the labels while the positive button still calls dateSetListener.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.str_done), datePickerDialog)
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.str_cancel), datePickerDialog)
        datePickerDialog.show()
    }



    private fun finishActivity(view: View) {
        finish()
    }

    private fun launchSignatureCapture(view: View) {
        // The old signature is dropped first, so if capture is cancelled signBitmap stays null and
        // submitForm asks for a signature again.
        signBitmap = null
        var intent = Intent(this, ViewActivity:: class.java)
        intent.putExtra("user", "driver")
        startActivityForResult(intent, imageRequestCode)
    }

    private fun cancelForm(view: View) {
        finish()
    }

    private fun submitForm(view: View) {
        Util.applySavedLocale(this)
        age = binding.etAge.text.toString().trim()
        address = binding.etAddress.text.toString().trim()
        courtDate = binding.etCourtDate.text.toString().trim()
        // Checks run in order, and only the first failure shows a toast. An age that is empty or
        // starts with "0", such as "0" or "07", is rejected.
        if (age.isNullOrEmpty() || age!!.startsWith("0")) {
            Util.showLongToastText(this@DriverStatementActivity, getString(R.string.str_pls_enter_age))
        } else if (address.isNullOrEmpty()) {
            Util.showLongToastText(this@DriverStatementActivity, getString(R.string.str_pls_enter_address))
        } else if (courtDate.isNullOrEmpty()) {
            Util.showLongToastText(this@DriverStatementActivity, getString(R.string.str_pls_select_court_date))
        } else if (signBitmap == null) {
            Util.showLongToastText(this@DriverStatementActivity, getString(R.string.pls_attach_signrequired))
        } else {
            val bos = ByteArrayOutputStream()
            // PNG is lossless, so Bitmap.compress ignores the quality value of 50.
            signBitmap!!.compress(Bitmap.CompressFormat.PNG, 50, bos)
            val byteArray = bos.toByteArray()
            val resultIntent = Intent()
            resultIntent.putExtra("age", age)
            resultIntent.putExtra("address", address)
            resultIntent.putExtra("courtDate", courtDate)
            // The result key is "signBitmap", while onCreate reads the bytes it fills in from
            // "byteArray".
            resultIntent.putExtra("signBitmap", byteArray)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled capture, leaves signBitmap as it was.
        if (requestCode == imageRequestCode && resultCode == RESULT_OK) {
            val byteArray = data!!.getByteArrayExtra("image")
            val bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray!!.size)
            signBitmap = bmp
            binding.imgSign.setImageBitmap(bmp)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this)
        binding = ActivityDriverStatementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbarLayout.toolbar.setNavigationOnClickListener { v -> finishActivity(v) }


        var extras: Bundle? = null
        try {
            extras = intent.extras
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (extras != null) {
            age = extras.getString("age")
            // When extras exist, "age" must be present because of the !!. If it is non-empty,
            // "byteArray" must also be present, since its size is read with !!.
            if (age!!.isNotEmpty()) {
                address = extras.getString("address")
                courtDate = extras.getString("courtDate")
                val byteArray = extras.getByteArray("byteArray")
                val bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray!!.size)
                signBitmap = bmp
                binding.etAge.setText(age)
                binding.etCourtDate.setText(courtDate)
                binding.etAddress.setText(address)
                binding.imgSign.setImageBitmap(bmp)
            }
        }
        binding.imgSign.setOnClickListener { v -> launchSignatureCapture(v) }
        binding.toolbarLayout.toolbarTitle.setText(getString(R.string.str_driver_statement))

        binding.etCourtDate.setOnClickListener { v -> showDatePicker(v)  }
        binding.btnSubmit.setOnClickListener { v -> submitForm(v) }
        binding.btnCancel.setOnClickListener { v -> cancelForm(v) }
    }
}
