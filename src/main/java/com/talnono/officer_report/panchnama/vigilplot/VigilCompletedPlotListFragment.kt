/*
 * Shows a RecyclerView of plot panchnama records for the signed-in user. Each time the fragment
 * resumes, it reads the user id from shared preferences and, if the network is up, sends one
 * Retrofit request while a progress dialog is shown. A status of "200" refills plots and rebuilds
 * the list. A null body, another status or a failed call leaves plots untouched and at most shows
 * a toast. The dialog created in onCreateView must exist before onResume reaches loadPlots.
 */
package com.talnono.officer_report.panchnama.vigilplot

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnono.adapter.AdapterPlotPanchanamaCompleteList
import com.talnono.etp.R
import com.talnono.etp.databinding.FragmentPendingListBinding
import com.talnono.etp.model.PendingPlotPanchnamaWrapperModel
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VigilCompletedPlotListFragment : Fragment() {
    private lateinit var binding: FragmentPendingListBinding
    private lateinit var adapter: AdapterPlotPanchanamaCompleteList
    /**
     * Each new adapter receives this list. Loads clear and refill it in place.
     */
    val plots = ArrayList<Any>()
    lateinit var progressDialog: Dialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPendingListBinding.inflate(inflater, container, false)
        progressDialog = ProgressDialogs.createProgressDialog(requireContext())
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This is read on every resume, so the list reloads whenever the fragment returns to the
        // foreground. A missing key gives an empty string.
        val mvigilUserId = requireActivity().getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
            .getString("user_id", "")
        if (ApplicationConstants.isNetworkAvailable(requireActivity())) loadPlots(mvigilUserId)
        else ApplicationConstants.showNoNetworkMessage(requireActivity())
    }

    /**
     * The id must be numeric text: !! throws on null, and toInt throws NumberFormatException on ""
     * or other text.
     */
    private fun loadPlots(mvigilUserId: String?) {
        progressDialog.show()
        val apiInterface = ApiClient.createRetrofit(requireContext(), Util.getBaseUrl())!!
            .create(ApiInterface::class.java)
        apiInterface.getMvigilPendingPlotPanchnamaList(mvigilUserId!!.toInt(), 1)
            .enqueue(object : Callback<PendingPlotPanchnamaWrapperModel> {
                override fun onResponse(
                    call: Call<PendingPlotPanchnamaWrapperModel>,
                    response: Response<PendingPlotPanchnamaWrapperModel>
                ) {
                    // The dialog is dismissed before the isAdded check, so it closes even if the
                    // fragment was detached mid-request. The early return avoids requireActivity
                    // and resources, which throw once detached.
                    progressDialog.dismiss()
                    if (!isAdded) return
                    // Retrofit leaves the body null for non-2xx responses too. Only a log line is
                    // written, and the current rows stay on screen.
                    if (response.body() == null) {
                        Log.e("Log", "Error:   has failed to execute")
                        return
                    }
                    val mainResponse = response.body()!!
                    try {
                        // This is an exact string comparison. Any other code falls through to the
                        // no-data toast below.
                        if (mainResponse.statusCode == "200") {
                            try {
                                // The list is cleared before addAll, so if adding the response
                                // data throws, the catch redraws an empty list.
                                plots.clear()
                                val dataList = response.body()!!
                                plots.addAll(dataList.responseData)
                                refreshList()
                                return
                            } catch (e: Exception) {
                                e.printStackTrace()
                                refreshList()
                                Util.showLongToastPadded(
                                    requireActivity(), resources.getString(R.string.some_think_went_wrong)
                                )
                                return
                            }
                        }
                        // This is reached only for a status other than "200". plots is not
                        // cleared, so rows from an earlier load stay visible.
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(
                            requireActivity(), resources.getString(R.string.no_data_available)
                        )
                    } catch (e: Exception) {
                        Util.showLongToastPadded(
                            requireActivity(), resources.getString(R.string.some_think_went_wrong)
                        )
                    }
                }

                // On a network or conversion failure, the current rows are kept and only a toast
                // is shown.
                override fun onFailure(call: Call<PendingPlotPanchnamaWrapperModel>, t: Throwable) {
                    progressDialog.dismiss()
                    if (!isAdded) return
                    Util.showLongToastPadded(
                        requireContext(), resources.getString(R.string.some_think_went_wrong)
                    )
                }
            })
    }

    /**
     * A fresh adapter and LinearLayoutManager are built on every call instead of notifying the old
     * adapter, so the scroll position resets after each load.
     */
    private fun setupRecyclerView() {
        adapter = AdapterPlotPanchanamaCompleteList(plots, requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun refreshList() {
        setupRecyclerView()
    }
}
