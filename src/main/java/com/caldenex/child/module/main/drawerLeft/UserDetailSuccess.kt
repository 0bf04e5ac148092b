/*
 * Applies a fetched User to the drawer: it sets the view model's name and avatar, stores name,
 * avatar and phone for openMineActivity, and updates the chat profile.
 */
package com.caldenex.child.module.main.drawerLeft

import app.chat.ChatHelper
import com.caldenex.child.entity.User
import app.image.DateUtils
import viewmodel.DrawerLeftFragmentViewModel

class UserDetailSuccess(private val viewModel: DrawerLeftFragmentViewModel) : (User) -> Unit {
    override fun invoke(user: User) {
        viewModel.userName.value = if(user.userNickName.isEmpty()) user.userMobile else user.userNickName
        viewModel.avatarUrl.value = user.userPhoto
        // Reads back the name just chosen, so with an empty nickname user_name holds userMobile,
        // while the chat update below still gets the raw, empty nickname.
        DateUtils.putPrefString("user_name", viewModel.userName.value!!)
        DateUtils.putPrefString("user_avatar", user.userPhoto)
        DateUtils.putPrefString("user_phone", user.userMobile)
        ChatHelper.getInstance().updateCurrentUserInfo(user.userNickName, user.userPhoto)
    }
}
