/*
 * Checks server certificate chains by passing them to the platform's default X509 trust manager,
 * which is built lazily on the first check. checkServerTrusted rejects a null or empty chain
 * without asking the delegate. isTrustedChain turns any delegate failure into false, so callers
 * only ever see one CertificateException message.
 */
package com.talnono.etp.utility

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class CustomTrustManager : X509TrustManager {
    // Platform trust store used to validate server certificate chains
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first() throws if the factory yields no X509TrustManager. This block first runs when
        // isTrustedChain reads the property, inside its try, so that failure is caught there and
        // the chain is reported as untrusted.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<X509Certificate?>?, authType: String?) {
        // for client side.
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {

        var isTrusted = false
        if (chain != null && chain.isNotEmpty()) {
            isTrusted = isTrustedChain(chain, authType)
        }

        if (!isTrusted) {
            throw CertificateException("Server certificate not trusted")
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }

    private fun isTrustedChain(chain: Array<X509Certificate>, authType: String?): Boolean {
        return try {
            defaultTrustManager.checkServerTrusted(chain, authType)
            true
        } catch (e: Exception) {
            false
        }
    }
}
