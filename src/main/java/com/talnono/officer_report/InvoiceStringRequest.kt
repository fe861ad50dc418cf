/*
 * Sends a Volley GET request for a caller-supplied URL, adding a query string built from a
 * parameter map and two headers: a session token and an encrypted user id. Volley calls getUrl and
 * getHeaders itself when it dispatches the request, and each call rebuilds its result, so the
 * SharedPreferences values read are those current at that moment. The response text or the error
 * goes to the two listeners given to the constructor.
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
import java.util.HashMap

/**
 * The details activity serves as the Context for reading SharedPreferences; the super call
 * receives baseUrl without parameters, and getUrl adds them.
 */
class InvoiceStringRequest(
    private val baseUrl: String,
    private val details: NotificationDetails,
    private val requestParams: Map<String, String?>,
    listener: Response.Listener<String>,
    listener1: Response.ErrorListener
) : StringRequest(Request.Method.GET, baseUrl, listener, listener1) {

    /**
     * Reads the token and the user id through the NotificationDetails Context, and a missing token
     * becomes an empty string. Any exception is logged, and the map is returned as filled so far,
     * possibly empty, so the request is still sent.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        try {
            // Get token from SharedPreferences
            val prefs = details.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
            val token = prefs.getString("accessToken", "") ?: ""

            // Get user ID from SharedPreferences
            val userPrefs = details.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
            val userId = userPrefs.getString("user_id", "").toString()

            Log.e("API_HEADERS", "userId: $userId")

            // Encrypt user ID
            val encryptedUserId =
                Util.removeNewlines(Util.encryptAesPkcs7(userId, Util.getEncryptionKey()))

            // Put headers
            headers["Authorization"] = token
            headers.put("UserId", encryptedUserId)

            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
        } catch (e: Exception) {
            Log.e("API_HEADERS", "Error preparing headers", e)
        }
        return headers
    }

    /**
     * Appends each pair URL-encoded, the first after "?" and the rest after "&". For example, base
     * "…/r" with {logid=7} gives "…/r?logid=7".
     */
    override fun getUrl(): String {
        val urlWithParams = StringBuilder(baseUrl)
        var paramIndex = 1

        for ((key, value) in requestParams) {
            try {
                val encodedKey = URLEncoder.encode(key, "UTF-8")
                val encodedValue = URLEncoder.encode(value, "UTF-8")

                if (paramIndex == 1) {
                    urlWithParams.append("?$encodedKey=$encodedValue")
                } else {
                    urlWithParams.append("&$encodedKey=$encodedValue")
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            paramIndex++
        }

        return urlWithParams.toString()
    }
}
