/*
 * Screen where the user picks an order level, then an order number within the stored plot, then a
 * brass-pipe option, and sends that option to the server. onCreate reads the user id, plot name
 * and plot id from shared preferences, fills every spinner with a "--Select--" entry and loads the
 * order levels. Choosing an order level fetches its order numbers for the third spinner, choosing
 * an order number shows the flag it already has, and the first spinner sets the new flag. Each
 * spinner has a value list and a label list whose indexes match its positions, with "0" at index 0
 * meaning nothing is chosen. The button checks every choice and that the flag has changed before
 * saving, and a successful save stores the flag locally and resets all selections.
 */
package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonObject
import com.talnono.etp.R
import com.talnono.etp.databinding.BarcodesettingBinding
import com.talnono.etp.model.ModelOrderLevelWrapper
import com.talnono.etp.model.ModelOrderNumberWrapper
import com.talnono.etp.model.ModelResultWrapper
import com.talnono.etp.model.modelOrderLevelDetails
import com.talnono.etp.model.modelOrderNumberDetails
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.math.abs

/**
 * One listener serves all three spinners; onItemSelected tells them apart by comparing the parent
 * view by identity.
 */
class SetBarcodeSetting : AppCompatActivity(), AdapterView.OnItemSelectedListener {


    //variables
    private lateinit var binding: BarcodesettingBinding
    private val context: Context = this@SetBarcodeSetting
    /**
     * Values behind the first spinner's labels, by index: "0" for the placeholder, then "1" and
     * "2" for the without-brass-pipe and with-brass-pipe labels.
     */
    private val firstValues = ArrayList<String>()
    /**
     * Order-level ids for the second spinner, aligned with secondLabels, so spinner position p
     * selects secondValues[p].
     */
    val secondValues = ArrayList<String?>()
    val secondLabels = ArrayList<String?>()
    /**
     * Raw order-level rows from the server, with no placeholder, so row i appears at spinner
     * position i + 1.
     */
    val orderLevelDetails = ArrayList<modelOrderLevelDetails>()
    private val firstLabels = ArrayList<String>()
    val thirdValues = ArrayList<String?>()
    val thirdLabels = ArrayList<String?>()
    /**
     * Order-number rows for the third spinner; spinner position p reads row p - 1, because
     * position 0 is the placeholder.
     */
    val orderNumberDetails = ArrayList<modelOrderNumberDetails>()
    private var userId: String? = ""
    private var emptyText: String? = ""
    private var plotName: String? = ""
    /**
     * Replaced in onCreate by the stored plot id, and sent both as a query value and, as an Int,
     * in the save request.
     */
    private var plotId: String? = "0"
    /**
     * The "0" default matches the placeholder value, which the button checks as "not chosen".
     */
    var selectedOrderLevel: String? = "0"
    var selectedPlotAssignId: String? = "0"
    var brassFlag: String = "0"
    /**
     * Flag the chosen order number already has on the server, compared with brassFlag so an
     * unchanged setting is not sent again.
     */
    var brassFlagFromDetails: String? = "0"
    /**
     * Created on first use and shared by all three requests; each callback branch hides it, and
     * onDestroy dismisses it.
     */
    val progressDialog: Dialog by lazy { ProgressDialogs.createProgressDialog(this) }

    //To set First Spinner
    private fun setupFirstSpinner() {
        // Appends without clearing, so this is meant to run once; a second call would duplicate
        // every entry.
        firstValues.add("0")
        firstValues.add("1")
        firstValues.add("2")
        firstLabels.add("--Select--")
        firstLabels.add(getString(R.string.without_brass_pipe_text))
        firstLabels.add(getString(R.string.with_brass_pipe_text))
        val dataAdapter =
            ArrayAdapter(context, android.R.layout.simple_spinner_item, firstLabels)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.firstSpinner.adapter = dataAdapter
        binding.firstSpinner.onItemSelectedListener = this
    }

    //To set second Spinner
    private fun setupSecondSpinner() {
        // Builds a new adapter over the current secondLabels, so calling it again after the list
        // is refilled shows the new entries.
        val dataAdapter =
            ArrayAdapter(context, android.R.layout.simple_spinner_item, secondLabels)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.secondSpinner.adapter = dataAdapter
        binding.secondSpinner.onItemSelectedListener = this
    }

    //To set third Spinner
    private fun setupThirdSpinner() {
        val dataAdapter =
            ArrayAdapter(context, android.R.layout.simple_spinner_item, thirdLabels)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.thirdSpinner.adapter = dataAdapter
        binding.thirdSpinner.onItemSelectedListener = this
    }

    /**
     * Requests the user's order levels from the master URL and rebuilds the second spinner's lists
     * when the status code is 200.
     */
    private fun loadOrderLevels() {
        val retrofit = ApiClient.createRetrofit(context, Util.getMasterUrl())
        val apiInterface = retrofit!!.create(ApiInterface::class.java)

        progressDialog.show()
        val call: Call<ModelOrderLevelWrapper>? =
            apiInterface.getQuarryTypesByUserIdStateId(userId)
        call!!.enqueue(object : Callback<ModelOrderLevelWrapper> {
            override fun onResponse(
                call: Call<ModelOrderLevelWrapper>,
                response: Response<ModelOrderLevelWrapper>
            ) {
                // A null body, for example after an error response, only hides the dialog and
                // logs, leaving the previous lists as they were.
                if (response.body() != null) {
                    progressDialog.hide()

                    val response_body = response.body()
                    if (response_body!!.statusCode == 200) {
                        try {

                            // Clearing before refilling stops repeated loads from piling up
                            // entries, and the placeholder goes back first so index 0 stays "0".
                            orderLevelDetails.clear()
                            secondLabels.clear()
                            secondValues.clear()

                            secondValues.add("0")
                            secondLabels.add("--Select--")
                            // A null detail list throws here; the catch below then leaves only the
                            // placeholders, without rebuilding the adapter.
                            orderLevelDetails.addAll(response_body.modelOrderLevelDetails!!)
                            val size = orderLevelDetails.size
                            var i = 0
                            // Example: rows A (id "5") and B (id "7") give labels [--Select--, A,
                            // B] and values ["0", "5", "7"].
                            while (i < size) {
                                secondLabels.add(orderLevelDetails[i].orderLevel)
                                secondValues.add(orderLevelDetails[i].id)
                                i++
                            }
                            setupSecondSpinner()

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        progressDialog.hide()
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(applicationContext, resources.getString(R.string.did_not_get_any_data))
                    }
                } else {
                    progressDialog.hide()
                    Log.e("Log", "Error:   has failed to execute")
                }
            }

            override fun onFailure(call: Call<ModelOrderLevelWrapper>, t: Throwable) {
                progressDialog.hide()
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.an_error_occured_text))
            }
        })
    }

    //To load order numbers
    private fun loadOrderNumbers() {

        // Reads plotId and selectedOrderLevel when called, so onItemSelected sets
        // selectedOrderLevel before calling this.
        val retrofit = ApiClient.createRetrofit(context, Util.getMasterUrl())
        val apiInterface = retrofit!!.create(
            ApiInterface::class.java
        )

        progressDialog.show()
        val call: Call<ModelOrderNumberWrapper>? =
            apiInterface.getPlotassignData(
                userId,
                plotId,
                selectedOrderLevel
            )
        call!!.enqueue(object : Callback<ModelOrderNumberWrapper> {
            override fun onResponse(
                call: Call<ModelOrderNumberWrapper>,
                response: Response<ModelOrderNumberWrapper>
            ) {
                if (response.body() != null) {
                    progressDialog.hide()

                    val response_body = response.body()
                    if (response_body!!.statusCode == 200) {
                        try {

                            // Same rebuild as for order levels: clear, put the placeholder first,
                            // then add one label and id per row in server order.
                            orderNumberDetails.clear()
                            thirdLabels.clear()
                            thirdValues.clear()


                            thirdLabels.add("--Select--")
                            thirdValues.add("0")
                            orderNumberDetails.addAll(
                                response_body.modelOrderNumberDetails!!
                            )

                            val size = orderNumberDetails.size
                            var i = 0
                            while (i < size) {
                                thirdLabels.add(orderNumberDetails[i].auctionOrderNo)
                                thirdValues.add(orderNumberDetails[i].id)
                                i++
                            }

                            // The new adapter over the refilled thirdLabels is what makes the
                            // fresh order numbers visible.
                            setupThirdSpinner()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        progressDialog.hide()
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(applicationContext, resources.getString(R.string.did_not_get_any_data))
                    }
                } else {
                    progressDialog.hide()
                    Log.e("Log", "Error:   has failed to execute")
                }
            }

            override fun onFailure(call: Call<ModelOrderNumberWrapper>, t: Throwable) {
                progressDialog.hide()
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.an_error_occured_text))
            }
        })
    }

    //To send brass flag setting
    private fun saveBrassFlag() {
        // Each field is converted to Int here, so a value that is not a number throws before any
        // request is made.
        val inputData = JsonObject()
        inputData.addProperty("plotId", plotId!!.toInt())
        inputData.addProperty("plotAssignId", selectedPlotAssignId!!.toInt())
        inputData.addProperty("brassFlag", brassFlag.toInt())
        inputData.addProperty("createdBy", userId!!.toInt())



        // Uses the root URL, unlike the two loads, which use the master URL.
        val retrofit = ApiClient.createRetrofit(context, Util.getRootUrl())
        val apiInterface = retrofit!!.create(ApiInterface::class.java)

        progressDialog.show()
        val call: Call<ModelResultWrapper>? = apiInterface.insertUpdateBrassFlag(
            inputData
        )
        call!!.enqueue(object : Callback<ModelResultWrapper> {
            override fun onResponse(
                call: Call<ModelResultWrapper>,
                response: Response<ModelResultWrapper>
            ) {
                if (response.body() != null) {
                    progressDialog.hide()

                    val response_body = response.body()
                    if (response_body!!.statusCode == 200) {
                        try {
                            // Runs only when the status code is 200; any other status shows the
                            // generic error toast instead.
                            Util.showShortToastColored(this@SetBarcodeSetting,getString(R.string.barcode_setting_saved_text))


                            // The last saved flag is kept in the "BrassFlag" preferences file
                            // under the same key.
                            val sharedPreferences=getSharedPreferences("BrassFlag",MODE_PRIVATE)
                            val editor=sharedPreferences.edit()
                            editor.putString("BrassFlag",brassFlag)
                            editor.apply()

                            // Returns every spinner to its placeholder and clears the shown
                            // current flag; a changed selection also fires onItemSelected with
                            // position 0.
                            binding.secondSpinner.setSelection(0)
                            binding.thirdSpinner.setSelection(0)
                            binding.firstSpinner.setSelection(0 )
                            binding.firstTextView.text=""

                            //variables
                            selectedOrderLevel = "0"
                            // The fields are also reset directly, so the sentinel checks hold
                            // right away instead of waiting for the spinner callbacks.
                            selectedPlotAssignId = "0"
                            brassFlag = "0"
                            brassFlagFromDetails = "0"

                        } catch (e: Exception) {
                            e.printStackTrace()
                            Util.showLongToastPadded(applicationContext, resources.getString(R.string.something_went_wrong_text))
                        }
                    } else {
                        progressDialog.hide()
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(applicationContext, resources.getString(R.string.something_went_wrong_text))
                    }
                } else {
                    progressDialog.hide()
                    Log.e("Log", "Error:   has failed to execute")
                }
            }

            override fun onFailure(call: Call<ModelResultWrapper>, t: Throwable) {
                progressDialog.hide()
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.something_went_wrong_text))
            }
        })
    }

    override fun onBackPressed() {
        // Lets the dispatcher handle back first, then closes the screen explicitly.
        getOnBackPressedDispatcher().onBackPressed()
        finish()
    }

    override fun onDestroy() {
        // Dismissed before the superclass call so the dialog's window does not outlive the
        // activity.
        progressDialog.dismiss()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this comes before the layout
        // is inflated.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
       // Applied before inflation so that strings loaded from here on use the saved locale.
       Util. applySavedLocale(this)
        binding = BarcodesettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //toolbar code
        val toolbar = findViewById<Toolbar>(com.talnono.etp.R.id.toolbarTop)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The toolbar's up arrow closes the screen, just as back does.
        toolbar.setNavigationOnClickListener { finish() }

        //hooks

        binding.button.setOnClickListener { view ->
            if (selectedOrderLevel == "0") {
                // Checks run in order: level, number, new flag, then change; the first one that
                // fails shows its message and stops. Example: a current flag of "2" and a chosen
                // flag of "2" is blocked as unchanged.
                Util.showLongToastText(this, getString(R.string.select_order_level_text))
                return@setOnClickListener
            }
            if (selectedPlotAssignId == "0") {
                Util.showLongToastText(this, getString(R.string.select_order_number_text))
                return@setOnClickListener
            }
            if (brassFlag == "0") {
                Util.showLongToastText(this, getString(R.string.select_brass_pipe_text))
                return@setOnClickListener
            }
            if (brassFlagFromDetails == brassFlag) {
                Util.showLongToastText(this, getString(R.string.same_setting_already_there_text))
                return@setOnClickListener
            }
            // Connectivity is checked only at tap time; without it, the save is not attempted.
            if (ApplicationConstants.isNetworkAvailable(applicationContext)) {
                saveBrassFlag()
            } else {
                ApplicationConstants.showNoInternetMessage(this@SetBarcodeSetting)
            }
        }

        //variables
        userId = getSharedPreferences("USER_ID", MODE_PRIVATE).getString("user_id", "")
        plotName =
            getSharedPreferences("PLOTNAME", MODE_PRIVATE).getString("plotname", "-")
        // Falls back to an empty string if no plot id was stored.
        plotId = getSharedPreferences("PlotId", MODE_PRIVATE).getString("ploid", "")
        binding.secondTextView.text = plotName

        // Placeholders go in before the adapters are built, so the second and third spinners show
        // "--Select--" while order levels load.
        thirdLabels.add("--Select--")
        thirdValues.add("0")
        secondValues.add("0")
        secondLabels.add("--Select--")
        setupFirstSpinner()
        setupThirdSpinner()
        setupSecondSpinner()

        // Order levels are requested once, on creation; without a network they are not fetched
        // again on this screen.
        if (ApplicationConstants.isNetworkAvailable(applicationContext)) {
            loadOrderLevels()
        } else {
            ApplicationConstants.showNoInternetMessage(this@SetBarcodeSetting)
        }
    }

    override fun onItemSelected(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
        //for second spinner
        if (parent === binding.secondSpinner) {
            try {
                // The position indexes secondValues directly; the placeholder gives "0", which
                // clears the order-number list instead of loading it.
                selectedOrderLevel = secondValues[position]
                if (selectedOrderLevel != "0") {
                    loadOrderNumbers()
                } else {
                    // The third spinner is rebuilt with only its placeholder, and the current-flag
                    // text is cleared, so no order number from the previous level remains.
                    thirdLabels.clear()
                    thirdValues.clear()
                    thirdValues.add("0")
                    thirdLabels.add("--Select--")

                    setupThirdSpinner()
                    binding.thirdSpinner.setSelection(0)
                    binding.firstTextView.text = ""

                }
            } catch (e: Exception) {
                // Any failure, such as a position beyond the list, falls back to the same reset
                // with no level selected.
                e.printStackTrace()
                selectedOrderLevel = "0"

                thirdLabels.clear()
                thirdValues.clear()
                thirdValues.add("0")
                thirdLabels.add("--Select--")

                setupThirdSpinner()
                binding.thirdSpinner.setSelection(0)
                binding.firstTextView.text = ""
            }
        } else if (parent === binding.thirdSpinner) {
            try {
                // The position indexes thirdValues, whose index 0 is the placeholder "0".
                selectedPlotAssignId = thirdValues[position]
                if (selectedPlotAssignId != "0") {
                    // Position p maps to row p - 1; for example, position 2 reads row 1. abs only
                    // matters at position 0, which the "0" check above already excludes while the
                    // lists stay aligned.
                    val onPosition: modelOrderNumberDetails = orderNumberDetails[abs(position-1)]

                    // Stored for the button's unchanged-setting check as well as for the text
                    // shown below.
                    brassFlagFromDetails = onPosition.brassFlag

                    // Flags other than "1" and "2" clear firstTextView.
                    if (brassFlagFromDetails == "1") {
                        binding.firstTextView.text = getString(R.string.without_brass_pipe_text)
                    } else if (brassFlagFromDetails == "2") {
                        binding.firstTextView.text = getString(R.string.with_brass_pipe_text)
                    } else {
                        binding.firstTextView.text = ""
                    }
                } else {
                    binding.firstTextView.text = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                binding.firstTextView.text = ""
                selectedPlotAssignId = "0"
            }
        } else if (parent === binding.firstSpinner) {
            try {
                // Positions 0, 1 and 2 give "0", "1" and "2"; "0" makes the button ask for a
                // brass-pipe choice.
                brassFlag = firstValues[position]
            } catch (e: Exception) {
                e.printStackTrace()
                brassFlag = "0"
            }
        }
    }

    /**
     * Nothing to do: every selection state is already handled in onItemSelected.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        //nothing
    }

    companion object {
        private const val REQUEST_CODE = 1
    }
}
