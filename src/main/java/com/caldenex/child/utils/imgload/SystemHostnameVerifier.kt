/*
 * Checks each hostname with whatever default verifier HttpsURLConnection holds at the moment of
 * the call.
 */
package com.caldenex.child.utils.imgload

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class SystemHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
