/*
 * Function type taking P1 and P2, returning R from invoke.
 */
package app.function

import kotlin.Function as FunctionBase

interface Function2<in P1, in P2, out R> : FunctionBase<R> {
    fun invoke(p1: P1, p2: P2): R
}
