/*
 * Lists suspicious plot records for the user id stored in the USER_ID preferences, fetched once
 * from the server with Retrofit when the activity is created. onCreate reads that id, creates the
 * progress dialog and, if the network is up, calls fetchSuspiciousPlots; otherwise it only shows a
 * toast. The callback fills plotList from the response and only then builds the RecyclerView
 * adapter over it. If the call fails or brings no data, no adapter is set and the screen stays
 * empty. The progress dialog is dismissed on every outcome, and most failures also show a toast.
 */
package com.talnono.officer_report

import android.app.Dialog
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnono.adapter.AdapterSuspeciousDetails
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.SuspesiousPlotDetailsWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class SuspisiousPlotHistory : AppCompatActivity() {
    private lateinit var recyclerView: RecyclerView
    /**
     * The elements are typed as Any and the list is handed to the adapter directly, so it holds
     * whatever the response's dataList contains.
     */
    val plotList = ArrayList<Any>()
    private val extraList: ArrayList<Any> = ArrayList()
    private lateinit var adapter: AdapterSuspeciousDetails
    /**
     * The "0" default is replaced in onCreate by the stored id, or by an empty string when no id
     * is stored.
     */
    private var userId: String? = "0"

    lateinit var progressDialog: Dialog
    private lateinit var database: DataBase

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this) // ✅ Apply saved locale here
        setContentView(R.layout.all_list)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        val officerLoginPreferences = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = officerLoginPreferences.getString("user_id", "")

        toolbar.setNavigationOnClickListener { onBackClicked(this, it) }
        recyclerView = findViewById(R.id.rv_visit)
        database = DataBase(this)
        progressDialog = ProgressDialogs.createProgressDialog(this)
        // With no network the fetch is skipped, so the RecyclerView never gets an adapter.
        if (Util.isNetworkAvailable(this)) {
            fetchSuspiciousPlots()
        } else {
            Util.showLongToastPadded(this, getString(R.string.check_net_connection))
        }
    }

    /**
     * The call runs asynchronously, and Retrofit on Android delivers onResponse and onFailure on
     * the main thread, which lets them touch the dialog and the RecyclerView directly.
     */
    private fun fetchSuspiciousPlots() {
        // The !! throws if createRetrofit returns null, and this happens before the dialog is
        // shown.
        val retrofit: Retrofit = ApiClient.createRetrofit(this, Util.getRootUrl())!!
        val apiService = retrofit.create(ApiInterface::class.java)
        progressDialog.show()

        val call = apiService.getSuspeciousPlotDetails("0", userId, "0", "0" ,"1", "500")
        // The non-null assertion throws if getSuspeciousPlotDetails returns null.
        Log.e("11 request", call!!.request().toString())

        call.enqueue(object : Callback<SuspesiousPlotDetailsWrapper> {
            override fun onResponse(
                call: Call<SuspesiousPlotDetailsWrapper>,
                response: Response<SuspesiousPlotDetailsWrapper>
            ) {
                // body() is null for a non-2xx HTTP response, which ends in the last else branch
                // with only a log and no toast.
                val data = response.body()
                if (data != null) {
                    progressDialog.dismiss()
                    // statusCode is the server's status carried in the body; any value other than
                    // 200 is treated as no data even though the HTTP call succeeded.
                    if (data.statusCode == 200) {
                        try {
                            // A null wrapper or list throws here and is caught, which shows the
                            // no-data message. addAll appends, so plotList holds one
                            // response only because this fetch runs once.
                            plotList.addAll(data.modelSuspesiousPlot!!.dataList!!)
                            // The adapter is built only after the list is filled, so it starts out
                            // with the data already in it.
                            setupRecycler()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Util.showLongToastPadded(applicationContext, resources.getString(R.string.no_data_found))
                        }
                    } else {
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(applicationContext, resources.getString(R.string.no_data_found))
                    }
                } else {
                    progressDialog.dismiss()
                    Log.e("Log", "Error:   has failed to execute")
                }
            }

            // Network or conversion failures arrive here instead of in onResponse, so the dialog
            // must also be dismissed on this path.
            override fun onFailure(
                call: Call<SuspesiousPlotDetailsWrapper?>,
                t: Throwable
            ) {
                progressDialog.dismiss()
                val context = applicationContext
                val msg = resources.getString(R.string.null_response)
                Util.showLongToastPadded(context, msg)
            }

        })
    }

    /**
     * Each call creates a new adapter over plotList; setHasFixedSize tells the RecyclerView that
     * changes to its items will not change its own size.
     */
    private fun setupRecycler() {
        adapter = AdapterSuspeciousDetails(plotList, this)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager =
            LinearLayoutManager(this)
    }

    private fun onBackClicked(visitHistoryActivity: SuspisiousPlotHistory, view: View) {
        visitHistoryActivity.finish()
    }


}
