/*
 * Lists vehicles and runs a two-step owner OTP check for each row from inside the adapter. Tapping
 * a row's status text asks the server, through Retrofit, to send an OTP to the owner's 10-digit
 * mobile number. This tap is debounced. On success the row switches to an OTP box and a verify
 * button. The verify button posts the 5-digit OTP through a one-off Volley queue. The companion
 * handlers then close the progress dialog, mark the vehicle verified in the local database and
 * drop the row from the list.
 */
package com.talnono.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.JsonObject
import com.talnono.etp.R
import com.talnono.etp.billing_agent.Vehicle_List
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.BasicWrapper
import com.talnono.etp.model.Model_Vehicle
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.HttpsTrustManager
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdapterVehicleList(arrayListAcc_: List<Model_Vehicle>,
                         val context: Context) : RecyclerView.Adapter<AdapterVehicleList.MyViewHolder>() {
    private val items: List<Model_Vehicle>
    private val otpTransUrl: String
    private val verifyUrl: String
    private var information = ""
    private var tokenId: String? = ""
    /**
     * Shared by all rows, so a tap on one row also blocks taps on any other row for the next
     * second.
     */
    private var lastClickTime: Long = 0
    /**
     * Scratch copy of the tapped row's count. The per-row value lives in the Model_Vehicle
     * otpCount, not here.
     */
    var counter = 0

    init {
        items = arrayListAcc_
        otpTransUrl = Util.mineralMappingUrl + "otp-trans"
        verifyUrl = Util.serviceUrl + "Vehicle_Verify_1_8"
        // These preferences are read once per adapter, so later changes to the stored values are
        // not seen by this instance.
        val sharedPreferences = context.getSharedPreferences("STORAGE", 0)
        information = sharedPreferences.getString("Information", "")!!
        val sharedPreferences1 = context.getSharedPreferences("SESSION", 0)
        tokenId = sharedPreferences1.getString("token_Id", "")
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyViewHolder {
        val view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_vehicle, viewGroup, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val vehicle = items[position]
        holder.vehicleNoView.setText(vehicle.vehicleNo)
        holder.ownerNameView.setText(context.getString(R.string.ownerName) + " : " + vehicle.ownerName)
        holder.ownerMobileView.setText(context.getString(R.string.ownerMobile) + " : " + vehicle.ownerMobileNo)

        Log.e("row", position.toString() + " , " + vehicle.isVerified + " , " + vehicle.vehicleNo + " , " + vehicle.otpCount)

        // In this adapter, isVerified becomes true once sendOwnerOtp gets status 200. A true flag
        // shows the OTP box and verify button, and false shows the tappable verify text. The flag
        // must be non-null because of the !!.
        if (vehicle.isVerified!!) {
            holder.otpInput.setVisibility(View.VISIBLE)
            holder.actionView.setVisibility(View.VISIBLE)
            holder.statusView.setVisibility(View.INVISIBLE)
        } else {
            holder.statusView.setVisibility(View.VISIBLE)
            holder.otpInput.setVisibility(View.INVISIBLE)
            holder.actionView.setVisibility(View.INVISIBLE)
            holder.statusView.setText("")
            holder.statusView.setText(context.getString(R.string.verify))
        }
        // The click goes through the companion, so the handler receives this adapter explicitly.
        holder.actionView.setOnClickListener { onVerifyClick(holder, this@AdapterVehicleList, vehicle, position, it) }
        holder.statusView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps within 1000 ms of the last accepted tap are ignored. For example, a second
                // tap 400 ms later does nothing, while one at 1200 ms goes through.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                val mobile_no = vehicle.ownerMobileNo!!
                // Only a 10-digit number goes on. Any other length does nothing, not even clearing
                // the OTP box.
                if (mobile_no.length == 10) {
                    // otpCount is raised before sending. onFailure in sendOwnerOtp lowers it
                    // again, but a null body, a non-200 reply or the offline branch keeps the
                    // increment.
                    counter = items[position].otpCount
                    counter++
                    items[position].otpCount = counter
                    if (ApplicationConstants.isOnline(context)) {
                        sendOwnerOtp(mobile_no, holder, position)
                    } else {
                        ApplicationConstants.showNoInternet(context as Activity)
                    }
                    // Cleared on every accepted tap, online or not, so an earlier OTP never stays
                    // in the box.
                    holder.otpInput.setText("")
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Posts a JSON body to submitOtpTrans on the root URL. The body holds an empty otp, the page
     * name Vehicle_Reg and the mobile number. The callbacks update the holder and the item at the
     * position given here.
     */
    private fun sendOwnerOtp(mobileNo: String, holder: MyViewHolder, position: Int) {
        val params = JsonObject()
        params.addProperty("otp", "")
        params.addProperty("pageName", "Vehicle_Reg")
        params.addProperty("mobileNo", mobileNo)
        Log.e("11 param", params.toString())
        val retrofit = ApiClient.createRetrofit(context, Util.getRootUrl())
        val apiService = retrofit!!.create(ApiInterface::class.java)
        val call = apiService.submitOtpTrans(params)
        call!!.enqueue(object : Callback<BasicWrapper> {
            override fun onResponse(call: Call<BasicWrapper>, response: Response<BasicWrapper>) {
                // Retrofit leaves the body null for error HTTP codes. The code only logs this, and
                // the row stays in its verify state.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                Log.e("11 updateAppVersion", response.body()!!.statusCode.toString())
                // Success is decided by statusCode 200 inside the body, not by the HTTP code.
                // Setting the model flag makes later rebinds keep showing the OTP box.
                if (response.body()!!.statusCode == 200) {
                    items[position].isVerified = true
                    holder.statusView.setVisibility(View.INVISIBLE)
                    holder.otpInput.setVisibility(View.VISIBLE)
                    holder.actionView.setVisibility(View.VISIBLE)
                    Util.showLongToastText(context, context.getString(R.string.otpSent))
                    return
                }
                // Any other statusCode shows the server's own message to the user.
                val msg = response.body()!!.statusMessage
                Util.showLongToastText(context, msg)
                Log.e("11 log", "Error: data no found")
            }

            override fun onFailure(call: Call<BasicWrapper>, t: Throwable) {
                Log.e("11 log", t.toString())
                // A network failure undoes the attempt counted in the tap handler.
                items[position].otpCount--
                Util.showLongToastText(context, context.getString(R.string.tag_no_internet_connection))
            }
        })
    }

    /**
     * Each call builds its own Volley queue, and both listeners stop it once the single request
     * has answered. The progress dialog created here is dismissed only by onVerifyResponse or
     * onVerifyError.
     */
    private fun verifyVehicle(holder: MyViewHolder, vehicleId: String?, otp: String, position: Int) {
        HttpsTrustManager.allowMySSL()
        var requestQueue: RequestQueue = Volley.newRequestQueue(context)
        val progressDialog = ProgressDialogs.createProgressDialog(context)
        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, verifyUrl,
                com.android.volley.Response.Listener<String> { response ->
                    requestQueue.stop()
                    onVerifyResponse(progressDialog, this@AdapterVehicleList, vehicleId, position, response)
                },
                com.android.volley.Response.ErrorListener { error ->
                    requestQueue.stop()
                    onVerifyError(progressDialog, this@AdapterVehicleList, error)
                }) {
            // Authorization carries the stored access token as is. UserId is the stored user id
            // encrypted by Util.encryptAesPkcs7 with newlines removed, since a header value must
            // be one line. If any step throws, the headers added so far, possibly none, are still
            // sent.
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                try {
                    val sessionPreferences = context.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                    val accToken = sessionPreferences.getString("accessToken", "") ?: ""
                    val userIdPreferences = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                    val userId = "${userIdPreferences.getString("user_id", "")}"
                    Log.e("API_HEADERS", "userId: $userId")
                    val encryptUserId = Util.encryptAesPkcs7(userId, Util.getEncryptionKey())
                    val cleanEncryptedUserId = Util.removeNewlines(encryptUserId)
                    headers["Authorization"] = accToken
                    headers["UserId"] = cleanEncryptedUserId
                    Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
                } catch (e: Exception) {
                    Log.e("API_HEADERS", "Error preparing headers", e)
                }
                return headers
            }

            // Sent as form fields: the plain stored user id, VehicleId, the page name and the OTP.
            // A null vehicleId is sent as the text null, because it is concatenated to a string.
            override fun getParams(): Map<String, String> {
                val userId = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                val mUserId = userId.getString("user_id", "")
                val params: MutableMap<String, String> = HashMap()
                params["UserId"] = mUserId!!
                params["VehicleId"] = "" + vehicleId
                params["pagename"] = "Vehicle_Reg"
                params["otp"] = otp
                return params
            }
        }

        // Adding request to request queue
        stringRequest.setRetryPolicy(DefaultRetryPolicy(60000, 1,
                1.0f))
        HttpsTrustManager.allowMySSL()
        // The retry policy above allows one retry. Volley grows the timeout by timeout times
        // multiplier, so the first attempt waits 60 s and the retry waits 120 s before
        // onVerifyError runs.
        requestQueue.add(stringRequest)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var vehicleNoView: TextView
        var ownerNameView: TextView
        var ownerMobileView: TextView
        var statusView: TextView
        var actionView: TextView
        var otpInput: EditText

        init {
            vehicleNoView = itemView.findViewById(R.id.txt_vehicle_no)
            ownerNameView = itemView.findViewById(R.id.txt_owner_name)
            ownerMobileView = itemView.findViewById(R.id.txt_owner_mobile)
            statusView = itemView.findViewById(R.id.txt_status)
            actionView = itemView.findViewById(R.id.btn_verify)
            otpInput = itemView.findViewById(R.id.input_otp)
        }
    }

    companion object {
        /**
         * Only a 5-character OTP reaches the network check. For example, 1234 shows the valid-OTP
         * message. With no network, a padded toast is shown and no request is made.
         */
        private fun onVerifyClick(holder: MyViewHolder, adapter: AdapterVehicleList,
                                  vehicle: Model_Vehicle, position: Int, v: View) {
            val otp = holder.otpInput.getText().toString()
            if (otp.length == 5) if (Util.isNetworkAvailable(adapter.context)) {
                adapter.verifyVehicle(holder, vehicle.id, otp, position)
            } else {
                Util.showLongToastPadded(adapter.context,
                        adapter.context.getString(R.string.tag_no_internet_connection))
            } else Util.showLongToastText(adapter.context, adapter.context.getString(R.string.validOtp))
        }

        /**
         * Expects JSON with a data1 array whose first object has IsSuccess, and the text true in
         * any case counts as success. result stays 0 if parsing, converting vehicleId to an int or
         * the database update throws. In that case the invalid-OTP message is shown.
         */
        private fun onVerifyResponse(dialog: Dialog, adapter: AdapterVehicleList, vehicleId: String?, position: Int,
                                     response: String?) {
            // Dismiss errors are printed and ignored, so the response is still parsed.
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var result = 0

            try {
                Log.e("11 res", response.toString())
                val jsonObject = JSONObject(response)
                val Obj_Data1 = jsonObject.getJSONArray("data1")
                val Jobj = Obj_Data1.getJSONObject(0)
                val status = Jobj.getString("IsSuccess")
                if (status.equals("true", ignoreCase = true)) {
                    // The success is stored in the local database and the Vehicle_List dashboard
                    // flag is set to 1 before result marks success.
                    val dataBase = DataBase(adapter.context)
                    val id = vehicleId!!.toInt()
                    dataBase.updateVehicleVerify("true", id)
                    dataBase.close()
                    Vehicle_List.setDashboardFlag(1)
                    result = 1
                } else {
                    result = 2
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            when (result) {
                1 -> {
                    (adapter.items as MutableList).removeAt(position)
                    adapter.notifyDataSetChanged()
                    Util.showLongToastText(adapter.context, adapter.context.getString(R.string.successFull))
                }
                2 -> {
                    Util.showLongToastText(adapter.context, adapter.context.getString(R.string.invalidee))
                }
                else -> {
                    Util.showLongToastText(adapter.context, adapter.context.getString(R.string.invalidOtp))
                }
            }
        }

        /**
         * Only an HTTP 401 shows the alert from Util.showAlertDialog. Errors without a network
         * response, such as timeouts, throw inside the try and end after the dismiss.
         */
        private fun onVerifyError(dialog: Dialog, adapter: AdapterVehicleList, error: VolleyError) {
            try {
                dialog.dismiss()
                if (error.networkResponse.statusCode == 401) {
                    Util.showAlertDialog(adapter.context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            error.toString()
        }
    }
}
