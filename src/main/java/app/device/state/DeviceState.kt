package app.device.state

import com.caldenex.child.entity.devices.PelmeVexDevice
import com.caldenex.child.entity.main.HostInfo

/**
 * Device state definition for state management
 */
sealed class DeviceState {
    /**
     * Normal device state (non-PelmeVex)
     */
    data class NormalState(
        val hostInfo: HostInfo,
    ) : DeviceState()

    /**
     * PelmeVex device state
     */
    data class PelmeVexState(
        val device: PelmeVexDevice,
    ) : DeviceState()
}
