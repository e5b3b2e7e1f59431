/*
 * Binds a writer record to a row with the icon, name, title and description. A tap opens the list
 * of that writer's articles. Unlike the share and user cards, it is a plain NBHolder inflated
 * against viewGroup right away, not wrapped in a DisappearHolder.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesArticleWriterWriterRecord
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.fragment.article.ArticleListOnWriterFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleWriterBinding

class WriterHolder(
        viewGroup: ViewGroup,
        inflater: LayoutInflater)
    : NBHolder<ServicesArticleWriterWriterRecord, RowArticleWriterBinding, ArticleDetailFragment>(
        RowArticleWriterBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.iconUser) {
            // Requests the 480 size q85 URL at the 480 width, the same as the user card.
            view.set(it.icon, NBImage.Size._480.width, this@WriterHolder) { image ->
                image.get_q85_Url(NBImage.Size._480)
            }
        }
        register(binding.txtName) { view.text = it.name }
        register(binding.txtTitle) { view.text = it.title }
        register(binding.txtDescription) { view.text = it.description }
    }

    /**
     * Passes the whole record to ArticleListOnWriterFragment.arguments, not just an id. The parent
     * must be a HomeChildFragment, or the cast throws.
     */
    override fun onHolderClick(model: ServicesArticleWriterWriterRecord) {
        (parent as HomeChildFragment<*, *>).replaceFragment(
                ArticleListOnWriterFragment::class.java,
                ArticleListOnWriterFragment.arguments(model))
    }

    companion object : HolderFactory<WriterHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): WriterHolder =
                WriterHolder(viewGroup, inflater)
    }
}
