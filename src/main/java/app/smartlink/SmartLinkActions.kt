/*
 * Holds the optional callback SmartLinkBinder runs when a smart-link sender connects.
 */
package app.smartlink

class SmartLinkActions {
    var onAction: (() -> Unit)? = null
}
