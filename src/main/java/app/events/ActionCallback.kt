/*
 * Declares something with a title that can be refreshed and reset.
 */
package app.events

interface ActionCallback {
    val title: String
    fun refresh()
    fun clearState()
}
