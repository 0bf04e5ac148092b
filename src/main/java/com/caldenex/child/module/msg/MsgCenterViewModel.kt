/*
 * Loads one message group's messages page by page through MessageService and publishes them on
 * LiveData that MsgCenterActivity observes. pageIndex is shared by all three list calls: each
 * pre-increments it before requesting, so the first request after a reset asks for page 1, and
 * loadMore rolls it back on failure so a retry repeats the same page. Each call reports through
 * loadStateLiveData which spinner should stop and through hasNextPageLiveData whether more pages
 * exist.
 */
package com.caldenex.child.module.msg

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.MainViewModel2
import app.net.ssl.RetrofitClient
import app.network2.MessageService
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.msg.Message

class MsgCenterViewModel(application: Application) : MainViewModel2(application) {

    /**
     * Last page number requested; 0 means none yet.
     */
    private var pageIndex = 0

    val messageListLiveData: MutableLiveData<List<Message>> = MutableLiveData()
    /**
     * Starts true so load-more stays enabled before the first reply arrives.
     */
    val hasNextPageLiveData: MutableLiveData<Boolean> = MutableLiveData(true)

    val loadStateLiveData: MutableLiveData<Int> = MutableLiveData()


    fun loadMore(tmplGroupIden: String) {
        viewModelScope.retrofit {
            // the page size is left to the service's default
            api =
                    RetrofitClient.createService(MessageService::class.java)
                            .getMessageListByGroup(++pageIndex, tmplGroupIden = tmplGroupIden)
            onSuccess {
                // Only the new page is posted; keeping earlier pages is left to the observer.
                messageListLiveData.postValue(it.list)
                loadStateLiveData.value = 1
                hasNextPageLiveData.value = it.hasNextPage
            }
            // Undoing the increment keeps pageIndex on the last page that loaded, so the next
            // loadMore asks for the failed page again; state 2 stops the swipe spinner.
            onFail { _, _ ->
                pageIndex--
                loadStateLiveData.value = 2
            }
        }
    }

    fun getMessageList(tmplGroupIden: String) {
        clearMessage()
        viewModelScope.retrofit {
            api =
                    RetrofitClient.createService(MessageService::class.java)
                            .getMessageListByGroup(++pageIndex, tmplGroupIden = tmplGroupIden)
            onSuccess {
                clearToast()
                messageListLiveData.postValue(it.list)
                loadStateLiveData.value = 0
                hasNextPageLiveData.value = it.hasNextPage
            }
            onFail { _, _ ->
                clearToast()
                loadStateLiveData.value = 2
            }
        }
    }

    /**
     * No success or failure handler is set, so the reply is ignored.
     */
    fun changeMsgState(msgId: String) {
        viewModelScope.retrofit {
            api =
                    RetrofitClient.createService(MessageService::class.java)
                            .updateMessage(msgId)
        }
    }

    fun refresh(tmplGroupIden: String) {
        // Resetting before the pre-increment makes this request page 1, and later loadMore calls
        // continue from page 2.
        pageIndex = 0
        viewModelScope.retrofit {
            api =
                    RetrofitClient.createService(MessageService::class.java)
                            .getMessageListByGroup(++pageIndex, tmplGroupIden = tmplGroupIden)
            onSuccess {
                messageListLiveData.postValue(it.list)
                loadStateLiveData.value = 2
                hasNextPageLiveData.value = it.hasNextPage
            }
            onFail { _, _ ->
                loadStateLiveData.value = 2
            }
        }
    }

}
