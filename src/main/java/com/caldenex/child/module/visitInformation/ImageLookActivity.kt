/*
 * Full-screen image preview that reuses the preview library's activity with its own layout and no
 * title bar.
 */
package com.caldenex.child.module.visitInformation

import android.os.Bundle
import android.view.Window
import com.previewlibrary.GPreviewActivity
import com.caldenex.child.R

class ImageLookActivity : GPreviewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_look_preview
    }
}
