/*
 * Passes each client check, server check and accepted-issuer query to the default X509 trust
 * manager from the system key store; CustomGlideModule hands an instance to OkHttp along with the
 * socket factory.
 */
package com.caldenex.child.utils.imgload

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SocketTrustManager : X509TrustManager {

    // 使用系统默认的证书校验
    private val systemTrustManager: X509TrustManager = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        systemTrustManager.checkClientTrusted(chain, authType)
    }

    /**
     * A rejected chain surfaces as the delegate's exception, which fails the TLS handshake.
     */
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        systemTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return systemTrustManager.acceptedIssuers
    }
}
