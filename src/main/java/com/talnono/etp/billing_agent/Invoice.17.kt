package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInvoiceActivityBinding
import com.talnono.etp.model.ModelEtpFor
import com.talnono.etp.utility.Util
import java.util.Collections
import pl.peltatro.searchablespinner.SearchableSpinner

/**
 * Activity that is its own click and item-selected listener, so every spinner that gets `this` as
 * listener reports through the single onItemSelected below.
 */
class Invoice : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {
    private var cameraButton: ImageButton? = null
    private var typeSpinner: Spinner? = null
    private var userState: String? = null
    private var districtSpinner: Spinner? = null
    private var talukaSpinner: Spinner? = null
    private var areaSpinner: Spinner? = null
    private var stateSpinner: Spinner? = null
    private var etpForSpinner: Spinner? = null
    private var cardRadio: RadioButton? = null
    private var villageSpinner: SearchableSpinner? = null
    private var villageRadio: RadioButton? = null
    private var crusherCodeView: TextView? = null
    private var otherRadio: RadioButton? = null
    private var labelText: TextView? = null
    private var database: DataBase? = null
    private var userDistrictId = 0
    private var selectedLocationView: TextView? = null
    private var fromDateTextView: TextView? = null
    private var stateId = 0
    private var totalAmount = 0.0
    private var fromTimeTextView: TextView? = null
    private var buyerState: String? = null
    private var firstRowLayout: LinearLayout? = null
    private var layoutVehicle: LinearLayout? = null
    private var stateSelectionSkip = 0
    private var layoutOwner: LinearLayout? = null
    private var districtId = 0
    private var layoutLocation: LinearLayout? = null
    private var talukaId = 0
    private var extraLayout: LinearLayout? = null
    private var villageId = 0
    private var cameraLayout: LinearLayout? = null
    private var addItemLayout: LinearLayout? = null
    private var binding: CreateInvoiceActivityBinding? = null
    private var areaId = 0
    private var toTimeTextView: TextView? = null
    private var toDateTextView: TextView? = null
    private var detailsLayout: LinearLayout? = null
    private var amountLayout: LinearLayout? = null
    private var footerLayout: LinearLayout? = null
    private var typeName: String? = null
    private var defaultRate: String? = null
    private var invoiceNumber: String? = null
    private var useForId = 0
    private val context: Context = this
    private var cityList = ArrayList<ModelEtpFor>()
    private var cityLabels = ArrayList<String>()
    private var etpForItems = ArrayList<ModelEtpFor>()
    private var villageList = ArrayList<String>()
    private var typeList = ArrayList<String>()
    private var districtList = ArrayList<String>()
    private var talukaList = ArrayList<String>()
    private var areaList = ArrayList<String>()
    private var siteList = ArrayList<String>()
    private var stateList = ArrayList<String>()
    private var businessName: String? = null
    private var locationCode: String? = null
    private var villageName: String? = null
    private var typeId = 0
    private var etpForAmount: String? = null
    private var etpForId: String? = null
    private var etpForLabel: String? = null
    private var siteId: String? = null
    private var stateName: String? = null
    private var districtName: String? = null
    private var talukaName: String? = null
    private var areaName: String? = null
    private var siteName: String? = null

    /**
     * Dispatches on which spinner fired by reference identity (===), so a spinner matches no
     * branch unless it is this exact field or binding view. Each branch ends its own handling; the
     * district branch sits apart from the rest, so a district event never reaches the taluka,
     * site, area or village checks.
     */
    override fun onItemSelected(arg0: AdapterView<*>, view: View?, i: Int, l: Long) {
        if (arg0 === typeSpinner) {
            typeName = typeList[i]
            // An unknown type name leaves typeId at 0.
            val cursor = database!!.findTypeByName(typeName)
            if (cursor.count != 0) {
                cursor.moveToFirst()
                typeId = cursor.getInt(0)
            } else {
                typeId = 0
            }
            cursor.close()
            return
        }
        if (arg0 === etpForSpinner) {
            try {
                val modelEtpFor = etpForItems[i]
                etpForId = modelEtpFor.id
                etpForLabel = modelEtpFor.label
                etpForAmount = modelEtpFor.amount
                // Every "ETP for" change drops the city lists and site id, so no location picked
                // under the previous option carries over.
                cityList.clear()
                cityLabels.clear()
                siteId = "0"
                // Options are compared as strings "1" to "4". Any other id falls through to the
                // default layout at the end.
                if (etpForId == "1") {
                    binding!!.crusherSearchLayout.visibility = View.GONE
                    binding!!.locationSpinnerLayout.visibility = View.VISIBLE
                    layoutOwner!!.visibility = View.VISIBLE
                    layoutLocation!!.visibility = View.GONE
                    layoutVehicle!!.visibility = View.VISIBLE
                    cameraLayout!!.visibility = View.VISIBLE
                    firstRowLayout!!.visibility = View.VISIBLE
                    if (cardRadio!!.isChecked) {
                        extraLayout!!.visibility = View.VISIBLE
                    } else {
                        extraLayout!!.visibility = View.GONE
                    }
                    addItemLayout!!.visibility = View.GONE
                    siteId = "0"
                    return
                }
                if (etpForId == "2") {
                    binding!!.crusherSearchLayout.visibility = View.GONE
                    binding!!.locationSpinnerLayout.visibility = View.VISIBLE
                    layoutOwner!!.visibility = View.GONE
                    layoutLocation!!.visibility = View.VISIBLE
                    labelText!!.text = getString(2131886546)
                    selectedLocationView!!.text = "--Select--"
                    crusherCodeView!!.text = ""
                    layoutVehicle!!.visibility = View.VISIBLE
                    cameraLayout!!.visibility = View.VISIBLE
                    firstRowLayout!!.visibility = View.VISIBLE
                    addItemLayout!!.visibility = View.GONE
                    locationCode = ""
                    businessName = ""
                    // The extra section is shown only while the card radio is checked.
                    if (cardRadio!!.isChecked) {
                        extraLayout!!.visibility = View.VISIBLE
                        return
                    }
                    extraLayout!!.visibility = View.GONE
                    return
                }
                if (etpForId == "3") {
                    locationCode = ""
                    businessName = ""
                    // Option 3 swaps the location spinners for the crusher search and leaves the
                    // other sections as the previous option set them.
                    binding!!.crusherSearchLayout.visibility = View.VISIBLE
                    binding!!.locationSpinnerLayout.visibility = View.GONE
                    loadCrusherSpinner()
                    return
                }
                if (etpForId == "4") {
                    binding!!.crusherSearchLayout.visibility = View.GONE
                    binding!!.locationSpinnerLayout.visibility = View.VISIBLE
                    layoutOwner!!.visibility = View.GONE
                    layoutLocation!!.visibility = View.VISIBLE
                    labelText!!.text = getString(2131887141)
                    selectedLocationView!!.text = "--Select--"
                    crusherCodeView!!.text = ""
                    layoutVehicle!!.visibility = View.VISIBLE
                    cameraLayout!!.visibility = View.VISIBLE
                    firstRowLayout!!.visibility = View.VISIBLE
                    if (cardRadio!!.isChecked) {
                        extraLayout!!.visibility = View.VISIBLE
                    } else {
                        extraLayout!!.visibility = View.GONE
                    }
                    addItemLayout!!.visibility = View.GONE
                    locationCode = ""
                    businessName = ""
                    return
                }
                // Default option: only owner and location visibility change; vehicle, camera,
                // first row, extra and add-item sections keep their previous state.
                binding!!.crusherSearchLayout.visibility = View.GONE
                binding!!.locationSpinnerLayout.visibility = View.VISIBLE
                layoutOwner!!.visibility = View.VISIBLE
                layoutLocation!!.visibility = View.GONE
                locationCode = ""
                businessName = ""
                return
            } catch (e: Exception) {
                e.printStackTrace()
                etpForId = "0"
                return
            }
        }
        if (arg0 === stateSpinner) {
            // Reset first so a name missing from the database leaves stateId at 0, which also
            // unlocks the "ETP for" spinner.
            stateId = 0
            stateName = stateList[i]
            val cursor = database!!.findStateByName(stateName)
            if (cursor.count != 0) {
                cursor.moveToFirst()
                stateId = cursor.getInt(0)
            }
            cursor.close()
            // A non-zero flag skips reloading the districts for this one selection
            if (stateSelectionSkip == 0) {
                districtList.clear()
                val cursor1 = database!!.findDistrictsByState(stateId)
                if (cursor1.count != 0) {
                    // The placeholder is added before sorting, yet stays first after the
                    // case-insensitive sort because '-' (code 45) orders below digits (48) and
                    // letters (65 and up). A name starting with a lower character, such as a
                    // space, would move ahead of it.
                    districtList.add("--Select--")
                    while (cursor1.moveToNext()) {
                        val string = cursor1.getString(1)
                        districtList.add(string)
                    }
                    Collections.sort(districtList, java.lang.String.CASE_INSENSITIVE_ORDER)
                    val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, districtList)
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    districtSpinner!!.adapter = adapter1
                    // The listener is attached only when districts exist. The empty case shows
                    // just the placeholder.
                    districtSpinner!!.onItemSelectedListener = this
                } else {
                    districtList.clear()
                    districtList.add("--Select--")
                    val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, districtList)
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    districtSpinner!!.adapter = adapter1
                }
                // Any state id above 1 forces the "ETP for" spinner to position 1 and locks it;
                // setSelection re-enters the etpFor branch when the position actually changes. Ids
                // 0 and 1 unlock it again.
                if (stateId > 1) {
                    etpForSpinner!!.setSelection(1)
                    etpForSpinner!!.isEnabled = false
                    siteId = "0"
                } else {
                    etpForSpinner!!.isEnabled = true
                }
            }
            // The skip flag is cleared after every state event, so a non-zero value suppresses
            // exactly one district reload.
            stateSelectionSkip = 0
            return
        }
        if (arg0 === districtSpinner) {
            // The card radio loads areas for the district, the village radio loads talukas. With
            // neither checked the selection is ignored.
            if (cardRadio!!.isChecked) {
                siteId = "0"
                cityList.clear()
                cityLabels.clear()
                selectedLocationView!!.text = "--Select--"
                crusherCodeView!!.text = ""
                areaList.clear()
                districtId = 0
                districtName = districtList[i]
                val cursor = database!!.findDistrictByName(districtName)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    // Column indexes differ per lookup (district id from 2, taluka from 3, most
                    // others from 0). Each must match the column order of its query.
                    districtId = cursor.getInt(2)
                }
                cursor.close()
                // districtId stays 0 when the name is not found, including the placeholder. The
                // area spinner is then reset to the placeholder alone.
                if (districtId != 0) {
                    val cursor1 = database!!.findAreasByDistrict(districtId)
                    if (cursor1.count != 0) {
                        areaList.add("--Select--")
                        while (cursor1.moveToNext()) {
                            val string = cursor1.getString(1)
                            areaList.add(string)
                        }
                        Collections.sort(areaList, java.lang.String.CASE_INSENSITIVE_ORDER)
                        val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, areaList)
                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        areaSpinner!!.adapter = adapter1
                        areaSpinner!!.onItemSelectedListener = this
                    } else {
                        areaList.clear()
                        areaList.add("--Select--")
                        val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, areaList)
                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        areaSpinner!!.adapter = adapter1
                    }
                    cursor1.close()
                    return
                }
                areaList.clear()
                areaList.add("--Select--")
                val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, areaList)
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                areaSpinner!!.adapter = adapter1
                return
            }
            if (villageRadio!!.isChecked) {
                siteId = "0"
                cityList.clear()
                cityLabels.clear()
                selectedLocationView!!.text = "--Select--"
                crusherCodeView!!.text = ""
                talukaList.clear()
                districtId = 0
                districtName = districtList[i]
                val cursor = database!!.findDistrictByName(districtName)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    districtId = cursor.getInt(2)
                }
                cursor.close()
                // Runs even when districtId is 0; an empty result gives the placeholder-only
                // taluka list.
                val cursor1 = database!!.findTalukasByDistrict(districtId)
                if (cursor1.count != 0) {
                    talukaList.add("--Select--")
                    while (cursor1.moveToNext()) {
                        val string = cursor1.getString(1)
                        talukaList.add(string)
                    }
                    // Talukas keep query order, unlike districts, areas and villages, which are
                    // sorted.
                    val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, talukaList)
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    talukaSpinner!!.adapter = adapter1
                    talukaSpinner!!.onItemSelectedListener = this
                } else {
                    talukaList.clear()
                    talukaList.add("--Select--")
                    val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, talukaList)
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    talukaSpinner!!.adapter = adapter1
                }
                cursor1.close()
                return
            }
        } else {
            if (arg0 === talukaSpinner) {
                cityList.clear()
                cityLabels.clear()
                selectedLocationView!!.text = "--Select--"
                crusherCodeView!!.text = ""
                // Read from the spinner's current item rather than the callback position.
                talukaName = talukaSpinner!!.selectedItem.toString()
                talukaId = 0
                // Scoped by districtId so a same-named taluka in another district does not match.
                val cursor = database!!.findTalukaByName(talukaName, districtId)
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    talukaId = cursor.getInt(3)
                }
                cursor.close()
                if (talukaId > 0) {
                    villageList.clear()
                    villageList.add("--Select--")
                    val cursor1 = database!!.findVillagesByTaluka(talukaId)
                    if (cursor1.count > 0) {
                        while (cursor1.moveToNext()) {
                            villageList.add(cursor1.getString(1))
                        }
                        Collections.sort(villageList, java.lang.String.CASE_INSENSITIVE_ORDER)
                        val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, villageList)
                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        villageSpinner!!.adapter = adapter1
                        villageSpinner!!.onItemSelectedListener = this
                    } else if (Util.instance.isNetworkAvailable(context)) {
                        // No villages stored locally for this taluka: download them
                        fetchVillages()
                    } else {
                        val builder = AlertDialog.Builder(this, 2131951661)
                        builder.setMessage(resources.getString(2131886587))
                        builder.setPositiveButton(resources.getString(2131886586)) { di, i1 ->
                            openCensusDownload(this@Invoice, di, i1)
                        }
                        builder.setNegativeButton(resources.getString(2131886508)) { di, i1 ->
                            onDialogDismiss(di, i1)
                        }
                        builder.show()
                    }
                    cursor1.close()
                    return
                }
                // Placeholder or unknown taluka: the village spinner shows only the placeholder
                // and gets no listener.
                villageList.clear()
                villageList.add("--Select--")
                val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, villageList)
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                villageSpinner!!.adapter = adapter1
                return
            }
            if (arg0 === binding!!.siteSpinner) {
                cityList.clear()
                cityLabels.clear()
                selectedLocationView!!.text = "--Select--"
                crusherCodeView!!.text = ""
                siteId = "0"
                siteName = siteList[i]
                val cursor = database!!.findSiteByName(siteName)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    // The site id is kept as a string of the integer id, "0" when the name is not
                    // found.
                    siteId = cursor.getInt(0).toString()
                }
                cursor.close()
                return
            }
            if (arg0 === areaSpinner) {
                try {
                    // Every area or village change clears the city lists, the shown location, the
                    // crusher code and the site id, so an earlier location choice does not remain.
                    cityList.clear()
                    cityLabels.clear()
                    selectedLocationView!!.text = "--Select--"
                    crusherCodeView!!.text = ""
                    siteId = "0"
                    // selectedItem is null on an empty adapter, so toString throws; the name then
                    // becomes "" and the lookup still runs with it.
                    try {
                        areaName = areaSpinner!!.selectedItem.toString()
                    } catch (e: Exception) {
                        areaName = ""
                        areaId = 0
                    }
                    // Scoped by districtId; a miss resets both name and id so no stale area
                    // remains.
                    val cursor = database!!.findAreaByName(areaName, districtId)
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        areaId = cursor.getInt(0)
                    } else {
                        areaName = ""
                        areaId = 0
                    }
                    cursor.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    areaName = ""
                    areaId = 0
                }
            } else if (arg0 === villageSpinner) {
                try {
                    cityList.clear()
                    cityLabels.clear()
                    selectedLocationView!!.text = "--Select--"
                    crusherCodeView!!.text = ""
                    siteId = "0"
                    try {
                        villageName = villageSpinner!!.selectedItem.toString()
                    } catch (e: Exception) {
                        villageName = ""
                        villageId = 0
                    }
                    // Scoped by both district and taluka ids, so same-named villages elsewhere do
                    // not match.
                    val cursor = database!!.findVillageByName(villageName, districtId, talukaId)
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        villageId = cursor.getInt(0)
                    } else {
                        villageName = ""
                        villageId = 0
                    }
                    cursor.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    villageName = ""
                    villageId = 0
                }
            }
        }
    }
}
