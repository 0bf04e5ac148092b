/*
 * Turns the picker dialog's taps into PictureSelector launches tied to the given MineActivity.
 * Results come back to that activity keyed only by request code, so a code changed here must also
 * change where the activity handles results. Cancel does nothing here.
 */
package photopick

import android.view.View
import app.dialog3.PhotoPickerDialog
import com.caldenex.child.module.mine.MineActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

/**
 * 头像来源：拍照（请求码 909）或从相册选一张（请求码 188），压缩后的图片在 MineActivity.onActivityResult 上传。
 */
class PhotoItemClickListener(private val activity: MineActivity) : PhotoPickerDialog.ActionListener {

    override fun onCameraClick(view: View) {
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .isCompress(true)
            .forResult(909)
    }

    override fun onPhotoClick(view: View) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .isCompress(true)
            .forResult(188)
    }

    override fun onCancelClick(view: View) {
    }
}
