package com.caldenex.child.entity.msg

/**
 * One page of the messages of a group.
 */
data class MsgListResponse(
    val hasNextPage: Boolean,
    val list: List<Message>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int
)
