/*
 * Shows a paged list of one user's medical-history records of one type and opens the files they
 * carry. Every load goes through getDataList with a date cursor: an empty string fetches the first
 * page and replaces dataList, and lastDate, updated from each response, fetches the next page on
 * load-more. Pull-to-refresh resets the cursor before loading. Tapping a PDF opens a viewer, and
 * any other file opens in an image previewer.
 */
package com.caldenex.child.module.visitInformation

import app.binding.BindingAdapters
import android.graphics.Rect
import com.previewlibrary.GPreviewBuilder
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.app.MyApplication
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.entity.UserViewInfo
import com.caldenex.child.entity.visitInfo.OriginInfoDetailsDataEntity
import com.caldenex.child.entity.visitInfo.RequestOriginInfoDetailsEntity
import com.caldenex.child.module.other.PDFViewActivity
import kotlinx.android.synthetic.main.activity_original_visit_information_details.*
import log.Logger
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import navigation.startActivity
import app.net.ssl.RetrofitClient
import app.network2.HealthDataService
import app.network2.ServerUrls

class OriginalVisitInforDetailsActivity : BaseActivity() {
    lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    /**
     * Backs the adapter built in initView; it is changed in place so the adapter keeps the same
     * list.
     */
    @JvmField val dataList: ArrayList<OriginInfoDetailsDataEntity> = ArrayList()
    var iotUserId: String = ""
    var type: String = ""
    /**
     * Date of the last record received; while empty, the next request fetches the first page.
     */
    @JvmField var lastDate: String = ""

    companion object {
        const val initialPage = 0
    }

    override fun initPage() {
        showLoading()
        getDataList("")
    }

    override fun initData() {
        // Both extras default to empty when absent, and they are read before the request below,
        // which sends them.
        iotUserId = intent.getStringExtra("iotUserId") ?: ""
        type = intent.getStringExtra("type") ?: ""
        getDataList("")
    }

    override fun initView() {
        // The listener gets the row position, the image index within that row, the file path and
        // its file name.
        val adapter = OriginalDetailsAdapter(this, dataList, clickListener = { position, index, srcPath, fileName ->
            Logger.log("点击的图片地址：$srcPath")
            // 判断是不是pdf
            if (srcPath.endsWith(".pdf")) {
                startActivity<PDFViewActivity>(
                    "path" to srcPath,
                    "name" to fileName
                )
                // Returns from the listener lambda only, so no preview is built for a PDF.
                return@OriginalDetailsAdapter
            }
            var previewInfoList: MutableList<UserViewInfo> = ArrayList()
            previewInfoList.clear()
            // An image opens among the record's images; a file that is no PDF opens alone.
            (if (fileName.isEmpty()) dataList[position].img.map { it.imgUrl } else listOf(srcPath)).forEach { imgUrl ->
                val item = UserViewInfo()
                // Bounds are left as an empty Rect, because no on-screen position is measured
                // here.
                item.imgBounds = Rect()
                // Each preview URL is the file-server base URL followed by the stored path.
                item.imgUrl = ServerUrls.fsBaseUrl + imgUrl
                previewInfoList.add(item)
            }
            GPreviewBuilder.from(requireNotNull(MyApplication.currentActivity))
                .to(ImageLookActivity::class.java)
                .setData(ArrayList(previewInfoList))
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .setCurrentIndex(if (fileName.isEmpty()) index else 0)
                .start()
        })
        mLRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        BindingAdapters.setupLuRecyclerView(clientList, this, mLRecyclerViewAdapter)
        clientList.setLoadMoreEnabled(true)
        BindingAdapters.styleSwipeRefresh(swipeRefresh)
        swipeRefresh.setOnRefreshListener {
            // Resetting the cursor makes this a first-page load, which clears dataList in
            // onSuccess.
            lastDate = ""
            getDataList(lastDate)
        }
        clientList.setOnLoadMoreListener {
            // Load-more passes the current cursor, so the server continues after the last date
            // shown.
            getDataList(lastDate)
        }
    }

    override fun getLayoutId() = R.layout.activity_original_visit_information_details
    override fun hasTitleBar() = true

    override fun setListeners() {
        topTitleBar.setBackListener { finish() }
    }

    fun getDataList(date: String) {
        retrofit<List<OriginInfoDetailsDataEntity>> {
            api = RetrofitClient.createService(HealthDataService::class.java).getMedicalHistory(
                RequestOriginInfoDetailsEntity(
                    date, type = type, iotUserId = iotUserId
                )
            )
            onSuccess {
                // A first-page response replaces rows already shown, so the empty view appears
                // below when it is empty.
                if (date.isEmpty()) {
                    dataList.clear()
                }
                // The cursor becomes the date of the last item received. For example, if a page
                // ends with an item dated D, the next load passes D. An empty page keeps the
                // current cursor.
                lastDate = if (it.isNotEmpty()) {
                    it[it.size - 1].date
                } else {
                    lastDate
                }
                dataList.addAll(it)
                clientList.refreshComplete(it.size)
                // Fewer than five results marks the end: a page of 3 turns off further load-more,
                // while a page of 5 leaves it on.
                clientList.setNoMore(it.size < 5)
                if (dataList.size == 0) {
                    showEmpty()
                } else {
                    showContent()
                }
                // The adapter is notified after the list is rebuilt, so it never reads rows that
                // are half replaced.
                mLRecyclerViewAdapter.notifyDataSetChanged()
            }
            onComplete {
                // Stops the pull-to-refresh spinner once the request finishes.
                swipeRefresh.isRefreshing = false
            }
            // On failure the list and cursor stay as they were, and the error view is shown.
            onFail { _, _ ->
                showError()
            }
        }
    }
}
