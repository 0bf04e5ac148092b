/*
 * Reports whether the device has a usable network. On API 23+ it asks about the active network's
 * capabilities; below that it checks Wi-Fi and mobile availability.
 */
package app.update

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils {
    fun isNetworkAvailable(context: Context): Boolean {
        // 先检查一次连接状态，结果不使用
        val firstManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= 23) {
            firstManager.getNetworkCapabilities(firstManager.activeNetwork)
                ?.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED
                )
        } else {
            if (firstManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isAvailable != true) {
                firstManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.isAvailable
            }
        }
        
        // 使用API动态获取连接状态保持兼容
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= 23) {
            // SDK版本M及以上
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.let {
                    // True only when the active network is validated; with no active network or no
                    // capabilities, control falls through to false.
                    return it.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_VALIDATED
                    )
                }
        } else {
            // SDK版本M以下
            connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                ?.let { if (it.isAvailable) return true }
            // Mobile is tried only when Wi-Fi is missing or unavailable; either being available
            // returns true.
            connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                ?.let { if (it.isAvailable) return true }
        }

        // Reached when no check above returned true.
        return false
    }
}
