/*
 * Activity that fetches the user's online panchnama list on every resume and lists it in a
 * RecyclerView. The request goes to Util.getRootUrl() with the id from the "USER_ID" preferences
 * and a second argument of 0. A successful reply refills plotList, and reloadList rebuilds the
 * adapter over it. The progress dialog is shown before the request and dismissed in both
 * callbacks.
 */
package com.talnono.officer_report.panchnama.plot

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnono.adapter.AdapterPanchanamaList
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityPanchanamaListBinding
import com.talnono.etp.model.PendingOnlinePanchnameModel
import com.talnono.etp.model.PendingOnlinePanchnameWrapperModel
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PanchanamaPlotListActivity : AppCompatActivity() {
    lateinit var binding: ActivityPanchanamaListBinding
    /**
     * Initialised in onCreate, which runs before onResume starts the first request.
     */
    lateinit var plotList: ArrayList<PendingOnlinePanchnameModel>
    private lateinit var adapter: AdapterPanchanamaList
    lateinit var progressDialog: Dialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPanchanamaListBinding.inflate(
            layoutInflater
        )

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { finish() }

        plotList = ArrayList()
        progressDialog = ProgressDialogs.createProgressDialog(this)
        val tvTitle = binding.toolbar.title



    }

    override fun onResume() {
        super.onResume()
        val sp = getSharedPreferences("USER_ID", MODE_PRIVATE)
        // As in the fragment, a missing id gives "", which toInt in loadPlots rejects with
        // NumberFormatException.
        val userId = sp.getString("user_id", "")
        if (ApplicationConstants.isInternetAvailable(applicationContext)) {
            loadPlots(userId)
        } else {
            ApplicationConstants.showNoInternetMessage(this)
        }
    }

    private fun loadPlots(userId: String?) {
        progressDialog.show()
        // Uses the root URL rather than the base URL used by the plot list fragment.
        val retrofit = ApiClient.createRetrofit(this, Util.getRootUrl())!!
        val ai = retrofit.create(ApiInterface::class.java)
        val call = ai.getOnlinePanchnamaList(userId!!.toInt(), 0)
        call.enqueue(object : Callback<PendingOnlinePanchnameWrapperModel?> {
            override fun onResponse(
                call: Call<PendingOnlinePanchnameWrapperModel?>, response: Response<PendingOnlinePanchnameWrapperModel?>
            ) {
                // Dismissed before the null-body check, so a failed or empty reply also closes the
                // dialog.
                progressDialog.dismiss()
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                val pendingVigilInsAddModel = response.body()!!
                // This is a substring test, so any status containing "200" counts as success.
                if (pendingVigilInsAddModel.statusCode.contains("200")) {
                    try {
                        with(plotList) {
                            clear()
                            addAll(response.body()!!.responseData)
                        }
                        // Builds a new adapter over the refilled list and attaches a fresh
                        // LinearLayoutManager.
                        reloadList(this@PanchanamaPlotListActivity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.data_no_found))
                }            }

            override fun onFailure(call: Call<PendingOnlinePanchnameWrapperModel?>, t: Throwable) {
                // The dialog is dismissed only if it is still showing. The toast uses the
                // application context, so it does not need this activity's window.
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.service_failed))
            }
        })
        }

    private fun setupRecyclerView() {
        // The adapter holds plotList itself, so later clear and addAll calls act on the same list
        // it displays.
        adapter = AdapterPanchanamaList(plotList, this)
        binding.recyclerView.adapter = (adapter)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    companion object {
        fun reloadList(pa: PanchanamaPlotListActivity) {
            pa.setupRecyclerView()
        }
    }


}
