/*
 * Shows a feedback form with a live character counter and a commit button that posts the text with
 * the app's version name. Views are looked up through findCachedView, which stores each found view
 * in viewCache. setListener wires the back button, the counter and the commit click.
 * submitFeedback rejects blank input with a shared centered toast. Otherwise it shows loading and
 * sends the request, finishes the screen on success and dismisses loading in onComplete.
 */
package com.caldenex.child.module.mine

import log.Logger
import android.content.pm.PackageManager
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg
import util.ViewUtils
import app.ui2.bindTextChanges
import app.network2.UserService
import app.net.ssl.RetrofitClient

/**
 *功能：意见反馈
 */
class FeedbackActivity : BaseActivity() {

    companion object {
        @JvmStatic
        private fun submitFeedback(activity: FeedbackActivity) {
            // Whitespace-only input counts as empty, and the field is then cleared of those
            // spaces.
            if ((activity.findCachedView(R.id.edFeedback) as EditText).text.toString().trim().isEmpty()) {
                (activity.findCachedView(R.id.edFeedback) as EditText).setText("")
                val string = activity.resources.getString(R.string.str_feedback_ed_empty)
                if (string.isNotEmpty()) {
                    // The toast is created once, centered, and later prompts reuse it with new
                    // text.
                    if (Logger.toast == null) {
                        Logger.toast = Toast.makeText(activity.applicationContext, "", Toast.LENGTH_SHORT)
                        Logger.toast?.setGravity(Gravity.CENTER, 0, 0)
                    }
                    Logger.toast?.setText(string)
                    Logger.toast?.show()
                }
                return
            }
            // The onComplete handler below is what dismisses this loading indicator.
            activity.showLoading()
            activity.retrofit<Boolean> {
                api =
                    RetrofitClient.createService(UserService::class.java).saveSuggestion(
                        ViewUtils.getText(activity.findCachedView(R.id.edFeedback) as EditText),
                        activity.application.run {
                            // If the package lookup fails, an empty version name is sent instead.
                            try {
                                packageManager.getPackageInfo(packageName, 0).versionName
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                                ""
                            }
                        }
                    )
                // The screen closes only on success; otherwise the typed text stays in the field.
                onSuccess {
                    activity.finish()
                }
                onComplete {
                    activity.dismissLoading()
                }
            }
        }
    }

    // 已查找过的视图缓存
    private val viewCache = LinkedHashMap<Int, View>()

    override fun getLayoutId(): Int = R.layout.activity_feedback

    /**
     * The counter shows zero before anything is typed.
     */
    override fun initView() {
        (findCachedView(R.id.tvWordCount) as TextView).text = resources.getString(
            R.string.str_feedback_word_count,
            0
        ).format()
    }

    val isSwipeBackEnabled: Boolean
        get() = true
    val isLoadingShown: Boolean
        get() = false

    override fun initData() {}

    override fun setListener() {
        (findCachedView(R.id.titleBar) as TopTitleBarOrImg).setBackListener { onBackPressed() }

        (findCachedView(R.id.edFeedback) as EditText).bindTextChanges {
            // Runs after every edit. The counter is enabled only at exactly 400 characters, so 399
            // leaves it disabled.
            afterTextChanged {
                (findCachedView(R.id.tvWordCount) as TextView).text =
                    resources.getString(R.string.str_feedback_word_count, it.length).format()
                (findCachedView(R.id.tvWordCount) as TextView).isEnabled = it.length == 400
            }
        }


        (findCachedView(R.id.btnCommit) as Button).setOnClickListener {
            submitFeedback(this)
        }
    }

    /**
     * When the id is not found, nothing is cached and the lookup repeats on the next call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
