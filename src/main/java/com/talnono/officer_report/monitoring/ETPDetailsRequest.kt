package com.talnono.officer_report.monitoring

import android.content.Context
import android.util.Log
import com.android.volley.Request.Method
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Custom request to make get request based on query params.
 *
 * Class extends StringRequest so that the [getUrl] method could be
 * overridden to supply the GET request with query parameters.
 */
class ETPDetailsRequest : StringRequest {
    /**
     * These are kept as fields because getUrl and getHeaders read them after construction.
     */
    private val url: String
    private val context: Report
    private val params: Map<String, String>

    /**
     * Constructor with url and request params.
     */
    constructor(
        url: String,
        context: Report,
        params:

        Map<String, String>,
        listener: Response.Listener<String?>,
        errorListener: Response.ErrorListener?
    ) : super(Method.GET, url, listener, errorListener) {
        this.url = url
        this.context = context
        this.params = params
    }

    /**
     * Both returns hand back the same map. Nothing is put into it until encryption succeeds, so a
     * failure leaves it empty and the request goes out without headers.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        try {
            val preferences = context.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
            val authorization = preferences.getString("accessToken", "") ?: ""

            val userPreferences = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
            // A missing "user_id" gives an empty string, which is encrypted like any other value.
            val userId =
                java.lang.String.valueOf(
                    userPreferences.getString(
                        "user_id",
                        ""
                    )
                )

            Log.e("API_HEADERS", "userId: $userId")
            // Encrypt user ID
            val util = Util
            // Header values cannot contain line breaks, so they are removed from the encrypted
            // text.
            val encryptedUserId = util.removeNewlines(
                util.encryptAesPkcs7(
                    userId,
                    util.getEncryptionKey()
                )
            )

            // Add headers
            headers["Authorization"] = authorization
            headers["UserId"] = encryptedUserId

            // Debug output
            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
            return headers
        } catch (e: Exception) {
            Log.e("API_HEADERS", "Error preparing headers", e)
        }
        return headers
    }

    /**
     * Method to add Request Parameters.
     * `sb` is used to build the map key-value pair that the GET
     * request sends in the format `?name=value`.
     * Note: If multiple params then use isFirst to determine
     * if it's first parameter, append ? else &
     *
     * @return url added with encoded(UTF8) parameters
     */
    override fun getUrl(): String {
        val sb = StringBuilder(url)
        var isFirst = true

        // Pairs follow the map's iteration order. Example: {"a":"1","b":"x&y"} with url
        // ".../details" gives ".../details?a=1&b=x%26y".
        for ((key, value) in params) {
            try {
                val encodedKey = URLEncoder.encode(key, "UTF-8")
                val encodedValue = URLEncoder.encode(value, "UTF-8")

                if (isFirst) {
                    sb.append("?")
                        .append(encodedKey)
                        .append("=")
                        .append(encodedValue)
                } else {
                    sb.append("&")
                        .append(encodedKey)
                        .append("=")
                        .append(encodedValue)
                }
            } catch (io: UnsupportedEncodingException) {
                // UTF-8 is mandatory on every Java platform, so this branch is not expected to
                // run.
                io.printStackTrace()
            }
            isFirst = false
        }

        return sb.toString()
    }
}
