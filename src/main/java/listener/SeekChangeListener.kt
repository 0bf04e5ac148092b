package listener

import touch.TouchState

/** Told of each touch on a seek bar: its position in the bar and the gesture phase. */
interface SeekChangeListener {
    fun onChange(x: Float, y: Float, touchState: TouchState)
}
