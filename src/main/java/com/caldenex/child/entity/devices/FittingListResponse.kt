/*
 * Groups a category's id and name with its child entries, parsed by Gson.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

data class FittingListResponse(
    @SerializedName("categoryId")
    val categoryId: String,
    @SerializedName("categoryName")
    val categoryName: String,
    @SerializedName("children")
    val children: MutableList<FittingData>
)
