/*
 * Keeps a single OkHttp WebSocket per user, opened through connect and closed through disconnect,
 * with all shared state held in this object and guarded by its monitor or by volatile fields. The
 * listener's callbacks drive the lifecycle: opening starts a repeating heartbeat, text messages
 * other than the heartbeat reply go out on EventBus, and closing or failure clears state and
 * schedules a retry. Retries run on the same single-thread scheduler as the heartbeat, five
 * seconds apart, and stop after five attempts until a successful open resets the count.
 */
package com.caldenex.child.manager

import com.caldenex.child.entity.event.WebSocketEvent
import heartbeat.HeartbeatTask
import app.network2.ServerUrls
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import y7.c_2
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

object WebSocketManager {
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * A read timeout of zero disables it, so an idle socket stays open, while OkHttp's 20-second
     * pings surface a dead link as a failure.
     */
    private val client:OkHttpClient by lazy {
       OkHttpClient.Builder()
           .readTimeout(0, TimeUnit.MILLISECONDS)
           .writeTimeout(30, TimeUnit.SECONDS)
           .connectTimeout(30, TimeUnit.SECONDS)
           .pingInterval(20, TimeUnit.SECONDS)
           .build()
    }

    private var userId: String? = null

    @Volatile
    var webSocket: WebSocket? = null

    @Volatile
    private var connecting = false

    @Volatile
    var connected = false

    /**
     * Set only by disconnect and cleared by connect; while true, closed and failure callbacks skip
     * reconnecting.
     */
    @Volatile
    private var manualDisconnect = false

    private var reconnectFuture: ScheduledFuture<*>? = null

    private var heartbeatFuture: ScheduledFuture<*>? = null

    @Volatile
    private var reconnectAttempts = 0

    @Synchronized
    fun connect(userId: String) {
        // The connecting flag blocks a second socket while the handshake is still pending, before
        // onOpen has set connected.
        if (connected || connecting) {
            c_2.b("WebSocket already connected or connecting")
            return
        }
        this.userId = userId
        manualDisconnect = false
        connecting = true
        // A reconnect queued from an earlier drop is cancelled so it cannot open a duplicate
        // socket after this call.
        reconnectFuture?.cancel(false)
        reconnectFuture = null
        val request = Request.Builder()
            .url(ServerUrls.socketUrl+userId+"android")
            .build()
        c_2.b("Connecting to WebSocket: ${ServerUrls.socketUrl+userId+"android"}")
        webSocket = client.newWebSocket(request, WebSocketEventListener())
    }

    @Synchronized
    fun disconnect() {
        manualDisconnect = true
        connecting = false
        connected = false
        reconnectFuture?.cancel(false)
        reconnectFuture = null
        cancelHeartbeat()
        // Code 1000 is a normal closure; the reference is dropped right away, so later callbacks
        // for this socket fail the identity check in handleSocketClosed.
        webSocket?.close(1000, "user logout")
        webSocket = null
        c_2.b("WebSocket disconnected")
    }

    @Synchronized
    private fun cancelHeartbeat() {
        heartbeatFuture?.cancel(false)
        heartbeatFuture = null
    }

    private fun handleSocketClosed(socket: WebSocket) {
        synchronized(this) {
            // Only clear the reference and state if it still points at the closed socket
            if (webSocket === socket) {
                webSocket = null
            } else {
                return
            }
            connected = false
            connecting = false
            cancelHeartbeat()
        }
    }

    private fun scheduleReconnect() {
        synchronized(this) {
            val reconnectUserId = userId
            if (reconnectUserId.isNullOrEmpty()) {
                c_2.d("Skip reconnect: userId is empty")
                return
            }
            if (connected || connecting) {
                return
            }
            if (reconnectAttempts >= 5) {
                c_2.d("Max reconnect attempts reached")
                return
            }
            // A retry that is still pending is not queued again, so a close and a failure on one
            // socket schedule only one attempt.
            if (reconnectFuture?.isDone == false) {
                return
            }
            reconnectAttempts++
            c_2.b("Scheduling reconnect attempt $reconnectAttempts/5")
            // For example, after five drops with no successful open, the count reaches 5 and
            // reconnecting stops until onOpen resets it.
            reconnectFuture = scheduler.schedule({ connect(reconnectUserId) }, 5, TimeUnit.SECONDS)
        }
    }

    private class WebSocketEventListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connecting = false
            connected = true
            reconnectAttempts = 0
            c_2.b("WebSocket connected")
            synchronized(WebSocketManager) {
                heartbeatFuture?.cancel(false)
                // Any earlier heartbeat is cancelled first, so only one task repeats, starting 5
                // seconds after the open and then every 5 seconds.
                heartbeatFuture = scheduler.scheduleAtFixedRate(HeartbeatTask, 5, 5, TimeUnit.SECONDS)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            c_2.b("WebSocket message received: $text")
            // The "heartCheck" reply is dropped, and blank text is logged without being posted.
            if ("heartCheck" != text) {
                if (text.isBlank()) {
                    val printer = c_2.a
                    printer.a.set("WebSocketMessageDispatcher")
                    printer.b(5, "Ignore blank WebSocket message")
                } else {
                    val printer = c_2.a
                    printer.a.set("WebSocketMessageDispatcher")
                    printer.b(3, "Dispatch message: $text")
                    EventBus.getDefault().post(WebSocketEvent(text))
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            c_2.b("WebSocket closing: $code - $reason")
            if (webSocket === WebSocketManager.webSocket) {
                connected = false
                cancelHeartbeat()
            }
            // Echoing the close completes the closing handshake, after which onClosed runs.
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            c_2.b("WebSocket closed: $code - $reason")
            handleSocketClosed(webSocket)
            if (!manualDisconnect) {
                scheduleReconnect()
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            c_2.c("WebSocket failure: ${t.message}")
            handleSocketClosed(webSocket)
            if (!manualDisconnect) {
                scheduleReconnect()
            }
        }
    }
}
