/*
 * Binds one dated row per entry and turns the entry's images and files into tags laid out in a
 * FlowLayout. Images come first, then files. Tapping a tag reports its row position, its index in
 * that combined list, its image URL and its file name through clickListener.
 */
package com.caldenex.child.module.visitInformation

import android.content.Context
import com.caldenex.base.adapter.BaseRecyclerAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.visitInfo.OriginInfoDetailsDataEntity
import com.caldenex.child.widget.FlowLayout
import flowtag.FileItem
import flowtag.TagAdapter
import app.holder.ViewHolder

class OriginalDetailsAdapter(context: Context, data: MutableList<OriginInfoDetailsDataEntity>, var clickListener: (tag: Int, posotion: Int, tagName: String, str: String) -> Unit) :
        BaseRecyclerAdapter<OriginInfoDetailsDataEntity>(context, data) {
    override fun getItemLayoutId(): Int = R.layout.item_original_details_view

    override fun bindItem(holder: ViewHolder, item: OriginInfoDetailsDataEntity, position: Int) {
        holder.setText2(R.id.tvTime, item.date)
        // Image tags get an empty name and the reduced image URL, so for a row with 2 images and 1
        // file, the file tag has index 2.
        val tags = listOf<FileItem>().toMutableList()
        tags.run {
            item.img.forEach {
                add(FileItem("", it.imgReduceUrl))
            }
            item.file.forEach {
                add(FileItem(it.fileName, it.fileUrl))
            }
        }

        // The callback receives, in order, the row position, the tag's index in tags, imgUrl and
        // fileName.
        val adapter = TagAdapter(context, tags) { view, tag ->
            clickListener.invoke(position, tags.indexOf(tag), tag.imgUrl, tag.fileName)
        }
        // A new TagAdapter is set on each bind, so a reused holder shows only the current item's
        // tags.
        holder.findView<FlowLayout>(R.id.flowLayout).setAdapter(adapter)
    }

}
