/*
 * Extension helpers for views. They cover debounced clicks, WebView setup, progress and rich text,
 * input checks that report failures through one centered toast, RecyclerView setup, Glide image
 * loading and trimmed text-change callbacks. The toast helpers create ToastUtils.toast lazily from
 * the application context, then reuse it with setText.
 */
package app.ui2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as AdapterWrapper
import common.AppContextHolder
import app.callback.StringCallbackHolder
import app.decoration.Divider
import toast.ToastUtils
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.caldenex.base.R

fun View.clickWithTrigger(block: (View) -> Unit) {
    // The timing is kept in view tags, so binding again keeps the previous click time.
    setOnClickListener(DebouncedClickListener(this, 1000, block))
}

/**
 * 初始化 WebView
 */
fun WebView.initWebView(): WebView {
    settings.apply {
        javaScriptEnabled = true
        useWideViewPort = true
        layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        loadWithOverviewMode = true
    }
    webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Returning true after loading the URL here keeps every navigation inside this
            // WebView.
            view.loadUrl(request.url.toString())
            return true
        }
    }
    return this
}

/**
 * 检查空字符串并显示 Toast
 */
fun String.toastIfBlank(context: Context, msg: String): Boolean {
    // This uses isEmpty, so "  " counts as non-empty and returns false. A true result means the
    // check failed.
    val isBlank = isEmpty()
    if (isBlank && msg.isNotEmpty()) {
        // The application context is used so the shared toast keeps no Activity alive.
        if (ToastUtils.toast == null) {
            val toast = Toast.makeText(context.applicationContext, "", Toast.LENGTH_SHORT)
            ToastUtils.toast = toast
            toast?.setGravity(Gravity.CENTER, 0, 0)
        }
        ToastUtils.toast?.setText(msg)
        ToastUtils.toast?.show()
    }
    return isBlank
}

/**
 * 验证密码格式并显示 Toast
 */
fun String.validatePassword(context: Context, errorMsg: String): Boolean {
    val password = trim()
    val isValid = password.matches(
        Regex(
            "^(?=.*[a-zA-Z])(?=.*\\d)(?=.*[~!@#\$%^&*()_+`\\-={}:\";'<>?,.\\/])^[^\\s\\u4e00-\\u9fa5]{8,16}$"
        )
    )
    if (!isValid && errorMsg.isNotEmpty()) {
        if (ToastUtils.toast == null) {
            val toast = Toast.makeText(context.applicationContext, "", Toast.LENGTH_SHORT)
            ToastUtils.toast = toast
            toast?.setGravity(Gravity.CENTER, 0, 0)
        }
        ToastUtils.toast?.setText(errorMsg)
        ToastUtils.toast?.show()
    }
    return isValid
}

/**
 * 验证手机号格式
 */
fun String.validatePhone(context: Context): Boolean {
    // 空号提示文案，当前未使用
    val emptyPrompt: String = AppContextHolder.app.resources.getString(R.string.base_common_prompt_phone_empty)
    val phone = trim()
    // This is a three-digit prefix plus eight digits, eleven in all. "13812345678" matches;
    // "12012345678" does not.
    return phone.matches(
        Regex(
            "^((13[0-9])|(14[1,4,5-9])|(15[0-3,5-9])|(17[0-9])|(18[0-9])|166|(19[0-9]))\\d{8}$"
        )
    )
}

/**
 * 配置 RecyclerView
 */
fun LRecyclerView.setupRecyclerView(
    context: Context,
    adapter: AdapterWrapper,
    divider: Boolean
) {
    layoutManager = LinearLayoutManager(context)
    setAdapter(adapter)
    if (divider) {
        // The dimension is truncated to whole pixels and used for both divider sizes.
        val size = context.resources.getDimension(R.dimen.qb_px_1).toInt()
        addItemDecoration(Divider.create(size, size, resources.getColor(R.color.baseColorAppGray)))
    }
    // These are the footer texts for loading, no data and network error.
    setFooterViewHint(
        AppContextHolder.app.resources.getString(R.string.base_recycler_view_loading),
        AppContextHolder.app.resources.getString(R.string.base_recycler_view_no_data),
        AppContextHolder.app.resources.getString(R.string.base_recycler_view_net_error)
    )
    overScrollMode = View.OVER_SCROLL_NEVER
}

/**
 * 加载富文本
 */
fun WebView.loadRichText(response: String) {
    // The replace is plain and case-sensitive, so <img src="a.png"> becomes <img
    // style="max-width:100%;height:auto" src="a.png"> and "<IMG" stays as it is.
    loadDataWithBaseURL(
        null,
        response.replace("<img", "<img style=\"max-width:100%;height:auto\""),
        "text/html",
        "UTF-8",
        null
    )
}

fun ImageView.loadImage(context: Context, url: String, resId: Int = -1) {
    // A resId of -1 picks the default drawable, which serves as both placeholder and error image.
    val id = if (resId == -1) R.drawable.ic_placeholder else resId
    com.bumptech.glide.Glide.with(context)
        .load(AppContextHolder.listener.title + url)
        .placeholder(id)
        .error(id)
        .into(this)
}

/**
 * 监听文本变化
 */
fun android.widget.EditText.bindTextChanges(dsl: StringCallbackHolder.() -> Unit) {
    val handler = StringCallbackHolder().apply(dsl)
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // This passes the field's current trimmed text, not s.
            handler.block?.invoke(getTrimmedText())
        }
    })
}

/**
 * 绑定 WebView 加载进度
 */
fun WebView.bindWebProgress(progressBar: ProgressBar) {
    webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // At 100 the bar is hidden; below that it is shown with the current value.
            if (newProgress == 100) {
                progressBar.setVisible(false)
            } else {
                progressBar.setVisible(true)
                progressBar.setProgress(newProgress)
            }
            super.onProgressChanged(view, newProgress)
        }
    }
}

/**
 * View 可见性控制
 */
fun View.setVisible(visible: Boolean) {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun android.widget.EditText.getTrimmedText(): String = text.toString().trim()
