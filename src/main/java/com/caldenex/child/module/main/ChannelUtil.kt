package com.caldenex.child.module.main

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the install channel from the manifest meta-data "CHANNEL" ("" when none is set).
 */
object ChannelUtil {
    fun getChannelName(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("CHANNEL")?.toString() ?: ""
    }
}
