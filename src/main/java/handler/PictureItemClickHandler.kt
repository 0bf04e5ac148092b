package handler

import android.view.View
import com.caldenex.child.module.msg.MsgCenterActivity
import com.github.jdsjlzx.interfaces.OnItemClickListener

/**
 * Row taps of a list, handed to the screen that owns it. Type 3 is the message centre, which opens
 * the tapped message.
 */
class PictureItemClickHandler(private val target: Any, private val type: Int) : OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        when (type) {
            3 -> (target as MsgCenterActivity).onItemClick(position)
        }
    }
}
