package app.device.state

/**
 * 跌倒雷达报警列表数据模型
 */
sealed class ListItem {
    /**
     * Section header row; the date arrives as ready display text and is never parsed.
     */
    data class DateTitleItem(val dateText: String) : ListItem()
    data class AlarmItem(val data: PelmeVexAlarmUiModel) : ListItem()
}
