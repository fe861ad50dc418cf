/*
 * Builds a Volley GET request whose URL gets a query string made from a map, and whose headers
 * carry a session token and an AES-encrypted user id. Both getUrl and getHeaders work out their
 * values again on every call, from the map and the current preferences, so nothing is cached at
 * construction. The OfficerIllegalPlotVisit passed in is used only as the context for reading the
 * SESSION and USER_ID shared preferences.
 */
package com.talnono.officer_report

import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * baseUrl also goes to the superclass, but getUrl below returns it with the query appended.
 */
class DistrictStringRequest(
    private val baseUrl: String,
    private val visit: OfficerIllegalPlotVisit,
    private val queryParams: Map<String, String>,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(
    Method.GET, baseUrl, listener, errorListener
) {

    /**
     * Both headers are put only after encryption succeeds, so if a preference read or the
     * encryption throws, the error is logged and an empty map is returned.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        try {
            // token from SESSION
            val accessToken: String = visit.getSharedPreferences("SESSION", 0)
                .getString("accessToken", "") ?: ""

            // raw user id
            val userId: String = visit.getSharedPreferences("USER_ID", 0)
                .getString("user_id", "").toString()

            Log.e("API_HEADERS", "userId: " + userId)
            // encrypt userId
            val encryptedUserId: String =
                Util.removeNewlines(Util.encryptAesPkcs7(userId, Util.getEncryptionKey()))

            // A missing token is sent as an empty Authorization value rather than being left out.
            headers["Authorization"] = accessToken
            headers["UserId"] = encryptedUserId

            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
        } catch (e: Exception) {
            Log.e("API_HEADERS", "Error preparing headers", e)
        }
        return headers
    }

    /**
     * Pairs are appended in the map's iteration order, and index makes the first one take '?' and
     * the rest '&'; for example base "x" with {a: "1", b: "c d"} gives "x?a=1&b=c+d". An empty map
     * returns baseUrl unchanged.
     */
    override fun getUrl(): String {
        val sb = StringBuilder(baseUrl)
        var index = 1
        for ((key, value) in queryParams) {
            try {
                val encodedKey = URLEncoder.encode(key, "UTF-8")
                val encodedValue = URLEncoder.encode(value, "UTF-8")
                if (index == 1) {
                    sb.append("?").append(encodedKey).append("=").append(encodedValue)
                } else {
                    sb.append("&").append(encodedKey).append("=").append(encodedValue)
                }
            } catch (e: UnsupportedEncodingException) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                e.printStackTrace()
            }
            index++
        }
        return sb.toString()
    }
}
