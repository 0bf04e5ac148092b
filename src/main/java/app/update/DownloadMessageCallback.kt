package app.update

import android.os.Handler
import android.os.Message
import log.Logger

/**
 * ApkInstaller's handler callback: message 0 is a system download's progress as its
 * DownloadProgressObserver reads it (arg1 bytes so far, arg2 total bytes, obj the status), logged.
 */
class DownloadMessageCallback(installer: ApkInstaller) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 0) return false
        Logger.debug("ApkInstaller", "download ${msg.arg1}/${msg.arg2} bytes, status ${msg.obj}")
        return true
    }
}
