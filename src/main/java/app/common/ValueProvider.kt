/*
 * A generic interface exposing a single read-only value of type T.
 */
package app.common

interface ValueProvider<T> {
    val value : T
}
