/*
 * Loads the officer's completed panchnama records once, when the view is created, and lists them
 * in a RecyclerView that reuses the pending-list layout binding. loadData reads the officer id
 * from the USER_ID preferences and, if a network is available, calls loadCompletedPlots. That
 * method issues an asynchronous Retrofit request against Util.rootUrl, and its callback replaces
 * completedPlots and rebuilds the adapter. The progress dialog must exist before loadData runs,
 * since the request shows it immediately and every callback path dismisses it.
 */
package com.talnono.officer_report.panchnama.vehicles

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnono.adapter.AdapterPanchanamaCompleteList
import com.talnono.etp.R
import com.talnono.etp.databinding.FragmentPendingListBinding
import com.talnono.etp.model.PendingOnlinePanchnameWrapperModel
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CompletedListFragment : Fragment() {
    private lateinit var binding: FragmentPendingListBinding
    lateinit var progressDialog: Dialog
    /**
     * Filled in place from each successful response; the adapter is given this same list.
     */
    val completedPlots = ArrayList<Any>()
    private var adapter: AdapterPanchanamaCompleteList? = null

    companion object {
        private val TAG = "Pending List"
    }

    private fun loadCompletedPlots(officerId: String?) {
        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(
            requireContext(),
            Util.rootUrl
        )!!
        val apiInterface = retrofit.create(ApiInterface::class.java)
        // officerId must be non-null and numeric, because of the !! and toInt() conversion before
        // the call is queued.
        apiInterface.getOnlinePanchnamaList(officerId!!.toInt(), 1).enqueue(object :
            Callback<PendingOnlinePanchnameWrapperModel?> {
            override fun onResponse(
                call: Call<PendingOnlinePanchnameWrapperModel?>,
                response: Response<PendingOnlinePanchnameWrapperModel?>
            ) {
                // The dialog is dismissed before the attachment and null-body checks, so it closes
                // on every response, even when nothing else happens.
                progressDialog.dismiss()
                if (!isAdded) return
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // Success is tested with contains rather than equality, so a status of "200"
                // passes, and so does any longer code that contains it, such as "2001"; any other
                // status shows the data-not-found toast.
                if (response.body()!!.statusCode.contains("200")) try {
                    completedPlots.clear()
                    completedPlots.addAll(response.body()!!.responseData)
                    setupRecyclerView()
                } catch (e: Exception) {
                    e.printStackTrace()
                } else {
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(
                        requireContext(),
                        resources.getString(R.string.data_not_found)
                    )
                }
            }

            override fun onFailure(call: Call<PendingOnlinePanchnameWrapperModel?>, t: Throwable) {
                progressDialog.dismiss()
                if (!isAdded) return
                Util.showLongToastPadded(
                    requireContext(),
                    resources.getString(R.string.server_error_message)
                )
            }
        })
    }

    private fun setupRecyclerView() {
        adapter =
            AdapterPanchanamaCompleteList(
                completedPlots, requireContext()
            )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireContext()
        )
    }

    /**
     * Needs the fragment to be attached, since it calls requireActivity(). It runs from
     * onCreateView and can also be called from outside to reload the list, because nothing here
     * reloads on resume.
     */
    fun loadData() {
        val sharedPreferences = requireActivity().getSharedPreferences(
            "USER_ID", Context.MODE_PRIVATE
        )
        val officerId = sharedPreferences.getString("user_id", "")
        if (ApplicationConstants.isNetworkAvailable(requireActivity())) {
            loadCompletedPlots(officerId)
        } else {
            ApplicationConstants.showNoInternetMessage(requireActivity())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPendingListBinding.inflate(inflater, container, false)
        // Created before loadData so that the request can show it.
        progressDialog = ProgressDialogs.createProgressDialog(requireContext())
        loadData()
        return binding.root
    }
}
