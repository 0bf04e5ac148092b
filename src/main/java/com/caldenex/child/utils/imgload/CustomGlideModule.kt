/*
 * Sets Glide to decode images as RGB_565 and to fetch streams through its own OkHttp client. The
 * client is built once in init, so it exists before either override runs. b then registers it with
 * the registry as the source for InputStream data.
 */
package com.caldenex.child.utils.imgload

import android.content.Context
import c6.a_2
import com.bumptech.glide.Registry
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.integration.okhttp3.b_2
import com.bumptech.glide.load.DecodeFormat
import java.io.InputStream
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import okhttp3.OkHttpClient
import z5.h_2

class CustomGlideModule : a_2() {
    internal val httpClient: OkHttpClient

    init {
        // The context takes its trust decisions from ContextTrustManager, while SocketTrustManager
        // goes to OkHttp with the socket factory; both defer to the platform defaults.
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, arrayOf<TrustManager>(ContextTrustManager()), SecureRandom())
        // With retries off, a failed connection surfaces to Glide at once; connect, read and write
        // each get their own 30-second limit.
        val builder = OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
        builder
                .sslSocketFactory(sslContext.socketFactory, SocketTrustManager())
                .hostnameVerifier(SystemHostnameVerifier())
        httpClient = builder.build()
    }

    override fun a(context: Context, builder: d_2) {
        builder.l = com.bumptech.glide.e_2(e6.e_2()
                .w(com.bumptech.glide.load.resource.bitmap.a_2.f, DecodeFormat.PREFER_RGB_565)
                .w(h_2.a, DecodeFormat.PREFER_RGB_565) as e6.e_2
        )
    }

    public override fun b(context: Context, glide: c_2, registry: Registry) {
        registry.i(InputStream::class.java, b_2.a_2(httpClient))
    }
}
