/*
 * One page of ECG items, with its date, paging counters and total count.
 */
package com.caldenex.child.entity.ecg

data class ECGEntity(
        val date: String,
        val pageNo: Int,
        val pageSize: Int,
        val pages: Int,
        val resultList: List<ECGItemEntity>,
        val total: Int
)
