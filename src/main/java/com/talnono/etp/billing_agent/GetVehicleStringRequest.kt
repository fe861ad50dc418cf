/*
 * Builds a Volley GET request that sends session credentials as headers and appends its parameter
 * map to the URL as a query string. getHeaders reads the access token and user id from two private
 * shared-preference files and encrypts the user id before sending it. getUrl rebuilds the full URL
 * from the base url and params on each call.
 */
package com.talnono.etp.billing_agent

import android.content.Context
import android.util.Log
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class GetVehicleStringRequest(
    private val url: String,
    private val project: SamrudhiProject,
    private val params: Map<String, String>,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener) : StringRequest(Method.GET, url, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        try {
            // A missing token becomes an empty string. Any exception while building headers is
            // logged, and whatever headers were set before it are still returned.
            var token = project.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                .getString("accessToken", "").orEmpty()
            var userId = project.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                .getString("user_id", "").toString()
            Log.e("API_HEADERS", "userId: $userId")
            // The user id is AES-encrypted with Util's key and passed through Util.removeNewlines
            // before it is used as a header value, where line breaks are not allowed.
            val encryptedUserId = Util.removeNewlines(Util.encryptAesPkcs7(userId, Util.getEncryptionKey()))
            headers["Authorization"] = token
            headers["UserId"] = encryptedUserId
            // Only the header names are logged so the access token stays out of the log
            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
        } catch (e: Exception) {
            Log.e("API_HEADERS", "Error preparing headers", e)
        }
        return headers
    }

    override fun getUrl(): String {
        val builder = StringBuilder(url)
        var first = true
        // The first pair gets '?' and later pairs get '&', which assumes url has no query of its
        // own. For example, url "/v" with {a=1, b=x y} gives "/v?a=1&b=x+y". Empty params return
        // url unchanged.
        for ((key, value) in params) {
            try {
                val encodedKey = URLEncoder.encode(key, "UTF-8")
                val encodedValue = URLEncoder.encode(value, "UTF-8")
                if (first) {
                    builder.append("?").append(encodedKey).append("=").append(encodedValue)
                } else {
                    builder.append("&").append(encodedKey).append("=").append(encodedValue)
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            first = false
        }
        return builder.toString()
    }
}
