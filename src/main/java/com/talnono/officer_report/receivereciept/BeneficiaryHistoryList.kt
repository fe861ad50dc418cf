/*
 * Screen listing returned beneficiaries. onCreate sets up the toolbar and progress dialog, then
 * reads the distribution id from the local database and the taluka id from preferences. If the
 * network is available, it requests the first page of records through Retrofit. A response with
 * statusCode 200 replaces beneficiaryList and attaches a fresh adapter, while a null body, another
 * status or a failure shows the message view and a toast. Search text is passed to the current
 * adapter's filter, and pendingCall lets onDestroy cancel an unfinished request.
 */
package com.talnono.officer_report.receivereciept

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnono.adapter.AdapterBeneficiaryHistory
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.VisitedHistoryListBinding
import com.talnono.etp.model.ModelBeneficiaryHistoryResponseData1
import com.talnono.etp.model.ModelBeneficiaryHistoryWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class BeneficiaryHistoryList : AppCompatActivity(), RecyclerListClickListener {
    /**
     * Created in onCreate before any fetch, and onDestroy checks isInitialized before dismissing
     * it.
     */
    lateinit var progressDialog: Dialog
    private var initialPage: Int = 0
    private val context: Context = this
    /**
     * Replaced on each successful fetch, and the search listener reads this field, so it always
     * filters the newest adapter.
     */
    var adapter: AdapterBeneficiaryHistory? = null
    private var titleView: TextView? = null
    var messageView: TextView? = null //In case of no data found
    private var binding: VisitedHistoryListBinding? = null
    private var database: DataBase? = null
    private var distributionId = 0
    private var talukaId = 0
    /**
     * Replaced as a whole on success, never appended to.
     */
    var beneficiaryList: MutableList<ModelBeneficiaryHistoryResponseData1> = ArrayList()
    private var currentPage = 1 // Keeping an eye on the current page...
    private var userId: String? = ""
    private val layoutManager = LinearLayoutManager(this)
    /**
     * Kept so onDestroy can cancel the request and onFailure can recognise that cancellation.
     */
    private var pendingCall: Call<ModelBeneficiaryHistoryWrapper>? = null


    override fun onItemClick(position: Int, item: Any?, extra: Any?) {}

    private fun fetchBeneficiaryHistory() {
        val userPref = getSharedPreferences("user", Context.MODE_PRIVATE)
        // Both ids are stored as strings and parsed to Int, with "0" used when the key is absent.
        val userCircleId = userPref.getString("UserCircleId", "0")!!.toInt()
        val userSajjaId = userPref.getString("UserSajjaId", "0")!!.toInt()

        val retrofit: Retrofit = ApiClient.createRetrofit(context, Util.getBaseUrl())!!
        val clientApi: ApiInterface = retrofit.create(ApiInterface::class.java)

        // Shown before enqueueing. Every callback path that touches the UI dismisses it.
        progressDialog.show()
        // API Calling...., Get All Reports (first page of 100)
        val call: Call<ModelBeneficiaryHistoryWrapper>? = clientApi.getAllBeneficiaryReturnedEtp(
            distributionId, talukaId, userCircleId, userSajjaId, "", 0,
            1, 100
        )

        pendingCall = call
        // Runs asynchronously, and Retrofit delivers these callbacks on the main thread, so views
        // can be updated here.
        call!!.enqueue(object : Callback<ModelBeneficiaryHistoryWrapper> {
            override fun onResponse(
                call: Call<ModelBeneficiaryHistoryWrapper>,
                response: Response<ModelBeneficiaryHistoryWrapper>
            ) {
                // Retrofit leaves body null for unsuccessful HTTP responses, so this branch covers
                // server errors.
                if (response.body() == null) {
                    progressDialog.dismiss()
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.server_error))
                    Log.e("Log", "Error: has failed to execute")
                } else {
                    progressDialog.dismiss()
                    val model = response.body()!!
                    // statusCode is a field in the response body, checked separately from the HTTP
                    // status.
                    if (model.statusCode == 200) {
                        messageView!!.visibility = View.GONE
                        try {
                            // A missing nested field throws here and lands in the catch, which
                            // shows the message view instead of the list.
                            beneficiaryList = model.responseData.responseData1.toMutableList()
                            setupRecyclerView()

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            messageView!!.visibility = View.VISIBLE
                            Util.showLongToastPadded(applicationContext, resources.getString(R.string.server_error))
                        }

                    } else {
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found");
                        messageView!!.visibility = View.VISIBLE
                        Util.showLongToastPadded(applicationContext, resources.getString(R.string.noRecord))
                    }
                }
            }

            override fun onFailure(call: Call<ModelBeneficiaryHistoryWrapper>, t: Throwable) {
                // A cancelled call comes only from onDestroy, and returning here avoids touching a
                // destroyed screen.
                if (call.isCanceled) return
                progressDialog.dismiss()
                Log.e("11 log", t.message ?: t.toString());
                messageView!!.visibility = View.VISIBLE
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.server_error))
            }
        })
    }


    override fun onDestroy() {
        // The request is cancelled before the dialog is dismissed so no callback reopens work on a
        // finishing activity.
        pendingCall?.cancel()
        if (::progressDialog.isInitialized) progressDialog.dismiss()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedDispatcher.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, which follows.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(applicationContext)
        binding = VisitedHistoryListBinding.inflate(layoutInflater)
        setContentView(binding!!.root)


        // Toolbar...
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        titleView = findViewById(R.id.toolbar_title)
        titleView!!.text = getString(R.string.beneficiaryReturnedlist)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { view -> closeScreen(this, view) }


        binding!!.linearLayout.visibility = View.VISIBLE // Search bar
        // Must exist before fetchBeneficiaryHistory, which shows it.
        progressDialog = ProgressDialogs.createProgressDialog(this)

        initialPage = 0

        messageView = findViewById(R.id.msgView)
        // Adapter...
        adapter = AdapterBeneficiaryHistory(beneficiaryList, this, this)

        database = DataBase(this@BeneficiaryHistoryList)

        // Uses the first column of the first row. It stays 0 when no rows exist, and the cursor is
        // closed either way.
        val data = database!!.findAllDistrictReports()
        if(data.count > 0){
            data.moveToFirst()
            distributionId = data.getInt(0)
        }
        data.close()

        val talPrefs = getSharedPreferences("Tal", MODE_PRIVATE)
        talukaId = talPrefs.getInt("taluka_details", 0)


        val userPrefs = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = userPrefs.getString("user_id", "")



        // If Internet != null, only then you will be able to fetch data...
        if (Util.isNetworkAvailable(context)) {
            fetchBeneficiaryHistory()
        } else {
            // Offline, no request is made and the list stays empty.
            ApplicationConstants.showNetworkError(this)
        }

        // Search Query...
        binding!!.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(p0: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(p0: String?): Boolean {
                // Returning false leaves the SearchView's default handling in place.
                adapter?.filter?.filter(p0)
                return false
            }
        })

    }

    /**
     * Each call builds a new adapter over the current beneficiaryList and attaches it.
     */
    private fun setupRecyclerView() {
        adapter = AdapterBeneficiaryHistory(beneficiaryList, this@BeneficiaryHistoryList, this@BeneficiaryHistoryList)
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.layoutManager = layoutManager

    }

    // NOTE: FUNCTION FOR CLOSING THE CURRENT SCREEN...
    private fun closeScreen(context: BeneficiaryHistoryList, view: View) {
        finish()
    }


}
