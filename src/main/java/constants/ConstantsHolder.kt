package constants

import com.caldenex.child.R

/**
 * Device constants, with the server's codes: host-list category "1" host, "3" blood-pressure
 * meter, "4" glucometer, "5" watch; a host's sensor categories "21".."26" ("26" the wearable call
 * key); host monitorStatus "0" normal, "1" abnormal, anything else offline; sensorStatus "1"
 * online, "0" offline.
 */
object ConstantsHolder {

    val categories = arrayOf("1", "2", "3", "4", "5")

    val categoryCodes = arrayOf("21", "22", "23", "24", "25", "26")

    /** The status text of a sensor row (DeviceEntity.status): online, offline, fault. */
    val sensorStatusTexts = arrayOf("在线", "离线", "故障")

    fun sensorStatusText(sensorStatus: String): String =
        if (sensorStatus == "1") sensorStatusTexts[0] else sensorStatusTexts[1]

    fun getMonitorStatusIcon(monitorStatus: String): Int = when (monitorStatus) {
        "0" -> R.drawable.ic_device_status_blue
        "1" -> R.drawable.ic_device_status_red
        else -> R.drawable.ic_device_status_gray
    }

    fun getMonitorStatusText(monitorStatus: String): String = when (monitorStatus) {
        "0" -> "正常"
        "1" -> "异常"
        else -> "离线"
    }
}
