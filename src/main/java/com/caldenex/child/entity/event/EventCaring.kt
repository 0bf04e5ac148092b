package com.caldenex.child.entity.event

/**
 * 关注事件处理类
 * @property type 类型 0 关注 1 取消关注
 * @property id 关注着id
 * @constructor
 */
data class EventCaring(val type: Int, val id: String) {
    /**
     * Match the type property doc: 0 means follow, 1 unfollow.
     */
    companion object {
        const val TYPE_ADD = 0
        const val TYPE_DELETE = 1
    }
}
