/*
 * Function type taking P1, P2 and P3, returning R from invoke.
 */
package app.function

import kotlin.Function as FunctionBase

interface Function3<in P1, in P2, in P3, out R> : FunctionBase<R> {
    fun invoke(p1: P1, p2: P2, p3: P3): R
}
