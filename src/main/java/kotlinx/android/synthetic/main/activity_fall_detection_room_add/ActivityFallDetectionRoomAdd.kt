// View accessors for layout activity_fall_detection_room_add (what kotlinx.android.synthetic would generate; no compiler plugin here).
package kotlinx.android.synthetic.main.activity_fall_detection_room_add

import com.caldenex.child.R

val android.app.Activity.btnSave: android.widget.Button get() = findViewById(R.id.btnSave)
val android.app.Activity.etRoomName: android.widget.EditText get() = findViewById(R.id.etRoomName)
val android.app.Activity.topTitleBar: com.caldenex.child.widget.TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
