/*
 * Gson model of an app version check; each property is mapped to its JSON key by its
 * SerializedName, and only appVersion is declared nullable.
 */
package com.caldenex.child.entity

import com.google.gson.annotations.SerializedName

data class AppVersion(@SerializedName("appContent") val appContent: String
                      , @SerializedName("appName") val appName: String
                      , @SerializedName("appVersion") val appVersion: String?
                      , @SerializedName("downloadLink") val downloadLink: String
                      , @SerializedName("updatedFlag") val updatedFlag: Boolean)
