package app.sequence

/**
 * Scope for the `yield` function.
 */
// 提供 yield 的抽象作用域
public abstract class SequenceScope<in T> internal constructor() {
    /**
     * Yields a value to the [Iterator] being built.
     *
     * Suspends the execution of the [Iterator.next] function and stores value to be returned into internal state.
     * The execution of iterator's [Iterator.next] function is resumed again when the next value is requested.
     *
     * @param value value to yield.
     */
    // 抽象协程的方法
    public abstract suspend fun yield(value: T)
}
