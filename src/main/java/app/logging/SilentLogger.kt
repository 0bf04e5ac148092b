package app.logging

import org.koin.core.logger.Level

/**
 * Implementation of [BaseLogger] that will do nothing.
 */
internal class SilentLogger : BaseLogger(
    Level.ERROR
) {

    /**
     * Discards every message at any level; ERROR only affects isAtLevel.
     */
    override fun log(level: Level, msg: String) {}
}
