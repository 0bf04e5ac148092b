/*
 * Holds one alarm row as display strings plus alert and offline flags.
 */
package app.device.state

data class PelmeVexAlarmUiModel(
    val time: String,
    val title: String,
    val description: String,
    val isAlert: Boolean,
    val isOffline: Boolean
)
