/*
 * Fetches the logged-in officer's pending plot panchnama records from the server and shows them in
 * a vertical RecyclerView. Each time the fragment resumes, it reads the officer id from the
 * USER_ID shared preferences, checks connectivity and starts an asynchronous Retrofit call. The
 * callback refills pendingPlots and rebuilds the adapter over it. The progress dialog is created
 * in onCreateView, shown before the request and dismissed on every response or failure, so
 * onCreateView must have run before loadPendingPlots.
 */
package com.talnono.officer_report.panchnama.plot

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnono.adapter.AdapterPlotPanchanamaList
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

class PendingPlotListFragment : Fragment() {
    private lateinit var binding: FragmentPendingListBinding
    lateinit var progressDialog: Dialog
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place on each successful
     * response, so it holds only the latest result.
     */
    val pendingPlots = ArrayList<Any>()
    private var adapter: AdapterPlotPanchanamaList? = null
    /**
     * The officer id must be non-null and numeric, since it is converted with !! and toInt()
     * before the request is queued.
     */
    private fun loadPendingPlots(officerId: String?) {
        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(
            requireContext(), Util.getBaseUrl()
        )!!
        val apiInterface = retrofit.create(ApiInterface::class.java)
        apiInterface.getPendingOnlinePlotPanchnamaList(officerId!!.toInt(), 0).enqueue(object :
            Callback<PendingPlotPanchnamaWrapperModel> {
            override fun onResponse(
                call: Call<PendingPlotPanchnamaWrapperModel>,
                response: Response<PendingPlotPanchnamaWrapperModel>
            ) {
                // A missing body, as Retrofit gives for a non-2xx HTTP status, only dismisses the
                // dialog and logs; the user sees no message.
                if (response.body() == null) {
                    progressDialog.dismiss()
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                progressDialog.dismiss()
                // The callback can arrive after the fragment is detached; returning here keeps
                // requireActivity() and resources, which need an attached fragment, from being
                // reached.
                if (!isAdded) return
                try {
                    // Only the exact string "200" counts as success; any other status code shows
                    // the data-not-found toast, and an exception thrown anywhere in this block
                    // shows the server-error toast instead.
                    when (response.body()!!.statusCode) {
                        "200" ->
                            try {
                                pendingPlots.clear()
                                pendingPlots.addAll(response.body()!!.responseData)
                                setupRecyclerView()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        else -> {
                            Log.e("11 log", "Error: data no found")
                            Util.showLongToastPadded(
                                requireActivity(),
                                resources.getString(R.string.data_not_found)
                            )
                        }
                    }
                } catch (e: Exception) {
                    Util.showLongToastPadded(
                        requireActivity(),
                        resources.getString(R.string.server_error_message)
                    )
                }
            }

            override fun onFailure(call: Call<PendingPlotPanchnamaWrapperModel>, t: Throwable) {
                progressDialog.dismiss()
                if (!isAdded) return
                Log.e("11 error ", t.toString())
                Util.showLongToastPadded(
                    requireContext(),
                    resources.getString(R.string.server_error_message)
                )
            }
        })
    }

    /**
     * Called after each successful load; a fresh adapter is created over pendingPlots every time
     * instead of notifying the existing one.
     */
    private fun setupRecyclerView() {
        adapter =
            AdapterPlotPanchanamaList(
                pendingPlots, requireContext()
            )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPendingListBinding.inflate(inflater, container, false)
        progressDialog = ProgressDialogs.createProgressDialog(requireContext())
        return binding.root
    }


    /**
     * Loading here rather than in onCreateView refreshes the list every time the fragment resumes,
     * including when the user comes back to it.
     */
    override fun onResume() {
        super.onResume()
        val sharedPreferences = requireActivity().getSharedPreferences(
            "USER_ID", Context.MODE_PRIVATE
        )
        val officerId = sharedPreferences.getString("user_id", "")
        if (ApplicationConstants.isNetworkAvailable(requireActivity())) {
            loadPendingPlots(officerId)
        } else {
            ApplicationConstants.showNoInternetMessage(requireActivity())
        }
    }
}
