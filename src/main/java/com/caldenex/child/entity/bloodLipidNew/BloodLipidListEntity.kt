/*
 * Holds one page of blood lipid records with the paging fields around them: page number and size,
 * row range, total count, neighbouring pages and the page numbers for navigation.
 */
package com.caldenex.child.entity.bloodLipidNew

data class BloodLipidListEntity(
        val endRow: Int,
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean,
        val isFirstPage: Boolean,
        val isLastPage: Boolean,
        val list: List<BloodLipid>,
        val navigateFirstPage: Int,
        val navigateLastPage: Int,
        val navigatePages: Int,
        val navigatepageNums: List<Int>,
        val nextPage: Int,
        val pageNum: Int,
        val pageSize: Int,
        val pages: Int,
        val prePage: Int,
        val size: Int,
        val startRow: Int,
        val total: Int
)
