/*
 * Fetches one plot's visit history from the server, lists it, and opens the detail screen for a
 * tapped entry. onCreate reads the plot id from the "plotid" extra. When the network is available,
 * it calls loadVisitedHistory, which enqueues getPlotVisitDetails and handles the reply in a
 * callback. A reply with statusCode 200 replaces visitedList, and setupRecyclerView attaches a
 * fresh adapter. A non-200 status or a network failure shows emptyView and a toast, while a null
 * body shows only a toast. visitedList is the state shared by the callback, the adapter and
 * onItemClick.
 */
package com.talnono.officer_report.visit

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnono.adapter.AdapterVisitedHistory
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.etp.R
import com.talnono.etp.databinding.VisitedHistoryListBinding
import com.talnono.etp.model.ModelVisitedHistoryWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VisitedHistoryList : AppCompatActivity(), RecyclerListClickListener {
    private lateinit var binding: VisitedHistoryListBinding
    /**
     * Set at construction to the activity itself. It is used for the network check, the Retrofit
     * client and starting the detail activity.
     */
    private val context: Context = this
    private lateinit var adapter: AdapterVisitedHistory
    private var userId: String? = ""
    private var selectedIndex = 0
    private var plotId: String? = null
    lateinit var progressDialog: Dialog


    var emptyView: TextView? = null
    private lateinit var titleView: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(applicationContext)
        binding = VisitedHistoryListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        titleView = findViewById(R.id.title_view)
        titleView.text = getString(R.string.visited_history)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { view: View? -> finish() }
        progressDialog = ProgressDialogs.createProgressDialog(this)

        var extras: Bundle? = null
        try {
            // If there are no extras, plotId stays null and is passed to the request unchanged.
            extras = intent.extras
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (extras != null) {
            plotId = extras.getString("plotid")
        }
        selectedIndex = 0


        emptyView = findViewById(R.id.emptyView)

        // Built on the still-empty list and not attached to the RecyclerView. setupRecyclerView
        // replaces it once data arrives.
        adapter = AdapterVisitedHistory(visitedList!!, this, this)
        val pref_user_id = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = pref_user_id.getString("user_id", "")
        Log.e("plotid", plotId.toString())
        // Without a connection no request is made, so the list stays empty.
        if (Util.isNetworkAvailable(context)) {
            loadVisitedHistory()
        } else {
            ApplicationConstants.showNoInternet(this)
        }
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        finish()
    }

    /**
     * Property initializers run at construction, so this is already an empty list when onCreate
     * builds the first adapter, even though it is declared later in the class.
     */
    var visitedList: ArrayList<ModelVisitedHistoryWrapper.Data>? = ArrayList()
    private fun loadVisitedHistory() {
        val retrofit = ApiClient.createRetrofit(context, Util.rootUrl)
        val apiService = retrofit!!.create(ApiInterface::class.java)
        // The dialog stays up until one of the callback branches dismisses it.
        progressDialog.show()
        val visitedHistory = apiService.getPlotVisitDetails(
            plotId
        )


        Log.e("11 str_barcode", userId + " " + plotId + " ")

        // With Retrofit on Android the callbacks run on the main thread, so the views can be
        // updated directly.
        visitedHistory!!.enqueue(object : Callback<ModelVisitedHistoryWrapper?> {
            override fun onResponse(
                call: Call<ModelVisitedHistoryWrapper?>,
                response: Response<ModelVisitedHistoryWrapper?>
            ) {
                // Handle null response body (failure case)
                if (response.body() == null) {
                    // A null body ends handling with only a toast, and emptyView keeps its current
                    // visibility. This happens, for example, on a non-2xx HTTP status, where
                    // Retrofit places the payload in errorBody.
                    progressDialog.dismiss()
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.response_null)
                    )
                    Log.e("Log", "Error:   has failed to execute")
                    return  // Exit the method if the body is null
                }

                // Processing the response
                progressDialog.dismiss()
                var modelReportParts = response.body()
                // This checks the response model's own statusCode, separately from the HTTP status
                // that already produced a body.
                if (modelReportParts!!.statusCode == 200) {
                    try {
                        // Display data from the 'data' list
                        visitedList = modelReportParts.responseData!!.data
                        setupRecyclerView()
                        emptyView!!.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emptyView!!.visibility = View.VISIBLE
                        Util.showLongToastPadded(
                            applicationContext,
                            resources.getString(R.string.response_null)
                        )
                    }
                } else {
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    emptyView!!.visibility = View.VISIBLE
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.data_not_found)
                    )
                }
            }

            // Called for transport errors such as no connection or a body that cannot be parsed.
            // visitedList is left as it was and emptyView is shown.
            override fun onFailure(call: Call<ModelVisitedHistoryWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                Log.e("11 log", t.message ?: t.toString())
                emptyView!!.visibility = View.VISIBLE
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.response_null))
            }
        })

    }

    /**
     * Replaces the placeholder adapter with one over the loaded list. setHasFixedSize tells the
     * RecyclerView that its own size does not depend on the adapter contents.
     */
    private fun setupRecyclerView() {

        adapter = AdapterVisitedHistory(visitedList!!, this, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * position indexes visitedList, the same list the current adapter was built from. Entries
     * whose id is "0" open nothing, and an out-of-range position is caught and only logged.
     */
    override fun onItemClick(position: Int, value: Any?, type: Any?) {
        try {
            if (visitedList!![position].id != "0") {
                val intent = Intent(context, Visit_Display::class.java)
                // Visit_Display reads this record back with getSerializable under the same "data"
                // key.
                intent.putExtra("data", visitedList!![position])
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
