package app.device.light

/**
 * The night-light setting sent to a host: the mode and, for the linked mode, the minutes it stays
 * on.
 */
data class EmergencyLightBean(
    val interval: Int,
    val setPattern: String
)
