/*
 * Fetches complaint records for the signed-in officer from the server, passing the "Vehicle"
 * string, and lets the officer narrow them by district, taluka and village. onCreateView takes the
 * starting district id from the local database and the taluka id from shared preferences. onResume
 * then requests the list for that district and taluka with village 0. Choosing a district fills
 * the taluka spinner from the local database, choosing a taluka downloads its villages into the
 * searchable spinner, and choosing a village requests the list again for that village. Each
 * successful list response refills vigilPendingList and rebuilds the adapter, and tapping a row
 * opens the details screen with the record as JSON.
 */
package com.talnono.officer_report.panchnama.vigilplot

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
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
import com.talnono.etp.databinding.FragmentVigilCompleteListBinding
import com.talnono.etp.model.ModelVillageWrapper
import com.talnono.etp.model.ModelVillageWrapper.modelVillageDetails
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

/**
 * Acts as the item-selected listener for every spinner it is attached to, and onItemSelected tells
 * them apart by comparing the parent with each binding view by identity.
 */
class VigilCompleteListFragment : Fragment(), AdapterView.OnItemSelectedListener {
    private lateinit var binding: FragmentVigilCompleteListBinding
    // set to 1 so that the first selection event of the district spinner is ignored
    private var dropdownReady = 0
    private var selectedIndex = 0
    lateinit var progressDialog: Dialog
    /**
     * Replaced with a fresh copy on each successful village download, then handed to
     * fillVillageSpinner.
     */
    var villageList = ArrayList<modelVillageDetails>()
    private var pendingAdapter: VigilVehiclePendingAdapter? = null
    /**
     * Backing list given to every adapter that setupRecyclerView creates; responses clear and
     * refill this same instance instead of assigning a new list.
     */
    val vigilPendingList=ArrayList<VigilPendingPanchanamaData>()
    /**
     * villageIds and villageNames are parallel lists indexed by spinner position, and after
     * fillVillageSpinner runs, index 0 holds the placeholder with id 0.
     */
    private val villageIds = ArrayList<Int>()
    private val villageNames = ArrayList<String?>()
    private val districtNames = ArrayList<String>()
    private val talukaNames = ArrayList<String>()
    private var selectedDistrict = ""
    private var selectedTaluka = ""
    private var selectedStatus = ""
    private var query = ""
    /**
     * These three ids are the filter sent with each list request; the code falls back to 0 when no
     * database row matches or nothing is chosen.
     */
    private var districtId = 0
    private var talukaId = 0
    private var villageId = 0
    private var userId: String? = ""
    private var database: DataBase? = null
    private var pendingStatus="0"

    private var selectedVillageName: String? = ""
    private var lastSelection = ""



    @SuppressLint("NotifyDataSetChanged")
    private fun fillVillageSpinner(villageData: ArrayList<modelVillageDetails>) {
        // The placeholder goes in first so that spinner positions line up with both lists. For
        // example, villages A (id 12) and B (id 40) give names [--Select--, A, B] and ids [0, 12,
        // 40].
        villageNames.clear()
        villageIds.clear()
        villageNames.add("--Select--")
        villageIds.add(0)

        for (i in villageData.indices) {
            // A village with a null id throws here; the try in fetchVillages' onResponse catches
            // it and only prints the trace.
            villageIds.add(villageData[i].id!!)
            villageNames.add(villageData[i].name)
        }

        val dataAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item, villageNames
        )
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.searchableSpinner.setAdapter(dataAdapter)
        binding.searchableSpinner.setDialogTitle(getString(R.string.vigil_select_village))
        binding.searchableSpinner.setDismissText(getString(R.string.close_sp))
        // Registering this fragment sends a village pick to the searchableSpinner branch of
        // onItemSelected.
        binding.searchableSpinner.setOnItemSelectedListener(this)

    }

    private fun fetchVigilPendingList(districtId: Int,talukaId: Int,villageId:Int) {
        val sharedPreferences= requireActivity().getSharedPreferences("USER_ID",Context.MODE_PRIVATE)
        val user_Id=sharedPreferences.getString("user_id","")
        // Every callback path below dismisses this dialog before it returns or touches the list.
        progressDialog.show()

        val retrofit = ApiClient.createRetrofit(requireContext(), Util.rootUrl)
        val apiInterface: ApiInterface = retrofit!!.create(
            ApiInterface::class.java
        )
        // Only districtId, talukaId and villageId vary between calls; every other argument is
        // fixed.
        val call = apiInterface.getCitizenComplaintListForOfficer(
            user_Id?.toInt(),"","",districtId,talukaId,villageId,0,
            0, 1,"Vehicle"
        )
        call.enqueue(object : Callback<VigilPendingPanchanamaWrapper?> {
            @SuppressLint("SetTextI18n")
            override fun onResponse(
                call: Call<VigilPendingPanchanamaWrapper?>,
                response: retrofit2.Response<VigilPendingPanchanamaWrapper?>
            ) {

                // A null body leaves the list as it was, since none of the list-updating code
                // below runs.
                if (response.body() == null) {
                    progressDialog.dismiss()
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                progressDialog.dismiss()
                // The dialog is dismissed first so it cannot stay on screen, and the callback then
                // stops if the fragment is detached, because requireActivity and resources below
                // would throw.
                if (!isAdded) return
                try {
                    // statusCode is a string matched with contains, so any value containing "200"
                    // counts as success. A null statusCode throws at !! and reaches the outer
                    // catch, which empties the list and shows the server error.
                    val b: String = response.body()!!.statusCode!!
                    if (b.contains("200")) {
                        try {
                            // If this block throws, the inner catch only prints the trace and
                            // setupRecyclerView is not called.
                            vigilPendingList.clear()
                            vigilPendingList.addAll(response.body()!!.responseData)
                            setupRecyclerView()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(
                            requireActivity(),
                            resources.getString(R.string.no_data_found)
                        )
                        // A non-success status empties the list on screen as well as showing the
                        // toast.
                        vigilPendingList.clear()
                        setupRecyclerView()
                    }
                } catch (e: Exception) {
                    vigilPendingList.clear()
                    setupRecyclerView()
                    Util.showLongToastPadded(
                        requireActivity(),
                        resources.getString(R.string.server_error)
                    )
                }
            }

            override fun onFailure(call: Call<VigilPendingPanchanamaWrapper?>, t: Throwable) {

                // Unlike the error branches of onResponse, a network failure leaves the current
                // list on screen.
                progressDialog.dismiss()
                if (!isAdded) return
                Util.showLongToastPadded(
                    requireContext(),
                    resources.getString(R.string.server_error)
                )
            }
        })
    }
    private lateinit var detailsLauncher: ActivityResultLauncher<Intent>

    private fun setupRecyclerView() {
        // A new adapter and layout manager are built on every response instead of notifying the
        // old adapter, so the click listener has to be attached again each time.
        pendingAdapter = VigilVehiclePendingAdapter(vigilPendingList, requireContext())
        binding.recyclerView.adapter = pendingAdapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        pendingAdapter!!.setItemClickListener(object : RecyclerListClickListener {
            override fun onItemClick(position: Int, viewType: Any?, dataModelObject: Any?) {
                val model=dataModelObject as VigilPendingPanchanamaData
                // viewType is compared with string tags that the adapter supplies; only "ROW"
                // opens the details screen.
                if (viewType == "ROW") {
                    val intent =
                        Intent(requireActivity(), ActivityVigilComplaintDetails::class.java)
                    // The record travels as JSON with its class name as the extra key, so the
                    // details activity has to read that same key and parse the same model.
                    val gson = Gson().toJson(model)
                    intent.putExtra(
                        VigilPendingPanchanamaData::class.java.name,
                        gson
                    )
                    detailsLauncher.launch(intent)
                } else if (viewType == "DELETE") {
                }
            }
        })
    }

    private fun fetchVillages() {
        // Villages come from Util.siteUrl, while the complaint list comes from Util.rootUrl.
        val retrofit = ApiClient.createRetrofit(requireContext(), Util.siteUrl)
        val apiInterface: ApiInterface = retrofit!!.create(
            ApiInterface::class.java
        )
        progressDialog.show()
        // The ids are turned into strings by concatenation, so a null userId is sent as the text
        // "null".
        val call = apiInterface.getTownVillages(
            "" + userId, "1",
            "" + talukaId, "" + districtId
        )
        Log.e("11 getVillage", call!!.request().toString())
        call.enqueue(object :Callback<ModelVillageWrapper?>{

            override fun onResponse(
                call: Call<ModelVillageWrapper?>,
                response: Response<ModelVillageWrapper?>
            ) {
                if (response.body() == null) {
                    progressDialog.dismiss()
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // Here statusCode is an Int compared exactly with 200, unlike the contains check
                // used for the complaint list.
                val b: Int = response.body()!!.statusCode
                if (b== 200) {
                    Log.e("11 statusCode", " " + b)
                    try {
                        // orEmpty turns a missing previousDetails into an empty list, which leaves
                        // only the placeholder in the village spinner.
                        villageList = ArrayList(response.body()!!.previousDetails.orEmpty())
                            progressDialog.dismiss()
                            if (!isAdded) return
                            fillVillageSpinner(villageList)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    progressDialog.dismiss()
                    if (!isAdded) return
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(
                        requireContext(),
                        resources.getString(R.string.no_data_found)
                    )
                }
            }

            override fun onFailure(call: Call<ModelVillageWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                if (!isAdded) return
                Util.showLongToastPadded(
                    requireContext(),
                    resources.getString(R.string.server_error)
                )
            }
        })
    }
    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding=FragmentVigilCompleteListBinding.inflate(inflater,container,false)
        progressDialog = ProgressDialogs.createProgressDialog(requireContext())
        database = DataBase(requireContext())
        // Set on every view creation, so the skipped first district event applies again whenever
        // the view is rebuilt.
        dropdownReady = 1

        val userPrefs = requireContext().getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        userId = userPrefs.getString("user_id", "")

        // Only the first column of the first row is used as the starting district; with no rows,
        // districtId keeps its current value, 0 at first.
        val cursor: Cursor = database!!.findAllDistrictReports()
        if (cursor.count > 0) {
            cursor.moveToFirst()
            districtId = cursor.getInt(0)
        }
        cursor.close()

        val talukaPrefs = requireContext().getSharedPreferences("Tal", Context.MODE_PRIVATE)
        // 0 when no taluka id is stored.
        talukaId = talukaPrefs.getInt("taluka_details", 0)

        val userTypePrefs = requireContext().getSharedPreferences("USER_TYPE", Context.MODE_PRIVATE)
        val userType = userTypePrefs.getString("User_Type", "")
        // Registered before the fragment is started; the list is refetched in onResume on return.
        detailsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

        val rootView = binding.root

        return rootView
    }

    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentName: AdapterView<*>?, view: View?, pos: Int, id: Long) {

        // Each branch compares the parent with one spinner view by identity, so an event runs only
        // the branch for its own spinner.
        if (parentName === binding.spinner) {
            if (dropdownReady == 0) {
                talukaNames.clear()
                districtId = 0
                selectedDistrict = districtNames[pos]
                selectedIndex = pos
                val cursor: Cursor = database!!.findDistrictByName(selectedDistrict)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    // The value in column 2 of the matching district row becomes districtId; if no
                    // row matches, it stays 0 and the taluka lookup below uses 0.
                    districtId = cursor.getInt(2)
                }
                cursor.close()
                val talukaCursor: Cursor = database!!.findTalukasByDistrict(districtId)
                if (talukaCursor.count != 0) {
                    // The placeholder keeps positions aligned. Picking position 0 later sends
                    // "--Select--" to findTalukaByName, which leads to the reset branch in the
                    // spinner2 handling when no row matches.
                    talukaNames.add("--Select--")
                    while (talukaCursor.moveToNext()) {
                        val taluka = talukaCursor.getString(1)
                        talukaNames.add(taluka)
                    }
                    val dataAdapter = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_item, talukaNames
                    )
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.spinner2.setAdapter(dataAdapter)
                    binding.spinner2.onItemSelectedListener = this
                } else {
                    // With no talukas for the district, only the placeholder is offered, and the
                    // village selection and villageId are reset.
                    talukaNames.clear()
                    talukaNames.add("--Select--")
                    val dataAdapter = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_item, talukaNames
                    )
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.spinner2.setAdapter(dataAdapter)
                    binding.searchableSpinner.setSelection(0)
                    villageId = 0
                }
                talukaCursor.close()
            } else {
                // Clearing the flag means only one event is skipped, and every later district
                // choice runs the branch above.
                dropdownReady = 0
            }
        }
        if (parentName === binding.spinner2) {
            selectedTaluka = talukaNames[pos]
            try {
                // talukaId is reset before the lookup, so an unmatched name leaves it at 0 instead
                // of the previous taluka.
                talukaId = 0
                val cursorTaluka: Cursor = database!!.findTalukaByName(selectedTaluka)
                if (cursorTaluka.count != 0) {
                    cursorTaluka.moveToFirst()
                    // The value in column 3 of the matched row becomes talukaId, and villages are
                    // downloaded only when a row is found.
                    talukaId = cursorTaluka.getInt(3)

                    if (Util.isNetworkAvailable(requireContext())) {
                        fetchVillages()
                    } else {
                        ApplicationConstants.showNoInternetMessage(requireActivity())
                    }
                } else {
                    // With no matching taluka, the village spinner returns to its placeholder and
                    // villageId is cleared.
                    binding.searchableSpinner.setSelection(0)
                    villageId = 0
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (parentName === binding.searchableSpinner) {
            try {
                // pos indexes the parallel lists built by fillVillageSpinner. With ids [0, 12,
                // 40], pos 2 gives 40 and triggers a request, while pos 0 gives 0, so no request
                // is sent and the current list stays.
                villageId = villageIds[pos]
                selectedVillageName = villageNames[pos]
                if (villageId > 0) {
                    if (ApplicationConstants.isInternetConnected(requireActivity())){
                        // districtId and talukaId are the values last set by the district and
                        // taluka branches or by onCreateView.
                        fetchVigilPendingList(districtId,talukaId,villageId)
                    }else{
                        ApplicationConstants.showNoInternetMessage(requireActivity())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }
    override fun onResume() {
        super.onResume()
        // Runs on first display and again after returning from the details screen. It always sends
        // village 0 with the current district and taluka, whatever village is selected.
        if (ApplicationConstants.isInternetConnected(requireActivity())){
            fetchVigilPendingList(districtId,talukaId,0)
        }else{
            ApplicationConstants.showNoInternetMessage(requireActivity())
        }

    }

}
