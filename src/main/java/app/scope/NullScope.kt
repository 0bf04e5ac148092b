package app.scope

/** Scope marker without a value: all instances are equal. */
internal class NullScope {
    /**
     * Equal to any NullScope, so hashCode must stay constant to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullScope) return false
        return true
    }

    override fun hashCode(): Int =
        0

    override fun toString(): String =
        "Scope['null']"
}
