package app.callback

class StringCallbackHolder {
    var block: ((String) -> Unit)? = null

    /**
     * Replaces any earlier callback, since only one is kept at a time.
     */
    fun setCallback(block: (String) -> Unit) {
        this.block = block
    }
}
