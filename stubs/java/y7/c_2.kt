// Stands in for an obfuscated logging facade (tagged tree with priority log lines) that the decompiled
// code calls as y7.c_2: b() info, c() error, d() warn, and the tree a with a one-shot tag.
package y7

import android.util.Log

object c_2 {
    class Tree {
        /** Tag for the next line only. */
        @JvmField
        val a = ThreadLocal<String>()

        fun b(priority: Int, msg: String) {
            val tag = a.get() ?: "App"
            a.remove()
            Log.println(priority, tag, msg)
        }
    }

    @JvmField
    val a = Tree()

    @JvmStatic
    fun b(msg: String) = a.b(Log.INFO, msg)

    @JvmStatic
    fun c(msg: String) = a.b(Log.ERROR, msg)

    @JvmStatic
    fun d(msg: String) = a.b(Log.WARN, msg)
}
