package app.network

import okhttp3.Call

/**
 * OkHttpClient设置baseUrl
 */
class BaseUrlCallFactory(delegate: Call.Factory) : DelegatingCallFactory(delegate)
