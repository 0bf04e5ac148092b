package reflect

/**
 * Implemented by classes that represent function types. Provides an "arity" property.
 */
interface FunctionArity<R> : Function<R> {
    /**
     * The number of logical arguments for this type.
     */
    val arity: Int
}
