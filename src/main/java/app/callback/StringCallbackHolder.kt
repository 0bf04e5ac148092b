package app.callback

class StringCallbackHolder {
    var block: ((String) -> Unit)? = null

    /**
     * Replaces any earlier callback, since only one is kept at a time.
     */
    fun setCallback(block: (String) -> Unit) {
        this.block = block
    }

    /** Same as setCallback, in the DSL form EditText.bindTextChanges { afterTextChanged { ... } }. */
    fun afterTextChanged(block: (String) -> Unit) = setCallback(block)
}
