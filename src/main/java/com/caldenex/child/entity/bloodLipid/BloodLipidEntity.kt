/*
 * Holds one page of blood lipid readings with its paging counts.
 */
package com.caldenex.child.entity.bloodLipid

data class BloodLipidEntity(
    val date: String,
    val pageNo: Int,
    val pageSize: Int,
    val pages: Int,
    val resultList: List<BloodLipidItemEntity>,
    val total: Int
)
