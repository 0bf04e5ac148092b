/*
 * Declares Retrofit requests for the index/ endpoints: banners, a relative's health summary by
 * iotUserId and type, the unread message count, and instant-messaging account and group-member
 * lookups. The default userId of getEasemobInfo is evaluated again on each call that omits it.
 */
package app.network2

import androidx.collection.d_2
import com.caldenex.base.net.Result
import com.caldenex.child.entity.BannerEntity
import com.caldenex.child.entity.im.EaseInfo
import com.caldenex.child.entity.im.GroupInfo
import com.caldenex.child.entity.main.MainHealthEntity

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface IndexService {

    /**
     * 获取banner图
     */
    @GET("index/getBanner")
    fun getBanner(): Call<Result<List<BannerEntity>>>

    @GET("index/getRelativesHealthy")
    fun getRelativesHealthy(@Query("iotUserId") iotUserId: String,
                            @Query("type") type: Int): Call<Result<MainHealthEntity>>

    /**
     * 获取未读消息数量
     */
    @GET("index/getMessageUnread")
    fun getMessageUnread(): Call<Result<Int>>

    /**
     * 环信信息
     */
    @GET("index/getEasemobInfo")
    fun getEasemobInfo(@Query("userId") userId: String = d_2.userId()): Call<Result<EaseInfo>>

    /**
     * 环信群成员
     */
    @GET("index/getEasemobGroupMembers")
    fun getEasemobGroupMembers(@Query("groupId") groupId: String): Call<Result<List<GroupInfo>>>
}
