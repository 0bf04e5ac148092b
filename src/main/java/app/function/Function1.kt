/*
 * Function type taking one P1 and returning R from invoke.
 */
package app.function

import kotlin.Function as FunctionBase

interface Function1<in P1, out R> : FunctionBase<R> {
    fun invoke(p1: P1): R
}
