package com.caldenex.base.net.converter

import com.google.gson.Gson
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The converter RetrofitClient installs: answers, the Result envelope {status, msg, data} with
 * them, are read and request bodies written with the given Gson.
 */
object InstallGsonConverterFactory {
    fun create(gson: Gson = Gson()): Converter.Factory = GsonConverterFactory.create(gson)
}
