package app.util.provider

/**
 * Generic provider interface.
 */
interface Provider<T> {
    /**
     * Returns Any rather than T, so callers cast the result to the type they expect.
     */
    fun get(): Any
}
