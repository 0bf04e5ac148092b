package constants

import com.caldenex.child.R

/**
 * The server's codes for devices and their settings, with the texts the screens show for them.
 * Category and device-type codes are the bindable devices' parentId (host, -, blood-pressure
 * monitor, glucometer, watch); sensor-type codes are the host accessories' category ids (index 5
 * is the wireless key). Label lists are in the same order as their code lists.
 */
object ConstantsHolder {
    /** Device categories / bindable device types (parentId): 0 host, 2 BP monitor, 3 glucometer, 4 watch. */
    @JvmField val categories = arrayOf("1", "2", "3", "4", "5")
    @JvmField val deviceTypes = categories
    @JvmField val values = categories

    /** Host accessory (sensor) types; index 5 is the wireless (SOS) key. */
    @JvmField val categoryCodes = arrayOf("21", "22", "23", "24", "25", "26")
    @JvmField val fittingTypes = categoryCodes
    @JvmField val m = categoryCodes

    /** Accessory status: online, offline, flight mode. */
    @JvmField val e = arrayOf("1", "0", "2")

    /** Host arming state: index 0 armed (on), 1 disarmed (off). */
    @JvmField val RUN_STATUS_CODES = arrayOf("0", "1")
    @JvmField val RUN_STATUS_TEXTS = arrayOf("已布防", "已撤防")
    @JvmField val hostStatusTypes = RUN_STATUS_CODES

    fun hostStatusText(code: String?): String =
        if (code == RUN_STATUS_CODES[0]) RUN_STATUS_TEXTS[0] else RUN_STATUS_TEXTS[1]

    fun hostStatusIcon(code: String?): Int =
        if (code == RUN_STATUS_CODES[0]) R.drawable.device_loga_on else R.drawable.device_loga_off

    /** Host monitor status in the device list: "0" normal, "1" abnormal, other offline. */
    fun getMonitorStatusText(code: String?): String = when (code) {
        "0" -> "正常"
        "1" -> "异常"
        else -> "离线"
    }

    fun getMonitorStatusIcon(code: String?): Int = when (code) {
        "0" -> R.drawable.float_status_active
        "1" -> R.drawable.float_warning_active
        else -> R.drawable.ic_status_offline
    }

    /** Host voice language: the code sent, and the label shown. */
    @JvmField val languageCodes = arrayOf("zh", "en")
    @JvmField val languageLabels = arrayOf("中文", "English")
    @JvmField val languageValues = languageLabels
    @JvmField val languages = languageLabels

    /** Host night light: modes shown (off, always on, linked to motion), the codes sent. */
    @JvmField val modes = arrayOf("关闭", "常亮", "联动")
    @JvmField val nightModes = modes
    @JvmField val modeValues = arrayOf("0", "1", "2")

    /** Minutes the linked night light stays on (numeric and text order agree). */
    @JvmField val delayTimes = arrayOf("120", "150", "180", "240", "300")
    @JvmField val nightTimeOptions = delayTimes

    fun toMode(code: String?): String = modes.getOrElse(modeValues.indexOf(code)) { modes[0] }

    fun lightModeText(code: String?): String = toMode(code)

    /** Infrared sensor: defence area names (codes 1..8). */
    @JvmField val defenseNames = arrayOf("客厅", "卧室", "厨房", "卫生间", "入户门", "阳台", "书房", "其他")
    @JvmField val areaNames = defenseNames
    @JvmField val areaNameList = defenseNames.toList()
    private val defenseNameCodes = Array(defenseNames.size) { (it + 1).toString() }

    fun areaCode(name: String?): String = defenseNameCodes.getOrElse(defenseNames.indexOf(name)) { "" }
    fun toDefenseNameCode(name: String?): String = areaCode(name)

    /** A stored area code as its name; a stored name is shown as it is. */
    fun defenseNameText(code: String?): String =
        defenseNames.getOrElse(defenseNameCodes.indexOf(code)) { code ?: "" }

    /** Infrared sensor: defence modes. */
    @JvmField val defenseModeCodes = arrayOf("0", "1", "2", "3")
    @JvmField val defenseModeLabels = arrayOf("24小时防区", "在家布防", "离家布防", "不布防")
    @JvmField val modeNames = defenseModeLabels
    @JvmField val modeNameList = defenseModeLabels.toList()

    fun modeCode(label: String?): String = defenseModeCodes.getOrElse(defenseModeLabels.indexOf(label)) { "" }
    fun toDefenseModeCode(label: String?): String = modeCode(label)
    fun defenseText(code: String?): String = defenseModeLabels.getOrElse(defenseModeCodes.indexOf(code)) { "" }

    /** Infrared sensor: whether its trigger lights the host's night light. */
    @JvmField val lightModeCodes = arrayOf("0", "1")
    @JvmField val lightModeLabels = arrayOf("不联动夜灯", "联动夜灯")
    @JvmField val lightNames = lightModeLabels
    @JvmField val nightLightNameList = lightModeLabels.toList()

    fun lightCode(label: String?): String = lightModeCodes.getOrElse(lightModeLabels.indexOf(label)) { "" }
    fun toLightModeCode(label: String?): String = lightCode(label)

    /** Defence numbers a sensor can take on its host. */
    @JvmField val numberNames = (1..16).map { it.toString() }.toTypedArray()
    @JvmField val extraOptionList = numberNames.toList()

    /** Accessory online state: "1" online. */
    fun sensorStatusText(code: String?): String = if (code == e[0]) "在线" else "离线"
    fun statusText(code: String?): String = sensorStatusText(code)
    /** The status dot drawn behind an accessory's picture (the detail binding sets it as background). */
    fun statusCode(code: String?): Int = when (code) {
        e[0] -> R.drawable.ic_device_status_blue
        e[2] -> R.drawable.ic_device_status_yellow
        else -> R.drawable.ic_device_status_gray
    }
    fun toStatusCode(code: String?): Int = statusCode(code)
}
