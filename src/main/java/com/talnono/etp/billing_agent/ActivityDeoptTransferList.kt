/*
 * Shows the signed-in user's plot-to-stock transfer list, fetched once from the server when the
 * screen opens. onCreate reads the user id from preferences and calls getTransferList only when
 * the network is available. That call shows the progress dialog, enqueues a Retrofit request and
 * keeps the call in transferCall. The callback fills transferList and only then builds the adapter
 * over it, so the list stays empty until a reply with status 200 arrives. onDestroy cancels the
 * pending call, and onFailure skips all UI work for cancelled calls.
 */
package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnono.adapter.AdapterDepotTransfer
import com.talnono.etp.R
import com.talnono.etp.databinding.DepotListBinding
import com.talnono.etp.model.PlotToStockListResponseData
import com.talnono.etp.model.PlotToStockListWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityDeoptTransferList : AppCompatActivity() {
    private val context: Context = this
    private lateinit var adapter: AdapterDepotTransfer
    /**
     * The same list instance is handed to the adapter; it is filled only on a status 200 reply.
     */
    val transferList = ArrayList<PlotToStockListResponseData>()
    private lateinit var binding: DepotListBinding
    lateinit var progressDialog: Dialog
    /**
     * Kept so onDestroy can cancel the request still in flight; it stays null until
     * getTransferList runs.
     */
    private var transferCall: Call<PlotToStockListWrapper>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DepotListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        binding.toolbar.setNavigationOnClickListener { v: View? -> closeScreen(this, v) }

        progressDialog = ProgressDialogs.createProgressDialog(this)
        val sp = getSharedPreferences("USER_ID", MODE_PRIVATE)
        // Falls back to an empty string when no id is stored, and that value is still sent to the
        // server.
        val strUserId = sp.getString("user_id", "")
        if (ApplicationConstants.isNetworkAvailable(context)) {
            getTransferList(strUserId)
        } else {
            ApplicationConstants.showNoNetworkMessage(context)
        }
    }

    /**
     * Runs only after transferList has been filled, and each call creates a new adapter.
     */
    private fun initRecyclerView() {
        adapter = AdapterDepotTransfer(transferList, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun getTransferList(userId: String?) {
        progressDialog.show()

        val retrofit = ApiClient.createRetrofit(context, Util.getBaseUrl())!!

        val callPlotToPlot = retrofit.create(ApiInterface::class.java)
        val call = callPlotToPlot.getAllPlotsInventry(userId)!!
        transferCall = call
        call.enqueue(object : Callback<PlotToStockListWrapper> {
            override fun onResponse(
                call: Call<PlotToStockListWrapper>,
                response: Response<PlotToStockListWrapper>
            ) {
                progressDialog.dismiss()

                // Retrofit gives a null body for non-2xx HTTP replies, so those end here with only
                // a log line and no message to the user.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }

                // statusCode is the code carried inside the body, separate from the HTTP status.
                when (response.body()!!.statusCode) {
                    200 -> {
                        try {
                            // Any exception while adding or building the list is only printed, and
                            // no list is shown.
                            transferList.addAll(response.body()!!.responseData)
                            initRecyclerView()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Status 409 shows the server's own statusMessage instead of a generic text.
                    409 -> try {
                        Util.showLongToastPadded(
                            applicationContext,
                            response.body()!!.statusMessage
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                    else -> {
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found")

                        // Any other body status, for example 404 or 500, shows the generic no-data
                        // text.
                        Util.showLongToastPadded(applicationContext, resources
                            .getString(R.string.no_data_found))
                    }
                }
            }

            override fun onFailure(call: Call<PlotToStockListWrapper>, t: Throwable) {
                // Cancellation from onDestroy arrives here, and returning early avoids touching
                // the dialog and resources of a finishing activity.
                if (call.isCanceled) return
                progressDialog.dismiss()
                Util.showLongToastPadded(
                    applicationContext, resources
                        .getString(R.string.api_failure_message)
                )
            }
        })
    }
    override fun onDestroy() {
        transferCall?.cancel()
        // progressDialog is lateinit and assigned only in onCreate, so the check avoids an
        // exception if it was never set.
        if (::progressDialog.isInitialized) progressDialog.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * The view argument is ignored; it only matches the shape of the listener.
         */
        private fun closeScreen(activity: ActivityDeoptTransferList, v: View?) {
            activity.finish()
        }
    }
}
