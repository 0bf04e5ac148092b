/*
 * Waits for a global layout, when the range view has its size, then detaches itself before passing
 * the record's averages and level to updateMarkers. Later layout passes therefore never redraw the
 * markers.
 */
package bloodpressure

import android.view.ViewTreeObserver
import com.caldenex.child.R
import com.caldenex.child.entity.bloodPressure.ListBloodPressureVo
import com.caldenex.child.module.bloodPressure.BloodPressureConsultingDetailsActivity
import com.caldenex.child.widget.BPDetailRangeView

/**
 * 血压详情（BloodPressureConsultingDetailsActivity）的范围图量好尺寸后，按这条记录的平均低压（横轴）、高压（纵轴）和分级画出标记；只画一次。
 */
class ConsultingLayoutListener(
    private val activity: BloodPressureConsultingDetailsActivity,
    private val data: ListBloodPressureVo
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val rangeView = activity.findViewById<BPDetailRangeView>(R.id.bpDetail)
        rangeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        rangeView.updateMarkers(
            data.avgDiastolic.toFloat(),
            data.avgSystolic.toFloat(),
            data.level
        )
    }
}
