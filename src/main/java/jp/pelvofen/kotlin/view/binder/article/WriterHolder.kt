/*
 * Binds a Writer into the row_article_writer layout by registering put binders at construction for
 * the icon, name, title and description. On click, it opens the writer's article list. Its
 * companion is the factory that adapters use to create it.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.fragment.article.ArticleListOnWriterFragment
import jp.pelvofen.kotlin.model.NBImage.Size
import jp.pelvofen.kotlin.model.artilcles.Writer
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

/**
 * Inflates against the given viewGroup without attaching, so the row's layout params are resolved
 * against that parent.
 */
class WriterHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<Writer, ArticleDetailFragment>(inflater.inflate(R.layout.row_article_writer, viewGroup, false)) {

    init {
        // Loads the image at the 480 width, using the q85 URL variant for that size.
        put<NBImageDraweeView>(R.id.icon_user) { view.set(it.icon, Size._480.width, this@WriterHolder) { image -> image.get_q85_Url(Size._480) } }
        put<TextView>(R.id.txt_name) { view.text = it.name }
        put<TextView>(R.id.txt_title) { view.text = it.title }
        put<TextView>(R.id.txt_description) { view.text = it.description }
    }

    override fun onHolderClick(model: Writer) {
        // The arguments come from ArticleListOnWriterFragment.arguments, built from the whole
        // Writer model.
        parent.replaceFragment(ArticleListOnWriterFragment::class.java, ArticleListOnWriterFragment.arguments(model))
    }

    companion object : HolderFactory<WriterHolder>{
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = WriterHolder(viewGroup, inflater)
    }
}
