/*
 * Binds one row's image list to the adapter's click listener, turning an image index into the row
 * position, image URL and file name.
 */
package com.caldenex.child.module.visitInformation

import flowtag.FileItem

private class OriginalDetailsAdapterConvertAdapter(private val adapter: OriginalDetailsAdapter, private val position: Int, private val imageList: List<FileItem>) : (Int) -> Unit {
	override fun invoke(index: Int) =adapter.clickListener(position, index, imageList[index].imgUrl, imageList[index].fileName)
}
