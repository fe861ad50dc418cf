/*
 * Lets the user pick one of the orders fetched for a stored plot id, then open either a
 * before-excavation or an after-excavation photo screen for that order. onCreate calls initView to
 * build the views and read saved preferences. When a network is available, loadPlotOrders then
 * fetches the orders and fills plotOrders and plotNames in step, with a null placeholder at index
 * 0. setupPlotSpinner binds the names to the spinner, and onItemSelected turns the chosen entry
 * into orderId and the two labels. openPhotoActivity reads orderId, so a photo screen opens only
 * once a real order has been selected.
 */
package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.talnono.etp.R
import com.talnono.etp.model.Model_Setting
import com.talnono.etp.model.PlotOrderWraper
import com.talnono.etp.model.PlotOrderWraper.PlotOrderResponseData
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OptionsExcavatePlot : AppCompatActivity(), OnItemSelectedListener {

    private var information: String? = ""
    private var plotDetailText: TextView? = null
    private var plotNameText: TextView? = null
    private var titleText: TextView? = null
    lateinit var progressDialog: Dialog
    private var paperless: String? = ""
    private var plotId: String? = ""
    /**
     * "0" means no order is selected; openPhotoActivity refuses to navigate while it holds this
     * value.
     */
    private var orderId = "0"

    private var settingsList: ListView? = null
    /**
     * Row order matters: index 0 is the before-excavation row and index 1 the after-excavation
     * row, matching the when branches in openPhotoActivity.
     */
    val settingItems = ArrayList<Model_Setting>()

    private var plotSpinner: Spinner? = null
    /**
     * Index 0 is always the null placeholder, and plotNames is filled in the same order, so a
     * spinner position indexes straight into this list.
     */
    val plotOrders = ArrayList<PlotOrderResponseData?>()
    val plotNames = ArrayList<String?>()

    private var applicationType: String? = "0"
    private var appId: String? = null
    private var tokenId: String? = ""
    private var sessionId: String? = ""
    private var userId: String? = null

    public override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedDispatcher.onBackPressed()
        finish()
    }
	
	override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this call stays ahead of it.
        supportRequestWindowFeature(1)
        Util.applySavedLocale(this)
        setContentView(R.layout.activity_options_excavate_plot)

        // initView must run before loadPlotOrders, because that call uses progressDialog
        // (lateinit) and plotId, which are both set in initView.
        initView()
        if (Util.isNetworkAvailable(this@OptionsExcavatePlot)) {
			loadPlotOrders()
        } else {
            ApplicationConstants.showNoInternetDialog(this@OptionsExcavatePlot)
        }
    }

    private fun initView() {
		titleText = findViewById(R.id.TvTitle)
		titleText!!.text = getString(R.string.options_excavate_the_plot)
		plotNameText = findViewById(R.id.TVPlotName)
		plotDetailText = findViewById(R.id.plot_details)
		val toolbar = findViewById<View?>(R.id.toolbar) as Toolbar
		setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { finishActivity(it) }

        plotSpinner = findViewById(R.id.spinner_plot_name)
        val plotIdShared: SharedPreferences = getSharedPreferences("PlotId", 0)
        // Defaults to "" when nothing is stored; loadPlotOrders parses this value with toInt, so
        // it is expected to hold a decimal integer.
        plotId = plotIdShared.getString("ploid", "")
        val appIdShared: SharedPreferences = getSharedPreferences("Appid", 0)
        appId = appIdShared.getString("appid", "")
        val userIdShared: SharedPreferences = getSharedPreferences("USER_ID", 0)
        userId = userIdShared.getString("user_id", "")
        val infoShared: SharedPreferences = getSharedPreferences("STORAGE", 0)
        information = infoShared.getString("Information", "")
        val sessionShared: SharedPreferences = getSharedPreferences("SESSION", 0)
        tokenId = sessionShared.getString("token_Id", "")
        // Shown when the order request starts and dismissed on every callback path.
        progressDialog = ProgressDialogs.createProgressDialog(this@OptionsExcavatePlot)

        val userShared: SharedPreferences = getSharedPreferences("user", 0)
        sessionId = userShared.getString("session", "")
        val appShared: SharedPreferences = getSharedPreferences("APPLICATION", 0)
        applicationType = appShared.getString("ApplicationType", "0")
        paperless = appShared.getString("Ispaperless", "0")

        settingsList = findViewById(R.id.list_plot)
        settingItems.add(Model_Setting(getString(R.string.photos_before_excavationn), R.drawable.ic_action_name))
        settingItems.add(Model_Setting(getString(R.string.photos_after_excavationn), R.drawable.ic_action_name))
        settingsList!!.setAdapter(setting_adapter())
        // The clicked position is passed straight to openPhotoActivity, which maps 0 and 1 to the
        // two photo screens.
        settingsList!!.setOnItemClickListener { _, _, position, _ -> openPhotoActivity(position) }
    }

    /**
     * Only getCount and getView carry data; each row is looked up by position in settingItems.
     */
    inner class setting_adapter : BaseAdapter() {

        public override fun getCount(): Int {
            return settingItems.size
        }

        public override fun getItem(position: Int): Any {
            return 0
        }

        public override fun getItemId(position: Int): Long {
            return 0L
        }

        public override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var itemView = convertView
            // A recycled row is reused and a new one is inflated only when none is given; title
            // and icon are set every time because a recycled row still shows its old values.
            if (itemView == null) {
                val inflater: LayoutInflater = layoutInflater
                itemView = inflater.inflate(R.layout.list_setting, null)
            }
            val title: TextView = itemView!!.findViewById(R.id.tv_list_text)
            val icon: ImageView = itemView.findViewById(R.id.imgV_list)
            title.text = settingItems[position].name
            icon.setImageResource(settingItems[position].value)
            return itemView
        }
    }

    /**
     * For the placeholder at position 0, selectedOrder is null and the !! throws, so the catch
     * keeps orderId at "0" and clears both labels. Position 2, for example, picks the second
     * fetched order and sets orderId to its id.
     */
    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (adapterView === plotSpinner) {
            try {
                orderId = "0"
                val selectedOrder = plotOrders[position]
                orderId = selectedOrder!!.id.toString()
                // For a quantity of "12", this shows 12 followed by the localized cubic-meter
                // text, and the details line shows the durationFrom and durationTo values joined
                // by " - ".
                plotNameText!!.text = selectedOrder.quantity + " " + getString(R.string.cubic_meter)
                plotDetailText!!.text = plotOrders[position]!!.durationFrom + " - " + plotOrders[position]!!.durationTo
            } catch (e: Exception) {
                e.printStackTrace()
                orderId = "0"
                plotNameText!!.text = ""
                plotDetailText!!.text = ""
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    private fun finishActivity(view: View?) {
        finish()
    }
	
	/**
	 * Fetches the orders for plotId and fills the spinner. Retrofit delivers these callbacks on
	 * Android's main thread, so the views and lists can be updated directly.
	 */
	private fun loadPlotOrders() {
        val apiInterface = ApiClient.createRetrofit(this, Util.rootUrl).create(ApiInterface::class.java)
        progressDialog.show()
        val call = apiInterface.getOrdersByPlotId(plotId!!.toInt())
        Log.e("11 request ", call!!.request().toString())
        call.enqueue(object : Callback<PlotOrderWraper?> {
            // Network or conversion failure: hides the progress dialog and shows the
            // server-failure message.
            public override fun onFailure(call: Call<PlotOrderWraper?>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.serverfailed)
                )
            }

            public override fun onResponse(call: Call<PlotOrderWraper?>, response: Response<PlotOrderWraper?>) {
                // A null body, which Retrofit returns for unsuccessful HTTP responses, is only
                // logged and shows no message to the user.
                if (response.body() == null) {
                    progressDialog.dismiss()
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                progressDialog.dismiss()
                // statusCode is a field of the response body, separate from the HTTP status code.
                if (response.body()!!.statusCode == 200) {
                    try {
                        plotOrders.clear()
                        // First entry is a placeholder shown as "--Select--"
                        plotOrders.add(null)
                        // If plotOrderResponseData is null, the !! throws and the outer catch ends
                        // the update, so setupPlotSpinner is not called.
                        plotOrders.addAll(response.body()!!.plotOrderResponseData!!)
                        // Only the null placeholder makes the !! throw, which adds "--Select--" in
                        // its place. With two orders, plotNames ends up as "--Select--", followed
                        // by the first order number and then the second.
                        for (i in plotOrders.indices) {
                            try {
                                plotNames.add(plotOrders[i]!!.auctionOrderNo)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                plotNames.add("--Select--")
                            }
                        }
                        setupPlotSpinner()
                    } catch (e: Exception) {
                        try {
                            e.printStackTrace()
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                    }
                } else {
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.no_data_found))
                }

            }
        })
    }

    private fun setupPlotSpinner() {
        // The adapter is built over plotNames, so each spinner position maps to the entry at the
        // same index in plotOrders.
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, plotNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
		plotSpinner!!.setAdapter(adapter)
        // The listener is attached after the adapter is set, and selecting position 0 starts on
        // the placeholder, leaving orderId at "0".
        plotSpinner!!.onItemSelectedListener = this@OptionsExcavatePlot
        try {
            plotSpinner!!.setSelection(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
	
	/**
	 * Any position other than 0 or 1 does nothing. Both branches pass orderId under the "orderid"
	 * extra and show a prompt to select an order number while it is still "0".
	 */
	private fun openPhotoActivity(position: Int) {
        when (position) {
            0 -> if (orderId != "0") {
                val newIntent = Intent(
                    applicationContext,
                    BeforeExcavatePlotPhotoBillingAgent::class.java
                )
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                newIntent.putExtra("orderid", orderId)
                startActivity(newIntent)
                // Applies the slide-in animation to the activity that was just started.
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out)
            } else {
                Util.showLongToastPadded(this, getString(R.string.please_select_plot_order_no))
            }
            1 -> if (orderId != "0") {
                val newIntent = Intent(
                    applicationContext,
                    AfterExcavatePlotPhotBillingAgent::class.java
                )
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                newIntent.putExtra("orderid", orderId)
                startActivity(newIntent)
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out)
            } else {
                Util.showLongToastPadded(this, getString(R.string.please_select_plot_order_no))
            }
        }
    }

}
