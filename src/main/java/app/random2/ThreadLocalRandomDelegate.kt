package app.random2

internal class ThreadLocalRandomDelegate : RandomDelegate() {
    /**
     * Holds the per-thread generators. This delegate keeps no generator of its own.
     */
    private val implStorage = RandomStorage()

    // Looked up on every access so each thread gets its own generator
    override val random: java.util.Random
        get() = implStorage.get()
}
