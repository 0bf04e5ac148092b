/*
 * Shows a two-column grid of health tiles for a cared-for person and opens a detail screen when a
 * tile is tapped. initView wires the adapter and three LiveData observers, and loadHealthData
 * fetches a MainHealthEntity through the retrofit block and hands it to the view model. The view
 * model's liveHealthItems then refill the items list that the adapter reads. A tap passes three
 * checks in order before any screen opens: network, then d_2.isSignedIn(), then the host's caring
 * list. The host is cast to MainActivity, so the fragment only works inside that activity.
 */
package com.caldenex.child.module.main.healthy

import android.view.Gravity
import android.widget.Toast
import androidx.collection.d_2
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network2.IndexService
import common.AppContextHolder as BaseApplication
import app.events.BaseBindingFragment as BaseFragment2
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.main.MainHealthEntity
import com.caldenex.child.entity.main.MainHealthItemEntity
import com.caldenex.child.module.login.LoginActivity
import com.caldenex.child.module.main.MainActivity
import com.caldenex.child.module.main.MainHealthAdapter
import com.caldenex.child.module.bloodLipidNew.BloodFatDataActivity
import com.caldenex.child.module.bloodPressure.BloodPressureActivity
import com.caldenex.child.module.bloodSugar.BloodSugarActivity
import com.caldenex.child.module.bracelet.BraceletLocationActivity
import com.caldenex.child.module.ecg.ECGActivity
import com.caldenex.child.module.physical.PhysicalDataActivity
import com.caldenex.child.module.sleep.SleepDetailActivity
import com.caldenex.child.module.dorraZo.DorraZoDataActivity
import com.caldenex.child.module.urineTest.UrineTestActivity
import com.caldenex.child.module.visitInformation.MedicalInformationActivity
import app.databinding.RecyclerPageBinding
import app.net.ssl.RetrofitClient
import log.Logger as LogUtil
import app.update.NetworkUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.image.DateUtils as SpUtil
import log.Logger
import app.events.MainViewModel2
import app.health.viewmodel.MainHealthViewModel

class HealFragment : BaseFragment2<RecyclerPageBinding>() {

    companion object {
    }

    // 是否显示
    private var isUserVisible = false

    /**
     * The adapter gets this same list, so it is cleared and refilled in place rather than
     * replaced. Tap handling reads it by adapter position, and navigateToModule maps positions 0
     * to 9 to screens, so the order of the items decides which screen each tile opens.
     */
    private val items = ArrayList<MainHealthItemEntity>()

    private lateinit var mAdapter: MainHealthAdapter

    override val viewModel: MainHealthViewModel by viewModel()

    override fun initView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        // Takes requireContext(), so initView must run while the fragment is attached.
        mAdapter = MainHealthAdapter(requireContext(), items)
        recyclerView.adapter = mAdapter

        // 添加点击事件
        mAdapter.onItemClick = { _, relativeAdapterPosition ->
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.app)) {
                val message = BaseApplication.app.getString(R.string.base_request_error_net)
                if (message.isNotEmpty()) {
                    // 复用同一个 Toast，居中显示
                    if (Logger.toast == null) {
                        // The Toast is built once with empty text and kept on Logger.toast. Later
                        // offline taps only swap its text and show the same instance.
                        Logger.toast = Toast.makeText(BaseApplication.app, "", Toast.LENGTH_SHORT)?.apply {
                            setGravity(Gravity.CENTER, 0, 0)
                        }
                    }
                    Logger.toast?.setText(message)
                    Logger.toast?.show()
                }
            } else if (!d_2.isSignedIn()) {
                // Does nothing if the fragment is no longer attached to an activity.
                activity?.let {
                    Logger.startActivity(it, LoginActivity::class.java)
                }
            } else if ((activity as MainActivity).isCaringListEmpty()) {
                // Stops the tap here, so no tile opens while MainActivity reports an empty caring
                // list.
                showMessage(getString(R.string.main_null_caring2))
            } else {
                // Positions 0 and 9 always open. Position 4 opens only when value1 is "*" or
                // empty; any other text in value1 is shown as the message instead. For example,
                // value1 "*" opens the location screen, while a text value shows that text.
                // Position 7 and every other position need a non-empty value1 or value2.
                when (relativeAdapterPosition) {
                    0, 9 -> {
                        navigateToModule(relativeAdapterPosition)
                    }

                    4 -> {
                        if (items[relativeAdapterPosition].value1 == "*" || items[relativeAdapterPosition].value1.length <= 0) {
                            navigateToModule(relativeAdapterPosition)
                        } else {
                            showMessage(items[relativeAdapterPosition].value1)
                        }
                    }

                    7 -> {
                        if (items[relativeAdapterPosition].value1.isEmpty() && items[relativeAdapterPosition].value2.isEmpty()) {
                            // Position 7 has its own empty-data message, different from the one
                            // used for the other tiles.
                            showMessage(getString(R.string.main_not_heal_physical))
                        } else {
                            navigateToModule(relativeAdapterPosition)
                        }
                    }

                    else -> {
                        if (items[relativeAdapterPosition].value1.isEmpty() && items[relativeAdapterPosition].value2.isEmpty()) {
                            showMessage(getString(R.string.main_not_heal_data))
                        } else {
                            navigateToModule(relativeAdapterPosition)
                        }
                    }
                }
            }
        }

        // Runs on each new item list from the view model: the grid is refreshed first, then the
        // list is scanned for data.
        d_2.observe(this, viewModel.liveHealthItems) { healthList ->
            items.clear()
            items.addAll(healthList)
            mAdapter.notifyDataSetChanged()

            // 数据为空提示
            var isEmpty = true
            // Index 4 counts only when value1 is exactly "*", and other indexes count when either
            // value is non-empty. For example, a list whose only filled field is index 4 with
            // value1 "3" still counts as empty.
            healthList.forEachIndexed { index, item ->
                val hasData = if (index == 4) {
                    // 定位项以 * 表示有数据
                    item.value1 == "*"
                } else {
                    item.value1.isNotEmpty() || item.value2.isNotEmpty()
                }
                if (hasData) {
                    isEmpty = false
                }
            }
            // The empty-data message needs a non-empty d_2.caredPersonId() and an available network, so it
            // never shows while offline.
            if (isEmpty && d_2.caredPersonId().isNotEmpty()) {
                if (NetworkUtils.isNetworkAvailable(BaseApplication.app)) {
                    showMessage(resources.getString(R.string.main_null_data))
                }
            }
        }

        d_2.observe(this, viewModel.healthEntity) {
            // 把关怀人名称、关系和 iotUserId 保存到共享变量，停用时给出提示
            (activity as MainActivity).mainViewModel.setAboutMan(it)
        }

        d_2.observe(this, viewModel.loading) {
            // 同步刷新状态到 MainActivity
            (activity as MainActivity).mainViewModel.needLoginHint.value = viewModel.loading.value!!
        }

    }

    fun isLazyLoad() = true

    /**
     * The flag is stored before loadHealthData runs, because that method returns at once unless
     * isUserVisible is true.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser

        loadHealthData(true)
    }

    /**
     * 获取健康数据
     */
    fun loadHealthData(showProgress: Boolean) {

        // Because of this gate, a call from initData before the fragment is marked visible does
        // nothing.
        if (!isUserVisible) return

        if (!d_2.isSignedIn()) {
            viewModel.clearHealthData()
            // Without d_2.isSignedIn(), the items are rebuilt from an all-empty entity, so the grid still
            // shows its tiles with no values.
            viewModel.buildHealthItems(MainHealthEntity("", ArrayList(), "", "", ""))
            return
        }

        // The id comes from SpUtil.sp under the key "iotUserId" and falls back to an empty string.
        // It is sent with the fixed argument 1 to getRelativesHealthy.
        val iotUserId = SpUtil.sp.getString("iotUserId", "")!!

        if (d_2.isSignedIn()) {
            // Visibility changes pass true here, while initData passes false.
            if (showProgress) {
                viewModel.showLoading()
            }

            viewModel.viewModelScope.retrofit<MainHealthEntity> {
                api = RetrofitClient.createService(IndexService::class.java).getRelativesHealthy(iotUserId, 1)

                onSuccess {
                    viewModel.healthEntity.value = it
                    viewModel.buildHealthItems(it)
                    viewModel.clearHealthData()
                }

                // On a 401 the current tiles are left as they are. Any other failure rebuilds them
                // from an all-empty entity.
                onFail { msg, code ->
                    LogUtil.log(msg + "     " + code)
                    if (code != 401) {
                        viewModel.clearHealthData()
                        viewModel.buildHealthItems(MainHealthEntity("", ArrayList(), "", "", ""))
                    }
                }

                // Runs after success and after failure alike. Setting loading to false reaches
                // MainActivity through the observer in initView.
                onComplete {
                    viewModel.loading.value = false
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_heal
    }

    /**
     * Loads without the progress indicator, and is still subject to the isUserVisible gate.
     */
    override fun initData() {
        loadHealthData(false)
    }

    /**
     * Positions outside 0 to 9 open nothing. No screen starts when the fragment has no activity.
     */
    private fun navigateToModule(position: Int) {
        when (position) {
            0 -> activity?.let { Logger.startActivity(it, BloodPressureActivity::class.java) } // 血压
            1 -> activity?.let { Logger.startActivity(it, BloodSugarActivity::class.java) } // 血糖

            2 -> activity?.let { Logger.startActivity(it, BloodFatDataActivity::class.java) } // 血脂

            3 -> activity?.let { Logger.startActivity(it, DorraZoDataActivity::class.java) } // 尿酸
            4 -> activity?.let { Logger.startActivity(it, BraceletLocationActivity::class.java) } // 定位
            5 -> activity?.let { Logger.startActivity(it, SleepDetailActivity::class.java) } // 睡眠
            6 -> activity?.let { Logger.startActivity(it, ECGActivity::class.java) } // 心电
            7 -> activity?.let { Logger.startActivity(it, PhysicalDataActivity::class.java) } // 体征
            8 -> activity?.let { Logger.startActivity(it, UrineTestActivity::class.java) } // 尿常规
            9 -> activity?.let { Logger.startActivity(it, MedicalInformationActivity::class.java) } // 就诊信息
        }
    }

    /**
     * Exposes the same Koin-provided view model under the MainViewModel2 type.
     */
    val viewModelBase: MainViewModel2
        get() = viewModel

    override val variableId: Int get() {
        return 18
    }


}
