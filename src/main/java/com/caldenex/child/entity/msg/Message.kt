/*
 * Models one message read by Gson, where SerializedName maps JSON keys onto properties; msgContent
 * becomes content and readedFlag becomes state. It is Serializable, so it can go through Java
 * serialization. Only msgTitle and state are var, so the title and read status can change in
 * place.
 */
package com.caldenex.child.entity.msg

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Message(
    /**消息创建时间戳*/
    @SerializedName("createTime")
    val createTime: Long,
    /**消息种类名*/
    @SerializedName("className")
    val className: String,
    /**消息内容*/
    @SerializedName("msgContent")
    val content: String,
    /**消息分组名*/
    @SerializedName("groupName")
    val groupName: String,
    /**消息标题*/
    @SerializedName("msgTitle")
    var msgTitle: String,
    /**消息id*/
    @SerializedName("msgId")
    val msgId: String,
    /**消息类型*/
    @SerializedName("tmplClasIden")
    val tmplClasIden: String,
    /**用户id*/
    @SerializedName("iotUserId")
    val iotUserId: String,
    /**消息状态（0：未读，1：已读）*/
    @SerializedName("readedFlag")
    var state: Int
) : Serializable {
    companion object{
        /*消息未读*/
        const val STATE_UNREAD = 0
        /*消息已读*/
        const val STATE_HAVE_READ = 1
    }
}
