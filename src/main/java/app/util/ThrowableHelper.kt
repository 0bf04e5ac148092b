package app.util

import app.random2.ThreadLocalRandomDelegate
import java.lang.reflect.Method
import kotlin.random.Random

@Suppress("DEPRECATION")
internal open class ThrowableHelper {
    private object SuppressedMethodHolder {

        /**
         * [Throwable.addSuppressed] method or `null` if unavailable.
         */
        @JvmField
        val addSuppressedMethod: Method?

        init {
            // The method is looked up by reflection so that adding a suppressed exception becomes
            // a no-op where it is absent. The holder object runs this lookup only on first use.
            val method = Throwable::class.java.methods.firstOrNull { method ->
                // Has name addSuppressed and one argument of type Throwable
                method.name == "addSuppressed" &&
                    method.parameterTypes.let { argumentTypes ->
                        argumentTypes.size == 1 && argumentTypes[0] == Throwable::class.java
                    }
            }
            addSuppressedMethod = method

            // Looks up java.lang.Throwable#getSuppressed; the result is not used.
            Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
        }
    }

    /**
     * Adds [exception] to the suppressed exceptions of [cause] if
     * [Throwable.addSuppressed] is available; does nothing otherwise.
     */
    fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // Only a missing method is skipped. Exceptions thrown by invoke still reach the caller.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    internal fun createRandom(): Random = ThreadLocalRandomDelegate()
}
