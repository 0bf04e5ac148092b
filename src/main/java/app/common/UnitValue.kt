/*
 * A singleton whose string form is "kotlin.Unit", used as a callback return value.
 */
package app.common

object UnitValue {
    override fun toString(): String {
        return "kotlin.Unit"
    }
}
