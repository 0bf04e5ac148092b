package app.sequence

/**
 * A sequence which generates values using the specified [nextFunction] function starting from
 * the value returned by the [seedFunction] function.
 * It can be iterated more than once if both [seedFunction] and [nextFunction] functions can be called multiple times.
 */
// 构建 Sequence
internal class GeneratorSequence<T : Any>(// 并指定的需要seed 和next 函数
        internal val seedFunction: () -> T?,
        // 根据上一个值生成下一个值的函数
        internal val nextFunction: (T) -> T?) : Sequence<T> {
    // 返回Sequence的Iterator
    public override fun iterator(): Iterator<T> = GeneratorIterator(this)
}
