/*
 * Holds the LiveData behind the main screen: banners, the unread-message flag, the list of
 * cared-for people, and flags that choose between the login button, an empty-caring view and the
 * caring list. loadBanners is the entry point. When d_2.isSignedIn() is true, it also starts
 * loadMessageUnread and loadCaring. The three visibility flags are recomputed through
 * refreshVisibility. setAboutMan copies the selected person's details into keyword, searchText and
 * welcomeText.
 */
package com.caldenex.child.module.main

import android.app.Application
import androidx.collection.d_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network2.IndexService
import app.network2.UserService
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.BannerEntity
import com.caldenex.child.entity.Caring
import com.caldenex.child.entity.IotUserList
import app.net.ssl.RetrofitClient
import app.events.MainViewModel2
import app.image.DateUtils
import com.caldenex.child.R
import com.caldenex.child.entity.main.MainHealthEntity
import java.security.MessageDigest

class MainViewModel(application: Application) : MainViewModel2(application) {

    //空值
    var searchText = MutableLiveData<String>("")
    var keyword = MutableLiveData<String>("")
    var bannerList = MutableLiveData<List<BannerEntity>>()

    //是否展示未读消息
    var hasUnreadMessages = MutableLiveData<Boolean>()
    /**
     * This class only ever sets it to false, from the banner request's onComplete.
     */
    var needLoginHint = MutableLiveData<Boolean>()
    var caringList = MutableLiveData<List<Caring>>()

    //欢迎问候及提示性文字
    var welcomeText = MutableLiveData<String>()

    //展示登录按钮--未登录状态展示
    var loginVisible = MutableLiveData(!d_2.isSignedIn())

    //展示空关照--已登录且关照列表为空
    var emptyCaringVisible = MutableLiveData(isCaringListEmpty())

    //展示关照列表--已登录且关照列表不为空
    var caringListVisible = MutableLiveData(hasCaringList())

    //是否为空
    fun isCaringListEmpty(): Boolean {
        // Both checks return false when d_2.isSignedIn() is false, so neither caring view shows in that
        // state.
        return if (d_2.isSignedIn()) {
            val list = caringList.value
            list != null && list.isEmpty()
        } else false
    }

    /**
     * A list not yet loaded counts as non-empty. When signed in with caringList null,
     * isCaringListEmpty gives false and hasCaringList gives true, so the list view shows before
     * the first response instead of the empty view.
     */
    fun hasCaringList(): Boolean {
        return if (d_2.isSignedIn()) {
            val list = caringList.value
            !(list != null && list.isEmpty())
        } else false
    }

    //加载关照的人列表
    fun loadCaring() {
        // Does nothing when not signed in, leaving caringList and the visibility flags unchanged.
        if (d_2.isSignedIn())
            viewModelScope.retrofit<IotUserList> {
                api = RetrofitClient.createService(UserService::class.java).getKinIotUserList(1)
                onSuccess {
                    caringList.value = it.list
                    // 当前选中的关照人已不在列表中（已删除）时通知页面清除选中
                    val selected = DateUtils.sp.getString("iotUserId", "")!!
                    // A stored iotUserId of "7" with returned relTypeId values "3" and "5" posts
                    // "" to delCaringObserver; an empty stored id skips the check.
                    if (selected.isNotEmpty() && it.list.none { c -> c.relTypeId == selected }) delCaringObserver.value = ""
                    // Runs after caringList is set, so the empty and list flags reflect the new
                    // response.
                    refreshVisibility()
                }
            }
    }

    fun loadMessageUnread() {
        if (d_2.isSignedIn())
            viewModelScope.retrofit<Int> {
                api = RetrofitClient.createService(IndexService::class.java).getMessageUnread()
                onSuccess {
                    hasUnreadMessages.value = it > 0
                }
            }
    }

    fun loadBanners() {
        if (d_2.isSignedIn()) {
            // 记录当前状态
            val isLogin = d_2.isSignedIn()
            viewModelScope.retrofit<List<BannerEntity>> {
                api = RetrofitClient.createService(IndexService::class.java).getBanner()
                onSuccess {
                    //收到BannerList
                    bannerList.value = it
                }
                onComplete {
                    if (!isLogin)
                        needLoginHint.value = false
                }
            }
            // These two requests start only when signed in; the caring response recomputes the
            // visibility flags itself.
            loadMessageUnread()
            loadCaring()
        } else {
            // 记录当前状态
            val isLogin = d_2.isSignedIn()
            viewModelScope.retrofit<List<BannerEntity>> {
                api = RetrofitClient.createService(IndexService::class.java).getBanner()
                onSuccess {
                    //收到BannerList
                    bannerList.value = it
                }
                onComplete {
                    if (!isLogin)
                        needLoginHint.value = false
                }
            }
            // When signed out, the flags refresh at once, so the login button shows and both
            // caring views hide.
            refreshVisibility()
        }
    }

    //关照人被删除
    val delCaringObserver = MutableLiveData<String>()

    //底部 tab 栏
    var navBottomVisible = MutableLiveData(true)

    // 首页健康数据返回的关照人名称、关系和 iotUserId，停用时提示
    fun setAboutMan(entity: MainHealthEntity) {
        keyword.value = entity.iotUserName
        searchText.value = entity.relType
        welcomeText.value = entity.iotUserId
        // An enabledFlag of "0" shows the frozen-user toast; the fields above are still set.
        if (entity.enabledFlag == "0") {
            android.widget.Toast.makeText(getApplication(), getApplication<Application>().getString(R.string.str_add_elder_user_freeze), android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    // 登录 token 的 SHA-256（十六进制），H5 页面用它识别用户
    fun getSha(): String {
        val token = DateUtils.sp.getString("header_token", "")!!
        // The 32-byte digest becomes 64 lowercase hex characters; "%02x" pads each byte, so 10
        // prints as "0a" and a negative byte such as -1 prints as "ff".
        return MessageDigest.getInstance("SHA-256").digest(token.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    //重置状态
    fun refreshVisibility() {
        // Apart from their initial values, the three flags change only here, so call this after
        // the sign-in state or caringList changes.
        loginVisible.value = !d_2.isSignedIn()
        emptyCaringVisible.value = isCaringListEmpty()
        caringListVisible.value = hasCaringList()
    }
}
