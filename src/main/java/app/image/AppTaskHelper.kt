/*
 * Reports whether a package is in the foreground by reading up to 20 running tasks from
 * ActivityManager. If the first task's top activity belongs to the package, it also requires this
 * app's own process to have foreground importance for result 1. AppTaskHelper only forwards calls
 * to one shared TopActivityChecker.
 */
package app.image

import android.app.ActivityManager
import android.content.Context

object AppTaskHelper {

    val checker = TopActivityChecker()

    fun getForegroundState(context: Context, pkg: String?): Int = checker.getForegroundState(context, pkg)

    class TopActivityChecker {
        /**
         * 返回 1：顶部任务属于 pkg 且本应用进程在前台；
         * 返回 2：某个任务的顶部 Activity 属于 pkg；
         * 否则返回 0
         */
        fun getForegroundState(context: Context, pkg: String?): Int {
            val tasks = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .getRunningTasks(20)
            // Only the first returned task can give 1, and tasks[0] needs a non-empty list; if no
            // process matches, the scan below still returns 2 for that same task.
            if (tasks[0].topActivity!!.packageName == pkg) {
                val processes =
                    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                for (p in processes) {
                    if ((p.processName == context.packageName) && (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
                        return 1
                    }
                }
            }
            for (t in tasks) {
                if (t.topActivity!!.packageName == pkg) {
                    return 2
                }
            }
            return 0
        }
    }
}
