// View accessors for layout activity_login (what kotlinx.android.synthetic would generate; no compiler plugin here).
package kotlinx.android.synthetic.main.activity_login

import com.caldenex.child.R

val android.app.Activity.titleBar: com.caldenex.child.widget.TopTitleBarOrImg get() = findViewById(R.id.titleBar)
val android.app.Activity.tabLayout: com.google.android.material.tabs.TabLayout get() = findViewById(R.id.tabLayout)
val android.app.Activity.cbProtocol: android.widget.CheckBox get() = findViewById(R.id.cbProtocol)
val android.app.Activity.clLoginCode: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clLoginCode)
val android.app.Activity.clLoginPwd: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clLoginPwd)
val android.app.Activity.edLoginCodeCode: android.widget.EditText get() = findViewById(R.id.edLoginCodeCode)
val android.app.Activity.edLoginPwdPwd: android.widget.EditText get() = findViewById(R.id.edLoginPwdPwd)
val android.app.Activity.imgWeChatLogin: android.widget.ImageView get() = findViewById(R.id.imgWeChatLogin)
val android.app.Activity.ivPicLoginCode: android.widget.ImageView get() = findViewById(R.id.ivPicLoginCode)
val android.app.Activity.llCbProtocol: android.widget.LinearLayout get() = findViewById(R.id.llCbProtocol)
val android.app.Activity.tvForgetPwd: android.widget.TextView get() = findViewById(R.id.tvForgetPwd)
val android.app.Activity.tvLoginCode: android.widget.TextView get() = findViewById(R.id.tvLoginCode)
val android.app.Activity.tvProtocolPrivacy: android.widget.TextView get() = findViewById(R.id.tvProtocolPrivacy)
val android.app.Activity.tvProtocolUser: android.widget.TextView get() = findViewById(R.id.tvProtocolUser)
