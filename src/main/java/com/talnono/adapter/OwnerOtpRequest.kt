/*
 * Volley JSON-object request that sends requestBody as UTF-8 bytes under a JSON content type. It
 * adds Authorization and encrypted UserId headers built the same way as in
 * AdapterVehicleList.verifyVehicle. Its shared preferences are read through the adapter's context,
 * so adapter must be set before the request runs.
 */
package com.talnono.adapter

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.android.volley.Request
import com.android.volley.VolleyLog
import com.android.volley.toolbox.JsonObjectRequest
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class OwnerOtpRequest : JsonObjectRequest {
    var requestBody: String? = null
    /**
     * If this is not set when getHeaders runs, the access error is caught there and the request
     * goes out with no headers.
     */
    lateinit var adapter: AdapterVehicleList


    protected constructor() : super(Request.Method.GET, null, null, null, null) {}

    /**
     * Returns null when no body is set, so nothing is written. Otherwise it returns the text
     * encoded in PROTOCOL_CHARSET.
     */
    override fun getBody(): ByteArray? {
        try {
            return if (requestBody == null) null else requestBody!!.toByteArray(Charset.forName(PROTOCOL_CHARSET))
        } catch (uee: UnsupportedEncodingException) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, PROTOCOL_CHARSET)
            return null
        }
    }

    override fun getBodyContentType(): String {
        return PROTOCOL_CONTENT_TYPE
    }

    /** Passing some request headers */
    override fun getHeaders(): Map<String, String> {
        // Headers are rebuilt on each call from the current preferences, so a refreshed access
        // token is picked up without creating a new request.
        val headers: MutableMap<String, String> = HashMap()
        try {
            val sessionPreferences: SharedPreferences = adapter.context.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
            val accToken = sessionPreferences.getString("accessToken", "") ?: ""

            val userIdPreferences: SharedPreferences = adapter.context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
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

    companion object {
        /**
         * One charset name feeds both getBody and the content type, so the declared charset always
         * matches the encoding used.
         */
        private const val PROTOCOL_CHARSET = "utf-8"
        private const val PROTOCOL_CONTENT_TYPE = "application/json; charset=$PROTOCOL_CHARSET"
    }
}
