/*
 * Fragment that, as its view is created, reads the stored user id, requests that user's pending
 * panchnama records from the server through Retrofit and lists them in a RecyclerView. The request
 * runs asynchronously. Its callback refills the shared items list and only then builds the
 * adapter, so the list appears only after a response whose status code contains "200". A null body
 * is only logged. A non-success status or a transport failure shows a toast, but only while the
 * fragment is still attached.
 */
package com.talnono.officer_report.panchnama.vehicles

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnono.adapter.AdapterPanchanamaList
import com.talnono.etp.R
import com.talnono.etp.databinding.FragmentPendingListBinding
import com.talnono.etp.model.PendingOnlinePanchnameModel
import com.talnono.etp.model.PendingOnlinePanchnameWrapperModel
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PendingListFragment : Fragment() {

    companion object {
        private const val TITLE = "Pending List"
    }

    /**
     * Holds the rows the adapter shows. It is cleared before each refill, so a repeated load
     * replaces the rows instead of appending duplicates.
     */
    val items = arrayListOf<PendingOnlinePanchnameModel>()
    private var page = 1
    /**
     * Assigned only in setupRecyclerView, which runs after a successful response.
     */
    private lateinit var adapter: AdapterPanchanamaList
    /**
     * Assigned in onCreateView before the request is sent, so the response callback can reach the
     * RecyclerView through it.
     */
    private lateinit var binding: FragmentPendingListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentPendingListBinding.inflate(inflater, container, false)

        // Falls back to an empty string when no id is stored under "user_id". loadPendingList
        // parses the id as an integer, so a stored id must be decimal digits.
        val userID =
            requireActivity().getSharedPreferences("USER_ID", Context.MODE_PRIVATE).getString(
                "user_id", ""
            )
        // The request is made only when ApplicationConstants.isNetworkAvailable holds for the activity; otherwise
        // ApplicationConstants.showNoInternetMessage is called instead.
        if (ApplicationConstants.isNetworkAvailable(
                requireActivity()
            )
        ) {
            loadPendingList(userID!!)
        } else {
            ApplicationConstants.showNoInternetMessage(requireActivity())
        }
        return binding.root
    }

    /**
     * Builds a Retrofit client for Util.getRootUrl() and requests the list for this user, with 0
     * as the second argument. The result is handled in the enqueued callback.
     */
    private fun loadPendingList(userId: String) {
        val retrofit =
            ApiClient.createRetrofit(requireContext(), Util.getRootUrl())

        val apiInterface = retrofit!!.create(ApiInterface::class.java)

        val call: Call<PendingOnlinePanchnameWrapperModel> =
            apiInterface.getOnlinePanchnamaList(
                Integer.parseInt(userId),
                0
            )
        // The request runs off the main thread. Retrofit delivers these callbacks later, possibly
        // after the fragment has left its activity.
        call.enqueue(object : Callback<PendingOnlinePanchnameWrapperModel?> {
            override fun onResponse(
                call: Call<PendingOnlinePanchnameWrapperModel?>,
                response: Response<PendingOnlinePanchnameWrapperModel?>
            ) {
                // Retrofit leaves the body null for unsuccessful HTTP codes, so that case is
                // logged and nothing is shown.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // This is a substring test, so any status string containing "200" counts as
                // success.
                if (response.body()!!.statusCode.contains("200")) {
                    // An exception here, such as requireContext failing after the fragment
                    // detaches, is printed and the list stays unchanged.
                    try {
                        items.clear()
                        items.addAll(response.body()!!.responseData)
                        setupRecyclerView()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Log.e("11 log", "Error: data no found")
                    // The isAdded check comes first because requireContext and resources throw
                    // once the fragment is detached.
                    if (!isAdded) return

                    Util.showLongToastPadded(
                        requireContext(),
                        resources.getString(R.string.msg_data_not_found)
                    )
                }
            }

            override fun onFailure(call: Call<PendingOnlinePanchnameWrapperModel?>, t: Throwable) {
                if (!isAdded) return
                Util.showLongToastPadded(
                    requireContext(),
                    resources.getString(R.string.msg_something_went_wrong)
                )
            }
        })
    }

    /**
     * Creates a new adapter over the shared items list each time it runs, and stacks the rows
     * vertically.
     */
    private fun setupRecyclerView() {
        adapter = AdapterPanchanamaList(items, requireContext())
        binding.recyclerView.adapter = adapter
        // Tells RecyclerView that its own size does not depend on how many items it holds.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext())
    }
}
