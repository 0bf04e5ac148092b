/*
 * Process-wide start-up helpers kept in a companion object: a lazy singleton, byte encryption with
 * a key built at run time, cached network type lookup and one-time SDK initialisation. encrypt1
 * calls intsToString to turn eight packed integers into the key text. The network name reads the
 * cached type first and then asks the device info for a subtype. initSdks runs its SDK setup only
 * after the user has accepted the protocol, and it marks itself done only then, so a call made
 * before consent is repeated on a later call.
 */
package app.sdk.init

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Process
import android.os.SystemClock
import app.chat.ChatHelper
import app.context.AppContext
import app.image.DateUtils
import app.image.NotificationHelper
import app.picture.ResultCallback
import com.amap.api.col._3sl.ed_2
import com.amap.api.col._3sl.s8_2
import com.amap.api.location.AMapLocationClient
import com.heytap.msp.push.HeytapPushManager
import com.mob.MobSDK
import com.mob.pushsdk.MobPush
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.caldenex.child.R
import app.push.PushReceiver
import java.util.LinkedList
import java.util.Objects
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import log.Logger

class AppInitializer constructor() {
    /**
     * Every construction replaces the shared companion queue with a new, empty list, which drops
     * anything queued by an earlier instance.
     */
    init {
        val list = LinkedList<Any?>()
        queue = list
        synchronized(list) {
            queue!!.clear()
        }
    }

    /* ============================= 公共方法 =======================================*/

    companion object {
        /**
         * Synchronized so that concurrent first calls cannot create two instances.
         */
        @Synchronized
        fun getInstance(): AppInitializer {
            if (instance == null) instance = AppInitializer()
            return instance as AppInitializer
        }

        /**
         * The key bytes are computed on the first call and cached in key, and the same bytes also
         * serve as the IV. Each encoded entry yields its first four bytes, packed big-endian into
         * one int; intsToString turns the eight ints into 32 characters for the secret key. Any
         * exception is printed and the method returns null, so callers must handle a null result.
         */
        fun encrypt1(bytes: ByteArray?): ByteArray? {
            try {
                if (key == null) key = ed_2.m("YAAAAAAAAAAAAAAAAAAAAAA").toByteArray()
                val ivParameterSpec = IvParameterSpec(key)
                val perfectChars2 = IntArray(8)
                for (i in perfectChars2.indices) {
                    val bytes_p = s8_2.b(encodedKeys[i])!!
                    perfectChars2[i] = (bytes_p[0].toInt() and 0xff shl 24) or (bytes_p[1].toInt() and 0xff shl 16) or (bytes_p[2].toInt() and 0xff shl 8) or (bytes_p[3].toInt() and 0xff)
                }
                val finalChars = intsToString(perfectChars2)
                val secretKeySpec = SecretKeySpec(finalChars.toByteArray(),
                    ed_2.m("EQUVT"))
                val cipher =
                    Cipher.getInstance(ed_2.m("CQUVTL0NCQy9QS0NTNVBhZGRpbmc"))
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
                return cipher.doFinal(bytes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * For each int, adjacent bit pairs are swapped using the 0x55555555 mask. The result is
         * then rotated left by the element's index, and its four bytes are written high byte first
         * as characters. For example, 1 at index 0 swaps to 2 and gives the characters 0, 0, 0, 2;
         * at index 1 it rotates to 4.
         */
        fun intsToString(arr: IntArray): String {
            val sb = StringBuilder()
            for ((index, i) in arr.withIndex()) {
                // 0x55555555
                var mask = 1
                for (k in 0 until 15) {
                    mask = mask shl 2 or 1
                }
                // 交换相邻的两个二进制位
                val swapped = (i and mask) shl 1 or ((mask shl 1 and i) ushr 1)

                // 高 index 位的掩码
                var mask2 = 0
                // The loop sets the top index bits, which are the bits that wrap around in the
                // rotation. At index 0 the mask stays 0, so the right-shift term contributes
                // nothing.
                for (k in 0 until index) {
                    mask2 = mask2 shr 1 or Int.MIN_VALUE
                }
                // 循环左移 index 位
                val rotatedNum = swapped shl index or ((swapped and mask2) ushr (32 - index))
                val chars = CharArray(4)
                for (j in 0 until 4) {
                    val pos = 4 - j - 1
                    chars[pos] = (rotatedNum ushr (j * 8) and 0xff).toChar()
                    val c = chars[pos]
                    var line = " "
                    for (k in 0 until 32) {
                        line = line + ((Int.MIN_VALUE ushr k and c.code) ushr (31 - k))
                    }
                }
                sb.append(String(chars))
            }
            return sb.toString()
        }


        /**
         * Shared by all instances and replaced on each construction; see the init block.
         */
        var queue: LinkedList<Any?>? = null

        private var instance: AppInitializer? = null

        var encodedKeys = arrayOf(
            "kp6SsA",
            "cHE4dQ",
            "JKekrA",
            "XBxOHQ",
            "CSnpKw",
            "VwcThw",
            "wkp6Sg",
            "1cHE4Q"
        )
        var key: ByteArray? = null

        var lastCheckTime: Long = 0
        var cachedNetworkType: Int = 0

        val networkTypeNames = arrayOf(
            "UNKWN", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A", "1xRTT", "HSDPA",
            "HSUPA", "HSPA", "IDEN", "EVDO_B", "LTE", "EHRPD", "HSPAP", "GSM", "TD_SCDMA", "IWLAN", "LTE_CA", "NR"
        )

        /**
         * Set only after a successful SDK setup inside initSdks.
         */
        var initialized = false

        /**
         * 获取当前网络类型（带缓存机制）
         */
        val networkType: Int
            /**
             * 获取当前网络类型，带简单缓存机制（2秒内多次调用直接返回缓存值）
             */
            get() {
                // Within 2000 ms of the last refresh, the cached value is returned. For example,
                // after a refresh at 10000 ms, a call at 11500 returns the cache and a call at
                // 12100 reads the device again. AppContext.clock must be non-null, or
                // requireNonNull throws.
                Objects.requireNonNull(AppContext.clock)
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastCheckTime > 2000) {
                    cachedNetworkType = AppContext.deviceInfo.get().getNetworkType()
                    Objects.requireNonNull(AppContext.clock)
                    lastCheckTime = SystemClock.elapsedRealtime()
                }
                return cachedNetworkType
            }

        /**
         * Type 0 maps to the first name and type 2 to an empty name. Other types use the subtype
         * as an index into the 21 names, and anything outside 0 to 20 falls back to the first
         * name.
         */
        fun getNetworkTypeName(): String {
            val networkType = networkType
            if (networkType == 0) {
                return networkTypeNames[0]
            } else if (networkType == 2) {
                return ""
            }
            val subNetworkType = AppContext.deviceInfo.get().getSubNetworkType()
            if (subNetworkType >= 0 && subNetworkType < 21) {
                return networkTypeNames[subNetworkType]
            }
            return networkTypeNames[0]
        }

        /**
         * Does nothing until the "state_protocol" preference is true.
         */
        fun initSdks(application: Application) {
            if (initialized) return
            val sharedPreferences: SharedPreferences = DateUtils.sp1
            // 读取是否同意协议的配置，默认为false
            val agreeAns = sharedPreferences.getBoolean(
                "state_protocol",
                false
            )
            if (agreeAns) {
                NotificationHelper.createDefaultChannel(application)
                MobSDK.init(application)
                // mobpush
                var processName: String? = null
                // The push receiver is registered only in the process whose name equals the
                // package name, so secondary processes skip it. If the name cannot be found, no
                // receiver is added.
                val pid = Process.myPid()
                val mActivityManager =
                    application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val runningAppProcesses = mActivityManager.runningAppProcesses
                if (runningAppProcesses != null) {
                    for (appProcess in runningAppProcesses) {
                        if (appProcess.pid == pid && appProcess.processName != null) {
                            processName = appProcess.processName
                            break
                        }
                    }
                }
                Logger.log("推送监听")
                if (application.packageName == processName) {
                    MobPush.addPushReceiver(PushReceiver())
                }
                MobSDK.submitPolicyGrantResult(true, null)
                MobPush.setAppForegroundHiddenNotification(true)
                MobPush.setClickNotificationToLaunchMainActivity(false)
                HeytapPushManager.init(application, true)
                // The last argument compares two equal literals, so false is passed; the same
                // holds for Bugly.init below.
                ChatHelper.getInstance()
                    .init2(application, ResultCallback.DEFAULT_INSTANCE,
                        "produce" != "produce")
                // --------------------------Bugly崩溃统计---------------------------------
                Bugly.setIsDevelopmentDevice(application, false)
                // Both literals are equal, so the release app id is always chosen.
                val appId = if ("produce" == "produce") {
                    "BUGLY_RELEASE_APP_ID"
                } else {
                    "BUGLY_DEBUG_APP_ID"
                }
                // Set before Bugly.init, so the upgrade dialog uses this layout.
                Beta.upgradeDialogLayoutId = R.layout.update_dialog_mini
                Bugly.init(application, appId, "produce" != "produce")
                // ------------------- 地图定位 ------------------------
                AMapLocationClient.updatePrivacyAgree(application, true)
                AMapLocationClient.updatePrivacyShow(application, true, true)
                Logger.log("-------sdk初始化-----------")
                initialized = true
            }
        }


    }
}
