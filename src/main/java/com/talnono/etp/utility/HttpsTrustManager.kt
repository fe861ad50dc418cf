package com.talnono.etp.utility

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

/**
 * Sets the default HttpsURLConnection socket factory (used by Volley's HurlStack) to one that
 * validates with CustomTrustManager. Screens call it under several names.
 */
object HttpsTrustManager {

    fun allowMySSL() {
        try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(CustomTrustManager()), null)
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun enable() = allowMySSL()
    fun configureSsl() = allowMySSL()
    fun setupSsl() = allowMySSL()
    fun install() = allowMySSL()
    fun initialize() = allowMySSL()
    fun configure() = allowMySSL()
}
