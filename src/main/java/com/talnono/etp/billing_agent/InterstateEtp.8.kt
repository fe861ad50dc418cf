package com.talnono.etp.billing_agent

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.OnMapReadyCallback
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.SearchableDialogFragment
import com.talnono.etp.utility.Util
import java.util.Collections
import pl.peltatro.searchablespinner.SearchableSpinner

open class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var districtSpinner3: Spinner? = null
    private var stateSpinner: Spinner? = null
    private var searchableSpinner: SearchableSpinner? = null
    private var searchDialog: SearchableDialogFragment? = null
    private var villageNames = ArrayList<String>()
    private var materialNames = ArrayList<String>()
    private var districtNames = ArrayList<String>()

    private var invoiceDate = ""
    private var villageName = ""
    private var selectedItemsText = ""
    private var incrementalValue: String? = ""
    private var fullVariable = ""
    private var userId = ""
    private var districtName3 = ""
    private var talukaName = ""
    private var townName = ""
    private var variablePrefix = ""

    private var etpTypeNames = ArrayList<String>()
    private var backButton: Button? = null
    private val context: Context = this

    private var plotId: String? = null
    private var sourceName: String? = null
    private var preferences: SharedPreferences? = null
    private lateinit var authToken: String
    private lateinit var permissions: Array<String>
    private var locationType = 0

    private var townId = 0
    private var districtId2 = 0
    private var talukaId = 0
    private var villageId = 0
    private var ownerId = 0

    private var permissionRequestCode = 0
    private var confirmed = 0

    private var database: DataBase? = null
    private lateinit var imageList2: ArrayList<ModelImageUpload>
    private lateinit var selectedItems: ArrayList<String>

    private var buttonRow: LinearLayout? = null
    private var ownRadio: RadioButton? = null
    private var talukaRadio: RadioButton? = null
    private lateinit var townLayout: LinearLayout
    private lateinit var villageLayout: LinearLayout
    private lateinit var stateLayout: LinearLayout
    private lateinit var talukaLayout: LinearLayout
    private lateinit var districtLayout: LinearLayout
    private lateinit var statusText: TextView
    private lateinit var detailsLayout: LinearLayout
    private lateinit var carrierLayout: LinearLayout
    private lateinit var areaLayout: LinearLayout

    private fun loadDistricts() {
        districtNames.clear()
        districtNames.add("--Select--")
        val cursor = database!!.FETCH_district(1)
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                districtNames.add(cursor.getString(1))
            }
        }
        cursor.close()
        // Sorting includes the "--Select--" placeholder. '-' orders before letters and digits, so
        // it stays first unless a name starts with a lower character such as a space.
        Collections.sort(districtNames, String.CASE_INSENSITIVE_ORDER)
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, districtNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        districtSpinner3!!.adapter = adapter
        districtSpinner3!!.onItemSelectedListener = this
    }

    private fun markConfirmed(dialog: DialogInterface, which: Int) {
        // This only records that the dialog was confirmed. The dialog and button arguments are
        // ignored.
        confirmed = 1
    }

    private fun loadTypes() {
        val adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_item, etpTypeNames
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        stateSpinner!!.adapter = adapter
        stateSpinner!!.onItemSelectedListener = this

        try {
            stateSpinner!!.setSelection(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Resolves the owner and location ids of the plot, then uploads the first image in mode 1.
    private fun confirmUpload(dialog: DialogInterface, which: Int) {
        selectedItemsText = ""
        val cursor = database!!.fetch_particular_owner(plotId)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            ownerId = cursor.getInt(0)
            sourceName = cursor.getString(2)
        }
        cursor.close()
        preferences = getSharedPreferences("INCREMENTAL", 0)
        incrementalValue = preferences!!.getString("variable", "")
        // The stored value is appended to the prefix, so prefix "A" and stored "7" give "A7". A
        // missing key leaves the prefix alone.
        fullVariable = variablePrefix + incrementalValue
        // plotId is reloaded from the launching intent only here, after the owner query above has
        // already used its current value.
        plotId = intent.extras!!.getString("PlotID")
        try {
            val districtCursor = database!!.FETCH_districtbyname(districtName3)
            // When no district row matches, districtId2 keeps its earlier value, and the town,
            // taluka and village lookups below run against that id. Every id in this block works
            // the same way: an empty result leaves the field unchanged.
            if (districtCursor.count > 0) {
                districtCursor.moveToFirst()
                districtId2 = districtCursor.getInt(2)
            }
            districtCursor.close()
            // Own-town mode sets locationType 1 and blanks the taluka and village fields. The
            // taluka branch sets 0 and blanks the town fields. If neither radio is checked, all of
            // them keep their previous values.
            if (ownRadio!!.isChecked) {
                locationType = 1
                talukaName = ""
                val townCursor = database!!.fetch_Town(townName, districtId2)
                if (townCursor.count > 0) {
                    townCursor.moveToFirst()
                    townId = townCursor.getInt(0)
                }
                townCursor.close()
                talukaId = 0
                villageName = ""
            } else if (talukaRadio!!.isChecked) {
                locationType = 0
                townId = 0
                townName = ""
                val talukaCursor = database!!.FETCH_Talukabyid_name(talukaName, districtId2)
                if (talukaCursor.count > 0) {
                    talukaCursor.moveToFirst()
                    // Taluka rows carry the id in column 3 and district rows in column 2. Town and
                    // village rows use column 0.
                    talukaId = talukaCursor.getInt(3)
                }
                talukaCursor.close()
                val villageCursor = database!!.fetch_perticular_village(villageName, districtId2, talukaId)
                if (villageCursor.count > 0) {
                    villageCursor.moveToFirst()
                    villageId = villageCursor.getInt(0)
                }
                villageCursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The action buttons are hidden before the upload starts, so they cannot be tapped again
        // while it runs.
        buttonRow!!.visibility = View.GONE
        // imageList2 must hold at least one image, or index 0 throws. This path uploads in mode 1
        // and the selection path in mode 2.
        uploadPhoto(1, imageList2[0], 0)
    }

    private fun loadMaterials() {
        val cursor = database!!.fetch_particular_material_plotid(plotId)
        // materialNames is not cleared here, so each call appends another placeholder and another
        // set of rows. The list stays in query order, unlike districts and villages.
        materialNames.add("--Select--")
        if (cursor.count != 0) {
            while (cursor.moveToNext()) {
                val value = cursor.getString(1)
                materialNames.add(value)
            }
        } else {
            val alertDialog = AlertDialog.Builder(this, R.style.AlertDialogCustom)
            alertDialog.setMessage(R.string.no_material)
            alertDialog.setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                val bundle1 = intent.extras
                setImageCaption(bundle1!!.getString("PlotID"))
                val mBundle = Bundle()
                val intent = Intent(this@InterstateEtp, Dashboard::class.java)
                mBundle.putString("PlotID", getPlotId())
                // With no material for the plot, OK leaves for the Dashboard, clears the
                // activities above it and passes the plot id on.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                getItemList().clear()
                intent.putExtras(mBundle)
                val options = ActivityOptions.makeSceneTransitionAnimation(this@InterstateEtp)
                startActivity(intent, options.toBundle())
            }
            alertDialog.show()
        }
        cursor.close()
    }

    private fun loadVillages() {
        villageNames.clear()
        val cursor = database!!.fetch_perticular_village(districtId2, talukaId)
        if (cursor.count != 0) {
            // The placeholder is added only when villages exist. With none, the spinner keeps its
            // previous adapter, and the list is either fetched from the network or an error is
            // shown.
            villageNames.add("--Select--")
            while (cursor.moveToNext()) {
                val value = cursor.getString(1)
                // A village name repeated by the cursor is kept once.
                if (!villageNames.contains(value))
                    villageNames.add(value)
            }
            Collections.sort(villageNames, String.CASE_INSENSITIVE_ORDER)
            val adapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_item, villageNames
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            searchableSpinner!!.adapter = adapter
            searchableSpinner!!.onItemSelectedListener = this
        } else {
            if (Util.isNetworkAvailable(context)) {
                getVehicle()
            } else {
                val builder = AlertDialog.Builder(this, R.style.AlertDialogCustom)
                builder.setMessage(resources.getString(R.string.internet_error_message))
                    .setPositiveButton(
                        resources.getString(R.string.ok)
                    ) { dialog, id -> }.show()
            }
        }
        cursor.close()
    }

    // Joins the selected items, resolves the owner and location ids of the plot,
    // then uploads the first image in mode 2.
    private fun confirmUploadWithSelection(dialog: DialogInterface, which: Int) {
        selectedItemsText = ""
        val size = selectedItems.size
        for (index in 0 until size) {
            selectedItemsText = selectedItemsText + selectedItems[index] + ","
        }
        // Drops the trailing comma, so ["A","B"] builds "A,B," and becomes "A,B". An empty
        // selectedItems makes the end index -1 and throws, so this handler needs at least one
        // selected item.
        selectedItemsText = selectedItemsText.substring(0, selectedItemsText.length - 1)
        val cursor = database!!.fetch_particular_owner(plotId)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            ownerId = cursor.getInt(0)
            sourceName = cursor.getString(2)
        }
        cursor.close()
        preferences = getSharedPreferences("INCREMENTAL", 0)
        incrementalValue = preferences!!.getString("variable", "")
        fullVariable = variablePrefix + incrementalValue
        plotId = intent.extras!!.getString("PlotID")
        // The lookup rules match confirmUpload: unmatched names leave ids unchanged and failures
        // are only printed.
        try {
            val districtCursor = database!!.FETCH_districtbyname(districtName3)
            if (districtCursor.count > 0) {
                districtCursor.moveToFirst()
                districtId2 = districtCursor.getInt(2)
            }
            districtCursor.close()
            if (ownRadio!!.isChecked) {
                locationType = 1
                talukaName = ""
                val townCursor = database!!.fetch_Town(townName, districtId2)
                if (townCursor.count > 0) {
                    townCursor.moveToFirst()
                    townId = townCursor.getInt(0)
                }
                townCursor.close()
                talukaId = 0
                villageName = ""
            } else if (talukaRadio!!.isChecked) {
                locationType = 0
                townId = 0
                townName = ""
                val talukaCursor = database!!.FETCH_Talukabyid_name(talukaName, districtId2)
                if (talukaCursor.count > 0) {
                    talukaCursor.moveToFirst()
                    talukaId = talukaCursor.getInt(3)
                }
                talukaCursor.close()
                val villageCursor = database!!.fetch_perticular_village(villageName, districtId2, talukaId)
                if (villageCursor.count > 0) {
                    villageCursor.moveToFirst()
                    villageId = villageCursor.getInt(0)
                }
                villageCursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        buttonRow!!.visibility = View.GONE
        uploadPhoto(2, imageList2[0], 0)
    }
}
