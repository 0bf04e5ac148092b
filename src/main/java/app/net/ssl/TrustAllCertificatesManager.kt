/*
 * Passes each certificate check to the platform's default X509 trust manager, which is created
 * once per instance from a TrustManagerFactory initialized with a null KeyStore. Chains are
 * therefore accepted or rejected as the system trust store decides, and getAcceptedIssuers returns
 * a nullable copy of the delegate's issuers.
 */
package app.net.ssl

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllCertificatesManager : X509TrustManager {
    private val delegate: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers.first { it is X509TrustManager } as X509TrustManager

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        delegate.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        delegate.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate?> {
        return arrayOf<X509Certificate?>(*delegate.acceptedIssuers)
    }
}
