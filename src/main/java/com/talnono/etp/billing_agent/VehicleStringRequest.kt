/*
 * Volley GET string request that attaches the stored access token and an AES-encrypted user id as
 * the Authorization and UserId headers. Its URL is baseUrl plus a UTF-8 encoded query string built
 * from params. Both header values come from the Invoice's SharedPreferences files "SESSION" and
 * "USER_ID", and Util supplies the key, the encryption and the newline removal.
 */
package com.talnono.etp.billing_agent

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap

internal class VehicleStringRequest(
    private val baseUrl: String?,
    private val invoice: Invoice,
    private val params: Map<String, String>,
    listener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Request.Method.GET, baseUrl, listener, errorListener) {

    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        try {
            // Fetch accessToken and userId from SharedPreferences
            val token = invoice.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                .getString("accessToken", "") ?: ""

            val userObjectString = invoice.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                .getString("user_id", "").toString()
            Log.e("API_HEADERS", "userId: $userObjectString")

            // Encrypt userObjectString using Util.encryptAesPkcs7
            val util = Util
            val encryptionKey = util.getEncryptionKey()
            // Newlines are stripped so the encrypted value fits on one header line.
            val encryptedUserString =
                util.removeNewlines(util.encryptAesPkcs7(userObjectString, encryptionKey))

            // Add headers
            headers["Authorization"] = token
            headers["UserId"] = encryptedUserString

            // Only the header names are written to the log, not the token or the encrypted id.
            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
        } catch (e: Exception) {
            // Errors are only logged, and the request then goes out with whatever headers were
            // added before the failure.
            Log.e("API_HEADERS", "Error preparing headers", e)
        }
        return headers
    }

    /**
     * Pairs follow the map's iteration order; for example, baseUrl u with {a=1, b=x y} gives
     * u?a=1&b=x+y, since URLEncoder turns a space into +.
     */
    override fun getUrl(): String {
        val urlBuilder = StringBuilder(baseUrl)
        var isFirst = true

        // Append the parameters to the URL
        for ((key, value) in params) {
            try {
                // Encode the query parameters
                val encodedKey = URLEncoder.encode(key, "UTF-8")
                val encodedValue = URLEncoder.encode(value, "UTF-8")

                // Append the first parameter with "?", subsequent ones with "&"
                if (isFirst) {
                    urlBuilder.append("?").append(encodedKey).append("=").append(encodedValue)
                } else {
                    urlBuilder.append("&").append(encodedKey).append("=").append(encodedValue)
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // isFirst is cleared after every pair, so only the first pair gets "?".
            isFirst = false
        }
        return urlBuilder.toString()
    }
}
