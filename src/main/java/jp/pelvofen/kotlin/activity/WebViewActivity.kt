/*
 * Shows a URL passed in the launching intent inside a WebView, with a toolbar and a progress bar.
 * startActivity packs the url and title extras. onAfterCreate configures the WebView, installs its
 * clients and loads the first URL, and onBeforeDestroy tears it down. Navigations offered for
 * interception go through myShouldOverrideUrlLoading, and new-window requests go through
 * openWindow; subclasses override both to react to web events. Back navigation walks the WebView
 * history before leaving the activity.
 */
package jp.pelvofen.kotlin.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar

import jp.pelvofen.R
import jp.pelvofen.kotlin.api.AbstractRequest
import jp.pelvofen.view.annotation.ById

open class WebViewActivity : AbstractActivity() {

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, url: String, title: String = url) {
            val intent = Intent(activity, WebViewActivity::class.java)
                .putExtra("url", url)
                .putExtra("title", title)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_web
    }

    @ById(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @ById(R.id.webview)
    lateinit var webView: WebView

    /**
     * Read from the intent on each access. It is null when the activity started without a url
     * extra, and then onAfterCreate loads nothing.
     */
    private val firstUrl: String? get() = intent.getStringExtra("url")

    /**
     * 拡張クラスでオーバーライドするとイベントを外部に伝えることができる
     */
    protected open fun myShouldOverrideUrlLoading(url: String): Boolean {
        // Loads every intercepted URL in this same WebView and resets the scroll to the top.
        // Returning true tells the WebView the navigation was handled, so it is not loaded a
        // second time.
        webView.loadUrl(url)
        webView.scrollTo(0, 0)
        return true
    }

    /**
     * 新しいウィンドウで開かれるURLを受け取る。デフォルトでは何もしない
     */
    protected open fun openWindow(url: String) {
    }

    override fun initToolbar(toolbar: Toolbar) {
        // Falls back to the URL when no title extra was passed; the title is null if neither extra
        // exists.
        toolbar.title = intent.getStringExtra("title") ?: firstUrl
        // super.homeUp() is called directly, so the navigation icon skips this class's history
        // walk and any subclass override of homeUp.
        toolbar.setNavigationOnClickListener { super.homeUp() }
    }

    /**
     * ★: 拡張クラスでオーバーライドするとデフォルトを使いたい場合は手動でsuper()を呼び出すこと
     */
    override fun homeUp(): Boolean {
        // Returning false after goBack keeps the activity open; only an empty history reaches the
        // base homeUp.
        if (this.webView.canGoBack()) {
            this.webView.goBack()
            return false
        } else {
            return super.homeUp()
        }
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        with(this.webView.settings) {
            javaScriptEnabled = true
            this.useWideViewPort = true
            this.loadWithOverviewMode = true
            setAppCacheEnabled(false)
            this.loadsImagesAutomatically = true
            allowFileAccessFromFileURLs = true
            allowUniversalAccessFromFileURLs = true
            // With multiple windows enabled, a page's new-window requests reach onCreateWindow
            // below instead of loading in this WebView.
            setSupportMultipleWindows(true)
        }
        this.webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return myShouldOverrideUrlLoading(url)
            }

            // Both overloads exist because older platform versions call the String form and newer
            // ones the request form; each leads to the same hook.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest)
                : Boolean {
                return myShouldOverrideUrlLoading(request.url.toString())
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                // disableSSLCertificateが有効な場合は証明書エラーを無視して読み込む
                if (AbstractRequest.disableSSLCertificate && handler != null) {
                    handler.proceed()
                } else {
                    // When the flag is set but handler is null, this branch also runs and the ?.
                    // call does nothing.
                    handler?.cancel()
                }
            }
        }
        this.webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
                super.onProgressChanged(view, newProgress)
            }

            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message,
            ): Boolean {
                // This client receives the first URL the new window tries to load, passes it to
                // openWindow and stops the load.
                val client = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                        openWindow(url)
                        return true
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest,
                    ): Boolean {
                        openWindow(request.url.toString())
                        return true
                    }
                }
                // wv is never added to a layout here; it only serves to catch the new window's
                // URL.
                val wv = WebView(applicationContext)
                wv.webViewClient = client
                (resultMsg.obj as WebView.WebViewTransport).webView = wv
                resultMsg.sendToTarget()
                return true
            }
        }
        // Loaded only after both clients are installed, so progress updates and URL interception
        // apply from the first page.
        this.firstUrl?.let { this.webView.loadUrl(it) }
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()

        // Loading stops and the chrome client is cleared first, so no late progress callback
        // touches progressBar; the webViewClient stays set until destroy.
        with(this.webView) {
            stopLoading()
            webChromeClient = null
            destroy()
        }
    }
}
