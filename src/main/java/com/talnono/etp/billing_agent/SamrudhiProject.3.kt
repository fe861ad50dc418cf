package com.talnono.etp.billing_agent

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Environment
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talnono.etp.databinding.CreateEtpProjectSamrudhiBinding
import com.talnono.etp.model.ModelImageUpload
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SamrudhiProject : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {
    private lateinit var binding: CreateEtpProjectSamrudhiBinding
    private lateinit var materialSpinner: Spinner
    private lateinit var imageUploads: ArrayList<ModelImageUpload>
    private var status: String? = null

    private var itemList: ListView? = null
    private var items = ArrayList<Any>()
    private var addButton: EditText? = null


    private var locationlats: String? = null
    private var locationlongs: String? = null

    private lateinit var vehicleRadio: RadioButton
    private lateinit var consumerRadio: RadioButton
    private lateinit var radioGroup: RadioGroup
    private lateinit var ownerNameLabel: TextView
    private lateinit var ownerMobileView: TextView
    private lateinit var capacityView2: TextView
    private lateinit var layoutOnlineSecond: LinearLayout
    private lateinit var loadingText: TextView
    private lateinit var progressLayout: LinearLayout
    private lateinit var detailsLayout: LinearLayout
    private lateinit var detailsLayout2: LinearLayout
    private lateinit var invoiceNoView: TextView
    private lateinit var dateView: TextView
    private lateinit var recordTextView: TextView
    private lateinit var countText: TextView
    private lateinit var nextButton: Button
    private lateinit var addButton2: Button
    private lateinit var photoButton: ImageButton

    private lateinit var detailHeaderView: TextView
    private lateinit var editState: EditText
    private lateinit var districtField: EditText
    private lateinit var amountEditText: EditText
    private lateinit var consumerNameField: EditText
    private lateinit var chassisEdit: EditText
    private lateinit var consumerNameInput: EditText
    private lateinit var consumerMobileInput: EditText
    private lateinit var capacityView3: EditText
    private lateinit var areaInput2: EditText
    private lateinit var chainageInput: EditText
    private lateinit var blockedNoticeView: Button

    private lateinit var capacityInput: EditText
    private lateinit var areaInput: EditText
    private var imageFile: File? = null
    private lateinit var cancelButton: Button

    private var imagePath = ""
    private var areaError = 0
    private var paymentStatus = 0

    private var vehicleID = 0
    private var plotID: String? = null
    private var challanNumber: String? = null
    /**
     * Returns the form to its starting state: details hidden, inputs cleared, counters and payment
     * state zeroed, Next disabled.
     */
    private fun resetViews() {
        //hide All the instances
        detailsLayout.visibility = View.GONE
        layoutOnlineSecond.visibility = View.GONE

        //Disable the Enable all options
        materialSpinner.isEnabled = false
        radioGroup.isEnabled = true
        consumerRadio.isEnabled = true
        vehicleRadio.isEnabled = true
        binding.imageView4.visibility = View.VISIBLE
        binding.imageView5.visibility = View.VISIBLE
        binding.imageView1.visibility = View.GONE
        binding.imageView2.visibility = View.GONE
        binding.relativeLayout2.isEnabled = false
        binding.relativeLayout3.isEnabled = false
        cancelButton.isEnabled = true
        editState.isEnabled = true
        districtField.isEnabled = true
        amountEditText.isEnabled = true
        chassisEdit.isEnabled = true
        consumerNameInput.isEnabled = true
        consumerMobileInput.isEnabled = true
        addButton2.isEnabled = true
        addButton!!.setText("")

// Set Enabled True for second layout
        addButton!!.isEnabled = true
        itemList!!.isEnabled = true
        items.clear()
        // A fresh adapter after clear() makes the hidden list show no stale rows.
        itemList!!.adapter = adapter()
        areaInput.isEnabled = true

        consumerNameField.setEnabled(true)
        chainageInput.setEnabled(true)
        itemList!!.visibility = View.GONE
        binding.relativeLayout2.isEnabled = false
        binding.relativeLayout3.isEnabled = false
        val editedchainage = ModelImageUpload()
        imageUploads.clear()
        // The list is reset to exactly two entries, and both are the same ModelImageUpload
        // instance, so a change made through one index shows through the other until an entry is
        // replaced.
        imageUploads.add(editedchainage)
        imageUploads.add(editedchainage)
        invoiceNoView.visibility = View.GONE
        dateView.visibility = View.GONE
        detailHeaderView.visibility = View.GONE
        blockedNoticeView!!.visibility = View.GONE
        consumerNameField.setText("")
        chainageInput.setText("")
        ownerMobileView.text = ""
        capacityView3.setText("")
        areaInput2.setText("")
        ownerNameLabel.text = ""
        capacityView2.text = ""
        invoiceNoView.text = ""
        recordTextView.text = ""
        countText.text = ""
        // Zeroed so a following record does not inherit the previous vehicle or error state.
        vehicleID = 0
        areaError = 0
        areaInput2.isEnabled = true
        paymentStatus = 0
        loadingText.text = ""
        loadingText.clearAnimation()
        progressLayout.visibility = View.GONE
        loadingText.visibility = View.GONE
        nextButton.isEnabled = false
        (findViewById<View>(com.google.android.libraries.places.R.id.title) as TextView).text = ""
        photoButton.visibility = View.GONE

        // This must stay after the enabling block above, since in Online mode it switches those
        // same fields back off; moved earlier, the reset would re-enable them.
        if (status == "Online") {
            capacityInput.isEnabled = false
            nextButton.isEnabled = false
            addButton!!.isEnabled = false
            consumerNameField.isEnabled = false
            chainageInput.isEnabled = false
            addButton2.isEnabled = false

        } else {
            capacityInput.isEnabled = true
        }
    }

    //Creating the Photo File
    @Throws(IOException::class)
    private fun createImageFile():File {
        // Create an image file name
        imageFile = null
        val locale = Locale("en")
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale, giving a prefix like
        // JPEG_yyyyMMdd_HHmmss_.
        val timeStamp :  String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName= "JPEG_" + timeStamp + "_"
        // A null directory here makes createTempFile fall back to the default temporary-file
        // directory.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile inserts a random part between prefix and suffix, so two captures in the
        // same second still get distinct names. If it throws IOException, imageFile stays null and
        // imagePath keeps its previous value.
        val image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
        )
        // Both fields are only set once the file exists, so imagePath always names a created file.
        imageFile = image
        imagePath = image.absolutePath
        return image
    }

    private fun degreesToRadians(degrees: Double): Double {
        // Example: 180.0 gives 3.14159, 90.0 gives 1.5708.
        return degrees * Math.PI / 180.0
    }

    companion object {

        private fun onDialogDismissed(dialog: DialogInterface, which: Int) {
        }
        private fun openInvoiceList(samrudhiProject: SamrudhiProject, v: View) {
            val i78 = Intent(samrudhiProject.applicationContext, ShowInvoiceList::class.java)
            i78.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i78.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The activity's own extras are modified and forwarded as is, so every key it was
            // started with also reaches ShowInvoiceList.
            val IDbundle = samrudhiProject.intent.extras
            // Throws if the activity was started without extras; PlotID is re-read from the
            // incoming bundle each time.
            samrudhiProject.plotID = IDbundle!!.getString("PlotID")
            IDbundle.putString("PlotID", samrudhiProject.plotID)
            IDbundle.putString("from", "from Invoice")
            // challanNumber and status may still be null and are then passed as null strings.
            IDbundle.putString("FLAG", samrudhiProject.challanNumber)
            IDbundle.putString("Status", samrudhiProject.status)
            i78.putExtras(IDbundle)
            samrudhiProject.startActivity(i78)
            samrudhiProject.overridePendingTransition(2130771980, 2130771981)
        }
    }
}
