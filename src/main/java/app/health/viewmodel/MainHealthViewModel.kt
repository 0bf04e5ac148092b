/*
 * Builds the ten health tiles for a main screen and publishes them through liveHealthItems.
 * buildHealthItems first creates every tile with an icon and a localized title. It then walks
 * res.healthMsgList and copies each message's content into a tile chosen by its healthDataType
 * code. Codes with no branch are ignored, and the last tile, the visit information one, never
 * receives a value.
 */
package app.health.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import common.AppContextHolder as BaseApplication
import app.events.MainViewModel2 as BaseViewModel
import com.caldenex.child.R
import com.caldenex.child.entity.main.MainHealthEntity
import com.caldenex.child.entity.main.MainHealthItemEntity

class MainHealthViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Each buildHealthItems call replaces the whole list rather than patching it.
     */
    var liveHealthItems = MutableLiveData<List<MainHealthItemEntity>>()
    var loading = MutableLiveData<Boolean>()
    var healthEntity = MutableLiveData<MainHealthEntity>()

    // 一次健康数据加载结束：关闭加载提示
    fun clearHealthData() {
        hideLoading()
    }

    fun buildHealthItems(res: MainHealthEntity) {
        val items = arrayListOf<MainHealthItemEntity>()
        // The order matters because the branches below address tiles by index (0 blood pressure, 1
        // blood sugar, 2 blood lipid, 3 uric acid, 4 bracelet, 5 sleep, 6 ECG, 7 physical, 8 urine
        // test); inserting or reordering a tile here changes which tile each code fills.
        items.add(MainHealthItemEntity(R.drawable.home_icon_health1, getApplication<Application>().resources.getString(R.string.main_health_ic_blood_pressure), ""))
        items.add(MainHealthItemEntity(R.drawable.home_icon_health2, getApplication<Application>().resources.getString(R.string.main_health_ic_blood_sugar), ""))
        val value2 = getApplication<Application>().resources.getString(R.string.main_health_blood_lipid)
        items.add(MainHealthItemEntity(R.drawable.home_icon_health3, value2, ""))
        items.add(MainHealthItemEntity(R.drawable.home_icon_health4, getApplication<Application>().resources.getString(R.string.main_health_uric_acid), ""))
        items.add(MainHealthItemEntity(R.drawable.home_icon_health5, getApplication<Application>().resources.getString(R.string.main_health_bracelet), ""))
        items.add(MainHealthItemEntity(R.drawable.home_icon_health6, getApplication<Application>().resources.getString(R.string.main_health_sleep), ""))
        items.add(MainHealthItemEntity(R.drawable.home_icon_health7, getApplication<Application>().resources.getString(R.string.main_health_ic_ecg), ""))
        items.add(MainHealthItemEntity(R.drawable.home_icon_health8, getApplication<Application>().resources.getString(R.string.main_health_physical), ""))
        items.add(MainHealthItemEntity(R.drawable.home_icon_health9, getApplication<Application>().resources.getString(R.string.main_health_urine_test), ""))
        items.add(MainHealthItemEntity(R.drawable.home_icon_health10, getApplication<Application>().resources.getString(R.string.main_health_visit_information), ""))
        // Messages are applied in list order, so a later message with the same code overwrites an
        // earlier one; two BP entries leave only the second's content on tile 0.
        for (key in res.healthMsgList) {
            val healthDataTypeJava = key.healthDataType
            when (healthDataTypeJava) {
                "BP" -> {
                    items[0].value1 = key.content
                    items[0].unit1 = "mmHg"
                }
                "RATE" -> {
                    items[0].value2 = key.content
                    items[0].unit2 = "次/分"
                }
                "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" -> {
                    items[1].value1 = key.content
                    items[1].unit1 = "mmol/L"

                    // An empty reading still overwrites value1 and unit1 but leaves value2 as it
                    // was.
                    if (key.content.isNotEmpty()) {
                        when (healthDataTypeJava) {
                            "0" -> {
                                items[1].value2 = BaseApplication.app.getString(R.string.str_bs_trend_unselected)
                            }
                            "1" -> {
                                items[1].value2 = BaseApplication.app.getString(R.string.str_bs_trend_before_dawn3)
                            }
                            "2" -> {
                                items[1].value2 = BaseApplication.app.getString(R.string.str_bs_trend_limosis)
                            }
                            "3" -> {
                                items[1].value2 = BaseApplication.app.getString(R.string.str_bs_trend_after_breakfast)
                            }
                            "4" -> {
                                items[1].value2 = BaseApplication.app.getString(R.string.str_bs_trend_before_lunch)
                            }
                            "5" -> {
                                items[1].value2 = BaseApplication.app.getString(R.string.str_bs_trend_after_lunch)
                            }
                            "6" -> {
                                items[1].value2 = BaseApplication.app.getString(R.string.str_bs_trend_before_dinner)
                            }
                            "7" -> {
                                items[1].value2 = BaseApplication.app.getString(R.string.str_bs_trend_after_dinner)
                            }
                            "8" -> {
                                items[1].value2 = BaseApplication.app.getString(R.string.str_bs_trend_before_bed)
                            }
                            "9" -> {
                                items[1].value2 = BaseApplication.app.getString(R.string.str_bs_trend_before_dawn)
                            }
                        }
                    }
                }
                "URIC" -> {
                    // Only value2 is set here, with no unit.
                    items[3].value2 = key.content
                }
                "CCM1","CCM2","CCM3","CCM4" -> {
                    // Each non-empty lipid message overwrites all three fields of tile 2, so only
                    // the last non-empty CCM entry is shown; value2 appends the unit with no
                    // space, e.g. "5.2" becomes "5.2mmol/L", and value1 names which lipid it is.
                    if (key.content.isNotEmpty()) {
                        items[2].value2 = key.content+"mmol/L"
                        items[2].value3 = "....."
                        when(healthDataTypeJava){
                            "CCM1" -> {items[2].value1= "低密度脂蛋白数值"}
                            "CCM2" -> {items[2].value1= "血清总胆固醇"}
                            "CCM3" -> {items[2].value1= "甘油三酯"}
                            "CCM4" -> {items[2].value1= "高密度脂蛋白胆固醇"}

                        }

                    }

                }
                "SLEEP" -> {
                    // SLEEP, CUFF, HEALTH and CBU each fill only value1 of their tile, with no
                    // unit.
                    items[5].value1 = key.content
                }
                "CUFF" -> {
                    items[4].value1 = key.content
                }
                "HEALTH" -> {
                    items[7].value1 = key.content
                }
                "CBU" -> {
                    items[8].value1 = key.content
                }
                "ECG" -> {
                    // ECG uses the second value and unit pair, leaving value1 untouched.
                    items[6].value2 = key.content
                    items[6].unit2 = "心脏指数"
                }
            }
        }
        // LiveData.setValue must run on the main thread, so buildHealthItems must be called there.
        liveHealthItems.value = items
    }

}
