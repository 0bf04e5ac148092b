/*
 * Reads the processor count once, when the object first initializes.
 */
package app.collections

object ProcessorCount {
    @JvmField
    val processorCount: Int = Runtime.getRuntime().availableProcessors()
}
