/*
 * When a response demands authentication, OkHttp calls authenticate, which always returns the
 * failed request again with its token header set to refreshToken's value.
 */
package com.caldenex.base.net.interceptor

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val token = refreshToken()
        return response.request.newBuilder()
            .header("token", token)
            .build()
    }

    private fun refreshToken(): String {
        return ""
    }
}
