/*
 * Adds JSON content headers, the stored token and user id, and the current time to every outgoing
 * request before passing it down the chain.
 */
package app.http

import app.image.DateUtils
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request()
            .newBuilder()
            .addHeader("Content-Type", "application/json")
            .addHeader("charset", "UTF-8")
        // The token and user id are read from DateUtils.sp on each call, so a newly saved value
        // applies to the next request. Timestamp is in epoch milliseconds.
        return chain.proceed(
            builder
                .addHeader("Authorization", DateUtils.sp.getString("header_token", "")!!)
                .addHeader("UserId", DateUtils.sp.getString("header_userId", "")!!)
                .addHeader("Timestamp", System.currentTimeMillis().toString())
                .build()
        )
    }
}
