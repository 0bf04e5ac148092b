package com.caldenex.imlibrary.im.common.livedatas

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 按名字分发的 LiveData：同一个 key 总是同一个 LiveData，发送方 postValue，页面 observe。
 * 页面只收到它 observe 之后发出的事件（之前的事件不再补发）。
 */
class LiveDataBus private constructor() {
    private val bus = HashMap<String, MutableLiveData<Any>>()

    @Synchronized
    fun with(key: String): MutableLiveData<Any> = bus.getOrPut(key) { BusLiveData() }

    /** Counts what is set, so an observer added later skips the events set before it. */
    private class BusLiveData : MutableLiveData<Any>() {
        private var sent = 0

        override fun setValue(value: Any?) {
            sent++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in Any>) {
            val before = sent
            super.observe(owner) { if (sent > before) observer.onChanged(it) }
        }
    }

    companion object {
        private val instance = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus = instance
    }
}
