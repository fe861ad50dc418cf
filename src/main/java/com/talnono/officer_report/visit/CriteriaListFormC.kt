/*
 * Fetches the C-type criteria list from the server and displays it in a RecyclerView. onCreate
 * takes plotid from the intent and user_id from the USER_ID preferences, then runs fetchCriteria
 * only when the network is available, and otherwise shows the network error. The getByCriteriaC
 * call is asynchronous; a payload status of 200 appends the CriteriaCModel items to criteriaList
 * and attaches the adapter, while every other outcome shows a toast or only writes a log.
 */
package com.talnono.officer_report.visit

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnono.adapter.AdapterCriteriaListC
import com.talnono.etp.R
import com.talnono.etp.databinding.CriteriaListFormCBinding
import com.talnono.etp.model.CriteriaCModelWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CriteriaListFormC : AppCompatActivity() {
    private lateinit var binding: CriteriaListFormCBinding
    /**
     * Appended to only inside onResponse and handed to the adapter after data arrives.
     */
    val criteriaList = ArrayList<CriteriaCModelWrapper.CriteriaCModel>()
    private val context: Context = this@CriteriaListFormC
    private var plotId: String? = null
    private lateinit var adapter: AdapterCriteriaListC


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CriteriaListFormCBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // These !! calls hold because the toolbar was installed as the action bar just above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        binding.toolbar.setNavigationOnClickListener { closeScreen(it) }


        // When there are no extras, plotId stays null.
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
        // The user id falls back to an empty string when nothing has been saved.
        val userId = pref.getString("user_id", "")
        if (ApplicationConstants.isNetworkAvailable(applicationContext)) {
            fetchCriteria(userId, plotId)
        } else ApplicationConstants.showNetworkError(this)
    }

    private fun closeScreen(it: View?) {
        finish()
    }

    private fun fetchCriteria(userId: String?, plotId: String?) {
        // Targets the master URL; if createRetrofit returns null, the !! on the next line throws.
        val retrofit = ApiClient.createRetrofit(context, Util.getMasterUrl())
        val call = retrofit!!.create(ApiInterface::class.java)
            .getByCriteriaC(userId, "0")

        // The request runs asynchronously, and Retrofit posts both callbacks to the Android main
        // thread, so updating views here is allowed.
        call!!.enqueue(object : Callback<CriteriaCModelWrapper> {
            override fun onFailure(call: Call<CriteriaCModelWrapper>, t: Throwable) {
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.error_failed_to_load_data)
                )
            }

            override fun onResponse(
                call: Call<CriteriaCModelWrapper>,
                response: Response<CriteriaCModelWrapper>
            ) {
                // A non-2xx HTTP reply gives a null body in Retrofit, and this branch only logs
                // it, leaving the list empty.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // This is the status field inside the response body, not the HTTP code.
                if (response.body()!!.statusCode == 200) {
                    try {
                        // A null criteriaCModels throws here and ends in the no-data toast in the
                        // catch.
                        criteriaList.addAll(response.body()!!.criteriaCModels!!)
                        Log.e("Log", "Response:   " + response.body()!!.criteriaCModels)

                        // Until this runs, the RecyclerView has no adapter and shows nothing.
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
        adapter = AdapterCriteriaListC(criteriaList, this@CriteriaListFormC)
        binding.recyclerView.adapter = adapter
        // Declares that item changes do not resize the RecyclerView, so layout can skip
        // remeasuring it.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }
}
