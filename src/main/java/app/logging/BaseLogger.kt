package app.logging

import org.koin.core.logger.Level

/**
 * Base class for loggers; subclasses implement [log].
 */
abstract class BaseLogger (var level: Level) {

    /**
     * Log with level DEBUG
     *
     * @param msg
     */
    fun logDebug(msg: String) = log(Level.DEBUG, msg)

    /**
     * Log with level INFO
     *
     * @param msg
     */
    fun logInfo(msg: String) = log(Level.INFO, msg)

    /**
     * @param lvl - Level
     * @return true if the configured level is at or below lvl
     */
    fun isAtLevel(lvl: Level) = level <= lvl

    /**
     * Log here
     *
     * @param level
     * @param msg
     */
    abstract fun log(level: Level, msg: String)
}
