/*
 * Lets the user edit their display name and avatar and saves both to the server. initView seeds
 * the name and avatar from intent extras; the name dialog writes straight into the name TextView,
 * and a picked photo comes back through onActivityResult, is compressed and uploaded, which sets
 * avatarUrl and avatarChanged. Every exit path compares the TextView text with userName and checks
 * avatarChanged, and only saves when one of them differs. validateAndSave sends the name and the
 * avatar path with ServerUrls.fsBaseUrl removed, and on success writes both to prefs, the chat
 * helper and the activity result.
 */
package com.caldenex.child.module.mine

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.ChatHelper
import app.dialog.MessageDialogFragment
import app.dialog3.InputDialogFragment
import app.dialog3.PhotoPickerDialog
import app.image.DateUtils
import photopick.PhotoItemClickListener
import app.net.ssl.RetrofitClient
import app.network2.ServerUrls
import app.network2.UserService
import app.ui.agreement.ActivityClickListener
import app.ui.click.ClickDispatcher
import common.AppContextHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.entity.LocalMedia
import com.makeramen.roundedimageview.RoundedImageView
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.body.BodyUserInfo
import com.caldenex.child.widget.TopTitleBarOrImg
import com.luck.picture.lib.PictureSelector
import app.ui2.loadImage
import permission.PermissionUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

class MineActivity : BaseActivity() {

    /**
     * Only non-null views are ever stored, because the also block runs only when findViewById
     * finds the view, so a failed lookup is tried again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * The cast is not checked here, so T must match the real class of the view or the error shows
     * up where the result is used.
     */
    private fun <T: View> findViewCached(id: Int): T? =
        (viewCache[id] ?: findViewById<T>(id)?.also { viewCache[id] = it }) as T?

    var userName = ""
    /**
     * After an upload this holds fsBaseUrl plus the server path; from the intent it holds whatever
     * the caller passed.
     */
    private var avatarUrl = ""
    /**
     * Set only after a successful upload and never cleared, so once true every exit goes through
     * the save path.
     */
    private var avatarChanged = false
    override fun initData() {

    }

    override fun initView() {
        // Missing extras become empty strings, so the change check compares against an empty name.
        userName = intent.getStringExtra("name") ?: ""
        avatarUrl = intent.getStringExtra("avatar") ?: ""

        findViewCached<TextView>(R.id.tvName)!!.text = userName
        findViewCached<RoundedImageView>(R.id.imgAvatar)!!.loadImage(this@MineActivity, avatarUrl,
            R.drawable.ic_avatar_default
        )
    }

    override fun setListener() {
        findViewCached<TopTitleBarOrImg>(R.id.titleBar)!!.setBackListener { goBack() }
        findViewCached<TopTitleBarOrImg>(R.id.titleBar)!!.setRightClickListener {
            // Unlike goBack, a changed name or avatar is saved here straight away, with no confirm
            // dialog.
            if (userName == findViewCached<TextView>(R.id.tvName)!!.text && !avatarChanged) {
                finish()
            } else {
                validateAndSave(this@MineActivity)
            }
        }
        findViewCached<View>(R.id.viewAvatar)!!.setOnClickListener(ClickDispatcher(this, 7))
        findViewCached<View>(R.id.viewName)!!.setOnClickListener(ActivityClickListener(this, 6))
    }


    /**
     * The callback writes the new name into the TextView, which is then the only record of the
     * edited name used by the save and change checks.
     */
    fun showNameDialog(activity: MineActivity) {
        val dia = InputDialogFragment(activity.findViewCached<TextView>(R.id.tvName)!!.text.toString()) {
            activity.findViewCached<TextView>(R.id.tvName)!!.text =it
        }
        // With isCancelable false, a back press or a tap outside does not dismiss the dialog.
        dia.isCancelable = false
        dia.show(activity.supportFragmentManager, "name")
    }

    private fun validateAndSave(activity: MineActivity){
        // The name must be 1 to 10 characters long. For example, an 11-character name shows the
        // malformed-name toast and sends no request. Length counts UTF-16 chars.
        if(activity.findViewCached<TextView>(R.id.tvName)!!.text.toString().isEmpty()){
            showToast(resources.getString(R.string.str_mine_empty_name))
            return
        }else if(activity.findViewCached<TextView>(R.id.tvName)!!.text.toString().length >10){
            showToast(resources.getString(R.string.str_mine_malformed_name))
            return
        }
        // The loading state is cleared in both onSuccess and onFail below.
        activity.showLoading()
        activity.retrofit {
            val name = activity.findViewCached<TextView>(R.id.tvName)!!.text.toString()

            // Removing the base URL sends a relative path. For example, fsBaseUrl + "x/a.jpg"
            // becomes "x/a.jpg", and a value that is already relative passes through unchanged.
            api = RetrofitClient.createService(UserService::class.java).updateUserInfo(BodyUserInfo(name,
                activity.avatarUrl.replace( ServerUrls.fsBaseUrl, "")))
            onSuccess{
                activity.dismissLoading()
                // A false result only hides the loading state and leaves the screen open with the
                // edits kept.
                if(it){
                    val intent1 = Intent()
                    // Prefs, the result extras and the chat profile all get the same name and
                    // relative avatar, so they stay in step.
                    DateUtils.putPrefString("user_name",activity.findViewCached<TextView>(R.id.tvName)!!.text.toString())
                    DateUtils.putPrefString("user_avatar",activity.avatarUrl.replace( ServerUrls.fsBaseUrl, ""))
                    intent1.putExtra("name",activity.findViewCached<TextView>(R.id.tvName)!!.text.toString())
                    intent1.putExtra("avatar",activity.avatarUrl.replace( ServerUrls.fsBaseUrl, ""))

                    ChatHelper.getInstance().updateCurrentUserInfo(activity.findViewCached<TextView>(R.id.tvName)!!.text.toString(),activity.avatarUrl.replace( ServerUrls.fsBaseUrl, ""))
                    // RESULT_OK with the extras lets the launching screen pick up the new name and
                    // avatar.
                    activity.setResult(RESULT_OK,intent1)
                    activity.finish()
                }
            }
            onFail { _, _ ->
                activity.dismissLoading()
            }
        }
    }


    override protected fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored and the avatar stays unchanged.
        if (resultCode == RESULT_OK) {
            // Both request codes are handled the same way: the first returned item's compressPath
            // is compressed again and uploaded.
            when (requestCode) {
                188 -> {
                    val allMedia: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    val localMedia = allMedia!![0]
                    compressAndUploadAvatar(this,localMedia.compressPath,findViewCached<RoundedImageView>(R.id.imgAvatar)!!)
                }
                909 -> {
                    val allMedia: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    val localMedia = allMedia!![0]
                    compressAndUploadAvatar(this,localMedia.compressPath,findViewCached<RoundedImageView>(R.id.imgAvatar)!!)
                }
            }

        }

    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // On a grant, the photo picker dialog opens with PhotoItemClickListener handling its
            // items. On a denial, the toast shows only when PermissionUtils.shouldShowRationale
            // returns false.
            6 -> {
                if(PermissionUtils.verifyPermissions(*grantResults)){
                    val dlg = PhotoPickerDialog(this@MineActivity)
                    dlg.setOnItemClickListener(
                        PhotoItemClickListener(
                            this@MineActivity
                        )
                    )
                    dlg.show()
                }else{
                    if (!PermissionUtils.shouldShowRationale(this, *AppContextHolder.photoPermissions)) {
                        showToast("请先开启手机拍照、读写权限")
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_mine

    override fun isTitleBarEnabled(): Boolean {
        return true
    }

    override fun isLoginRequired(): Boolean {
        return false
    }

    /**
     * Back goes through goBack, so unsaved edits raise the save prompt and are not dropped.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * This uses the same change check as the title bar's right button, but asks first. Cancel
     * discards the edits and finishes, while confirm runs validateAndSave, which finishes only
     * after a successful save.
     */
    override fun goBack(){
        if (userName == findViewCached<TextView>(R.id.tvName)!!.text &&!avatarChanged) {
            finish()
        } else {
            MessageDialogFragment(resources.getString(R.string.str_mine_text_save_info),
                resources.getString(R.string.str_mine_text_save),
                cancelBlock = {
                    finish()
                },
                confirmBlock = {
                    validateAndSave(this@MineActivity)
                }).apply{
                isCancelable = false
                show(supportFragmentManager, "save")
            }
        }
    }


    /**
     * The picked file is compressed into the external cache dir, with 100 passed to ignoreBy as
     * Luban's size threshold. Paths that NonGifFilter rejects are not compressed.
     */
    private fun compressAndUploadAvatar( context: Context,path: String, imageView:ImageView) {
        Luban.with(this).load(path).ignoreBy(100).setTargetDir(context.externalCacheDir?.absolutePath)
            .filter(NonGifFilter()).setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    // One loading state covers both compression and upload. It is cleared on a
                    // compression error or in the upload's onComplete.
                    showLoading()
                }

                override fun onError(e: Throwable) {
                    showToast("压缩时出现问题，请重新选择")
                    dismissLoading()
                }

                override fun onSuccess(file: File?) {
                    // The file is sent as the multipart part "userPhoto" and is always labelled
                    // image/jpeg, whatever its real format.
                    file?.let {
                        // 创建RequestBody对象
                        val requestFile =
                            RequestBody.create("image/jpeg".toMediaTypeOrNull(), it)
                        // 创建Part对象用于上传
                        val body =
                            MultipartBody.Part.createFormData("userPhoto", it.name, requestFile)
                        retrofit {
                            val service =
                                RetrofitClient.createService(UserService::class.java)

                            api = service.uploadPhoto(body)
                            onSuccess{
                                // The server's returned path is stored with fsBaseUrl in front,
                                // and validateAndSave strips that prefix again. avatarChanged
                                // makes the next exit save.
                                avatarUrl = ServerUrls.fsBaseUrl+it
                                avatarChanged = true
                                // The view shows the local compressed file instead of loading the
                                // uploaded URL.
                                Glide.with(context).load(file)
                                    .apply(RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .into(imageView)
                            }
                            onComplete {
                                dismissLoading()
                            }
                        }

                    }
                }
            }).launch()
    }

    // Only non-GIF images are passed on to compression
    class NonGifFilter : CompressionPredicate {
        /**
         * The check ignores case, so "IMG.GIF" returns false, "a.jpg" returns true, and an empty
         * path returns false.
         */
        override fun apply(path: String): Boolean {
            if (!TextUtils.isEmpty(path)) {
                val lowerCase: String = path.lowercase()
                return !lowerCase.endsWith(".gif")
            }
            return false
        }

    }
}
