/*
 * Hosts a WebView that loads the URL passed in the intent and shows loading progress in a progress
 * bar. Subclasses supply the binding, WebView and progress bar; SimpleWebViewActivity is the plain
 * form, and the companion startActivity always launches it with url and title extras.
 * onAfterCreate configures the settings and both clients before loading the first page. In-page
 * navigations go through myShouldOverrideUrlLoading, and window.open requests are caught by a
 * detached child WebView that hands the URL to openWindow. onBeforeDestroy stops and destroys the
 * WebView.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

import jp.pelvofen.app.api.common.SSLCertificate
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.ActivityWebBinding

/**
 * WebViewを表示するActivity
 */
abstract class WebViewActivity<V : ViewBinding> : AbstractActivity<V>() {

    /**
     * IntentからWebViewに表示するURLを取得する.
     */
    private fun getFirstUrl(): String? {
        // Returns null when the activity was started without the url extra, in which case
        // onAfterCreate loads nothing.
        return intent.getStringExtra(KEY_URL)
    }

    override fun initToolbar(toolbar: Toolbar) {
        // Falls back to the URL when there is no title extra; startActivity already defaults the
        // title to the url.
        toolbar.title = intent.getStringExtra(KEY_TITLE) ?: getFirstUrl()
        toolbar.setNavigationOnClickListener {
            // Calls the parent's homeUp directly, so the toolbar arrow does not step back through
            // WebView history as the homeUp override below does.
            super.homeUp()
        }
    }

    override fun homeUp(): Boolean {
        // Back first walks the page history and returns false after going back; the parent's
        // handling runs only when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            return super.homeUp()
        }
        return false
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        webView.settings.let {
            it.javaScriptEnabled = true
            // viewportメタタグに従った幅で表示する
            it.useWideViewPort = true
            //WebViewの画面の幅に合わせる
            it.loadWithOverviewMode = true
            //Cacheを使わない
            it.cacheMode = WebSettings.LOAD_NO_CACHE
            it.loadsImagesAutomatically = true

            // file:// のページからJavaScriptで他のファイルや他のオリジンへアクセスさせない
            it.allowFileAccessFromFileURLs = false
            it.allowUniversalAccessFromFileURLs = false

            // window.openで開くようにする
            it.setSupportMultipleWindows(true)
        }

        webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visible()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.gone()
            }

            // Both overloads, the string form for older API levels and the request form from N,
            // route to one method so navigation behaves the same on all versions.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return myShouldOverrideUrlLoading(url)
            }

            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return myShouldOverrideUrlLoading(request.url.toString())
            }

            // The SSLCertificate.disable flag chooses the outcome: proceed continues loading
            // despite the certificate error, and cancel stops the load.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                if (SSLCertificate.disable) {
                    handler?.proceed()
                } else {
                    handler?.cancel()
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // newProgress runs from 0 to 100, which the progress bar shows directly.
                progressBar.progress = newProgress
                super.onProgressChanged(view, newProgress)
            }

            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                // The child is never added to the layout; it exists only to receive the first
                // navigation of the new window.
                val child = WebView(applicationContext)
                child.webViewClient = object : WebViewClient() {
                    // Returning true stops the child from loading the page itself; the URL goes to
                    // openWindow, which does nothing unless a subclass overrides it.
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                        openWindow(url)
                        return true
                    }

                    @RequiresApi(Build.VERSION_CODES.N)
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        openWindow(request.url.toString())
                        return true
                    }
                }
                (resultMsg.obj as WebView.WebViewTransport).webView = child
                // The transport must hold the child before the message is sent, so that the new
                // window is backed by this WebView.
                resultMsg.sendToTarget()
                return true
            }
        }

        // Loaded only after both clients are set, so the first page's start, finish and progress
        // callbacks reach the progress bar.
        getFirstUrl()?.let { webView.loadUrl(it) }
    }

    /**
     * shouldOverrideUrlLoading時の共通処理
     * @return true: ページ遷移を行わない false: 行う
     */
    protected open fun myShouldOverrideUrlLoading(url: String): Boolean {
        // Loads the link in the same WebView and returns to the top; returning true tells the
        // WebView not to handle the navigation itself as well.
        webView.loadUrl(url)
        webView.scrollTo(0, 0)
        return true
    }

    /**
     * Default does nothing, so pages opened with window.open are dropped unless a subclass handles
     * the URL.
     */
    protected open fun openWindow(url: String) {}

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        // Loading is stopped and the chrome client cleared before destroy, so no further progress
        // callbacks reach the progress bar.
        webView.let {
            it.stopLoading()
            it.webChromeClient = null
            it.destroy()
        }
    }

    abstract val webView: WebView
    abstract val progressBar: ProgressBar

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"

        /**
         * WebViewを表示するActivityの呼び出し
         */
        @JvmStatic
        fun startActivity(activity: Activity, url: String, title: String = url) {
            // Always starts SimpleWebViewActivity, whichever activity calls it.
            activity.startActivity(Intent(activity, SimpleWebViewActivity::class.java)
                    .putExtra(KEY_URL, url)
                    .putExtra(KEY_TITLE, title))
        }
    }
}

/**
 * startActivityで開く、URLを表示するだけのWebViewActivity
 */
class SimpleWebViewActivity : WebViewActivity<ActivityWebBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): ActivityWebBinding =
        ActivityWebBinding.inflate(inflater, null, false)

    override val toolbar: Toolbar get() = binding.toolBar

    override val webView: WebView get() = binding.webview

    override val progressBar: ProgressBar get() = binding.progressBar
}
