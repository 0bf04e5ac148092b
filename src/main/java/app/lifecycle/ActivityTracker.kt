/*
 * Records the most recently resumed BaseActivity in MyApplication.currentActivity. Other activity
 * types and every other lifecycle event are ignored, so the reference still points at the last
 * BaseActivity after it pauses or is destroyed.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.caldenex.base.base.BaseActivity
import com.caldenex.child.app.MyApplication

/**
 * 활동 추적: 현재 활동 참조 유지
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        if (activity is BaseActivity) {
            MyApplication.currentActivity = activity
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
