/*
 * Lists pending vehicle complaints for an officer, filtered by district and taluka, and opens a
 * detail screen for a tapped row. onCreateView reads the user id and taluka id from shared
 * preferences and the district id from the local database. onResume then sends a Retrofit request
 * with those values and rebuilds the RecyclerView from the response. A tapped row launches the
 * detail activity through detailsLauncher, and a RESULT_OK return triggers the same reload.
 * populateVillageSpinner fills the searchable spinner from a list handed in by
 * VillageListCallback. Both response paths dismiss the progress dialog before checking isAdded.
 */
package com.talnono.officer_report.panchnama.vigilplot

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.adapter.VigilVehiclePendingAdapter
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.FragmentVigilPendingListBinding
import com.talnono.etp.model.ModelVillageWrapper
import com.talnono.etp.model.VigilPendingPanchanamaData
import com.talnono.etp.model.VigilPendingPanchanamaWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VigilPendingListFragment : Fragment(), AdapterView.OnItemSelectedListener {
    private lateinit var binding: FragmentVigilPendingListBinding
    private lateinit var adapter: VigilVehiclePendingAdapter
    lateinit var progressDialog: Dialog
    private lateinit var database: DataBase
    private var pageIndex = 0
    private var filterText = ""
    private var districtId = 0
    private var talukaId = 0
    private var villageId = 0
    /**
     * VillageListCallback replaces this wholesale with a fresh copy of its response list, which is
     * why it is a public var.
     */
    var villages = ArrayList<ModelVillageWrapper.modelVillageDetails>()
    /**
     * Each VigilVehiclePendingAdapter is built over this list. Loads clear and refill it in place
     * rather than reassigning it.
     */
    val vehicleList = ArrayList<VigilPendingPanchanamaData>()
    /**
     * This is index-aligned with villageNames: spinner position p maps to villageIdList[p], with
     * id 0 for the placeholder at position 0.
     */
    private val villageIdList = ArrayList<Int>()
    private val villageNames = ArrayList<String?>()
    private val districtIds = java.util.ArrayList<Any>()
    private val districtNames = java.util.ArrayList<Any>()
    private var vehicleNumber: String = ""
    private var statusFilter = "0"
    private var userId: String? = ""

    private var filterVehicleClass = ""
    private var filterOwner = ""
    private var filterDate = ""
    private var filterPlace = ""
    private lateinit var detailsLauncher: ActivityResultLauncher<Intent>
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVigilPendingListBinding.inflate(inflater, container, false)
        progressDialog = ProgressDialogs.createProgressDialog(requireContext())
        database = DataBase(requireContext())
        pageIndex = 1
        val preferences =
            requireContext().getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        userId = preferences.getString("user_id", "")

        // Only the first column of the first row is used as the district id, and with no rows
        // districtId stays 0. The cursor is closed either way.
        val cursorDistrictDetails = database.findAllDistrictReports()
        if (cursorDistrictDetails.count > 0) {
            cursorDistrictDetails.moveToFirst()
            districtId = cursorDistrictDetails.getInt(0)
        }
        cursorDistrictDetails.close()
        // The taluka id comes from a separate "Tal" preferences file and is 0 when the key is
        // absent. That 0 is then sent as the taluka filter.
        val localTal =
            requireContext().getSharedPreferences("Tal", Context.MODE_PRIVATE).getInt("taluka_details",0)
            talukaId = localTal

        Log.e("11 district_id", "" + districtId)
        Log.e("11 taluka_id", "" + talukaId)

        // The list reloads only on RESULT_OK, so leaving the detail screen without setting a
        // result keeps the current rows. The launcher is registered each time the view is created.
        detailsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    if (ApplicationConstants.isNetworkAvailable(requireActivity())) {
                        loadVehicleList(districtId, talukaId, villageId)
                    } else ApplicationConstants.showNoNetworkMessage(requireActivity())
                }
            }
        return binding.root
    }

    /**
     * onResume runs after onCreateView has set the ids. Returning from the detail screen also
     * passes through here, so a RESULT_OK return leads to a second request besides the launcher's.
     */
    override fun onResume() {
        super.onResume()
        if (ApplicationConstants.isNetworkAvailable(requireActivity())) {
            loadVehicleList(districtId, talukaId, villageId)
        } else ApplicationConstants.showNoNetworkMessage(requireActivity())

    }

    /**
     * userId?.toInt() passes null through for a null id but throws NumberFormatException on "" or
     * non-numeric text. The empty strings, zeros and "Vehicle" are sent exactly as written.
     */
    private fun loadVehicleList(districtId: Int?, talukaId: Int?, villageId: Int?) {
        progressDialog.show()
        val apiInterface = ApiClient.createRetrofit(requireContext(), Util.getRootUrl())!!.create(
            ApiInterface::class.java
        )
        apiInterface.getCitizenComplaintListForOfficer(
            userId?.toInt(),
            "",
            "",
            districtId,
            talukaId,
            0,
            0,
            0,
            0, "Vehicle"
        ).enqueue(object : Callback<VigilPendingPanchanamaWrapper?> {
            override fun onResponse(
                call: Call<VigilPendingPanchanamaWrapper?>,
                response: Response<VigilPendingPanchanamaWrapper?>
            ) {
                progressDialog.dismiss()
                if (!isAdded) return
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                val mainResponse = response.body()!!
                try {
                    // contains is used rather than equality, so any status string holding "200"
                    // counts as success. A null statusCode throws at !! and lands in the outer
                    // catch, which empties the list and shows a toast.
                    if (mainResponse.statusCode!!.contains("200")) {
                        // If filling the list throws after the clear, the list is redrawn empty
                        // without a toast.
                        try {
                            vehicleList.clear()
                            vehicleList.addAll(response.body()!!.responseData)
                            refreshList()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            refreshList()
                        }
                    } else {
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(
                            requireActivity(),
                            resources.getString(R.string.no_data_available)
                        )
                        // Clear RecyclerView when no data found
                        vehicleList.clear()
                        refreshList()
                    }
                } catch (e: Exception) {
                    vehicleList.clear()
                    refreshList()
                    Util.showLongToastPadded(
                        requireActivity(),
                        resources.getString(R.string.some_think_went_wrong)
                    )
                }
            }

            // On a network or conversion failure, the previous rows are kept and only a toast is
            // shown.
            override fun onFailure(call: Call<VigilPendingPanchanamaWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                if (!isAdded) return
                Util.showLongToastPadded(
                    requireContext(),
                    resources.getString(R.string.some_think_went_wrong)
                )
            }
        })
    }

    /**
     * Each load creates a new adapter, so the click listener has to be attached again every time,
     * which happens here.
     */
    private fun setupRecyclerView() {
        adapter = VigilVehiclePendingAdapter(vehicleList, requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter.setItemClickListener(object : RecyclerListClickListener {
            override fun onItemClick(pos: Int, type: Any?, item: Any?) {
                // The cast runs before the type check, so an item that is not a
                // VigilPendingPanchanamaData throws ClassCastException whatever the type.
                val model = item as VigilPendingPanchanamaData
                when (type) {
                    "ROW" -> {
                        val intent = Intent(
                            requireActivity(),
                            ActivityVigilComplaintDetails::class.java
                        )
                        // The row travels as JSON, keyed by the fully qualified class name.
                        // Reading it back therefore takes that same key and a Gson parse.
                        intent.putExtra(
                            VigilPendingPanchanamaData::class.java.name,
                            Gson().toJson(model)
                        )
                        // The detail activity is launched through detailsLauncher rather than
                        // startActivity, so a RESULT_OK return can trigger a reload.
                        detailsLauncher.launch(intent)
                    }

                    "DELETE" -> {

                    }
                }
            }
        })
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    private fun refreshList() {
        setupRecyclerView()
    }

    /**
     * Position 0 is the "--Select--" placeholder with id 0, and every village shifts up by one.
     * Villages with ids 12 and 15 give ids [0, 12, 15], so position 2 maps to 15. A null village
     * id throws at !!.
     */
    internal fun populateVillageSpinner(villageList: ArrayList<ModelVillageWrapper.modelVillageDetails>) {
        villageNames.clear()
        villageIdList.clear()

        // Default "Select" option
        villageNames.add("--Select--")
        villageIdList.add(0)

        for (village in villageList) {
            villageIdList.add(village.id!!)
            villageNames.add(village.name)
        }

        val spinnerAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            villageNames
        )
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // searchableSpinner is nullable on the binding, so each !! here throws if the inflated
        // layout lacks that view.
        binding.searchableSpinner!!.adapter = spinnerAdapter

        binding.searchableSpinner!!.setDialogTitle(
            getString(R.string.select_village)
        )
        binding.searchableSpinner!!.setDismissText(
            getString(R.string.dismiss)
        )

        // Selections are reported to this fragment's onItemSelected.
        binding.searchableSpinner!!.onItemSelectedListener = this
    }
}
