/*
 * Handles messages for ECGViewActivity, drawing one ECG point on the report view for each message
 * whose what matches messageWhat.
 */
package app.ecg

import android.os.Handler
import android.os.Message
import com.caldenex.child.R
import com.caldenex.child.module.ecg.ECGViewActivity
import com.melrenia.zhbraceletsdk.ui.EcgReportView

class EcgHandlerCallback(val activity: ECGViewActivity) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {

        if (msg.what == activity.messageWhat) {
            // obj must be a Float; it is scaled by -3, so 0.5 draws at -1.5.
            val xValue: Float = -3 * (msg.obj as Float)
            val ecgPeportView: EcgReportView =
                activity.findViewById<android.view.View>(R.id.ecg_peport_view) as EcgReportView
            ecgPeportView.setLinePoint(xValue)
        }
        return false
    }

}
