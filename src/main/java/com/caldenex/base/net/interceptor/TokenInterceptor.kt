/*
 * Checks each response body with isTokenExpired. When it reports expiry, the response is closed
 * and the same request is sent again with a refreshed token header. Otherwise the first response
 * is returned.
 */
package com.caldenex.base.net.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        // peekBody copies up to 1 MiB without consuming the body, so the returned response stays
        // readable.
        if (isTokenExpired(originalResponse.peekBody(1024 * 1024).string())) { //根据和服务端的约定判断token过期
            val newToken = refreshToken()
            //使用新的token，创建新的请求
            val newRequest: Request = originalResponse.request.newBuilder().header("token", newToken).build()
            //关闭原响应，重新请求并返回新响应
            originalResponse.close()
            return chain.proceed(newRequest)
        }
        return originalResponse
    }

    private fun isTokenExpired(body: String): Boolean {
        return false
    }

    private fun refreshToken(): String {
        return ""
    }
}
