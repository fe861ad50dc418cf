/*
 * Shows one vehicle's registration record, fetched from a remote service by vehicle number.
 * onCreate sets up the toolbar and progress dialog, reads the number from the launching intent,
 * and starts the request only when a network is available. getVahanDetails sends the request
 * asynchronously, and its callback fills about two dozen text views or shows a toast.
 * vehicleNumber and progressDialog must both be set before getVahanDetails runs, which onCreate
 * ensures by its order of steps.
 */
package com.talnono.officer_report.monitoring

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityVehicleDetailsBinding
import com.talnono.etp.model.GetVehicleDetailsWrapperModel
import com.talnono.etp.model.Vahan
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VahanDetailsActivity : AppCompatActivity() {

    lateinit var binding: ActivityVehicleDetailsBinding
    /**
     * Stays empty when the intent has no extras, and the request is then sent with an empty
     * number.
     */
    private var vehicleNumber: String = ""
    /**
     * Created once in onCreate, shown when a request starts and dismissed in every callback path.
     */
    lateinit var progressDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVehicleDetailsBinding.inflate(layoutInflater)
        Util.applySavedLocale(this@VahanDetailsActivity)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarInclude.toolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The Up arrow closes the activity without going through the back stack.
        binding.toolbarInclude.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Must come before getVahanDetails, since that method shows this lateinit dialog straight
        // away.
        progressDialog = ProgressDialogs.createProgressDialog(this)

        val extras = try {
            intent.extras
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (extras != null) {
            // The string template turns a missing "vehicle" key into the literal text "null", not
            // an empty string.
            vehicleNumber = "${extras.getString("vehicle")}"
        }
        binding.toolbarInclude.toolbarTitle.text = getString(R.string.vahan_details)

        // Without a network no request is made, so the dialog is never shown and the fields stay
        // as the layout defines them.
        if (Util.isNetworkAvailable(this)) {
            getVahanDetails()
        } else {
            Util.showLongToastPadded(this, getString(R.string.network_no_connectd))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getVahanDetails() {
        progressDialog.show()
        val apiInterface =
            ApiClient.createRetrofit(this, Util.getRootUrl())?.create(ApiInterface::class.java)
        // The number read in onCreate is sent as the first argument; the second is passed as 0.
        val call = apiInterface!!.getVehicleDetailsVahan(vehicleNumber,0)
        // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
        // thread, so they can update views directly.
        call!!.enqueue(object : Callback<GetVehicleDetailsWrapperModel> {
            override fun onResponse(
                call: Call<GetVehicleDetailsWrapperModel>,
                response: Response<GetVehicleDetailsWrapperModel>
            ) {
                // Dismissing first hides the spinner on every response path, including the early
                // return below.
                progressDialog.dismiss()
                val body = response.body()
                // Retrofit gives a null body for non-2xx HTTP responses, so those are logged and
                // shown the server error toast.
                if (body == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    Util.showLongToastPadded(
                        applicationContext, resources.getString(R.string.server_error)
                    )
                    return
                }
                // statusCode is compared as a string, so only the exact text "200" shows data; any
                // other value, including null, falls to the else branch.
                when (body.statusCode) {
                    "200" -> {
                        try {
                            // An empty responseData list throws here, and the catch below turns
                            // that into the server error toast.
                            val getSandSbillSuccessModel = body.responseData[0]
                            // A null vahan shows a toast but does not stop; the assignments below
                            // then run with data null and clear every field.
                            if (getSandSbillSuccessModel.vahan == null) {
                                Util.showLongToastPadded(applicationContext, resources.getString(R.string.no_data_found))
                            }
                            val data: Vahan? = getSandSbillSuccessModel.vahan
                            // Each elvis turns a missing field into an empty string, so a partial
                            // record still fills the screen without throwing.
                            binding.textViewFive.text = data?.rcFName ?: ""
                            binding.textViewSixteen.text = (data?.rcOwnerName ?: "")
                            binding.textViewFourteen.text = (data?.rcMobileNo ?: "")
                            binding.textViewSeventeen.text = (data?.rcPermanentAddress ?: "")
                            binding.textViewEighteen.text = (data?.rcPresentAddress ?: "")
                            binding.textViewTwenty.text = (data?.rcRegnDt ?: "")
                            binding.textViewTwentyThree.text = (data?.rcVchCatg ?: "")
                            binding.textViewTwentyFour.text = (data?.rcVhClassDesc ?: "")
                            binding.textViewTwo.text = (data?.rcChasiNo ?: "")
                            binding.textViewFour.text = (data?.rcEngNo ?: "")
                            binding.textViewTwelve.text = (data?.rcMakerDesc ?: "")
                            binding.textViewThirteen.text = (data?.rcMakerModel ?: "")
                            binding.textViewOne.text = (data?.rcBodyTypeDesc ?: "")
                            binding.textViewSeven.text = (data?.rcFuelDesc ?: "")
                            binding.textViewThree.text = (data?.rcColor ?: "")
                            binding.textViewFifteen.text = (data?.rcNormsDesc ?: "")
                            binding.textViewSix.text = (data?.rcFitUpto ?: "")
                            binding.textViewTwentyOne.text = (data?.rcTaxUpto ?: "")
                            binding.textViewNine.text = (data?.rcInsurancePolicyNo ?: "")
                            binding.textViewTen.text = (data?.rcInsuranceUpto ?: "")
                            binding.textViewEleven.text = (data?.rcManuMonthYr ?: "")
                            binding.textViewTwentyTwo.text = (data?.rcUnldWt ?: "")
                            binding.textViewEight.text = (data?.rcGvw ?: "")
                            binding.textViewNineteen.text = (data?.rcRegisteredAt ?: "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Util.showLongToastPadded(
                                applicationContext, resources.getString(R.string.server_error)
                            )
                        }
                    }
                    else -> {
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(
                            applicationContext,
                            resources.getString(R.string.no_data_found)
                        )
                    }
                }
            }

            override fun onFailure(call: Call<GetVehicleDetailsWrapperModel>, t: Throwable) {
                progressDialog.dismiss()
                // A timeout is recognised by the class name in the throwable's text; every other
                // failure gets the generic server error message.
                if (t.toString().contains("SocketTimeoutException")) {
                    Util.showLongToastPadded(
                        applicationContext,
                        "Socket Time out. Please try again."
                    )
                } else {
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.server_error)
                    )
                }
            }
        })
    }
}
