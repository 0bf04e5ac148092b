package app.textutil

/**
 * An [Int] value with a flag mask.
 */
interface MaskedValue {
    /**
     * The value.
     */
    val value: Int

    /**
     * The mask of flag bits.
     */
    val mask: Int
}
