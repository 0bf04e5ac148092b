/*
 * Base for chat-enabled screens: after the parent's setup it sets the shared empty layout, and
 * clearing the cache resets the chat helper's lifecycle state.
 */
package com.caldenex.child.base

import android.os.Bundle
import app.chat.ChatHelper
import com.caldenex.child.R
import com.caldenex.imlibrary.im.common.base.BaseHxActivity

abstract class BaseActivity : BaseHxActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stateView?.setEmptyResource(R.layout.layout_empty)
    }

    /**
     * Final, so subclasses cannot replace this reset.
     */
    final override fun clearCache() {
        ChatHelper.getInstance().lifecycleHelper.reset()
    }
}
