/*
 * Shows each attachment tag of a FlowLayout in a bare FrameLayout filled at bind time. When
 * fileName is empty the frame gets an ImageView loading imgUrl, otherwise a TextView with the file
 * name. Taps pass the tapped view and its tag to onTagClick.
 */
package flowtag

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui2.loadImage
import com.caldenex.child.widget.FlowLayout

/**
 * FlowLayout 的附件标签：图片显示缩略图，文件显示文件名；点击回调该标签。
 */
class TagAdapter(
    private val context: Context,
    private val tags: List<FileItem>,
    private val onTagClick: (android.view.View, FileItem) -> Unit
) : FlowLayout.Adapter<TagAdapter.TagHolder>() {

    class TagHolder(view: android.view.View) : FlowLayout.ViewHolder(view)

    override fun getCount(): Int = tags.size

    override fun createViewHolder(viewGroup: ViewGroup): TagHolder {
        return TagHolder(android.widget.FrameLayout(context))
    }

    override fun bindView(vh: TagHolder, position: Int) {
        val tag = tags[position]
        val frame = vh.view as ViewGroup
        // Clears whatever an earlier bind left, so the frame holds only this tag's view.
        frame.removeAllViews()
        // 72 dp in pixels: at density 3.0 that is 216 px. It sets the image's width and height,
        // and divided by 8 (27 px) it becomes the text padding.
        val size = (72 * context.resources.displayMetrics.density).toInt()
        if (tag.fileName.isEmpty()) {
            val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            frame.addView(image, ViewGroup.LayoutParams(size, size))
            image.loadImage(context, tag.imgUrl)
        } else {
            val text = TextView(context).apply {
                text = tag.fileName
                setPadding(size / 8, size / 8, size / 8, size / 8)
            }
            frame.addView(text)
        }
        frame.setOnClickListener { onTagClick(it, tag) }
    }
}
