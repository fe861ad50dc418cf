/*
 * Shows a paged list of visit records for one user and plot, fetched over Retrofit for a date
 * range the user picks. onCreate wires the views, puts today's date in the end-date view and the
 * date seven days earlier in the start-date view, copies both into fromDate and toDate, and loads
 * page 1. The search button re-reads and checks both dates, empties the list and reloads from page
 * 1, while onBottomReached asks for the next page and appends it. getEtpList reads fromDate,
 * toDate, userId and plotId, so they must be set before it runs; it updates visits, pagination and
 * hasMore.
 */
package com.talnono.officer_report.visit

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.DatePicker
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talnono.adapter.RecyclerListClickListener
import com.talnono.adapter.VisitEtpAdapter
import com.talnono.etp.R
import com.talnono.etp.databinding.EtpvisitlistBinding
import com.talnono.etp.model.ModelVisitEtpWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.RecyclerViewBottomReachListener
import com.talnono.etp.utility.Util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EtpVisitListActivity : AppCompatActivity(), RecyclerListClickListener,
    RecyclerViewBottomReachListener {
    private lateinit var toolbar: Toolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: VisitEtpAdapter
    /**
     * Page metadata from the most recent successful response. The adapter gets the value current
     * when it is built, which is null in onCreate; hasMore is computed from later values.
     */
    private var pagination: ModelVisitEtpWrapper.ResponseData2?=null
    private lateinit var clickListener: RecyclerListClickListener
    private lateinit var progressBar: ProgressBar
    private lateinit var binding: EtpvisitlistBinding
    lateinit var progressDialog: Dialog
    /**
     * Grows by one page per successful response. It is cleared by a new search, a non-200 status
     * code or a network failure, and notifyDataSetChanged follows each change.
     */
    private val visits = ArrayList<ModelVisitEtpWrapper.ResponseData1>()
    private var context: Context = this
    private var userId: String? = ""
    /**
     * The page most recently requested; it starts at 1 and onSearchClicked resets it to 1.
     */
    private var page = 1
    /**
     * Becomes false once the server reports a pageCount no greater than the page just loaded.
     */
    private var hasMore = true
    /**
     * fromDate and toDate hold the dd-MM-yyyy text copied from the two date views, not Date
     * objects.
     */
    private var fromDate = ""
    private var toDate = ""
    /**
     * Defaults to "0". It is overwritten only when extras exist, and then with whatever getString
     * returns for "plotid".
     */
    private var plotId: String?="0"


    /**
     * onCreate has already set up an adapter and layout manager, so calling this replaces both
     * with new ones built on the same fields.
     */
    private fun setupRecyclerView() {
        adapter = VisitEtpAdapter(visits, pagination, clickListener,this,this)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter
    }



    /**
     * The user id comes from the "USER_ID" preferences file under key "user_id" and is empty if it
     * was never stored.
     */
    private fun readIntentData() {
        context = this
        userId = this.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
            .getString("user_id", "")
        val extras = try {
            intent.extras
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }

        if (extras != null) {
            plotId = extras.getString("plotid")
        }
    }


    /**
     * Calendar.add carries the subtraction across month and year boundaries. For example, the 3rd
     * of a month becomes the 24th to 27th of the previous month, depending on that month's length.
     * An unparsable input returns an empty string.
     */
    private fun previousWeekDate(currentDate: String): String {
        val outputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        try {
            val date = outputFormat.parse(currentDate)
            val cal: Calendar = Calendar.getInstance()
            cal.setTime(date)
            cal.add(Calendar.DAY_OF_MONTH, -7) // Minus 7 days
            val output = outputFormat.format(cal.getTime())
            println(date)
            return output
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }


    private fun goBack() {
        finish()
    }

    /**
     * The end picker writes to textView, which holds the to-date. Like the start picker, it opens
     * on today's date, not on the date already shown.
     */
    private fun showEndDatePicker() {
        val cal = Calendar.getInstance()
        val year: Int = cal.get(Calendar.YEAR)
        val month_date: Int = cal.get(Calendar.MONTH)
        val day_date: Int = cal.get(Calendar.DAY_OF_MONTH)
        showDatePicker(binding.textView, year, month_date, day_date)
    }

    private fun showStartDatePicker() {
        val cal = Calendar.getInstance()
        val year: Int = cal.get(Calendar.YEAR)
        val month_date: Int = cal.get(Calendar.MONTH)
        val day_date: Int = cal.get(Calendar.DAY_OF_MONTH)
        showDatePicker(binding.secondTextView, year, month_date, day_date)
    }

    /**
     * The list is cleared before validation, so a rejected range leaves the screen empty until the
     * next search. The error toast is shown only when both fields are empty or the end precedes
     * the start.
     */
    private fun onSearchClicked() {
        page=1
        fromDate = binding.secondTextView.text.toString().trim()
        Log.e("fromdate", " " + fromDate)
        toDate = binding.textView.text.toString().trim()
        Log.e("todate", " " + toDate)

        visits.clear()
        adapter.notifyDataSetChanged()
        val simpleDate = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        if(fromDate=="" && toDate==""){
            Util.showShortToastColored(
                this, getString(R.string.from_date_to_date)
            )
        }else {
            var strDate: Date? = null
            var endDate: Date? = null
            try {
                strDate = simpleDate.parse(fromDate)
                endDate = simpleDate.parse(toDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // The comparison is in milliseconds, so equal dates pass and a one-day range is
            // allowed.
            if (endDate!!.time < strDate!!.time) {
                Util.showShortToastColored(
                    this, getString(R.string.from_date_to_date)
                )
            } else {
                if (Util.isNetworkAvailable(this))
                    getEtpList(page)
                else {
                    Util.showShortToastColored(
                        this, getString(R.string.server_conection_error)
                    )
                }
            }

        }
    }


    /**
     * DatePicker months are zero-based, hence the +1. Day and month are zero-padded so the text
     * matches the dd-MM-yyyy pattern parsed elsewhere; day 5 with month index 2 gives "05-03-"
     * followed by the year.
     */
    private fun updateDateText(
        txtdate: TextView,
        view: DatePicker,
        year: Int,
        month: Int,
        day: Int
    ) {
        val displayedDate: String
        val mMonth = month + 1
        val mYear = year
        val dayOfMonth = day
        displayedDate = if (dayOfMonth < 10) {
            "0$dayOfMonth"
        } else {
            dayOfMonth.toString() + ""
        }
        txtdate.text =
            """$displayedDate-${if (mMonth < 10) "0" + mMonth else  "$mMonth"}-$mYear""" // Set the date as dd-MM-yyyy
    }


    /**
     * The default locale of the whole process is set to English before the dialog is built. The
     * maximum date of now, applied after show(), stops future dates from being picked.
     */
    fun showDatePicker(txtdate: TextView, year: Int, month: Int, day: Int) {
        val locale = Locale.ENGLISH
        Locale.setDefault(locale)

        val datePickerDialog = DatePickerDialog(
            this,
            R.style.DatePickerDialogTheme,
            { view, year, month, dayOfMonth ->
                updateDateText(txtdate, view, year, month, dayOfMonth)
            },
            year,
            month,
            day
        )
        Locale.setDefault(locale)
        datePickerDialog.show()
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis())
    }


    override fun onItemClick(position: Int, item: Any?, type: Any?) {

    }


    /**
     * Page 1 shows the blocking dialog, and later pages rely on the progress bar that
     * onBottomReached makes visible. The early return happens only when no pages remain and that
     * bar is on screen.
     */
    private fun getEtpList(pagenumber: Int) {
        if (pagenumber == 1) {
            progressDialog.show()
        }
        if (!hasMore && progressBar.isShown) {
            progressBar.visibility = View.GONE
            return
        }
        var fDate=""
        var tDate=""
        try {
            // The start date is widened to 00:00:00 and the end date to 23:59:00, then both are
            // converted to yyyy-MM-dd HH:mm:ss for the API. For example, "05-03-" plus a year
            // becomes that year followed by "-03-05 00:00:00". If reformatDate throws
            // ParseException, the empty string is sent instead.
            fDate=Util.reformatDate(fromDate+" 00:00:00", "dd-MM-yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
        } catch (e: ParseException) {
            e.printStackTrace()
        }


        try {
            tDate=Util.reformatDate(toDate+" 23:59:00", "dd-MM-yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val apiInterface = ApiClient.createRetrofit(context, Util.getRootUrl())
        val apiService = apiInterface!!.create(ApiInterface::class.java)
        Log.e("11 details ", "$userId $fDate $tDate 1 $plotId $pagenumber ")
        // The page number is sent as a string, and the last argument "10" is passed on every page.
        val call =
            apiService!!.getAllInvoiceDetails(userId, fDate, tDate, "1",plotId, pagenumber.toString() + "", "10")
        call!!.enqueue(object : Callback<ModelVisitEtpWrapper?> {
            override fun onResponse(
                call: Call<ModelVisitEtpWrapper?>,
                response: Response<ModelVisitEtpWrapper?>
            ) {
                // The dialog is dismissed only for page 1, which matches the only case where it
                // was shown.
                if (pagenumber == 1) {
                    progressDialog.dismiss()
                }
                val responseData = response.body()
                if (responseData != null) {
                    if (responseData.statusCode==200) {
                        try {
                            // If responseData or responseData1 is null, the exception is caught
                            // and the list stays unchanged. The adapter is refreshed only when
                            // pagination is non-null.
                            visits.addAll(responseData.responseData!!.responseData1!!)
                            Log.e("Log","Response:   "+responseData.responseData)
                            pagination = responseData.responseData!!.responseData2
                            if (pagination != null) {
                                // More pages remain while the current page is below the page count
                                hasMore = pagination!!.pageCount!!.toInt() > pagenumber
                                Log.e("11 Log count","" + visits.size)
                                adapter.notifyDataSetChanged()
                                if (progressBar.isShown)progressBar.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Any non-200 status code clears every page already loaded, not just the
                        // one that failed.
                        visits.clear()
                        adapter.notifyDataSetChanged()
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(
                            applicationContext, resources
                                .getString(R.string.record_not_found)
                        )
                    }
                } else {
                    // Retrofit returns a null body for responses without a 2xx HTTP status.
                    // Nothing is cleared here, and neither the progress bar nor the dialog for
                    // later pages is touched.
                    Log.e("Log", "Error : has failed to execute")
                }
            }

            override fun onFailure(call: Call<ModelVisitEtpWrapper?>, t: Throwable) {
                // A network failure on any page discards all pages loaded so far.
                if (pagenumber == 1)
                    progressDialog.dismiss()
                visits.clear()
                adapter.notifyDataSetChanged()
                Util.showLongToastPadded(
                    applicationContext, resources.getString(R.string.server_not_response)
                )
            }
        })
    }


    /**
     * The order matters: progressDialog and the adapter must exist before getEtpList runs, and the
     * date text views are filled before their text is copied into fromDate and toDate for the
     * first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        binding= EtpvisitlistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = findViewById(R.id.toolbar)
        recyclerView = findViewById(R.id.rvProject)
        clickListener = this
        progressBar = findViewById(R.id.pagination_progress_bar)
        progressBar.visibility = View.GONE
        progressDialog = ProgressDialogs.createProgressDialog(this)
        adapter = VisitEtpAdapter(visits, pagination, clickListener,this,this)
        val dashboardLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = dashboardLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter
        readIntentData()
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false)
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeButtonEnabled(true)
        }
        toolbar!!.setNavigationOnClickListener { goBack() }
        val getCurrentDateTime = Calendar.getInstance().getTime()
        val df = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        val date = df.format(getCurrentDateTime)
        binding.textView.text = date.uppercase(Locale.getDefault())
        binding.secondTextView.text = previousWeekDate(date)
        setupRecyclerView()
        binding.textView.setOnClickListener { showEndDatePicker() }
        binding.secondTextView.setOnClickListener { showStartDatePicker() }
        binding.button.setOnClickListener { onSearchClicked() }
        if (Util.isNetworkAvailable(this)) {
            fromDate = binding.secondTextView.text.toString().trim()
            Log.e("fromdate", " " + fromDate)
            toDate = binding.textView.text.toString().trim()
            Log.e("todate", " " + toDate)
            getEtpList( 1)
        } else {
            Util.showShortToastColored(
                this, getString(R.string.server_conection_error)
            )
        }
    }

    /**
     * page is incremented before each request, even when getEtpList then returns early because
     * hasMore is false.
     */
    override fun onBottomReached(position: Boolean) {
        if (position) {
            page++
            progressBar.visibility = View.VISIBLE
            getEtpList( page)
        }
    }


}
