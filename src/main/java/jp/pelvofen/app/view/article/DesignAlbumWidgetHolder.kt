/*
 * Shows an embedded design album card inside an article, with a separate layout for the delete
 * state. The DisappearHolder base chooses between that layout (the icon here, no shadow, a light
 * background) and dataLayoutHolder. dataLayoutHolder is built lazily on first use and binds the
 * album record. It shows a background panel that opens the album, a square cover image, the
 * owner's name and a shadow panel whose height follows the title.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.artilcles.node.DesignAlbumWidgetNode
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.ViewBinder
import jp.pelvofen.databinding.RowArticleDesignAlbumBinding
import kotlin.math.ceil

class DesignAlbumWidgetHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    DisappearHolder<ServicesPhotosAlbumRecordPhotoAlbumRecord, DesignAlbumWidgetNode>(viewGroup, inflater) {

    companion object : HolderFactory<DesignAlbumWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumWidgetHolder {
            return DesignAlbumWidgetHolder(viewGroup, inflater)
        }
    }

    override val iconId: Int
        get() = R.drawable.ic_album_widget_nothing

    override val deletedLayoutShadowEnabled: Boolean
        get() = false

    override val dataLayoutHolder by lazy {
        object : NBHolder<ServicesPhotosAlbumRecordPhotoAlbumRecord, RowArticleDesignAlbumBinding, ArticleDetailFragment>(
            RowArticleDesignAlbumBinding.inflate(inflater, viewGroup, false)
        ) {
            init {
                // All card sizes derive from this width: windowWidth 1080 gives imageWidth 490,
                // and the panels are 720 wide.
                val imageWidth = (windowWidth / 2.2).toInt()
                register(binding.bgAlbum) { model ->
                    (view.layoutParams as RelativeLayout.LayoutParams).width = (windowWidth / 1.5).toInt()
                    view.setPadding(0, 0, 0, imageWidth / 6)
                    // Tapping assumes the parent fragment is a HomeChildFragment and swaps in the
                    // album screen for this record's id.
                    view.setOnClickListener {
                        (parent as HomeChildFragment<*, *>).replaceFragment(
                            DesignAlbumFragment::class.java,
                            DesignAlbumFragment.arguments(model.id)
                        )
                    }
                }
                // The cover image is used first, else the first image of the last added photo;
                // null is passed when neither exists. The square is imageWidth on each side.
                register(binding.imgAlbum) { model ->
                    view.set(
                        model.coverImage ?: model.lastAddedPhoto?.images?.firstOrNull(),
                        imageWidth,
                        this@DesignAlbumWidgetHolder,
                        getter = { image -> image.get_q85_Url(width = imageWidth) }
                    )

                    val params = view.layoutParams as RelativeLayout.LayoutParams
                    params.width = imageWidth
                    params.height = params.width
                    params.topMargin = px(16)
                }
                register(binding.txtUserName) { model ->
                    view.text = String.format("BY：%s", model.owner.displayName)
                }
                // The title text is assigned here, before its width is measured below, so the
                // shadow's height tracks the current record's title.
                register(binding.viewShadow) { model ->
                    binding.txtTitle.text = model.title
                    val params = view.layoutParams as RelativeLayout.LayoutParams
                    // Height example with imageWidth 490: a title measuring 1000px gives
                    // ceil(2.04) = 3, adding 2 * 490 / 10 = 98 to 725.2 for a height of 823. An
                    // empty title gives -1 lines, so the height becomes 676.
                    params.width = (windowWidth / 1.5).toInt()
                    // Grows with the estimated number of lines the title wraps to
                    params.height =
                        ((imageWidth * 1.48) + (ceil((binding.txtTitle.paint.measureText(binding.txtTitle.text.toString()) / imageWidth)) - 1) * imageWidth / 10).toInt()
                    params.topMargin = px(14)
                    // With a width of 720, the start margin is 720 / 4.1, truncated to 175.
                    params.marginStart = (params.width / 4.1).toInt()
                }
            }

        }
    }

    override fun updateDeleteBinder(binder: ViewBinder<RelativeLayout, DesignAlbumWidgetNode>) {
        // The colour is set after the base update, so it replaces any background the base applies.
        super.updateDeleteBinder(binder)
        binder.view.setBackgroundColor(ViewUtil.getColor(R.color.light))
    }
}
