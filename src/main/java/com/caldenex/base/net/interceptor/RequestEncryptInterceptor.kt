/*
 * Rewrites the body of non-multipart POST requests before they continue down the OkHttp chain. The
 * body is written into a buffer, URL-decoded, and passed through dataEncrypt. The result is then
 * sent as a new body with the original media type. Other methods and multipart bodies pass through
 * unchanged, and any exception while rewriting sends the original request.
 */
package com.caldenex.base.net.interceptor

import log.Logger
import java.net.URLDecoder
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

class RequestEncryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val UTF8 = Charset.forName("UTF-8")
        Logger.d("url：${request.url}")
        //只对post请求做处理
        if ("post" == request.method.lowercase().trim { it <= ' ' }) {
            //判断请求参数格式,若为文件,return
            val requestBody = request.body
            val mediaType = requestBody?.contentType()
            val charset = mediaType?.charset(UTF8)
            val type = mediaType?.type?.lowercase()
            // Multipart bodies, such as file uploads, are forwarded untouched.
            if ("multipart" == type) {
                return chain.proceed(request)
            }
            try {
                //获取post请求的请求之   对请求之加密 重新赋值 重新得到request
                val buffer = Buffer()
                requestBody?.writeTo(buffer)
                // charset is null when the body has no content type. The !! then throws, and the
                // catch below sends the request unchanged.
                val params = buffer.readString(charset!!).trim { it <= ' ' }
                // Decoding turns form text such as a%3Db back into a=b before it is encrypted.
                val reDataEnc = URLDecoder.decode(params, "utf-8")
                val s = dataEncrypt(reDataEnc)
                val body = RequestBody.create(mediaType, s)
                val builder = request.newBuilder()
                builder.post(body)
                request = builder.build()
            } catch (e: Exception) {
                e.printStackTrace()
                return chain.proceed(request)
            }
        }
        return chain.proceed(request)
    }

    private fun dataEncrypt(params: String): String {
        return ""
    }
}
