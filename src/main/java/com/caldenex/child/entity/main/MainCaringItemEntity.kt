/*
 * Holds one cared-for user's id, relation name, name and photo, read by Gson from the matching
 * JSON keys; isSelected is false unless the caller sets it.
 */
package com.caldenex.child.entity.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MainCaringItemEntity(
    @SerializedName("iotUserId")
    var iotUserId: String,
    @SerializedName("relTypeName")
    var relTypeName: String,
    @SerializedName("userName")
    var userName: String,
    @SerializedName("userPhoto")
    var userPhoto: String,
    @SerializedName("isSelected")
    var isSelected: Boolean=false
)
