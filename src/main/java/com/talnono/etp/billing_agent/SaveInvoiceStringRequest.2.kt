package com.talnono.etp.billing_agent

import android.content.Context
import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * GET request that carries its params in the query string, appended on every getUrl call.
 */
class SaveInvoiceStringRequest(
    private val url: String,
    private val project: SamrudhiProject,
    private val params: Map<String, String>,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.GET, url, listener, errorListener) {

    override fun getHeaders(): Map<String, String> {
        // built-in super.getHeaders() returns an empty map,
        // so we give our own:
        val headers = HashMap<String, String>()
        try {
            // A missing token yields an empty Authorization header rather than no header.
            val token = project.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                .getString("accessToken", "")
                .orEmpty()
            var userId = project.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                .getString("user_id", "").toString()
            Log.e("API_HEADERS", "userId: $userId") 
            // Line breaks are removed because a header value must stay on one line.
            val encryptedUserId = Util.removeNewlines(
                Util.encryptAesPkcs7(
                    userId,
                    Util.encryptionKey
                )
            )
            // Put them into the map
            headers["Authorization"] = token
            headers["UserId"] = encryptedUserId
            // Only the header names are logged so the access token stays out of the log
            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")

        } catch (e: Exception) {
            // Any exception leaves the headers added so far, possibly none, and the request is
            // still sent.
            Log.e("API_HEADERS", "Error preparing headers", e)
        }
        return headers
    }

    override fun getUrl(): String {
        val builtUrl = StringBuilder(url)
        var isFirstParam = true

        for ((key, value) in params) {
            try {
                // Encode the key and value
                val encodedKey = URLEncoder.encode(key, "UTF-8")
                val encodedValue = URLEncoder.encode(value, "UTF-8")
                // Only the first pair gets "?", e.g. url?a=1&b=2, so url must not already carry a
                // query.
                if (isFirstParam) {
                    builtUrl.append("?").append(encodedKey).append("=").append(encodedValue)
                } else {
                    builtUrl.append("&").append(encodedKey).append("=").append(encodedValue)
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            isFirstParam = false
        }
        return builtUrl.toString()
    }

}
