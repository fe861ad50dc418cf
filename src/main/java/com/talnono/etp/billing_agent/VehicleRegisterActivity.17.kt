package com.talnono.etp.billing_agent

import android.net.Uri
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding

class VehicleRegisterActivity : AppCompatActivity(),
    SSPickerOptionsBottomSheet.ImagePickerClickListener,
    ImagePickerResultListener,
    AdapterView.OnItemSelectedListener {

    companion object

    var axleCount: Int? = null
    private var ownerList: ArrayList<Any>? = null
    var database: DataBase? = null

    var selectedType: String = ""
    var isEditMode: Boolean = false
    var editId: Int = 0

    var selectedIndex: Int = 0
    var vehicleTypeId: Int = 0
    var capacityTypeId: Int = 0

    var currentPage: Int = 0

    private lateinit var binding: ActivityVehicleRegisterBinding


    fun populateSpinner() {
        val cList = ownerList
        val cAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, cList)
        cAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner4.adapter = cAdapter
        // Each rebuild of the list resets the spinner to its first entry.
        binding.spinner4.setSelection(0)
    }



    /**
     * Null or empty results are dropped, so earlier picks stay as they are.
     */
    override fun u(list: List<Uri?>?) {
        if (!list.isNullOrEmpty()) {
            handlePickedUris(list)
        }
    }

    /**
     * A single picked image is wrapped in a one-element list so it takes the same path as a
     * multi-image pick.
     */
    override fun r(uri: Uri?) {
        uri?.let { handlePickedUris(listOf(it)) }
    }

    /**
     * Required by the listener; losing the selection leaves the stored selection fields unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
