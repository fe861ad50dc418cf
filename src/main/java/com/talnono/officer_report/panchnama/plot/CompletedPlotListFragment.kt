/*
 * Fetches the user's plot panchnama list from the server each time the fragment resumes and shows
 * it in a RecyclerView. The user id comes from the "USER_ID" preferences. A progress dialog is
 * shown before the request and dismissed on every callback path. A successful reply replaces the
 * contents of plotList, and refreshList then builds a fresh adapter over it.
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
import com.talnono.adapter.AdapterPlotPanchanamaCompleteList
import com.talnono.etp.R
import com.talnono.etp.databinding.FragmentPendingListBinding
import com.talnono.etp.model.PendingPlotPanchnamaResponseData
import com.talnono.etp.model.PendingPlotPanchnamaWrapperModel
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CompletedPlotListFragment : Fragment() {
    private lateinit var binding: FragmentPendingListBinding
    /**
     * This list backs the adapter. Each successful response clears it and refills it.
     */
    val plotList = ArrayList<PendingPlotPanchnamaResponseData>()
    private lateinit var adapter: AdapterPlotPanchanamaCompleteList
    /**
     * Created in onCreateView, which runs before onResume, so it exists before loadPlots shows it.
     */
    lateinit var progressDialog: Dialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentPendingListBinding.inflate(inflater, container, false)
        progressDialog = ProgressDialogs.createProgressDialog(requireContext())
        return binding.root
    }

    /**
     * Runs on every resume, so returning to this page fetches the list again. Without a
     * connection, only the no-internet message is shown.
     */
    override fun onResume() {
        super.onResume()
        val plotListingActivity = requireActivity()
        val sp = plotListingActivity.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        // loadPlots calls toInt on this value, so the stored id must be numeric. A missing id
        // gives "", and toInt rejects it with NumberFormatException.
        val userId = sp.getString("user_id", "")
        if (ApplicationConstants.isInternetAvailable(requireActivity())) {
            loadPlots(userId)
        } else {
            ApplicationConstants.showNoInternetMessage(requireActivity())
        }
    }

    private fun loadPlots(userId: String?) {
        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(requireContext(), Util.getBaseUrl())!!
        val ai = retrofit.create(ApiInterface::class.java)
        // The call runs asynchronously, and both callbacks return on the main thread, where
        // Retrofit delivers them on Android.
        val call = ai.getPendingOnlinePlotPanchnamaList(userId!!.toInt(), 1)
        call.enqueue(object : Callback<PendingPlotPanchnamaWrapperModel?> {
            override fun onResponse(
                call: Call<PendingPlotPanchnamaWrapperModel?>, response: Response<PendingPlotPanchnamaWrapperModel?>
            ) {
                // Retrofit gives a null body for non-2xx responses. Such a reply is logged and
                // the dialog dismissed here.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    progressDialog.dismiss()
                    return
                }
                progressDialog.dismiss()
                // The fragment may detach while the request is in flight. Returning here avoids
                // requireActivity and resources, which would throw in that state.
                if (!isAdded) return
                val pendingVigilInsAddModel = response.body()!!
                val statusCode = pendingVigilInsAddModel.statusCode
                try {
                    // The status must equal "200" exactly. Any other status keeps the previous
                    // list and shows the no-data toast.
                    if (statusCode.equals("200")) {
                        try {
                            with(plotList) {
                                clear()
                                addAll(response.body()!!.responseData)
                            }
                            // Builds a new adapter over the refilled list instead of notifying the
                            // existing one.
                            refreshList(this@CompletedPlotListFragment)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(requireActivity(), resources.getString(R.string.data_no_found))
                    }
                } catch (e: Exception) {
                    Util.showLongToastPadded(requireActivity(), resources.getString(R.string.service_failed))
                }
            }

            // Called on network errors or when the response cannot be converted. The dialog is
            // dismissed before the attachment check so it never stays open.
            override fun onFailure(call: Call<PendingPlotPanchnamaWrapperModel?>, t: Throwable) {
                progressDialog.dismiss()
                if (!isAdded) return
                Util.showLongToastPadded(requireContext(), resources.getString(R.string.service_failed))
            }
        })
    }

    private fun setupRecyclerView() {
        adapter = AdapterPlotPanchanamaCompleteList(plotList, requireContext())
        binding.recyclerView.adapter = (adapter)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    companion object {
        /**
         * Takes the fragment instance and rebuilds its RecyclerView, so it can only be used once
         * that fragment's view exists.
         */
        fun refreshList(it: CompletedPlotListFragment) {
            it.setupRecyclerView()
        }
    }


}
