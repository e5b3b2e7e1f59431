/*
 * Builds the article row for a design album widget. An inner holder, inflated from its own layout,
 * binds a DesignAlbum's background, cover image, title, author line and shadow, and sizes them all
 * from the window width. The outer holder registers dataLayoutBinder and deleteBinder and leaves
 * the delete binder's update empty. Tapping the background asks the parent, as a
 * HomeChildFragment, to open DesignAlbumFragment with the album id.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.album.DesignAlbumFragment
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.artilcles.node.DesignAlbumWidgetNode
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder
import kotlin.math.ceil

class DesignAlbumWidgetHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : DisappearHolder<DesignAlbum, DesignAlbumWidgetNode>(inflater.inflate(R.layout.row_article_design_album_container, viewGroup, false)) {

    override val dataLayoutHolder: AbstractHolder<DesignAlbum, ArticleDetailFragment> by lazy {
        object : AbstractHolder<DesignAlbum, ArticleDetailFragment>(inflater.inflate(R.layout.row_article_design_album, viewGroup, false)) {

            init {
                // One base size drives the image side, the background's bottom padding and the
                // shadow height, e.g. a 1080px window gives (1080 / 2.2).toInt() = 490.
                val imageSize = (windowWidth / 2.2).toInt()

                put(R.id.bg_album) { binder, model ->
                    with(binder.view.layoutParams as RelativeLayout.LayoutParams) {
                        // On a 1080px window this gives 720, the same width the shadow uses.
                        width = (windowWidth / 1.5).toInt()
                    }

                    binder.view.setPadding(0, 0, 0, imageSize / 6)

                    binder.view.setOnClickListener {
                        (parent as HomeChildFragment).replaceFragment(
                            DesignAlbumFragment::class.java,
                            DesignAlbumFragment.arguments(model.id)
                        )
                    }
                }

                // Uses the album's cover image, or else the first image of the last added photo,
                // and requests its URL at imageSize.
                put(R.id.img_album) { binder, model ->
                    binder.view.set(model.coverImage
                            ?: model.lastAddedPhoto?.images?.first(), imageSize, this@DesignAlbumWidgetHolder) { photo -> photo.get_q85_Url(size = imageSize) }

                    with(binder.view.layoutParams as RelativeLayout.LayoutParams) {
                        width = imageSize
                        // Copies the width so the image is a square of imageSize.
                        height = width
                        topMargin = px(16)
                    }
                }

                // The title's single-line text width is used to estimate how many lines the rotated title takes.
                val titleBinder = Binder<TextView>(R.id.txt_title).also {
                    put(it)
                }

                put(R.id.txt_user_name) { binder, model ->
                    binder.view.text = "BY：${model.user.displayName}"
                }

                put(R.id.view_shadow) { binder, model ->
                    titleBinder.view.text = model.title

                    with(binder.view.layoutParams as RelativeLayout.LayoutParams) {
                        val singleLineHeight = titleBinder.view.paint.measureText(titleBinder.view.text.toString())
                        // With a 1200px single-line title and imageSize 490, ceil(2.45) gives 3
                        // lines. An empty title measures 0 and gives 0 lines.
                        val titleLines = ceil(singleLineHeight / imageSize)

                        width = (windowWidth / 1.5).toInt()
                        // For 490 and 3 lines: 725.2 + 2 * 49 = 823.2, so the height is 823. With
                        // 0 lines the extra term is negative: 725.2 - 49, giving 676.
                        height = (imageSize * 1.48 + (titleLines - 1) * imageSize / 10).toInt()
                        topMargin = px(14)
                        // Uses the width just set, e.g. 720 / 4.1 gives 175.
                        marginStart = (width / 4.1).toInt()
                    }
                }

            }
        }
    }

    override fun registerBinders() {
        put(dataLayoutBinder)
        put(deleteBinder)
    }

    override fun updateDeleteBinder(binder: ViewBinder<View, DesignAlbumWidgetNode>) {
        // DO NOTHING
    }

    companion object : HolderFactory<DesignAlbumWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumWidgetHolder = DesignAlbumWidgetHolder(viewGroup, inflater)
    }
}
