/*
 * Hosts the conversation list fragment on a full-screen layout with a light status bar and no
 * title bar. When the chat account is not set to auto-login, initData asks the server for chat
 * credentials. It builds a LoginTask from them only if auto-login is still off and both
 * credentials are non-empty.
 */
package com.caldenex.child.module.im

import android.annotation.SuppressLint
import android.view.View
import app.network2.IndexService
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import app.chat.ChatHelper
import chat.session.ChatManager
import chat.session.LoginTask
import app.net.ssl.RetrofitClient

class MyConversationActivity : BaseActivity() {

    private val cache = mutableMapOf<Int, View?>()

    override fun initData() {
        //判断账户是否未登录过
        if (!(ChatHelper.getInstance().isAutoLogin())) {
            this.retrofit {
                api = RetrofitClient.createService(IndexService::class.java).getEasemobInfo()
                onSuccess {
                    // Auto-login is checked again after the response, so no login task is built if
                    // the flag changed while the request was pending.
                    if (!ChatHelper.getInstance()
                            .isAutoLogin() && it.easemobUsername.isNotEmpty() && it.easemobPasswd.isNotEmpty()
                    ) {
                        LoginTask(ChatManager(), it.easemobUsername, it.easemobPasswd)
                    }
                }

                onComplete {

                }
            }
        }

    }

    @SuppressLint("CommitTransaction")
    override fun initView() {
        // OR-ing the flags lets content draw under the status bar while the status bar uses dark
        // icons for a light background.
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        window.decorView.systemUiVisibility = uiOptions
        val fragment = MyConversationFragment()
        val fragmentManager = supportFragmentManager
        // Replace with the "conversation" tag, so a repeated call swaps the fragment in the
        // container instead of stacking another one.
        fragmentManager.beginTransaction().replace(R.id.container_frame, fragment, "conversation")
                .commit()
    }

    override fun getLayoutId() = R.layout.activity_converstaion

    override fun isTitleBarEnabled() = false

}
