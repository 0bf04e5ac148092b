package com.caldenex.imlibrary.im.common.livedatas

import androidx.lifecycle.MutableLiveData

/**
 * 按名字分发的 LiveData：同一个 key 总是同一个 LiveData，发送方 postValue，页面 observe。
 */
class LiveDataBus private constructor() {
    private val bus = HashMap<String, MutableLiveData<Any>>()

    @Synchronized
    fun with(key: String): MutableLiveData<Any> = bus.getOrPut(key) { MutableLiveData() }

    companion object {
        private val instance = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus = instance
    }
}
