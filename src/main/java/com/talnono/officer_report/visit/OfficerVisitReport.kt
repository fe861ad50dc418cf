/*
 * Builds a plot inspection visit and posts it to the server. onCreate resolves the district and
 * taluka, fills the plot spinner from the local database and starts loading the officer's past
 * visits. Choosing a plot clears all per-plot state and fetches the plot's details, which fill the
 * lessee and order panels and the lifted quantity. The observation form comes back through
 * onActivityResult into observation. Submit merges that observation with the remark, plot, user
 * and location and posts it, then reloads the history. plotId, observation and liftedQuantity are
 * shared between these steps, and plotId "" stands for no plot chosen.
 */
package com.talnono.officer_report.visit

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talnono.adapter.AdapterOfficerVisitedHistory
import com.talnono.adapter.AdapterVisitLessee
import com.talnono.adapter.OrderVisitAdapter
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.OfficervisitreportBinding
import com.talnono.etp.model.ModelResultWrapper
import com.talnono.etp.model.ModelVisitDetailsWrapper
import com.talnono.etp.model.ModelVisitedHistoryWrapper
import com.talnono.etp.model.VisitObservationModel
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The officer's lease / plot inspection report. The officer picks a plot of the district and
 * taluka (extras "districtid" / "talukaid", else the officer's own), sees its details, lessees and
 * orders, fills the visit observation form and a remark, and saves the visit. The screen also
 * leads to the inspection forms, the plot's visit history and eTPs, and the survey screens, and
 * lists the officer's own visits.
 */
class OfficerVisitReport : AppCompatActivity() {

    private lateinit var binding: OfficervisitreportBinding
    /**
     * Captured when the activity is constructed and passed to ApiClient for each request.
     */
    private val context: Context = this
    /**
     * Shown by both the plot-detail fetch and the submit; the history fetch does not use it.
     */
    lateinit var progressDialog: Dialog
    private lateinit var dataBase: DataBase

    /**
     * These panels get a posted HidePlotDetailsPanel or HideSummaryPanel task when they have no
     * rows and are set VISIBLE directly otherwise.
     */
    var lesseePanel: CardView? = null
    var orderPanel: CardView? = null

    private lateinit var areaView: TextView
    private lateinit var plotSpinner: Spinner
    private lateinit var changeAreaButton: Button
    private lateinit var plotDetailsView: TextView
    private lateinit var lesseeList: RecyclerView
    private lateinit var orderList: RecyclerView
    private lateinit var observationStatusView: TextView
    private lateinit var observationInput: EditText
    private lateinit var remarkInput: EditText
    private lateinit var submitButton: Button
    private lateinit var historyList: RecyclerView

    /**
     * Falls back to "" when nothing is stored under "user_id"; it is sent with each visit and used
     * to fetch the visit history.
     */
    private var userId: String? = ""
    /**
     * Zero means no area was passed in, which triggers the fallbacks in onCreate.
     */
    private var districtId = 0
    private var talukaId = 0
    /**
     * The string form of the chosen spinner id; "" means no plot is chosen, which is what the menu
     * and submit check.
     */
    private var plotId = ""
    /**
     * plotNames and plotIds are parallel lists indexed by spinner position; position 0 is
     * "--Select--" with id 0.
     */
    private val plotNames = ArrayList<String>()
    private val plotIds = ArrayList<Int>()
    /**
     * The lifted quantity summed from the plot's orders, kept as text and passed to the
     * observation form.
     */
    private var liftedQuantity = ""
    /**
     * Set only from the form's result and cleared on every plot change and after a successful
     * save; submit refuses to run without it.
     */
    private var observation: VisitObservationModel? = null
    /**
     * The list the history adapter holds; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private val visitedList = ArrayList<ModelVisitedHistoryWrapper.Data>()

    private val observationRequestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this)
        Util.avoidScreenshot(this)
        binding = OfficervisitreportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = getString(R.string.visit_report)
        binding.toolbar.setNavigationOnClickListener { finish() }

        progressDialog = ProgressDialogs.createProgressDialog(this)
        dataBase = DataBase(this)

        lesseePanel = binding.cardTwo
        orderPanel = binding.cardThree
        areaView = binding.textOne
        plotSpinner = binding.spinnerOne
        changeAreaButton = binding.buttonFour
        plotDetailsView = binding.textFive
        lesseeList = binding.recyclerViewTwo
        orderList = binding.recyclerViewThree
        observationStatusView = binding.textSix
        observationInput = binding.inputEight
        remarkInput = binding.inputNine
        submitButton = binding.primaryButton
        historyList = binding.recyclerViewFour

        userId = getSharedPreferences("USER_ID", MODE_PRIVATE).getString("user_id", "")

        val extras = intent.extras
        if (extras != null) {
            // A missing or non-numeric extra gives 0, which falls through to the defaults below.
            districtId = extras.getString("districtid")?.toIntOrNull() ?: 0
            talukaId = extras.getString("talukaid")?.toIntOrNull() ?: 0
        }
        // Without a choice the officer's own district (the first report district stored at
        // login) and taluka are used.
        var districtName = ""
        val districtCursor = dataBase.findAllDistrictReports()
        // For example, with rows (5, A) and (7, B) and no extra, districtId becomes 5 and the name
        // A; with an extra of 7 the name is B. An id not in the table leaves the name "".
        while (districtCursor.moveToNext()) {
            if (districtId == 0) districtId = districtCursor.getInt(0)
            if (districtCursor.getInt(0) == districtId) districtName = districtCursor.getString(1)
        }
        districtCursor.close()
        if (talukaId == 0) {
            // With no stored value talukaId stays 0, and the name lookup below then finds no row
            // unless one has id 0.
            talukaId = getSharedPreferences("Tal", MODE_PRIVATE).getInt("taluka_details", 0)
        }
        var talukaName = ""
        val talukaCursor = dataBase.findTalukaReportsByTaluka(talukaId)
        if (talukaCursor.moveToFirst()) talukaName = talukaCursor.getString(1)
        talukaCursor.close()
        areaView.text = getString(R.string.label_district) + " : " + districtName + "\n" +
                getString(R.string.taluka) + " : " + talukaName

        changeAreaButton.text = getString(R.string.change_district)
        binding.textThree.text = getString(R.string.order_details)
        binding.textFour.text = getString(R.string.visited_history)
        binding.textEight.text = getString(R.string.observation)
        binding.textNine.text = getString(R.string.remarks)
        submitButton.text = getString(R.string.Submit)

        lesseeList.layoutManager = LinearLayoutManager(this)
        orderList.layoutManager = LinearLayoutManager(this)
        historyList.layoutManager = LinearLayoutManager(this)
        historyList.adapter = AdapterOfficerVisitedHistory(visitedList, this)
        // Both panels start hidden until a plot's details show rows.
        lesseePanel!!.post(HidePlotDetailsPanel(this))
        orderPanel!!.post(HideSummaryPanel(this))

        // Filled before the listener is attached. The spinner's initial selection of position 0
        // yields plotId "", so no fetch starts.
        loadPlots()
        plotSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The id 0 of the "--Select--" entry maps to "", so picking it just clears the
                // screen.
                plotId = if (plotIds[position] == 0) "" else "" + plotIds[position]
                // Clearing these prevents an observation or quantity from one plot being used for
                // another.
                observation = null
                observationStatusView.text = ""
                plotDetailsView.text = ""
                liftedQuantity = ""
                lesseePanel!!.post(HidePlotDetailsPanel(this@OfficerVisitReport))
                orderPanel!!.post(HideSummaryPanel(this@OfficerVisitReport))
                if (plotId != "") fetchPlotDetails()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        changeAreaButton.setOnClickListener {
            // The area is read only in onCreate, so a new district or taluka takes effect when
            // this screen is started again.
            val intent = Intent(this, OfficerVisitPlotSelection::class.java)
            val values = Bundle()
            values.putString("From", "3")
            intent.putExtras(values)
            startActivity(intent)
        }
        setupMenu()
        submitButton.setOnClickListener { submitVisit() }

        // The history is loaded once here and again after each successful save.
        if (ApplicationConstants.isNetworkAvailable(this)) {
            fetchOfficerVisits()
        } else {
            ApplicationConstants.showNetworkError(this)
        }
    }

    /**
     * Fills the plot spinner with the report plots of the taluka, "--Select--" first.
     */
    private fun loadPlots() {
        // Cleared first so calling this again does not duplicate entries.
        plotNames.clear()
        plotIds.clear()
        plotNames.add("--Select--")
        plotIds.add(0)
        // Column 0 holds the plot id and column 1 its name.
        val plotCursor: Cursor = dataBase.findPlotReportsByTaluka(talukaId)
        while (plotCursor.moveToNext()) {
            plotIds.add(plotCursor.getInt(0))
            plotNames.add(plotCursor.getString(1))
        }
        plotCursor.close()
        val plotAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, plotNames)
        plotAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        plotSpinner.adapter = plotAdapter
    }

    /**
     * Each row opens one screen of the visit: the observation form and the plot's history and
     * eTPs need a plot, the inspection forms and the survey screens do not.
     */
    private fun setupMenu() {
        binding.textTen.text = getString(R.string.visit_observation)
        binding.layoutTen.setOnClickListener {
            if (plotId == "") {
                Util.showLongToastPadded(this, getString(R.string.val_select_plot))
                return@setOnClickListener
            }
            val intent = Intent(this, VisitObservation::class.java)
            val values = Bundle()
            values.putString("plotid", plotId)
            values.putString("quantity", liftedQuantity)
            intent.putExtras(values)
            // An earlier answer is sent as Gson JSON so the form can reopen with what was already
            // filled in.
            if (observation != null) {
                intent.putExtra(VisitObservationModel::class.java.name, Gson().toJson(observation))
            }
            startActivityForResult(intent, observationRequestCode)
        }
        binding.textEleven.text = getString(R.string.criteria_form_a)
        // These forms open even without a plot and then receive an empty "plotid".
        binding.layoutEleven.setOnClickListener { openWithPlot(CriteriaListFormA::class.java, false) }
        binding.textTwelve.text = getString(R.string.criteria_form_c)
        binding.layoutTwelve.setOnClickListener { openWithPlot(CriteriaListFormC::class.java, false) }
        binding.textThirteen.text = getString(R.string.criteria_form_d)
        binding.layoutThirteen.setOnClickListener { openWithPlot(CriteriaListFormD::class.java, false) }
        binding.textFourteen.text = getString(R.string.visited_history)
        binding.layoutFourteen.setOnClickListener { openWithPlot(VisitedHistoryList::class.java, true) }
        binding.textFifteen.text = getString(R.string.etp_list)
        binding.layoutFifteen.setOnClickListener { openWithPlot(EtpVisitListActivity::class.java, true) }
        binding.textSixteen.text = getString(R.string.police_report)
        binding.layoutSixteen.setOnClickListener {
            startActivity(Intent(this, OfficerSurveyList::class.java))
        }
        binding.textSeventeen.text = getString(R.string.survey_plot_information)
        binding.layoutSeventeen.setOnClickListener {
            startActivity(Intent(this, OfficerSurveyPartSecond::class.java))
        }
    }

    /**
     * When plotRequired is false, plotId goes out as is, even when it is "".
     */
    private fun openWithPlot(screen: Class<*>, plotRequired: Boolean) {
        if (plotRequired && plotId == "") {
            Util.showLongToastPadded(this, getString(R.string.val_select_plot))
            return
        }
        val intent = Intent(this, screen)
        val values = Bundle()
        values.putString("plotid", plotId)
        intent.putExtras(values)
        startActivity(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == observationRequestCode && resultCode == RESULT_OK && data != null) {
            // The form's answer comes back as a serializable extra "data"; the status line changes
            // only when it is present.
            observation = data.getSerializableExtra("data") as VisitObservationModel?
            if (observation != null) {
                observationStatusView.text =
                    getString(R.string.visit_observation) + " : " + getString(R.string.msg_form_submitted)
            }
        }
    }

    private fun fetchPlotDetails() {
        if (!ApplicationConstants.isNetworkAvailable(this)) {
            ApplicationConstants.showNetworkError(this)
            return
        }
        progressDialog.show()
        // Captured so the callback can tell whether the plot changed while the request was in
        // flight.
        val requestedPlotId = plotId
        val service = ApiClient.createRetrofit(context, Util.getRootUrl()).create(ApiInterface::class.java)
        service.getPlotDetailsByPlotIdSurvey(requestedPlotId)!!.enqueue(object : Callback<ModelVisitDetailsWrapper> {
            override fun onResponse(
                call: Call<ModelVisitDetailsWrapper>,
                response: Response<ModelVisitDetailsWrapper>
            ) {
                progressDialog.dismiss()
                val body = response.body()
                // A null body, for example from an error status or an empty response, reports a
                // server error only if the plot is still the same.
                if (body == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    if (requestedPlotId == plotId) {
                        Util.showLongToastPadded(applicationContext, getString(R.string.server_error))
                    }
                    return
                }
                // A later plot choice makes this answer stale.
                if (requestedPlotId != plotId) return
                val data = body.responseData
                if (body.statusCode != 200 || data == null) {
                    Util.showLongToastPadded(applicationContext, getString(R.string.label_no_data_found))
                    return
                }
                showPlotDetails(data)
            }

            override fun onFailure(call: Call<ModelVisitDetailsWrapper>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext, getString(R.string.err_title_slow_or_no_net))
            }
        })
    }

    private fun showPlotDetails(data: ModelVisitDetailsWrapper.ResponseData) {
        // Only the first plot row is shown; with none, the text stays empty because it was cleared
        // when the plot was chosen.
        val plot = data.plotDetails?.firstOrNull()
        if (plot != null) {
            plotDetailsView.text =
                getString(R.string.label_plot) + " : " + plot.plotName + " (" + plot.plotType + ")\n" +
                        getString(R.string.survey_no) + " : " + plot.surveyNo + "\n" +
                        getString(R.string.village) + " : " + plot.village + "\n" +
                        getString(R.string.taluka) + " : " + plot.taluka + "\n" +
                        getString(R.string.label_district) + " : " + plot.district + "\n" +
                        getString(R.string.mineral) + " : " + plot.material
        }

        // Missing lists are treated as empty, which hides their panel.
        val lessees = data.lesseHolders ?: ArrayList()
        lesseeList.adapter = AdapterVisitLessee(lessees, this)
        if (lessees.isEmpty()) {
            lesseePanel!!.post(HidePlotDetailsPanel(this))
        } else {
            lesseePanel!!.visibility = View.VISIBLE
        }

        val orders = data.orderDetails ?: ArrayList()
        // The observation form starts from the quantity lifted under the plot's orders.
        liftedQuantity = "" + orders.sumOf { it.liftingQTY?.toDoubleOrNull() ?: 0.0 }
        orderList.adapter = OrderVisitAdapter(orders, data.demandNoteDetails ?: ArrayList(),
            object : RecyclerListClickListener {
                override fun onItemClick(position: Int, view: Any?, type: Any?) {
                }
            }, this)
        if (orders.isEmpty()) {
            orderPanel!!.post(HideSummaryPanel(this))
        } else {
            orderPanel!!.visibility = View.VISIBLE
        }
    }

    private fun submitVisit() {
        // The checks run in order (plot, observation, remark, network), and only the first failure
        // is reported.
        if (plotId == "") {
            Util.showLongToastPadded(this, getString(R.string.val_select_plot))
            return
        }
        if (observation == null) {
            Util.showLongToastPadded(this, getString(R.string.please_fill_all_details))
            return
        }
        if (remarkInput.text.toString().trim().isEmpty()) {
            remarkInput.requestFocus()
            Util.showLongToastPadded(this, getString(R.string.enter_remark_warning))
            return
        }
        if (!ApplicationConstants.isNetworkAvailable(this)) {
            ApplicationConstants.showNetworkError(this)
            return
        }
        // When no location can be obtained, both coordinates are sent as "0.0".
        var latitude = 0.0
        var longitude = 0.0
        val gpsTracker = GPSTracker(this)
        if (gpsTracker.getCanGetLocation()) {
            latitude = gpsTracker.refreshLatitude()
            longitude = gpsTracker.refreshLongitude()
        }

        // The observation answers go along under their own names.
        val body: JsonObject = Gson().toJsonTree(observation).asJsonObject
        // addProperty replaces any observation field with the same name, so these values take
        // precedence over the form's.
        body.addProperty("id", 0)
        body.addProperty("plotId", plotId)
        body.addProperty("userId", userId)
        body.addProperty("observation", observationInput.text.toString().trim())
        body.addProperty("officerRemark", remarkInput.text.toString().trim())
        body.addProperty("latitude", "" + latitude)
        body.addProperty("longitude", "" + longitude)

        progressDialog.show()
        val service = ApiClient.createRetrofit(context, Util.getRootUrl()).create(ApiInterface::class.java)
        service.savePlotVisit(body)!!.enqueue(object : Callback<ModelResultWrapper> {
            override fun onResponse(call: Call<ModelResultWrapper>, response: Response<ModelResultWrapper>) {
                progressDialog.dismiss()
                val result = response.body()
                if (result != null && result.statusCode == 200) {
                    Util.showLongToastPadded(
                        applicationContext,
                        getString(R.string.lable_actual_inspection_submitted_successfully)
                    )
                    // The plot stays selected, but a new observation form and remark are needed
                    // before the next submit.
                    observation = null
                    observationStatusView.text = ""
                    observationInput.setText("")
                    remarkInput.setText("")
                    fetchOfficerVisits()
                } else {
                    Util.showLongToastPadded(applicationContext, getString(R.string.server_error))
                }
            }

            override fun onFailure(call: Call<ModelResultWrapper>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext, getString(R.string.err_title_slow_or_no_net))
            }
        })
    }

    /**
     * Lists the visits this officer has filed.
     */
    private fun fetchOfficerVisits() {
        // No progress dialog is shown here; a null body leaves the current list as it is.
        val service = ApiClient.createRetrofit(context, Util.getRootUrl()).create(ApiInterface::class.java)
        service.getPlotVisitDetailsById(userId)!!.enqueue(object : Callback<ModelVisitedHistoryWrapper> {
            override fun onResponse(
                call: Call<ModelVisitedHistoryWrapper>,
                response: Response<ModelVisitedHistoryWrapper>
            ) {
                val body = response.body()
                if (body == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                visitedList.clear()
                // Any status other than 200 leaves the list empty.
                if (body.statusCode == 200) {
                    visitedList.addAll(body.responseData?.data ?: ArrayList())
                }
                // The adapter is set in onCreate before the first fetch, so it is present here.
                historyList.adapter!!.notifyDataSetChanged()
            }

            override fun onFailure(call: Call<ModelVisitedHistoryWrapper>, t: Throwable) {
                Util.showLongToastPadded(applicationContext, getString(R.string.err_title_slow_or_no_net))
            }
        })
    }
}
