/*
 * Attaches one exception to another as suppressed. It calls Throwable.addSuppressed directly
 * unless the Android SDK level is known to be below 19, and in that case it defers to
 * ThrowableHelper.
 */
package app.throwable

import app.util.ThrowableHelper

open class AndroidThrowableStrategy : ThrowableHelper() {

    object SdkIntHolder {
        /**
         * Read once by reflection. Off Android, on any failure, or for a non-positive value it is
         * null, which counts as supported.
         */
        val SDK_INT: Int? =
            try {
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT")[null] as? Int
            } catch (t: Throwable) {
                null
            }?.takeIf { it > 0 }
    }

    override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkIntHolder.SDK_INT
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedSafely(cause, exception)
        }
    }
}
