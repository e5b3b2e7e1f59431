/*
 * Shows a shared-link card for a ShareWidgetNode through DisappearHolder, supplying an icon id, a
 * message text and a lazily built inner holder for the card data. The inner holder inflates
 * row_article_share and binds the icon, title, description and URL from a ShareWidget. Tapping the
 * card passes the widget's url to HomeActivity.postScheme along with the parent's activity.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.artilcles.node.ShareWidget
import jp.pelvofen.kotlin.model.artilcles.node.ShareWidgetNode
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

import java.net.URLDecoder

class ShareHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : DisappearHolder<ShareWidget, ShareWidgetNode>(viewGroup, inflater) {

    override val iconId: Int = 0

    override val message: String = "見つかりませんでした"

    /**
     * Built on first access, so the share row is inflated only when the data layout is first
     * needed, using the viewGroup and inflater given to the constructor.
     */
    override val dataLayoutHolder : AbstractHolder<ShareWidget, ArticleDetailFragment> by lazy {
        object : AbstractHolder<ShareWidget, ArticleDetailFragment>(inflater.inflate(R.layout.row_article_share, viewGroup, false)) {

            override fun onHolderClick(model: ShareWidget) {
                HomeActivity.postScheme(parent.safeActivity as Activity, model.url)
            }

            init {
                put(R.id.img_icon, fun ViewBinder<NBImageDraweeView, ShareWidget>.(share: ShareWidget) {
                    // The icon is hidden when the share has no image; set below still runs with
                    // that null image.
                    setVisible(share.image != null)
                    // The image is requested at the 640 size, and the view is given that size's
                    // width as its target.
                    view.set(share.image, NBImage.Size._640.width, this@ShareHolder,{ s3Image -> s3Image.get_w_Url(NBImage.Size._640) })
                })
                put(R.id.txt_title, fun ViewBinder<TextView, ShareWidget>.(share: ShareWidget) {
                    view.text = share.title
                })
                put(R.id.txt_description, fun ViewBinder<TextView, ShareWidget>.(share: ShareWidget) {
                    view.text = share.description
                })
                put(R.id.txt_url, fun ViewBinder<TextView, ShareWidget>.(share: ShareWidget) {
                    // Decoding is for display only, so "a%20b" shows as "a b"; '+' also becomes a
                    // space, and a url with a malformed escape is shown as is.
                    view.text = try { URLDecoder.decode(share.url, "UTF-8") } catch (e: IllegalArgumentException) { share.url }
                })
            }
        }
    }

    companion object : HolderFactory<ShareHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ShareHolder = ShareHolder(viewGroup, inflater)
    }
}
