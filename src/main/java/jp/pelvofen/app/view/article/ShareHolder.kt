/*
 * Shows an article's link-preview record as a card with an optional image, the title, the
 * description and a readable URL, and opens that URL when the card is tapped. The card's own
 * holder is an anonymous NBHolder that is built lazily and handed to DisappearHolder through
 * dataLayoutHolder. The companion HolderFactory lets list code create a ShareHolder from a parent
 * and inflater.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesArticleOGPDataRecord
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.artilcles.node.ShareWidgetNode
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleShareBinding

import java.net.URLDecoder

class ShareHolder(
        viewGroup: ViewGroup, inflater: LayoutInflater)
    : DisappearHolder<ServicesArticleOGPDataRecord, ShareWidgetNode>(viewGroup, inflater) {

    override val iconId: Int = 0
    override val message: String = "見つかりませんでした"
    /**
     * Built on the first read of dataLayoutHolder, so its inflation waits until then. Its binding
     * is inflated with a null parent, so the view is not tied to viewGroup.
     */
    private val layoutHolder: NBHolder<ServicesArticleOGPDataRecord, RowArticleShareBinding, ArticleDetailFragment> by lazy {
        object : NBHolder<ServicesArticleOGPDataRecord, RowArticleShareBinding, ArticleDetailFragment>(
                RowArticleShareBinding.inflate(inflater, null, false)) {
            init {
                register(binding.imgIcon) {
                    // A record without an image hides the icon. The image call below still runs
                    // and receives the null value.
                    isVisible = it.image != null

                    // Loads the 640 size URL at that size's width. The outer ShareHolder is
                    // passed, not the anonymous inner holder.
                    view.set(it.image, NBImage.Size._640.width, this@ShareHolder) { image ->
                        image.get_w_Url(NBImage.Size._640)
                    }
                }
                register(binding.txtTitle) { view.text = it.title }
                register(binding.txtDescription) { view.text = it.description }
                register(binding.txtUrl) {
                    // Display only. "a%20b" shows as "a b", and '+' also becomes a space. A
                    // malformed % escape shows the raw url instead.
                    view.text = try {
                        URLDecoder.decode(it.url, "UTF-8")
                    } catch (e: IllegalArgumentException) {
                        it.url
                    }
                }.initializer {
                    // Styling sits in initializer rather than in the bind block: corner values 0,
                    // 0, 4, 4 with the secondary_200 colour.
                    view.editAppearance {
                        editCorner(intArrayOf(0, 0, 4, 4), R.color.secondary_200)
                    }
                }
            }

            /**
             * Posts the raw url, not the decoded text shown in txtUrl, using the parent's
             * safeActivity.
             */
            override fun onHolderClick(model: ServicesArticleOGPDataRecord) {
                HomeActivity.postScheme(parent.safeActivity, model.url)
            }
        }
    }

    /**
     * Reading this property triggers the lazy creation above.
     */
    override val dataLayoutHolder: NBHolder<ServicesArticleOGPDataRecord, *, ArticleDetailFragment>
            get() = layoutHolder

    companion object : HolderFactory<ShareHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ShareHolder =
                ShareHolder(viewGroup, inflater)
    }
}
