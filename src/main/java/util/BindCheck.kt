package util

import log.Logger

/**
 * True once mock data was chosen on the splash's hidden source chooser: there is no server to ask
 * for a device's bind status, so the bind screen goes straight on.
 */
val isBindCheckSkipped: Boolean
    get() = Logger.apiSwitched
