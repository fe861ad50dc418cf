package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.OnMapReadyCallback
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.model.ModelEtpFor
import com.talnono.etp.utility.Util
import java.util.Collections
import pl.peltatro.searchablespinner.SearchableSpinner

class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private val context: Context = this

    private var items = ArrayList<Any>()
    private var selectedItems: MutableList<Any> = ArrayList()

    private var villageNames = ArrayList<String>()
    private var materialName = ArrayList<String>()
    private var districtList = ArrayList<String>()

    private var nameList = ArrayList<String>()

    private var errorList = ArrayList<String?>()

    private var city: String = ""
    private var pin: String = ""
    private var address: String = ""

    private var towns = ArrayList<String>()
    private var villageName = ""

    private var material: Int = 1
    private var stateId: String = "0"
    private var stateValue: String = "0"
    private var stateLabel: String = ""

    private var crusherId: String = "0"
    private var districtName2: String = ""

    private var talukaName: String = ""

    private var townName: String = ""

    private var lastSelection: String = ""
    private var lastSelection2: String? = null

    private var districtCode: String? = null

    private var binding: CreateInterstateEtpBinding? = null

    private var database: DataBase? = null

    private var refreshButton: Button? = null

    private var districtSpinner2: Spinner? = null
    private var districtSpinner3: Spinner? = null
    private var townSpinner: Spinner? = null
    private var talukaSpinner: Spinner? = null
    private var stateSpinner: Spinner? = null
    private var searchableSpinner: SearchableSpinner? = null

    private var detailText: TextView? = null
    private var destinationView: TextView? = null

    private var chequePanel: LinearLayout? = null
    private var locationLayout: LinearLayout? = null
    private var areaLayout: LinearLayout? = null
    private var addImageLayout: LinearLayout? = null
    private var destinationLayout: LinearLayout? = null
    private var summaryLayout: LinearLayout? = null
    private var labelText: TextView? = null
    private var bottomLayout: LinearLayout? = null
    private var detailsLayout: LinearLayout? = null
    private var formLayout: LinearLayout? = null
    private var headerLayout: LinearLayout? = null
    private var sourceLayout: LinearLayout? = null
    private var itemListView: ListView? = null
    private var imageView: ImageView? = null
    private var challanRow: LinearLayout? = null

    private var ownRadio: RadioButton? = null
    private var talukaRadio: RadioButton? = null

    private var districtId: Int = 0
    private var talukaId = 0
    private var townId = 0
    private var villageId = 0

    private var latitute2 = 0.0
    private var longitude2 = 0.0

    private var crusherStocks = ArrayList<Any>()
    private var crusherNames = ArrayList<Any>()

    private var districtList2 = ArrayList<Any>()

    /**
     * MapView needs the host's lifecycle calls forwarded to it; binding must already be set, or
     * the !! throws here.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding!!.mapView.onDestroy()
    }

    /**
     * Forwarded so the map can release its caches when the system runs low on memory.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        binding!!.mapView.onLowMemory()
    }

    /**
     * One listener serves every spinner, so the branch is chosen by comparing parent to each
     * stored spinner. Each branch clears the crusher choice, selected items and saved coordinates,
     * so nothing picked under an earlier selection survives a change further up.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, i: Int, id: Long) {
        if (parent == districtSpinner2) {
            districtCode = materialName.get(i)
            // material falls back to 0 when the type has no row, so a stale value from the
            // previous choice is not kept.
            val cursor = database!!.findMaterialByType(districtCode)
            if (cursor.count != 0) {
                cursor.moveToFirst()
                material = cursor.getInt(0)
            } else {
                material = 0
            }
            cursor.close()
        } else if (parent == districtSpinner3) {
            // The district list feeds towns when ownRadio is checked and talukas when talukaRadio
            // is checked; with neither checked, a district change does nothing.
            if (ownRadio!!.isChecked) {
                crusherId = "0"
                crusherStocks.clear()
                crusherNames.clear()
                destinationView!!.text = "--Select--"
                detailText!!.setText("")
                towns.clear()
                binding!!.textView26.text = getString(R.string.elttp_crusher_unit)
                selectedItems.clear()
                items.clear()

                latitute2 = 0.0
                longitude2 = 0.0
                // Reset first so an unknown district name leaves districtId at 0 and the following
                // lookups use 0, not the previous district.
                districtId = 0
                districtName2 = districtList.get(i)


                val cursor = database!!.findDistrictByName(districtName2)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    districtId = cursor.getInt(2)
                }
                cursor.close()

                val cursor2 = database!!.findTawnByDistrict(districtId)
                if (cursor2.count != 0) {

                    // Added before sorting; "-" sorts ahead of letters and digits, so the
                    // placeholder normally stays at index 0.
                    towns.add("--Select--")
                    while (cursor2.moveToNext()) {
                        val alpha = cursor2.getString(1)
                        towns.add(alpha)
                    }

                    // Town names come back in cursor order; the case-insensitive sort makes, for
                    // example, "akola" and "Amravati" sort together.
                    Collections.sort(towns, String.CASE_INSENSITIVE_ORDER)

                    val spinnerArrayAdapter = ArrayAdapter(
                        this@InterstateEtp,
                        android.R.layout.simple_spinner_item,
                        towns
                    )
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) // The drop down vieww
                    townSpinner!!.setAdapter(spinnerArrayAdapter)
                    townSpinner!!.setOnItemSelectedListener(this)
                } else {
                    // With no towns, the spinner still gets a one-entry "--Select--" list, so the
                    // earlier district's towns are not left showing.
                    towns.clear()
                    towns.add("--Select--")
                    val spinnerArrayAdapter = ArrayAdapter(
                        this@InterstateEtp,
                        android.R.layout.simple_spinner_item,
                        towns
                    )
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) // The drop down vieww
                    townSpinner!!.setAdapter(spinnerArrayAdapter)


                }
                cursor2.close()
            } else if (talukaRadio!!.isChecked) {
                crusherId = "0"
                crusherStocks.clear()
                crusherNames.clear()
                destinationView!!.text = "--Select--"
                binding!!.textView26.text = getString(R.string.elttp_crusher_unit)
                selectedItems.clear()
                items.clear()
                latitute2 = 0.0
                longitude2 = 0.0
                detailText!!.setText("")
                // errorList holds taluka names here; unlike the town list it keeps cursor order.
                errorList.clear()
                districtId = 0
                districtName2 = districtList.get(i)


                val cursor = database!!.findDistrictByName(districtName2)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    districtId = cursor.getInt(2)
                }
                cursor.close()

                val cursor2 = database!!.findTalukasByDistrict(districtId)
                if (cursor2.count != 0) {

                    errorList.add("--Select--")
                    while (cursor2.moveToNext()) {
                        val alpha = cursor2.getString(1)
                        errorList.add(alpha)
                    }
                    val spinnerArrayAdapter = ArrayAdapter(
                        this@InterstateEtp,
                        android.R.layout.simple_spinner_item,
                        errorList
                    )
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) // The drop down vieww
                    talukaSpinner!!.setAdapter(spinnerArrayAdapter)
                    talukaSpinner!!.setOnItemSelectedListener(this)
                } else {
                    errorList.clear()
                    errorList.add("--Select--")
                    val spinnerArrayAdapter = ArrayAdapter(
                        this@InterstateEtp,
                        android.R.layout.simple_spinner_item,
                        errorList
                    )
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) // The drop down vieww
                    talukaSpinner!!.setAdapter(spinnerArrayAdapter)


                }
                cursor2.close()
            }

        } else if (parent == stateSpinner) {
            try {
                // districtList2 holds ModelEtpFor entries in the same order as the state spinner;
                // a wrong type or index lands in the catch, which sets stateValue to "0".
                val st = districtList2[i] as ModelEtpFor

                stateValue = st.getAmount()
                stateLabel = st.getLabel()
                // stateId is taken from getBalance() and stateValue from getAmount(); the branches
                // below switch only on stateValue.
                stateId = st.getBalance()

                crusherStocks.clear()
                crusherNames.clear()

                crusherId = "0"
                binding!!.textView26.text = getString(R.string.elttp_crusher_unit)
                selectedItems.clear()
                items.clear()
                latitute2 = 0.0
                longitude2 = 0.0

                // Show the sections that belong to the selected ETP type
                if (stateValue == "1") {
                    locationLayout!!.visibility = View.VISIBLE
                    sourceLayout!!.visibility = View.GONE
                    areaLayout!!.visibility = View.VISIBLE
                    detailsLayout!!.visibility = View.VISIBLE
                    addImageLayout!!.visibility = View.VISIBLE
                    destinationLayout!!.visibility = View.GONE

                    crusherId = "0"

                } else if (stateValue == "2") {
                    locationLayout!!.visibility = View.GONE
                    sourceLayout!!.visibility = View.VISIBLE
                    labelText!!.text = getString(R.string.crusher)
                    destinationView!!.text = "--Select--"
                    detailText!!.setText("")
                    areaLayout!!.visibility = View.VISIBLE
                    detailsLayout!!.visibility = View.VISIBLE
                    addImageLayout!!.visibility = View.VISIBLE
                    destinationLayout!!.visibility = View.GONE
                    address = ""
                    pin = ""



                } else if (stateValue == "3") {
                    locationLayout!!.visibility = View.GONE
                    sourceLayout!!.visibility = View.GONE
                    labelText!!.text = getString(R.string.desti)
                    destinationView!!.text = "--Select--"
                    detailText!!.setText("")
                    areaLayout!!.visibility = View.GONE
                    detailsLayout!!.visibility = View.GONE
                    locationLayout!!.visibility = View.GONE
                    addImageLayout!!.visibility = View.GONE
                    destinationLayout!!.visibility = View.VISIBLE
                    chequePanel!!.visibility = View.GONE
                    address = ""
                    pin = ""
                    setupDestination()

                } else if (stateValue == "4") {
                    locationLayout!!.visibility = View.GONE
                    sourceLayout!!.visibility = View.VISIBLE
                    labelText!!.text = getString(R.string.mineTxt)
                    destinationView!!.text = "--Select--"
                    detailText!!.setText("")
                    areaLayout!!.visibility = View.VISIBLE
                    detailsLayout!!.visibility = View.VISIBLE
                    addImageLayout!!.visibility = View.VISIBLE
                    destinationLayout!!.visibility = View.GONE
                    address = ""
                    pin = ""


                } else {
                    locationLayout!!.visibility = View.VISIBLE
                    sourceLayout!!.visibility = View.GONE
                    address = ""
                    pin = ""

                }


            } catch (e: Exception) {
                e.printStackTrace()
                stateValue = "0"
            }

        } else if (parent == talukaSpinner) {

            crusherId = "0"
            crusherStocks.clear()
            crusherNames.clear()
            destinationView!!.text = "--Select--"
            binding!!.textView26.text = getString(R.string.elttp_crusher_unit)
            binding!!.textView26.setEnabled(true)
            selectedItems.clear()
            items.clear()
            latitute2 = 0.0
            longitude2 = 0.0
            detailText!!.setText("")

            // The taluka id is read from column 3 of the matching row and stays 0 when the name,
            // including the "--Select--" placeholder, has no match in this district.
            talukaName = talukaSpinner!!.selectedItem.toString()
            talukaId = 0

            val cursor3 = database!!.findTalukaByNameAndDistrict(talukaName, districtId)

            if (cursor3.count > 0) {
                cursor3.moveToFirst()
                talukaId = cursor3.getInt(3)
            }
            cursor3.close()

            // A taluka id of 0 skips every village lookup and leaves only the placeholder in the
            // village spinner.
            if (talukaId > 0) {


                villageNames.clear()
                villageNames.add("--Select--")
                val cursor5 = database!!.findVillagesByTaluka(talukaId)
                if (cursor5.count > 0) {

                    while (cursor5.moveToNext()) {
                        villageNames.add(cursor5.getString(1))

                    }
                    Collections.sort(villageNames, String.CASE_INSENSITIVE_ORDER)

                    val spinnerArrayAdapter = ArrayAdapter(
                        this@InterstateEtp,
                        android.R.layout.simple_spinner_item,
                        villageNames
                    )
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) // The drop down view
                    searchableSpinner!!.adapter = spinnerArrayAdapter
                    searchableSpinner!!.setOnItemSelectedListener(this)

                } else {

                    // No villages stored locally: fetch them when online; otherwise ask to
                    // download the census data or cancel.
                    if (Util.instance.isNetworkAvailable(context)) {
                        fetchVillages()
                    } else {
                        val builder = AlertDialog.Builder(this, R.style.errorDialogStyle)
                        builder.setMessage(resources.getString(R.string.vcd))

                        builder.setPositiveButton(resources.getString(R.string.downloadString)) { dialogInterface, i ->
                            openCensusDownload(this, dialogInterface, i)
                        }
                        builder.setNegativeButton(resources.getString(R.string.cancel)) { dialogInterface, i ->
                            dismissAlert(dialogInterface, i)
                        }
                        builder.show()

                    }
                }
                // cursor5 is closed on both the filled and the empty path.
                cursor5.close()


            } else {

                villageNames.clear()
                villageNames.add("--Select--")
                val spinnerArrayAdapter = ArrayAdapter(
                    this,
                    android.R.layout.simple_spinner_item,
                    villageNames
                )
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) // The drop down view
                searchableSpinner!!.adapter = spinnerArrayAdapter
            }
        } else if (parent == townSpinner) {
            try {
                crusherStocks.clear()
                crusherNames.clear()
                destinationView!!.text = "--Select--"
                binding!!.textView26.text = getString(R.string.elttp_crusher_unit)
                binding!!.textView26.setEnabled(true)
                selectedItems.clear()
                items.clear()
                latitute2 = 0.0
                longitude2 = 0.0
                detailText!!.setText("")
                crusherId = "0"
                // selectedItem can be null when the adapter is empty; the fallback clears the town
                // so the lookup below finds nothing.
                try {
                    townName = townSpinner!!.selectedItem.toString()
                } catch (e: Exception) {
                    townName = ""
                    townId = 0
                }
                // A match also overwrites talukaId with column 3, so a later village lookup uses
                // the town's taluka.
                val cursor2 = database!!.findTawnByDistrictAndName(townName, districtId)
                if (cursor2.count > 0) {
                    cursor2.moveToFirst()
                    townId = cursor2.getInt(0)
                    talukaId = cursor2.getInt(3)
                } else {
                    townName = ""
                    townId = 0
                }
                cursor2.close()
                // Repeats the reset done at the start of this branch.
                binding!!.textView26.text = getString(R.string.elttp_crusher_unit)
                selectedItems.clear()
                items.clear()
                latitute2 = 0.0
                longitude2 = 0.0
                if (townId > 0) {
                    // Census details are loaded only for ETP type "1", the only type whose
                    // location layout stays visible.
                    if (stateValue == "1") {
                        fetchCensosDetails(townId)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                townName = ""
                townId = 0
            }
        } else if (parent == searchableSpinner) {
            try {
                crusherStocks.clear()
                crusherNames.clear()
                destinationView!!.text = "--Select--"
                binding!!.textView26.text = getString(R.string.elttp_crusher_unit)
                binding!!.textView26.setEnabled(true)
                selectedItems.clear()
                items.clear()
                latitute2 = 0.0
                longitude2 = 0.0
                detailText!!.setText("")
                crusherId = "0"
                try {
                    villageName = searchableSpinner!!.selectedItem.toString()
                } catch (e: Exception) {
                    villageName = ""
                    villageId = 0
                }
                // The village is matched on name plus the current district and taluka ids, so one
                // name can resolve differently after either changes.
                val cursor2 = database!!.findVillageByLocationAndName(
                    villageName,
                    districtId,
                    talukaId
                )
                if (cursor2.count > 0) {
                    cursor2.moveToFirst()
                    villageId = cursor2.getInt(0)
                } else {
                    villageName = ""
                    villageId = 0
                }
                cursor2.close()
                // A village id of 0 (placeholder, null selection or no match) skips the census
                // fetch.
                if (villageId > 0) {
                    if (stateValue == "1") {
                        fetchCensosDetails(villageId)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                villageName = ""
                villageId = 0
            }

        }
    }


}
