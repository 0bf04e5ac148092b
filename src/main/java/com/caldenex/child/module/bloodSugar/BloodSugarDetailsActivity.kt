/*
 * Shows one blood sugar reading passed in the Intent under "data": its check time as a full date
 * and time, its value and its record type name. The question icon opens a SystemQuestionDialog
 * with the precautions text, and the back action closes the screen.
 */
package com.caldenex.child.module.bloodSugar

import android.widget.ImageView
import android.widget.TextView
import com.caldenex.base.base.BaseActivity
import com.caldenex.child.R
import com.caldenex.child.entity.bloodSugar.BloodSugarItemEntity
import com.caldenex.child.widget.SystemQuestionDialog
import com.caldenex.child.widget.TopTitleBarOrImg
import app.ui2.clickWithTrigger as onClick
import java.text.SimpleDateFormat
import java.util.Date

class BloodSugarDetailsActivity : BaseActivity() {


    override fun getLayoutId() = R.layout.activity_blood_sugar_details

    override fun initData() {
        // Throws if the extra is missing or of another type.
        val data = intent.getSerializableExtra("data") as BloodSugarItemEntity
        val checkTime = data.checkTime
        val date = Date(checkTime)
        // HH is the 24-hour clock, so 3 PM shows as 15:00:00.
        val string = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date)
        findViewById<TextView>(R.id.tvTime).text = string
        findViewById<TextView>(R.id.tvValue).text = data.cmmGl.toString()
        findViewById<TextView>(R.id.tvStatus).text = data.recordTypeName
    }

    override fun initView() {
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitlebarOrImg).setBackListener {
            finish()
        }
        findViewById<ImageView>(R.id.imgSystemQuestion).onClick {
            val content = resources.getString(R.string.base_precautions_content1)
            val dialog = SystemQuestionDialog(content)
            // Shown with an empty tag, so it cannot be looked up by tag later.
            dialog.show(supportFragmentManager, "")
        }
    }

    fun isSwipeBackEnabled() = false
}
