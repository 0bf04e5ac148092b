/*
 * Shows the host's firmware version fetched from the server and passes it back to the caller.
 * initData sends the user id along with the "iotUserId" and "hostId" extras, using empty strings
 * when they are absent, and puts the reply in tvHostVersion. Both the system back and the
 * title-bar back call returnVersionResult.
 */
package com.caldenex.child.module.main.devices

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.d_2
import app.net.ssl.RetrofitClient
import app.network2.DeviceApi
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg

class HostVersionInfoActivity:BaseActivity() {
    companion object {
        const val RESULT_CODE = 0
    }

    override fun getLayoutId() = R.layout.sdk_activity_hostversioninfo

    override fun initView() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener {
            returnVersionResult()
        }
    }

    override fun isFullScreen() = false

    override fun initData() {
        showLoading()
        retrofit<String> {
            api = RetrofitClient.createService(DeviceApi::class.java)
                .getFirmwareVersion(d_2.userId(), intent.getStringExtra("iotUserId")?:"",
                    intent.getStringExtra("hostId")?:"")
            onSuccess { it ->
                findViewById<TextView>(R.id.tvHostVersion).text=it
            }
            onComplete {
                // Sets the config icon and hides the loading view that initData opened.
                findViewById<ImageView>(R.id.imgHostIcon).setImageResource(R.mipmap.main_device_config_icon_normal)
                hideLoading()
            }
        }

    }

    private fun returnVersionResult(){
        val mes = Intent()
        // Sends whatever text tvHostVersion holds at this moment, so without a successful reply
        // the caller gets the layout's own text.
        mes.putExtra("version",findViewById<TextView>(R.id.tvHostVersion).text.toString());
        setResult(HostVersionInfoActivity.RESULT_CODE,mes)
        finish()
    }

    override fun onBackPressed() {
        returnVersionResult()
    }
}
