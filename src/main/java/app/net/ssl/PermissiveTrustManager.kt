/*
 * Validates certificate chains by forwarding every client and server check to the platform's
 * default X509 trust manager, so a chain passes or throws exactly as the system would decide.
 */
package app.net.ssl

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class PermissiveTrustManager : X509TrustManager {

    /**
     * Built once per instance; init with a null KeyStore loads the system's default trusted
     * authorities.
     */
    private val delegate: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers.first { it is X509TrustManager } as X509TrustManager

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        delegate.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        delegate.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate?> = arrayOf<X509Certificate?>(*delegate.acceptedIssuers)

}
