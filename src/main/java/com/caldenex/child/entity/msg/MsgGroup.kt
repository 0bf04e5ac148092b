/*
 * Holds a message group's identifier, name and count, and picks the group's icon from them.
 */
package com.caldenex.child.entity.msg

import common.AppContextHolder
import com.caldenex.child.R

data class MsgGroup(
    val count: Int,
    val tmplGroupIden: String,
    val tmplGroupName: String
) {
    /**
     * The alert, remind and device identifiers are read from string resources on each call. For
     * those groups, a count of exactly 0 gives the default icon and any other count gives the
     * active one. Any other identifier gets float_status_active.
     */
    fun getImageId(): Int {
        return when (tmplGroupIden) {
            AppContextHolder.app.getString(R.string.msg_group_index_alert) -> {
                if (count == 0) R.drawable.float_warning_default else R.drawable.float_warning_active
            }
            AppContextHolder.app.getString(R.string.msg_group_index_remind) -> {
                if (count == 0) R.drawable.float_remind_default else R.drawable.float_remind_active
            }
            AppContextHolder.app.getString(R.string.msg_group_index_device) -> {
                if (count == 0) R.drawable.float_device_default else R.drawable.float_device_active
            }
            else -> R.drawable.float_status_active
        }
    }

}
