/*
 * Function type with no parameters, returning R from invoke.
 */
package app.function

import kotlin.Function as FunctionBase

interface Function0<out R>: FunctionBase<R> {
    fun invoke(): R
}
