/*
 * Loads a list of criteria from the server and shows it in a RecyclerView. onCreate reads plotid
 * from the intent and user_id from the USER_ID preferences, then calls fetchCriteria only if the
 * network is up, and otherwise shows the network error. The getByCriteria call runs
 * asynchronously; a 200 status in the payload appends the models to criteriaList and builds the
 * adapter, while every other outcome shows a toast or only logs.
 */
package com.talnono.officer_report.visit

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnono.adapter.AdapterCriteriaListA
import com.talnono.etp.R
import com.talnono.etp.databinding.CriteriaListFormABinding
import com.talnono.etp.model.CriteriaModelWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CriteriaListFormA : AppCompatActivity() {
    private lateinit var binding: CriteriaListFormABinding
    /**
     * Filled only in onResponse; the adapter is given this list once data arrives.
     */
    val criteriaList = ArrayList<CriteriaModelWrapper.CriteriaModel>()
    private val context: Context = this@CriteriaListFormA
    private var plotId: String? = null
    private lateinit var adapter: AdapterCriteriaListA


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CriteriaListFormABinding.inflate(layoutInflater)
        setContentView(binding.root)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // The non-null assertions hold because setSupportActionBar was called on the line above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        binding.toolbar.setNavigationOnClickListener { closeScreen(it) }


        // Missing extras leave plotId null.
        val bundle = try {
            intent.extras
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (bundle != null) {
            plotId = bundle.getString("plotid")
        }

        val pref =
            getSharedPreferences("USER_ID", MODE_PRIVATE)
        // With no stored user, an empty string is sent as the user id.
        val userId = pref.getString("user_id", "")
        if (ApplicationConstants.isNetworkAvailable(applicationContext)) {
            fetchCriteria(userId, plotId)
        } else ApplicationConstants.showNetworkError(this)
    }

    private fun closeScreen(it: View?) {
        finish()
    }

    private fun fetchCriteria(userId: String?, plotId: String?) {
        // The Retrofit instance is built against the master URL; a null return from createRetrofit
        // throws at the !! below.
        val retrofit = ApiClient.createRetrofit(context, Util.getMasterUrl())
        val call = retrofit!!.create(ApiInterface::class.java)
            .getByCriteria(userId, "0")

        // Enqueue runs the request off the main thread, and Retrofit delivers these callbacks on
        // the Android main thread, so the UI can be touched in them.
        call!!.enqueue(object : Callback<CriteriaModelWrapper> {
            override fun onFailure(call: Call<CriteriaModelWrapper>, t: Throwable) {
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.error_failed_to_load_data)
                )
            }

            override fun onResponse(
                call: Call<CriteriaModelWrapper>,
                response: Response<CriteriaModelWrapper>
            ) {
                // Retrofit gives a null body for non-2xx HTTP responses; this path only logs, so
                // the user sees an empty screen.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // This status code comes from the JSON payload, separate from the HTTP status.
                if (response.body()!!.getStatusCode() == 200) {
                    try {
                        // A null criteriaModels list throws here and is reported as no data found
                        // by the catch.
                        criteriaList.addAll(response.body()!!.criteriaModels!!)
                        Log.e("Log", "Response:   " + response.body()!!.criteriaModels)

                        // The adapter is created only after the list has content; before that the
                        // RecyclerView has none.
                        setupRecyclerView()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Util.showLongToastPadded(
                            applicationContext,
                            resources.getString(R.string.no_data_found)
                        )
                    }
                } else {
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.no_data_found)
                    )
                }
            }
        })
    }

    private fun setupRecyclerView() {
        adapter = AdapterCriteriaListA(criteriaList, this@CriteriaListFormA)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        // setHasFixedSize tells the RecyclerView that its own size does not depend on the
        // adapter's contents.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }
}
