package com.talnono.etp.utility

import android.content.Context

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * Socket factory and trust manager for the app's HTTPS clients; the trust manager is
 * CustomTrustManager, which validates server chains against the platform trust store.
 */
object SSLUtil {

    fun getTrustManager(context: Context): X509TrustManager {
        return CustomTrustManager()
    }

    fun createSslSocketFactory(context: Context): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(getTrustManager(context)), null)
        return sslContext.socketFactory
    }
}
