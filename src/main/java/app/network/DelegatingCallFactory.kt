/*
 * Routes requests to other servers by header before handing them to the wrapped Call.Factory. A
 * BaseUrlName header value selects a base url from ServerUrls. The request url is rewritten from
 * ServerUrls.appBaseUrl to that base, and any request that cannot be mapped passes through
 * unchanged.
 */
package app.network

import app.network2.ServerUrls
import app.textutil.StringUtils
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * Swaps the request's base url for the one named in its "BaseUrlName" header.
 */
abstract class DelegatingCallFactory(val delegate: Call.Factory) : Call.Factory {

    override fun newCall(request: Request): Call {

        val baseUrlName = request.header("BaseUrlName")

        when (baseUrlName) {
            // With no header, the request is passed on untouched.
            null -> {
                return delegate.newCall(request)
            }
            else -> {
                val oldUrl = request.url.toString()
                // Only "token" and "version" are mapped. Any other name yields null, and the
                // original request is sent as is.
                val baseUrl: String? = when (baseUrlName) {
                    "token" -> ServerUrls.casBaseUrl
                    "version" -> ServerUrls.casMemberBaseUrl
                    else -> null
                }
                // A null or empty base url also leaves the request unchanged. toHttpUrl throws
                // IllegalArgumentException if the rewritten string is not a valid http or https
                // url.
                val newUrl: HttpUrl? = if (baseUrl.isNullOrEmpty()) null else {
                    StringUtils.replaceBase(
                        oldUrl,
                        ServerUrls.appBaseUrl,
                        baseUrl
                    ).toHttpUrl()
                }
                return if (newUrl == null) {
                    delegate.newCall(request)
                } else {
                    // newBuilder keeps the method, headers and body and replaces only the url, so
                    // the BaseUrlName header is still sent.
                    val newRequest = request.newBuilder().url(newUrl).build()
                    delegate.newCall(newRequest)
                }
            }

        }
    }
}
