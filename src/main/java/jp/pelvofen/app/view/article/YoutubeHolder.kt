/*
 * Shows a YouTube embed inside a WebView row of an article screen. The bind lambda passed to
 * register sizes the row from the window width, resumes the WebView and loads the embed page only
 * when the video id changes. The initializer enables JavaScript and shows the progress view during
 * page loads. The destroy callback and onDetached both pause the WebView.
 */
package jp.pelvofen.app.view.article

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.artilcles.node.YoutubeNode
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ListItemHolderDelegate
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleYoutubeBinding

class YoutubeHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<YoutubeNode, RowArticleYoutubeBinding, ArticleDetailFragment>(
    binding = RowArticleYoutubeBinding.inflate(inflater, viewGroup, false)
), ListItemHolderDelegate {

    /**
     * Id of the video last loaded into the WebView. Each bind compares against it, so rebinding
     * the same video keeps the page instead of reloading it.
     */
    private var youtubeId = ""

    init {
        // Both views start hidden; progress is shown only between onPageStarted and
        // onPageFinished.
        binding.txtNotAvailable.gone()
        binding.progress.gone()

        register(binding.webview, { model ->
            itemView.layoutParams.height = (windowWidth * model.ratio).toInt()
            view.onResume()

            // Updating youtubeId before the load keeps later binds of the same id from issuing
            // another request.
            if (youtubeId != model.id) {
                youtubeId = model.id
                view.loadUrl(String.format(
                    "https://www.youtube-nocookie.com/embed/%s",
                    model.id
                ))
            }
        }).initializer({
            view.settings.javaScriptEnabled = true
            view.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    binding.progress.visible()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    binding.progress.gone()
                }
            }
        }).destroy({
            this@YoutubeHolder.pause()
        })
    }

    fun pause() {
        binding.webview.onPause()
    }

    fun resume() {
        binding.webview.onResume()
    }

    override fun onDetached() {
        super.onDetached()
        pause()
    }

    companion object : HolderFactory<YoutubeHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): YoutubeHolder {
            return YoutubeHolder(viewGroup, inflater)
        }
    }
}
