/*
 * Routes Koin log messages to Android Log under the "[Koin]" tag, filtered by the configured
 * minimum level.
 */
package app.koin.log

import android.util.Log
import org.koin.core.logger.Logger as BaseLogger
import org.koin.core.logger.Level

class AndroidKoinLogger(level: Level) : BaseLogger(level) {
    override fun log(level: Level, msg: String) {
        // A message passes only when its level is at or above the configured one. Levels other
        // than DEBUG, INFO and ERROR are dropped even when they pass.
        if (this.level.compareTo(level) <= 0) {
            when (level) {
                Level.DEBUG -> Log.d("[Koin]", msg)
                Level.INFO -> Log.i("[Koin]", msg)
                Level.ERROR -> Log.e("[Koin]", msg)
                else -> {}
            }
        }
    }
}
