package util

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
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui2.clickWithTrigger
import toast.ToastUtils

/**
 * View helpers the screens call as ViewUtils.x(view, ...): clicks, visibility, input text and its
 * checks, WebView set-up, image loading, list set-up. The rules are those of app/ui2/ViewUtils.kt.
 * The tree imports it under many packages (util, utils, views, app.view, ...); this is the one copy.
 */
object ViewUtils {
    private val PHONE = Regex("^((13[0-9])|(14[1,4,5-9])|(15[0-3,5-9])|(17[0-9])|(18[0-9])|166|(19[0-9]))\\d{8}$")
    private val PASSWORD = Regex("^(?=.*[a-zA-Z])(?=.*\\d)(?=.*[~!@#\$%^&*()_+`\\-={}:\";'<>?,.\\/])^[^\\s\\u4e00-\\u9fa5]{8,16}$")

    // ---- clicks
    @JvmStatic
    fun setClickListener(view: View, block: (View) -> Unit) = view.setOnClickListener { block(it) }
    @JvmStatic
    fun onClick(view: View, block: (View) -> Unit) = setClickListener(view, block)
    @JvmStatic
    fun setOnClick(view: View, block: (View) -> Unit) = setClickListener(view, block)
    @JvmStatic
    fun bindItemClick(view: View, block: (View) -> Unit) = setClickListener(view, block)
    /** Debounced: clicks within a second of the last one are ignored. */
    @JvmStatic
    fun click(view: View, block: (View) -> Unit) = view.clickWithTrigger(block)

    // ---- visibility
    /** GONE when hidden, so a hidden view takes no layout space. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // ---- input text
    @JvmStatic
    fun getText(editText: EditText): String = editText.text.toString().trim()
    @JvmStatic
    fun textOf(editText: EditText): String = getText(editText)
    @JvmStatic
    fun getInputText(editText: EditText): String = getText(editText)

    /** Calls block with the trimmed text after each change. */
    @JvmStatic
    fun setTextChangedListener(editText: EditText, block: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = block(getText(editText))
        })
    }

    // ---- input checks
    @JvmStatic
    fun isValidPhone(phone: String, context: Context): Boolean = phone.trim().matches(PHONE)
    @JvmStatic
    fun isPhoneValid(phone: String, context: Context): Boolean = isValidPhone(phone, context)
    @JvmStatic
    fun isPhoneNumber(phone: String, context: Context): Boolean = isValidPhone(phone, context)

    /** True when the password has the required form; otherwise shows errorMsg and returns false. */
    @JvmStatic
    fun isValidPwd(password: String, context: Context, errorMsg: String): Boolean {
        val valid = password.trim().matches(PASSWORD)
        if (!valid && errorMsg.isNotEmpty()) toast(context, errorMsg)
        return valid
    }
    @JvmStatic
    fun isPasswordValid(password: String, context: Context, errorMsg: String): Boolean = isValidPwd(password, context, errorMsg)

    /** True (and shows msg) when text is empty. */
    @JvmStatic
    fun validate(text: String, context: Context, msg: String): Boolean {
        val empty = text.isEmpty()
        if (empty && msg.isNotEmpty()) toast(context, msg)
        return empty
    }

    private fun toast(context: Context, msg: String) {
        if (ToastUtils.toast == null) {
            ToastUtils.toast = Toast.makeText(context.applicationContext, "", Toast.LENGTH_SHORT)
            ToastUtils.toast?.setGravity(Gravity.CENTER, 0, 0)
        }
        ToastUtils.toast?.setText(msg)
        ToastUtils.toast?.show()
    }

    // ---- WebView
    @JvmStatic
    fun setupWebView(webView: WebView): WebView {
        webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            loadWithOverviewMode = true
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                view.loadUrl(request.url.toString())
                return true
            }
        }
        return webView
    }
    @JvmStatic
    fun initWebView(webView: WebView): WebView = setupWebView(webView)

    /** Shows the bar while a page loads and hides it at 100. */
    @JvmStatic
    fun bindProgress(webView: WebView, progressBar: ProgressBar) {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                setVisible(progressBar, newProgress != 100)
                if (newProgress != 100) progressBar.progress = newProgress
                super.onProgressChanged(view, newProgress)
            }
        }
    }

    /** Renders an HTML body, images scaled to the page width. */
    @JvmStatic
    fun loadHtml(webView: WebView, html: String) {
        webView.loadDataWithBaseURL(null, html.replace("<img", "<img style=\"max-width:100%;height:auto\""), "text/html", "UTF-8", null)
    }

    // ---- images and lists
    /** Loads url into the view; placeholder -1 means none. */
    @JvmStatic
    fun loadImage(imageView: ImageView, context: Context, url: String?, placeholder: Int) {
        var request = Glide.with(context).load(url)
        if (placeholder != -1) request = request.placeholder(placeholder).error(placeholder)
        request.into(imageView)
    }

    /** Vertical list with the given (wrapper) adapter. */
    @JvmStatic
    fun setupRecyclerView(recyclerView: RecyclerView, context: Context, adapter: RecyclerView.Adapter<*>, reverseLayout: Boolean) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, reverseLayout)
        recyclerView.adapter = adapter
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
    }
    @JvmStatic
    fun initRecyclerView(recyclerView: RecyclerView, context: Context, adapter: RecyclerView.Adapter<*>, reverseLayout: Boolean) =
        setupRecyclerView(recyclerView, context, adapter, reverseLayout)
}
