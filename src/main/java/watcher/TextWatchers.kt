package watcher

import android.text.Editable
import android.text.TextWatcher

/** Text watchers that take only the callback a screen needs. */
object TextWatchers {
    /** Runs block with the field's text after each change. */
    class AfterTextWatcher(private val block: (Editable?) -> Unit) : TextWatcher {
        override fun afterTextChanged(s: Editable?) = block(s)

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
}
