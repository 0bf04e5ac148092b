package com.caldenex.imlibrary.im.common.livedatas;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/** The IM module's app-wide event channels: one LiveData per key ("group_change", "message_change", ...). */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    public synchronized MutableLiveData<Object> with(String key) {
        MutableLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(key, channel);
        }
        return channel;
    }
}
