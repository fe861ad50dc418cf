/*
 * Volley GET string request that builds its query string from a parameter map and adds
 * Authorization and UserId headers read from the activity's shared preferences. The activity
 * serves only as the Context for those preferences.
 */
package com.talnono.officer_report

import android.content.Context
import android.util.Log

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class NotificationDetailsRequest(
    private val url: String,
    private val details: IllegalExcavationDetails,
    private val params: MutableMap<String, String?>,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) :
    StringRequest(Request.Method.GET, url, listener, errorListener) {
    /**
     * Appends parameters in map iteration order, URL-encoded as UTF-8, the first after '?' and the
     * rest after '&'. A null value becomes empty, so {logid=A 1} gives url?logid=A+1. Assumes the
     * base URL has no query of its own.
     */
    override fun getUrl(): String {
        val baseUrl = StringBuilder(url)
        var i = 1
        for ((key, value) in params) {
            try {
                val encodedKey = URLEncoder.encode(key, "UTF-8")
                val encodedValue = URLEncoder.encode(value ?: "", "UTF-8")
                if (i == 1) baseUrl.append("?$encodedKey=$encodedValue")
                else baseUrl.append("&$encodedKey=$encodedValue")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            i++
        }
        return baseUrl.toString()
    }
    override fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()

        // The token is sent exactly as stored, empty when absent. Both headers are put only after
        // encryption, so any exception is logged and an empty map is returned, sending neither
        // header.
        try {
            // Standard Auth Token
            val authToken = details.getSharedPreferences(
                "SESSION",
                Context.MODE_PRIVATE
            ).getString("accessToken", "") ?: ""

            // Encrypted User ID
            val userIdRaw = java.lang.String.valueOf(
                details.getSharedPreferences(
                    "USER_ID", Context.MODE_PRIVATE
                ).getString("user_id", "")
            )
            Log.e("API_HEADERS", "userId: $userIdRaw")
            val key = Util.getEncryptionKey()
            // Encrypted with the key from Util.getEncryptionKey, with line breaks removed because
            // an HTTP header value cannot span lines.
            val userId = Util.removeNewlines(Util.encryptAesPkcs7(userIdRaw, key))

            headers["Authorization"] = authToken
            headers["UserId"] = userId

            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")

        } catch (e: Exception) {
            Log.e("API_HEADERS", "Error preparing headers", e)
        }
        return headers
    }
}
