/*
 * Shows one article's YouTube embed in a list row: a WebView that loads the privacy-enhanced embed
 * URL for the node's id, plus a progress bar and a "not available" view. The init block registers
 * all three binders. The not-available view and the progress bar both start gone. The WebView
 * client then shows the progress bar while a page loads and hides it when loading ends. The row's
 * height follows window width times the node's ratio. The owning fragment can call pause and
 * resume to drive the WebView's lifecycle outside binding.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.model.artilcles.node.YoutubeNode
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class YoutubeHolder(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
) : AbstractHolder<YoutubeNode, ArticleDetailFragment?>(inflater.inflate(R.layout.row_article_youtube, viewGroup, false)) {

    /**
     * Factory that the adapter can use to create rows without knowing this constructor.
     */
    companion object : HolderFactory<YoutubeHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): YoutubeHolder {
            return YoutubeHolder(viewGroup, inflater)
        }
    }

    /**
     * Id of the video currently loaded in the WebView, compared on each update so rebinding the
     * same node does not reload the page.
     */
    private var youtubeId = ""

    private val txtBinder = Binder<View, YoutubeNode>(R.id.txt_not_available)
            .initializer { setState(BinderState.Gone) }

    internal val progressBinder = Binder<ProgressBar, YoutubeNode>(R.id.progress)
            .initializer { setState(BinderState.Gone) }

    /**
     * JavaScript is enabled for the embedded player.
     */
    private val webViewBinder = Binder<WebView, YoutubeNode>(R.id.webview)
            .initializer {
                view.settings.javaScriptEnabled = true
                view.webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        progressBinder.setState(BinderState.Visible)
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        progressBinder.setState(BinderState.Gone)
                    }
                }
            }
            .update {
                // The row height keeps the video's aspect: with a window width of 1080 and a ratio
                // of 0.5625, the row becomes 607 px tall.
                itemView.layoutParams.height = (windowWidth * it.ratio).toInt()
                // Resumes the WebView on every update, undoing the onPause issued by destroy or
                // pause().
                view.onResume()
                // Reloading only when the id changes keeps an already loaded player, and its
                // playback position, across repeated binds of the same node.
                if (youtubeId != it.id) {
                    youtubeId = it.id
                    view.loadUrl(String.format("https://www.youtube-nocookie.com/embed/%s", it.id))
                }
            }
            .destroy {
                // Pausing stops the WebView's media and timers while the row is not bound.
                view.onPause()
            }

    fun pause() {
        webViewBinder.view.onPause()
    }

    fun resume() {
        webViewBinder.view.onResume()
    }

    init {
        put(txtBinder)
        put(progressBinder)
        put(webViewBinder)
    }
}
