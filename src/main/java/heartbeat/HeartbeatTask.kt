package heartbeat

import com.caldenex.child.manager.WebSocketManager

/**
 * The app-level heartbeat WebSocketManager runs every 5 s while connected: sends "heartCheck",
 * which the server echoes (the echo is not dispatched as an event).
 */
object HeartbeatTask : Runnable {
    override fun run() {
        WebSocketManager.webSocket?.send("heartCheck")
    }
}
