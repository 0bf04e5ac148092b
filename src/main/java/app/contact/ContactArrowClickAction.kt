package app.contact

import okhttp3.OkHttpClient

/**
 * Holds the OkHttp client builder that RetrofitClient sets up (header interceptor, timeouts,
 * trust manager), for code that wants a client configured the same way.
 */
class ContactArrowClickAction {
    object OkHttpHolder {
        var clientBuilder: OkHttpClient.Builder? = null
    }
}
