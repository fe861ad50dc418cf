/*
 * Screen that fetches a list of criteria records for the saved user from the server and shows them
 * in a RecyclerView. onCreate sets up the view binding and toolbar, reads the "plotid" extra and
 * the stored user id, then calls loadCriteria only when a network connection is present.
 * loadCriteria shows the progress dialog, enqueues a Retrofit call and, on a body whose statusCode
 * is 200, appends the returned models to items before setupRecyclerView binds them. Every response
 * and failure path dismisses the dialog, and the error paths show a toast.
 */
package com.talnono.officer_report.visit

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnono.adapter.AdapterCriteriaListD
import com.talnono.etp.R
import com.talnono.etp.databinding.CriteriaListFormDBinding
import com.talnono.etp.model.CriteriaDModelWrapper.CriteriaDModel
import com.talnono.etp.model.CriteriaDModelWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CriteriaListFormD : AppCompatActivity() {
    private lateinit var binding: CriteriaListFormDBinding
    private val context: Context = this
    lateinit var progressDialog: Dialog
    /**
     * Backing list handed to the adapter; a successful response appends to it rather than
     * replacing it.
     */
    val items: ArrayList<CriteriaDModel> = ArrayList()
    private lateinit var adapter: AdapterCriteriaListD
    private var plotId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CriteriaListFormDBinding.inflate(layoutInflater)
        setContentView(binding.root)


        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)


        binding.toolbar.setNavigationOnClickListener{
            finish()
        }

        // Must be created before loadCriteria runs, because loadCriteria shows this dialog and the
        // lateinit field would throw if unset.
        progressDialog = ProgressDialogs.createProgressDialog(this)

        var getData: Bundle? = null
        try{
            getData = intent.extras
        }catch (e : Exception){
            e.printStackTrace()
        }
        // plotId stays null when the intent has no extras or no "plotid" key.
        getData?.let {
            plotId = it.getString("plotid")
        }


        val prefs = getSharedPreferences("USER_ID", MODE_PRIVATE)

        // Falls back to an empty string when no user id was saved, and that value is sent to the
        // server as it is.
        val userId = prefs.getString("user_id", "")


        // When offline, no request is made, so items stays empty and no adapter is attached.
        if (ApplicationConstants.isOnline(applicationContext)) {
            loadCriteria(userId,plotId)
        } else {
            ApplicationConstants.showNoInternetAlert(this)
        }

    }

    private fun loadCriteria(user_id: String?,plotId: String?) {

        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(context, Util.masterUrl)

        val apiService = retrofit!!.create(ApiInterface::class.java)

        val callbackCall: Call<CriteriaDModelWrapper> = apiService.getByCriteriaD(user_id,"0")!!

        // The call runs asynchronously; on Android, Retrofit delivers these callbacks on the main
        // thread, so views and toasts can be touched directly.
        callbackCall.enqueue(object : Callback<CriteriaDModelWrapper?> {
            override fun onResponse( call: Call<CriteriaDModelWrapper?>, response: Response<CriteriaDModelWrapper?>) {
                progressDialog.dismiss()

                // Retrofit leaves body null for non-2xx HTTP responses, so that case is only
                // logged here, with no toast shown.
                if (response.body() == null) {
                    Log.e("Log", "Error:   " + " has failed to execute")

                    return
                }

                // statusCode is read from the response body and is separate from the HTTP status.
                if (response.body()!!.statusCode == 200) {
                    try {
                        Log.e("11 Log", "Response: " + response.body()!!.criteriaDModels)
                        // A null criteriaDModels throws here, and the catch below turns that into
                        // the no-data toast.
                        items.addAll(response.body()!!.criteriaDModels!!)
                        setupRecyclerView()

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Util.showLongToastPadded(
                            applicationContext,
                            resources.getString(R.string.no_data_found)
                        )
                    }
                } else {
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(applicationContext,resources.getString(R.string.server_data_not_found))
                }
            }

            // Reached on I/O errors or when the response cannot be converted into
            // CriteriaDModelWrapper.
            override fun onFailure(call: Call<CriteriaDModelWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext,resources.getString(R.string.network_server_error))
            }
        })

    }

    /**
     * Builds a new adapter around the shared items list each time it is called.
     */
    private fun setupRecyclerView() {
        adapter = AdapterCriteriaListD(items, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }
}
