/*
 * Builds one shared Retrofit instance the first time the object is used, then hands out service
 * proxies from it. Responses are parsed by Gson with StringAdapterFactory registered, and calls go
 * through BaseUrlCallFactory. The OkHttp client underneath adds HeaderInterceptor, retries failed
 * connections, allows 30 seconds each to connect and to read, and uses TLS backed by the platform
 * trust store.
 */
package app.net.ssl

import app.contact.ContactArrowClickAction
import app.http.HeaderInterceptor
import app.network.BaseUrlCallFactory
import app.network.StringAdapterFactory
import app.network2.ServerUrls
import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import com.caldenex.base.net.converter.InstallGsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Retrofit 封装类
 */
object RetrofitClient {
    private val retrofit: Retrofit

    init {
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(StringAdapterFactory())
            .create()

        retrofit = Retrofit.Builder()
            .baseUrl(ServerUrls.appBaseUrl)
            .callFactory(BaseUrlCallFactory(getOkHttpClient()))
            .addConverterFactory(InstallGsonConverterFactory.create(gson))
            // callbacks on the main thread, as Retrofit gives them on a phone
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }

    fun <T> createService(cls: Class<T>): T {
        return retrofit.create<T>(cls)
    }

    /**
     * Forwards to createService, so both return the same kind of proxy.
     */
    fun <T> create(cls: Class<T>): T = createService(cls)

    private fun getOkHttpClient(): OkHttpClient {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .retryOnConnectionFailure(true) //设置连接失败重试

        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)

        // Server certificates are checked against the platform's trusted authorities.
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
        // No key managers are passed, so the client presents no certificate of its own, and the
        // socket factory accepts only the chains that trustManager accepts.
        val sc: SSLContext = SSLContext.getInstance("SSL")
        sc.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        val ssf = sc.getSocketFactory()

        builder.sslSocketFactory(ssf, trustManager)

        // The builder is stored on ContactArrowClickAction.OkHttpHolder before build, so code
        // there gets a builder that already has these interceptor, timeout and SSL settings.
        ContactArrowClickAction.OkHttpHolder.clientBuilder = builder

        return builder.build()
    }


}
