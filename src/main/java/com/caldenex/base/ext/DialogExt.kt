package com.caldenex.base.ext

import androidx.appcompat.app.AlertDialog
import app.holder.SingleChoiceAdapter

/**
 * 显示单选弹窗，使用 AlertDialog.Builder
 *
 * 列表为空时不弹出对话框；点击 item 后回调选中项并关闭对话框
 */
fun AlertDialog.Builder.singleShow(
    items: List<String>,
    selectedIndex: Int,
    onSelected: (String, Int) -> Unit
) {
    // 如果列表为空，则不弹出对话框
    if (items.isEmpty()) return

    // 创建 SingleChoiceAdapter 实例
    val adapter = SingleChoiceAdapter(context, items).apply {
        // The adapter marks the initial row itself, separate from the checked index given to
        // setSingleChoiceItems.
        this.selectedIndex = selectedIndex
        notifyDataSetChanged()
    }

    // 创建对话框
    val dialog = this
        .setSingleChoiceItems(adapter, selectedIndex) { _, _ ->
            // 不做处理，点击由 adapter 回调
        }
        .create()

    // 设置点击事件：回调选中项并关闭对话框
    adapter.onItemSelected = { index ->
        // 回调选中的数据及其索引
        onSelected(items[index], index)
        // 关闭对话框
        dialog.dismiss()
    }

    // 显示对话框
    dialog.show()
}

/** [singleShow] with the builder passed in. */
fun showSingleChoiceDialog(
    builder: AlertDialog.Builder,
    items: List<String>,
    selectedIndex: Int,
    onSelected: (String, Int) -> Unit
) = builder.singleShow(items, selectedIndex, onSelected)
