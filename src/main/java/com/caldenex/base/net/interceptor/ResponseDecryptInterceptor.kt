/*
 * Replaces the body of each successful response with dataDecrypt applied to the body text, and
 * keeps the original content type. Unsuccessful responses are returned as received, and so is any
 * response whose rewrite throws.
 */
package com.caldenex.base.net.interceptor

import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class ResponseDecryptInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response = chain.proceed(chain.request())
        val responseBody = response.body
        val UTF8 = Charset.forName("UTF-8")
        if (response.isSuccessful) {
            try {
                val source = responseBody?.source()
                // Requesting Long.MAX_VALUE bytes buffers the whole body, so the buffer holds all
                // of it.
                source?.request(Long.MAX_VALUE)
                val buffer = source?.buffer()
                var charset = UTF8
                val contentType = responseBody?.contentType()
                if (contentType != null) {
                    charset = contentType.charset(UTF8)
                }
                var result: String? = null
                if (buffer != null) {
                    // Reading from a clone leaves the source buffer unconsumed.
                    result = buffer.clone().readString(charset!!)
                }
                val s = dataDecrypt(result)

                // The decrypted text is trimmed before it becomes the new body.
                val body = ResponseBody.create(contentType, s.trim())
                val builder = response.newBuilder()
                response = builder.body(body).build()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return response
    }

    private fun dataDecrypt(decryptData: String?): String {
        return ""
    }
}
