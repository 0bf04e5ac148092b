/*
 * Push payload carrying a message id, its group identifier and a push type.
 */
package com.caldenex.child.entity.msg

data class ExtraPushData(
        /**消息id*/
        val id: String,
        /**消息分组标识*/
        val tmplGroupIden: String,
        /**推送类型*/
        val type: String
)
