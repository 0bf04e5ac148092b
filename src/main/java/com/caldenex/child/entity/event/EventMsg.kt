package com.caldenex.child.entity.event

/**
 * 首页通知事件
 * @property type 通知的类型
 * @constructor
 */
data class EventMsg(val type: Int) {
    /**
     * TYPE_MSG is the only type value defined for this event.
     */
    companion object {
        const val TYPE_MSG = 0

    }
}
