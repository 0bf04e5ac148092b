/*
 * Gson model of a related user that maps userPhoto, userName and iotUserId to avatar, name and
 * relTypeId.
 */
package com.caldenex.child.entity

import com.google.gson.annotations.SerializedName

data class Caring(@SerializedName("userPhoto") val avatar: String
                  , @SerializedName("userName") val name: String
                  , @SerializedName("relTypeName") val relTypeName: String
                  , @SerializedName("iotUserId") val relTypeId: String
                  , @SerializedName("isShow") var isShow: Boolean = false)
