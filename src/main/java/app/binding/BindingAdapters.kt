/*
 * Binding helpers that wire list, refresh, text and image views to data: some are data-binding
 * adapters, and the rest are plain static calls that screens invoke directly. The list setups
 * share one LinearLayoutManager pattern and read three footer hint strings from
 * AppContextHolder.app. The blood pressure and blood sugar binders first reset the view to a blank
 * default, then overwrite it from the matching record. AfterTextWatcher turns an EditText's change
 * stream into a single callback per edit.
 */
package app.binding

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.UnitValue
import app.function.Function1
import com.bumptech.glide.Glide
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import com.github.jdsjlzx.view.LoadingFooter
import com.caldenex.child.R
import com.caldenex.child.entity.bloodPressure.DayBpForm
import com.caldenex.child.entity.bloodSugar.DayBsForm
import com.caldenex.child.widget.BpTableItemView
import common.AppContextHolder
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as AdapterWrapper
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter

object BindingAdapters {

    @JvmStatic
    fun setupRecyclerView(recyclerView: LRecyclerView, context: Context, wrapper: AdapterWrapper?) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = wrapper
        recyclerView.setFooterViewHint(
            AppContextHolder.app.resources.getString(R.string.lrecycle_view_footer_hint_normal),
            AppContextHolder.app.resources.getString(R.string.lrecycle_view_footer_hint_end),
            AppContextHolder.app.resources.getString(R.string.lrecycle_view_footer_hint_error)
        )
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
    }

    /**
     * Unlike setupRecyclerView, the hints are applied to the footer only when it is a
     * LoadingFooter; any other footer type keeps its own text.
     */
    @JvmStatic
    fun setupLuRecyclerView(recyclerView: LuRecyclerView, context: Context, viewHolder: LRecyclerViewAdapter?) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = viewHolder
        val normalHint = AppContextHolder.app.resources.getString(R.string.lrecycle_view_footer_hint_normal)
        val endHint = AppContextHolder.app.resources.getString(R.string.lrecycle_view_footer_hint_end)
        val errorHint = AppContextHolder.app.resources.getString(R.string.lrecycle_view_footer_hint_error)

        val footerView = recyclerView.footView
        if (footerView is LoadingFooter) {
            val loadFooter = footerView as LoadingFooter
            loadFooter.setLoadingHint(normalHint)
            loadFooter.setNoMoreHint(endHint)
            loadFooter.setNoNetWorkHint(errorHint)
        }
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
    }

    /**
     * Every bind starts from empty values, the no-data background and normal text colour, so a
     * recycled view never shows a previous day's reading. The loop does not break, so when several
     * records share the same dateId the last one wins. For example, with records for "A", "B" and
     * "A", recordBpType "A" shows the third record. A null recordBpType matches only a record
     * whose dateId is also null.
     */
    @JvmStatic
    @BindingAdapter("setBloodPressureData", "recordBpType")
    fun bindBloodPressure(file: BpTableItemView, dayBpFormList: List<DayBpForm>, recordBpType: String?) {
        file.setBpValues("", "", "")
        file.setBackgroundResource(R.drawable.shape_bp_none)
        file.setDataColor(file.resources.getColor(R.color.textnormal_))
        for (bpForm in dayBpFormList) {
            if (bpForm.dateId.equals(recordBpType)) {
                file.setBpValues(bpForm.diastolic, bpForm.systolic, bpForm.pulseRate)
                file.setBackgroundResource(bpForm.getBgColor())
                file.setDataColor(file.resources.getColor(R.color.textnormal_))
            }
        }
    }

    /**
     * Same reset-then-overwrite scheme as bindBloodPressure, keyed on recordType. The text colour
     * comes from the matching record, and the last match in the list wins.
     */
    @JvmStatic
    @BindingAdapter("setBloodSugarData", "recordType")
    fun bindBloodSugar(file: TextView, dayBgForms: List<DayBsForm>, recordType: String?) {
        file.setText("")
        file.setTextColor(file.resources.getColor(R.color.textnormal_))
        for (bpForm in dayBgForms) {
            if (bpForm.recordType.equals(recordType)) {
                file.setText(bpForm.cmmGl)
                file.setTextColor(file.resources.getColor(bpForm.getTextColor()))
            }
        }
    }

    /**
     * The colour is an already resolved colour value, not a resource id, so it is passed straight
     * to setTextColor.
     */
    @JvmStatic
    @BindingAdapter("setStatusBg")
    fun setStatusTextColor(file: TextView, color: Int) {
        file.setTextColor(color)
    }

    @JvmStatic
    @BindingAdapter("isRefreshing")
    fun bindRefreshing(swipeRefreshLayout: SwipeRefreshLayout, refreshing: Boolean) {
        swipeRefreshLayout.setRefreshing(refreshing)
    }

    /**
     * Not a binding adapter; call it once after the layout is inflated. The end target is given in
     * pixels from the dp_64 dimension.
     */
    @JvmStatic
    fun styleSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        //下拉刷新的圆圈距离顶部多少位置就开始出现
        swipeRefreshLayout.setProgressViewEndTarget(false, swipeRefreshLayout.context.getResources().getDimensionPixelSize(R.dimen.dp_64))
        //设置进度View的颜色
        swipeRefreshLayout.setColorSchemeColors(
            swipeRefreshLayout.context.getResources().getColor(R.color.color_main))
    }

    /**
     * Only afterTextChanged reaches the callback, so it runs once per edit with the final
     * Editable. Each call adds another watcher, so binding twice fires the callback twice.
     */
    @JvmStatic
    fun bindTextChanges(edit: EditText, onTextChanges: Function1<in Editable, UnitValue>) {
        edit.addTextChangedListener(AfterTextWatcher(onTextChanges))
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input before Glide is reached.
     * The placeholder is shown while the decoded bytes load.
     */
    @JvmStatic
    fun loadBase64Image(imageView: ImageView, base64Data: String) {
        val decodedBytes = Base64.decode(base64Data, Base64.DEFAULT)
        Glide.with(imageView.context)
            .load(decodedBytes)
            .placeholder(R.mipmap.phone_default)
            .into(imageView)
    }

    /**
     * The before and on-change hooks are intentionally empty; only the post-edit state is
     * forwarded.
     */
    private class AfterTextWatcher(private val listener: Function1<in Editable, UnitValue>) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            listener.invoke(s)
        }
    }
}
