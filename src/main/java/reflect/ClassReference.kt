package reflect

/**
 * Wraps a Java [Class]; equality, hash code and string form follow the wrapped class.
 */
class ClassReference(val jClass: Class<*>) : KClassHolder {
    /**
     * Equal only when both wrap the same Class, consistent with hashCode; other KClassHolder types
     * never match.
     */
    override fun equals(other: Any?): Boolean =
        other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int =
        jClass.hashCode()

    override fun toString(): String =
        jClass.toString() + " (Kotlin reflection is not available)"

    override fun getJavaClass(): Class<*> =
        jClass
}
