/*
 * Drives the app's left drawer: it loads the current user's details into its view model, shows the
 * avatar and routes each row tap to a screen. initData and the LoginMsg subscriber both start the
 * same UserDetailRequest, whose UserDetailSuccess writes name and avatar into the view model and
 * into preferences. openMineActivity later reads those preferences, and onActivityResult writes
 * the profile screen's edits back into the view model. The EventBus registration made in initView
 * is closed in onDestroyView.
 */
package com.caldenex.child.module.main.drawerLeft

import android.app.Activity
import android.content.Intent
import androidx.collection.d_2
import androidx.lifecycle.viewModelScope
import app.events.BaseBindingFragment as BaseFragment2
import app.chat.ChatHelper
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.User
import com.caldenex.child.entity.event.LoginMsg
import com.caldenex.child.module.im.MyConversationActivity
import com.caldenex.child.module.login.LoginActivity
import com.caldenex.child.module.mine.AboutMeActivity
import com.caldenex.child.module.mine.ChangePhoneActivity
import com.caldenex.child.module.mine.ChangePwdActivity
import com.caldenex.child.module.mine.FeedbackActivity
import com.caldenex.child.module.mine.MessageNotificationActivity
import com.caldenex.child.module.mine.MineActivity
import com.caldenex.child.module.mine.VersionActivity
import com.caldenex.child.module.mine.caring.CaringActivity
import com.caldenex.child.module.setting.SettingActivity
import app.events.MainViewModel2
import app.databinding.DrawerLeftBindingBase
import app.dialog3.ConfirmDialogFragment
import kotlinx.android.synthetic.main.drawer_left.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.image.DateUtils
import log.Logger
import viewmodel.DrawerLeftFragmentViewModel
import app.ui2.loadImage
import util.ViewUtils

class DrawerLeftFragment : BaseFragment2<DrawerLeftBindingBase>() {

    /**
     * Shared with UserDetailRequest and UserDetailSuccess, which write userName and avatarUrl into
     * it; baseViewModel exposes this same instance under the MainViewModel2 type.
     */
    override val viewModel: DrawerLeftFragmentViewModel by viewModel()

    override fun getLayoutId(): Int
        = R.layout.fragment_main_drawer_left

    override fun initData() {
        // The detail request runs only when d_2.isSignedIn() is true. Otherwise the name and avatar keep
        // their current values.
        if (d_2.isSignedIn()) {
            // A fresh request object is built on each call and captures this fragment's view
            // model; the call is launched in viewModelScope, so its lifetime follows the view
            // model rather than the view.
            viewModel.viewModelScope.retrofit<User> { UserDetailRequest(viewModel).invoke(this) }
        }
    }

    override fun initView() {
        // Registered here so login can receive LoginMsg; onDestroyView unregisters, and the two
        // must stay paired because EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this)
        // Each new avatarUrl value, whether from the detail request or from the profile screen's
        // result, reloads imgIcon with holder_default_member passed along; activity!! throws if
        // the fragment is detached when a value arrives.
        d_2.observe(this, viewModel.avatarUrl) { it ->
            imgIcon.loadImage(activity!!, it, R.drawable.holder_default_member)
        }
    }

    override fun onViewReady() {
        // The avatar and the name both open the profile screen under request code 17, whose result
        // onActivityResult reads back.
        imgIcon.setOnClickListener {
            openMineActivity()
        }
        tvName.setOnClickListener {
            openMineActivity()
        }

        // The rows from here through itemSetting follow one rule: when d_2.isSignedIn() is false,
        // LoginActivity opens instead of the row's own screen.
        ViewUtils.bindItemClick(itemRelatedPerson) {
            if(d_2.isSignedIn()) {
                // Started for a result under request code 1; onActivityResult reacts only to 17,
                // so whatever this screen returns changes nothing in the drawer.
                startActivityForResult(Intent(activity, CaringActivity::class.java), 1)
            }else{
                activity?.let { Logger.openActivity(it, LoginActivity::class.java) }
            }
        }
        ViewUtils.bindItemClick(itemModifyPhone) {
            if(d_2.isSignedIn()) {
                activity?.let { Logger.openActivity(it, ChangePhoneActivity::class.java) }
            }else{
                activity?.let { Logger.openActivity(it, LoginActivity::class.java) }
            }
        }
        ViewUtils.bindItemClick(itemModifyPassword) {
            if(d_2.isSignedIn()) {
                activity?.let { Logger.openActivity(it, ChangePwdActivity::class.java) }
            }else{
                activity?.let { Logger.openActivity(it, LoginActivity::class.java) }
            }
        }
        ViewUtils.bindItemClick(itemMessageNotification) {
            if(d_2.isSignedIn()) {
                activity?.let { Logger.openActivity(it, MessageNotificationActivity::class.java) }
            }else{
                activity?.let { Logger.openActivity(it, LoginActivity::class.java) }
            }
        }

        ViewUtils.bindItemClick(itemFeedback) {
            if(d_2.isSignedIn()) {
                activity?.let { Logger.openActivity(it, FeedbackActivity::class.java) }
            }else{
                activity?.let { Logger.openActivity(it, LoginActivity::class.java) }
            }
        }

        ViewUtils.bindItemClick(itemIM) {
            if(d_2.isSignedIn()) {
                activity?.let { Logger.openActivity(it, MyConversationActivity::class.java) }
            }else{
                activity?.let { Logger.openActivity(it, LoginActivity::class.java) }
            }
        }

        ViewUtils.bindItemClick(itemSetting) {
            if(d_2.isSignedIn()) {
                activity?.let { Logger.openActivity(it, SettingActivity::class.java) }
            }else{
                activity?.let { Logger.openActivity(it, LoginActivity::class.java) }
            }
        }

        // The About and version rows open whatever d_2.isSignedIn() returns.
        ViewUtils.bindItemClick(itemAboutUs) {
            activity?.let { Logger.openActivity(it, AboutMeActivity::class.java) }
        }
        ViewUtils.bindItemClick(itemVersionUpdate) {
            activity?.let { Logger.openActivity(it, VersionActivity::class.java) }
        }

        ViewUtils.bindItemClick(itemSignOut) {
            // the first callback does nothing, the second one signs out
            val confirmDialogFragment = ConfirmDialogFragment({}, {
                // Chat logout runs first, then stored user data is cleared; LoginActivity is
                // started while the host activity still exists, and only then is that activity
                // finished.
                ChatHelper.getInstance().logout2()
                DateUtils.clearPrefs() // 清空用户信息
                activity?.let { Logger.openActivity(it, LoginActivity::class.java) }
                activity?.finish()
            })
            // With cancelable off, back presses and outside taps leave the dialog open.
            confirmDialogFragment.isCancelable = false
            confirmDialogFragment.show(activity!!.supportFragmentManager,"signOut")
        }
        ViewUtils.bindItemClick(tvLogin) {
            activity?.let { Logger.openActivity(it, LoginActivity::class.java) }
        }

    }

    fun hasTitleBar(): Boolean = false

    override val variableId: Int get() = 10

    val baseViewModel: MainViewModel2
        get() = viewModel

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(msg: LoginMsg) {
        if (msg.type == 1) {
            viewModel.loggedIn.value = d_2.isSignedIn()
            viewModel.viewModelScope.retrofit<User> { UserDetailRequest(viewModel).invoke(this) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 17 is the code openMineActivity uses; a cancelled result or a null Intent leaves name
        // and avatar unchanged. Setting avatarUrl also reloads imgIcon through the observer set up
        // in initView.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            val _data = data ?: return
            // getStringExtra gives null when the extra is absent, and that null is stored as is.
            viewModel.userName.value = _data.getStringExtra("name")
            viewModel.avatarUrl.value = _data.getStringExtra("avatar")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    fun openMineActivity() {
        // These keys are written by UserDetailSuccess; before any detail load has succeeded, both
        // fall back to empty strings.
        val name = DateUtils.sp.getString("user_name", "")!!
        val avatar = DateUtils.sp.getString("user_avatar", "")!!
        val i = Intent(context, MineActivity::class.java)
        i.putExtra("name", name)
        i.putExtra("avatar", avatar)
        startActivityForResult(i, 17)
    }

}
