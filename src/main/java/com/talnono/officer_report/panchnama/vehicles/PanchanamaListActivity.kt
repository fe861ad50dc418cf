/*
 * Fetches the pending online panchnama records for the stored user and lists them. Each onResume
 * reads "user_id" from the "USER_ID" preferences and, if the network is available, sends a
 * Retrofit request while a progress dialog is shown. A response whose status code contains "200"
 * replaces the shared pendingList and attaches a new adapter. Other outcomes show a toast or write
 * a log line. progressDialog is created in onCreate, which must run before onResume uses it.
 */
package com.talnono.officer_report.panchnama.vehicles

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnono.adapter.AdapterPanchanamaList
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityPanchanamaListBinding
import com.talnono.etp.model.PendingOnlinePanchnameWrapperModel
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PanchanamaListActivity : AppCompatActivity() {

    lateinit var binding: ActivityPanchanamaListBinding
    lateinit var progressDialog: Dialog
    /**
     * Cleared before it is refilled on each successful response, so repeated resumes do not
     * duplicate entries.
     */
    val pendingList: ArrayList<Any> = ArrayList()
    private var adapter: AdapterPanchanamaList? = null


    private fun loadPendingPanchanamas(userId: String?) {
        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(this, Util.getRootUrl())
        val apiInterface: ApiInterface = retrofit!!.create(ApiInterface::class.java)
        // The preference defaults to "", so a missing user id makes parseInt throw here. The
        // second argument is always 0.
        val call: Call<PendingOnlinePanchnameWrapperModel> = apiInterface.getOnlinePanchnamaList(Integer.parseInt(userId!!), 0)
        call.enqueue(object : Callback<PendingOnlinePanchnameWrapperModel?> {
            override fun onResponse(call: Call<PendingOnlinePanchnameWrapperModel?>, response: Response<PendingOnlinePanchnameWrapperModel?>) {
                progressDialog.dismiss()
                val data: PendingOnlinePanchnameWrapperModel? = response.body()
                // Retrofit returns a null body for HTTP errors. In that case only a log line is
                // written, and the dialog has already been dismissed above.
                if (data == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // Any status code containing "200", for example "200", counts as success.
                if (data.statusCode.contains("200")) {
                    try {
                        pendingList.clear()
                        pendingList.addAll(data.responseData)
                        setupRecyclerView()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.our_server_have_some_issue))
                }
            }

            override fun onFailure(call: Call<PendingOnlinePanchnameWrapperModel?>, t: Throwable) {
                // Dismisses only if the dialog is still showing, so the failure path does not
                // dismiss a dialog that is already closed.
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.server_issue))
            }
        })
    }

    private fun closeActivity(view: View) {
        finish()
    }

    private fun setupRecyclerView() {
        // A new adapter is built on every successful load instead of updating the current one.
        adapter = AdapterPanchanamaList(pendingList, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPanchanamaListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)


        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { v -> closeActivity(v) }

        progressDialog = ProgressDialogs.createProgressDialog(this)

        binding.toolbar.title
    }

    /**
     * Reloads every time the screen comes back into view, so the list is refreshed after returning
     * from another screen.
     */
    override fun onResume() {
        super.onResume()
        val preferences = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        val userId = preferences.getString("user_id", "")
        if (ApplicationConstants.isNetworkAvailable(this)) {
            loadPendingPanchanamas(userId)
        } else {
            ApplicationConstants.showNoNetworkMessage(this@PanchanamaListActivity)
        }
    }
}
