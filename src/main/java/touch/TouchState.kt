package touch

/** Phase of a touch gesture reported by a seek bar: down, move or up. */
sealed class TouchState

object TouchDown : TouchState()

object TouchMove : TouchState()

object TouchUp : TouchState()
