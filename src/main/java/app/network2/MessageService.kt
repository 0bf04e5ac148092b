/*
 * Declares Retrofit requests that list message-center groups, page through the messages of one
 * group, and update a single message by id.
 */
package app.network2

import com.caldenex.base.net.Result
import com.caldenex.child.entity.msg.MsgGroup
import com.caldenex.child.entity.msg.MsgListResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MessageService {
    @GET("msg/center/getMessageGroup")
    fun getMessageGroup(): Call<Result<List<MsgGroup>>>

    /**
     * pageSize defaults to 10 but sits before the required tmplGroupIden, so Kotlin callers that
     * skip it must pass tmplGroupIden by name.
     */
    @GET("msg/center/getMessageListByGroup")
    fun getMessageListByGroup(
        @Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int = 10,
        @Query("tmplGroupIden") tmplGroupIden: String
    ): Call<Result<MsgListResponse>>

    @FormUrlEncoded
    @POST("msg/center/updateMessage")
    fun updateMessage(@Field("msgId") msgId: String): Call<Result<Boolean>>

}
