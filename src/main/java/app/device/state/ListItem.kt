/*
 * Two kinds of row for one list: a date heading or an alarm entry.
 */
package app.device.state

/**
 * 跌倒雷达报警列表数据模型
 */
sealed class ListItem {
    data class DateTitle(val dateText: String) : ListItem()
    data class Alarm(val data: PelmeVexAlarmUiModel) : ListItem()
}
