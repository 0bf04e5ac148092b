/*
 * Shows one health examination record, fetched by the id passed in the "id" extra, with a loading
 * indicator shown before the request and hidden in onComplete. On success it fills the avatar,
 * score and age texts, then fills rows of PhysicalDetailItem: most get a value and a range, some
 * only a value. When both blood pressures are present, it reads the stored PhysicalExceptionEntity
 * list off the main thread. If this record's id is not stored and either pressure is high, it
 * shows a CountdownDialog. Cancelling that dialog stores the id, so later visits to the same
 * record skip the dialog.
 */
package com.caldenex.child.module.physical

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.network2.HealthDataService
import com.amap.api.col._3sl.z9_2
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.dao.PhysicalExceptionDbHelper
import com.caldenex.child.dao.PhysicalExceptionEntity
import com.caldenex.child.entity.physical.PhysicalDetailEntity
import com.caldenex.child.widget.PhysicalDetailItem
import com.caldenex.child.widget.PhysiqueBMI
import com.caldenex.child.widget.TopTitleBarOrImg
import common.AppContextHolder
import app.dialog.CountdownDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.net.ssl.RetrofitClient
import log.Logger

/**
 * 体检详情
 */
class PhysicalDetailActivity : BaseActivity() {

    companion object {
        const val DEFAULT_STATE: Int = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_physical_detail
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initView() {

        // The title bar's back action closes this screen.
        findViewById<TopTitleBarOrImg>(R.id.topTitleBarOrImg).setBackListener {
            this.finish()
        }

    }

    /**
     * Set once in initData. The same id is used for the request, the stored-list lookup and the
     * insert on cancel. If the extra is missing it stays empty, and the request is still sent with
     * the empty string.
     */
    private var physicalId: String = ""
    override fun initData() {
        val intent1 = intent.getStringExtra("id")
        physicalId = intent1.orEmpty()
        showLoading()
        retrofit<PhysicalDetailEntity> {
            api = RetrofitClient.createService(HealthDataService::class.java).getHealthExaminationDetail(physicalId)
            onSuccess {
                val app = AppContextHolder.app
                // Glide is given the application context, so the load is not bound to this
                // activity's lifecycle. The same avatar drawable stands in while loading and on
                // failure.
                Glide.with(app).load(it.userPhoto).placeholder(R.drawable.avatar_parents).error(R.drawable.avatar_parents).into(findViewById<RoundedImageView>(R.id.imgAvatar))
                (findViewById<TextView>(R.id.tvBodyFraction)).text = if (it.bodyScore.isNullOrEmpty()) "身体状况得分：--" else """身体状况得分：${z9_2.withoutTrailingZeros(z9_2.toDoubleOrZero(it.bodyScore))}"""
                (findViewById<TextView>(R.id.tvAge)).text = if (it.bodyAge.isNullOrEmpty()) "身体生理年龄：--" else """身体生理年龄：${z9_2.withoutTrailingZeros(z9_2.toDoubleOrZero(it.bodyAge))}岁"""
                // Height gets empty range strings and a null height becomes an empty value. Its
                // row therefore receives no range from this code.
                findViewById<PhysicalDetailItem>(R.id.physicalHeight).apply {
                    setRangeData(it.height.orEmpty(), "", "")
                }
                with(findViewById<PhysicalDetailItem>(R.id.physicalWeight)) {
                    setRangeData(it.weight.orEmpty(), it.weightNormal.orEmpty(), "")
                }
                with(findViewById<PhysicalDetailItem>(R.id.physicalBMI)) {
                    // BMI, systolic and diastolic rows use fixed bracketed ranges written here,
                    // not ranges from the response. They also pass a non-empty third argument,
                    // while every other ranged row passes an empty one.
                    setRangeData(it.bmi.orEmpty(), "[18.5,24]", "fuck")
                }
                // The BMI string also drives a separate PhysiqueBMI widget besides its detail row.
                findViewById<PhysiqueBMI>(R.id.bmiPhysique).setBmi(it.bmi.orEmpty())

                with(findViewById<PhysicalDetailItem>(R.id.physicalHighPressure)) {
                    setRangeData(it.sbp.orEmpty(), "[90,139]", "fuck")
                }

                with(findViewById<PhysicalDetailItem>(R.id.physicalLowPressure)) {
                    setRangeData(it.dbp.orEmpty(), "[60,89]", "fuck")
                }

                with(findViewById<PhysicalDetailItem>(R.id.physicalHeartRate)) {
                    // From here on, each row pairs a measured value with the matching "Normal"
                    // range field from the response. Either one falls back to an empty string when
                    // null.
                    setRangeData(it.hr.orEmpty(), it.hrNormal.orEmpty(), "")
                }

                with(findViewById<PhysicalDetailItem>(R.id.physicalBloodSugar)) {
                    setRangeData(it.value.orEmpty(), it.valueNormal.orEmpty(), "")
                }

                with(findViewById<PhysicalDetailItem>(R.id.physicalBloodOxygenSaturation)) {
                    setRangeData(it.os.orEmpty(), it.osNormal.orEmpty(), "")
                }

                with(findViewById<PhysicalDetailItem>(R.id.physicalTemperature)) {
                    setRangeData(it.tempv.orEmpty(), it.twNormal.orEmpty(), "")
                }
                with(findViewById<PhysicalDetailItem>(R.id.physicalBasalMetabolism)) {
                    setRangeData(it.bmr.orEmpty(), it.bmrNormal.orEmpty(), "")
                }
                with(findViewById<PhysicalDetailItem>(R.id.physicalBodyFat)) {
                    setRangeData(it.fm.orEmpty(), it.fmNormal.orEmpty(), "")
                }
                with(findViewById<PhysicalDetailItem>(R.id.physicalBodyFatRate)) {
                    setRangeData(it.fp.orEmpty(), it.fpNormal.orEmpty(), "")
                }
                with(findViewById<PhysicalDetailItem>(R.id.physicalBodyWaterComponent)) {
                    setRangeData(it.tbw.orEmpty(), it.tbwNormal.orEmpty(), "")
                }
                with(findViewById<PhysicalDetailItem>(R.id.physicalBulkMoistureContent)) {
                    setRangeData(it.tbwc.orEmpty(), it.tbwcNormal.orEmpty(), "")
                }
                with(findViewById<PhysicalDetailItem>(R.id.physicalBodyBoneMass)) {
                    setRangeData(it.sm.orEmpty(), it.smNormal.orEmpty(), "")
                }
                with(findViewById<PhysicalDetailItem>(R.id.physicalBodyMuscleMass)) {
                    setRangeData(it.mm.orEmpty(), it.mmNormal.orEmpty(), "")
                }
                with(findViewById<PhysicalDetailItem>(R.id.physicalProteinQuality)) {
                    setRangeData(it.protein.orEmpty(), it.proteinNormal.orEmpty(), "")
                }
                with(findViewById<PhysicalDetailItem>(R.id.physicalVisceralFatGrade)) {
                    setRangeData(it.vfal.orEmpty(), it.vfalNormal.orEmpty(), "")
                }
                //这几项不需要范围适配
                PhysicalDetailItem.run { findViewById<PhysicalDetailItem>(R.id.physicalFatRemoval).updateValue(it.lbm.orEmpty()) }
                // These rows go through updateValue with only the value, never a range. A null
                // value becomes an empty string.
                PhysicalDetailItem.run { findViewById<PhysicalDetailItem>(R.id.physicalExtracellularFluid).updateValue(it.ecf.orEmpty()) }
                PhysicalDetailItem.run { findViewById<PhysicalDetailItem>(R.id.physicalIntracellularFluid).updateValue(it.icf.orEmpty()) }
                PhysicalDetailItem.run { findViewById<PhysicalDetailItem>(R.id.physicalMineralQuality).updateValue(it.minerals.orEmpty()) }
                PhysicalDetailItem.run { findViewById<PhysicalDetailItem>(R.id.physicalOtherIngredients).updateValue(it.other.orEmpty()) }
                // Both pressures must be present for the warning check; otherwise it is skipped
                // before the coroutine starts. They are copied into locals so the coroutine uses the values
                // from this response.
                val highPressure = it.sbp ?: return@onSuccess
                // Returning from onSuccess here happens after every row above is filled, so only
                // the warning check is skipped.
                val lowPressure = it.dbp ?: return@onSuccess
                // Runs on Main so the dialog is shown from the main thread. Only the database read
                // moves to IO.
                lifecycleScope.launch(Dispatchers.Main) {
                    val localPhysicalList = withContext(Dispatchers.IO) {
                        PhysicalExceptionDbHelper.getList()
                    }
                    // For example, sbp "150" and dbp "80" give 150.0 and 80.0. That pair meets the
                    // systolic threshold of 140, so it warns. A pair of "120" and "85" meets
                    // neither threshold, so no dialog is shown.
                    val highValue = z9_2.toDoubleOrZero(highPressure)
                    val lowValue = z9_2.toDoubleOrZero(lowPressure)
                    // Logs the size of the stored list and whether it holds this record's id. Both
                    // print as null if the list is null.
                    Logger.log("${localPhysicalList?.size}    ${localPhysicalList?.contains(PhysicalExceptionEntity(physicalId))}")

                    //血压过高
                    if (localPhysicalList?.contains(PhysicalExceptionEntity(physicalId)) == false
                            && (highValue >= 140 || lowValue >= 90)) {
                        // Comparing with == false means a null stored list never shows the dialog.
                        // Only a non-null list without this id does.
                        val dialog = CountdownDialog()
                        // The id is recorded only through cancelBlock. If the dialog is closed
                        // another way, the record stays unstored and can warn again on the next
                        // visit.
                        dialog.cancelBlock = {
                            lifecycleScope.launch(Dispatchers.Main) {
                                withContext(Dispatchers.IO) {
                                    // The insert runs on IO inside a new Main-scoped coroutine,
                                    // because cancelBlock itself is a plain callback.
                                    PhysicalExceptionDbHelper.insert(PhysicalExceptionEntity(physicalId))
                                }
                            }
                        }
                        // The dialog is added to this activity's fragment manager under the tag
                        // "physical".
                        dialog.show(supportFragmentManager, "physical")
                    }
                }

            }
            // Pairs with showLoading at the start of initData. It is placed in onComplete rather
            // than onSuccess, so it is not skipped when onSuccess returns early.
            onComplete { hideLoading() }
        }
    }


}
