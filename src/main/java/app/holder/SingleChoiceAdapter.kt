/*
 * ListView adapter for a single-choice list of strings. Each row shows a text and a radio button,
 * and selectedIndex decides which radio is checked. A click on a row records its position, reports
 * it through onItemSelected and redraws the list.
 */
package app.holder

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.TextView
import com.caldenex.base.R
import kotlin.Function1

/**
 * 功能描述:单选对话框
 */
class SingleChoiceAdapter(
    val context: Context?,
    private val items: List<String>
) : BaseAdapter() {

    var onItemSelected: Function1<Int, Unit>? = null

    /**
     * -1 matches no position, so no row starts out checked.
     */
    var selectedIndex = -1

    override fun getCount(): Int = items.count()

    /**
     * Returns the position itself, not the row's string.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call and convertView is ignored, so text, check state and
        // listener are always set on a fresh view.
        val view = LayoutInflater.from(context).inflate(R.layout.base_item_single_dialog, null)

        val tvItem = view.findViewById<TextView>(R.id.tvItem)
        tvItem.text = items[position]

        val radioBtn = view.findViewById<RadioButton>(R.id.radioBtn)
        radioBtn.isChecked = position == selectedIndex

        //需要对整个item进行监听
        view.setOnClickListener {
            selectedIndex = position
            onItemSelected?.invoke(position)
            // Invalidating makes the list rebuild its rows through getView, which unchecks the
            // previous row and checks the one just clicked.
            notifyDataSetInvalidated()
        }
        return view
    }

}
