/*
 * Loads the officer's pending "Plot" complaints over Retrofit and shows them in a RecyclerView.
 * onCreateView reads the user id and taluka from shared preferences and the district from the
 * first local district report row. It then registers the details launcher and runs the first fetch
 * if the network is up. Tapping a row sends the item as JSON to the details activity, and a
 * RESULT_OK return fetches again with the same ids. The village spinner is filled from outside
 * through refreshVillages, for example by VillageCallback, which also shares progressDialog.
 * pendingList is the one list that every adapter built here reads.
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

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.adapter.VigilPlotPendingAdapter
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

class VigilPendingPlotListFragment : Fragment(), AdapterView.OnItemSelectedListener {
    /**
     * Stays 0 when the district report cursor has no rows, and is sent to the request as it is.
     */
    private var districtId: Int = 0
    private var talukaId: Int = 0
    /**
     * Sent as the village filter on every fetch; this class leaves it at its initial 0.
     */
    private var villageId: Int = 0
    private var pageNo: Int = 0
    /**
     * Registered in onCreateView, before any row can be tapped, so setupRecyclerView's click
     * handler can launch through it.
     */
    private lateinit var detailsLauncher: ActivityResultLauncher<Intent>

    private var dataBase: DataBase? = null
    private lateinit var binding: FragmentVigilPendingListBinding
    private var adapter: VigilPlotPendingAdapter? = null
    /**
     * Public because VillageCallback dismisses this same dialog.
     */
    lateinit var progressDialog: Dialog
    private val searchText = ""
    /**
     * Replaced as a whole by VillageCallback before it calls refreshVillages.
     */
    var villageList: ArrayList<ModelVillageWrapper.modelVillageDetails> = arrayListOf()
    /**
     * Cleared and refilled in place rather than reassigned, so the list held by an existing
     * adapter is the same instance.
     */
    val pendingList: ArrayList<VigilPendingPanchanamaData> = arrayListOf()
    /**
     * Parallel to villageNames: spinner position i maps to villageIds[i], and position 0 is the
     * "--Select--" placeholder with id 0.
     */
    private var villageIds: ArrayList<Int> = arrayListOf()
    private var villageNames: ArrayList<String?> = arrayListOf()
    private var taskList: ArrayList<Any> = arrayListOf()
    private var pylonList: ArrayList<Any> = arrayListOf()
    private val talukaName = ""
    private val defaultCode = "0"
    private var userId: String? = ""
    private val unusedTextR: String = ""
    private val filterS: String = ""
    private val filterT: String = ""
    private val filterU: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVigilPendingListBinding.inflate(inflater, container, false)
        progressDialog = ProgressDialogs.createProgressDialog(requireContext())
        dataBase = DataBase(requireContext())
        pageNo = 1

        // A missing "user_id" key gives an empty string, not null.
        val editor = requireContext().getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        userId = editor.getString("user_id", "")

        // Only column 0 of the first row is read as the district id; the cursor is closed whether
        // or not it had rows.
        val cursor = dataBase!!.findAllDistrictReports()
        if (cursor.count > 0) {
            cursor.moveToFirst()
            districtId = cursor.getInt(0)
        }
        cursor.close()

        val editors = requireContext().getSharedPreferences("Tal", Context.MODE_PRIVATE)
        // Defaults to 0 when no taluka has been stored.
        talukaId = editors.getInt("taluka_details", 0)

        Log.e("11 district_id", districtId.toString())
        Log.e("11 taluka_id", talukaId.toString())

        // Only RESULT_OK triggers a reload; any other result, such as RESULT_CANCELED from a back
        // press, leaves the list as it was.
        detailsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    if (ApplicationConstants.isInternetAvailable(requireActivity())) {
                        fetchPendingPlots(districtId, talukaId, villageId)
                    } else {
                        ApplicationConstants.showInternetError(requireActivity())
                    }
                }
            }

        // Without a network only the error is shown, so no adapter is set until a later fetch
        // succeeds.
        if (ApplicationConstants.isInternetAvailable(requireActivity())) {
            fetchPendingPlots(districtId, talukaId, villageId)
        } else {
            ApplicationConstants.showInternetError(requireActivity())
        }

        return binding.root
    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * Public entry point used by VillageCallback once it has stored the new village list.
     */
    fun refreshVillages(list: ArrayList<ModelVillageWrapper.modelVillageDetails>) {
        populateVillageSpinner(list)
    }

    /**
     * Example: villages (5,"A") and (9,"B") give names ["--Select--","A","B"] and ids [0,5,9].
     * Both lists are cleared first so repeated calls don't append duplicates, and a village with a
     * null id throws at the !!.
     */
    private fun populateVillageSpinner(villageList: ArrayList<ModelVillageWrapper.modelVillageDetails>) {
        villageNames.clear()
        villageIds.clear()

        // First entry is "--Select--"
        villageNames.add("--Select--")
        villageIds.add(0)

        for (i in villageList.indices) {
            villageIds.add(villageList[i].id!!)
            villageNames.add(villageList[i].name)
        }

        val adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, villageNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.searchableSpinner!!.adapter = adapter

        binding.searchableSpinner!!.setDialogTitle(this.getString(R.string.search_village))
        binding.searchableSpinner!!.setDismissText(this.getString(R.string.ok))
        binding.searchableSpinner!!.onItemSelectedListener = this


    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    /**
     * Only district, taluka and village vary; the other arguments are fixed and "Plot" picks the
     * complaint type. The progress dialog shown here is dismissed in onFailure, or at the start
     * of onResponse.
     */
    private fun fetchPendingPlots(districtId: Int?, talukaId: Int?, villageId: Int?) {
        progressDialog.show()
        // A new Retrofit client is built from Util.rootUrl on every fetch.
        val apiService =
            ApiClient.createRetrofit(requireContext(), Util.rootUrl)!!.create(ApiInterface::class.java)
        val call = apiService.getCitizenComplaintListForOfficer(
            0,
            "",
            "",
            districtId,
            talukaId,
            villageId,
            0,
            0,
            0,
            "Plot"
        )

        call.enqueue(object : Callback<VigilPendingPanchanamaWrapper> {
            override fun onFailure(call: Call<VigilPendingPanchanamaWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                // The dialog is dismissed before this check so it closes even when the fragment is
                // detached; after the check, requireContext and resources can be used safely.
                if (!isAdded) return
                Util.showLongToastPadded(
                    requireContext(), resources.getString(R.string.something_went_wrong)
                )
            }

            override fun onResponse(
                call: Call<VigilPendingPanchanamaWrapper?>,
                response: Response<VigilPendingPanchanamaWrapper?>
            ) {
                progressDialog.dismiss()
                if (!isAdded) return
                // Retrofit gives a null body for non-2xx replies, and in that case the current
                // list is left untouched.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // The status is a string tested with contains, so both "200" and any longer value
                // holding "200" count as success.
                val statusCode: String = response.body()!!.statusCode!!
                try {
                    if (statusCode.contains("200")) {
                        try {
                            // If addAll throws, for example on a null responseData, the list stays
                            // empty and the catch still sets an empty adapter.
                            pendingList.clear()
                            pendingList.addAll(response.body()!!.responseData)
                            setupRecyclerView()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            setupRecyclerView()
                            Util.showLongToastPadded(
                                requireActivity(), resources.getString(R.string.something_went_wrong)
                            )
                        }
                    } else {
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(
                            requireActivity(), resources.getString(R.string.data_not_found)
                        )
                        pendingList.clear()
                        setupRecyclerView()
                    }
                } catch (e: Exception) {
                    pendingList.clear()
                    setupRecyclerView()
                    Util.showLongToastPadded(
                        requireActivity(), resources.getString(R.string.something_went_wrong)
                    )
                }
            }

        })
    }

    /**
     * Runs after every response and builds a new adapter and layout manager each time instead of
     * notifying the old adapter.
     */
    private fun setupRecyclerView() {
        adapter = VigilPlotPendingAdapter(pendingList, requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())


        adapter!!.setItemClickListener(object :
            RecyclerListClickListener {
            // The second argument is an action tag such as "ROW", and the third is the tapped
            // item, which is cast here before the tag is checked.
            override fun onItemClick(i: Int, `object`: Any?, `object1`: Any?) {
                val data: VigilPendingPanchanamaData = `object1` as VigilPendingPanchanamaData
                if (`object` == "ROW") {
                    val intent = Intent(
                        requireActivity(),
                        ActivityVigilPlotComplaintDetails::class.java
                    )
                    val gson = Gson()
                    val json = gson.toJson(data)
                    // The key is the data class's fully qualified name, and the details activity
                    // must read the extra under the same key.
                    intent.putExtra(VigilPendingPanchanamaData::class.java.name, json)
                    // Launching through detailsLauncher is what lets a RESULT_OK return refresh
                    // this list.
                    detailsLauncher.launch(intent)
                } else if (`object` == "DELETE") {
                }
            }
        })
    }
}
