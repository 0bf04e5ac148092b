/*
 * Holds an optional confirm callback and an optional cancel callback.
 */
package app.callback

class CallbackPair {
    var confirmBlock: (() -> Unit)? = null
    var cancelBlock: (() -> Unit)? = null
}
