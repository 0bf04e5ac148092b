package app.events

/**
 * Implementers supply a title and handle refresh and state-reset requests.
 */
interface ActionCallback {
    fun getTitle():String
    fun refresh()
    fun clearState()
}
