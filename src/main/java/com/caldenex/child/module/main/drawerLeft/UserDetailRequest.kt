/*
 * Configures one user-detail call for the retrofit coroutine DSL: it creates UserService, sets the
 * getUserDetail call as the DSL's api and hands each success to UserDetailSuccess bound to the
 * same view model.
 */
package com.caldenex.child.module.main.drawerLeft

import app.network2.UserService
import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.User
import app.net.ssl.RetrofitClient
import viewmodel.DrawerLeftFragmentViewModel

class UserDetailRequest(private val viewModel: DrawerLeftFragmentViewModel) : (RetrofitCoroutineDSL<User>) -> Unit {
    override fun invoke(dsl: RetrofitCoroutineDSL<User>) {
        val service = RetrofitClient.createService(UserService::class.java)
        dsl.api = (service.getUserDetail())
        dsl.onSuccess(UserDetailSuccess(viewModel))
    }
}
