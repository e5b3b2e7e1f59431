/*
 * Shows a square photo cell whose side is viewSize, built on DisappearHolder so that deleted
 * photos show a replacement state. That state has a trash icon, the message "削除済", no shadow,
 * margin or padding, and a rectangular secondary_300 background. Normal content comes from a
 * lazily built inner holder. It sizes imgPhoto to viewSize, shows iconVideo only for photos with
 * video, and opens the design detail screen for the photo's id when clicked. The item view and the
 * retry view are square as well, with each side set to viewSize.
 */
package jp.pelvofen.app.view.article

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.R
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.model.artilcles.node.PhotoNode
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.timeline.SingleItemTimeline
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.ViewBinder
import jp.pelvofen.app.view.photo.PhotoAlbumCreateDelegate
import jp.pelvofen.databinding.RowArticlePhotoBinding

open class PhotoHolder(private val viewSize: Int, viewGroup: ViewGroup, inflater: LayoutInflater) : DisappearHolder<Photo, PhotoNode>(viewGroup, inflater) {
    override val deletedLayoutShadowEnabled: Boolean = false
    override val deletedMargin = Rect(0, 0, 0, 0)
    override val deletedPadding: Int = 0
    override val iconId: Int = R.drawable.ic_btn_trash
    override val message: String = "削除済"

    override val dataLayoutHolder: NBHolder<Photo, *, ArticleDetailFragment> by lazy {
        val binding = RowArticlePhotoBinding.inflate(inflater, null, false)
        object : NBHolder<Photo, RowArticlePhotoBinding, ArticleDetailFragment>(binding) {
            init {
                // The width and height are set again on every bind, so the image always matches
                // viewSize.
                register(binding.imgPhoto) { binder, model ->
                    val view = binder.view
                    (view.layoutParams as (RelativeLayout.LayoutParams)).apply {
                        width = viewSize
                        height = viewSize
                    }
                    view.setPhoto(viewSize, model.value, heartbeatSensible = this@PhotoHolder,
                            newDesignAlbumDelegate = PhotoAlbumCreateDelegate(parent) { onHolderClick(model) })
                }
                register(binding.iconVideo) { binder, model ->
                    // videoの場合はアイコンを付けておく
                    binder.setVisible(Intermediary.ForPhoto.hasVideo(model.value))
                }.initializer {
                    // The video icon starts hidden until a bind sets its visibility.
                    state = BinderState.Gone
                }
            }

            override fun onHolderClick(model: Photo) {
                (parent as HomeChildFragment<*, *>).replaceFragment(
                        DesignDetailFragment::class.java,
                        DesignDetailFragment.arguments(SingleItemTimeline.bundle(model.value.id), model.value.id))
            }
        }
    }

    /**
     * Together with the two retry overrides below, this makes the cell, the deleted view and the
     * retry view one square of side viewSize.
     */
    override val itemViewHeight: Int
        get() = viewSize
    override val itemViewWidth: Int
        get() = viewSize
    override val retryViewWidth: Int
        get() = viewSize
    override val retryViewHeight: Int
        get() = viewSize


    override fun updateDeleteBinder(binder: ViewBinder<RelativeLayout, PhotoNode>) {
        // The base styling is applied first, and then the shape and colour are replaced.
        super.updateDeleteBinder(binder)
        binder.view.editAppearance {
            setShape(GradientDrawable.RECTANGLE)
            setColor(ViewUtil.getColor(R.color.secondary_300))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The inner holder is destroyed as well; because it is lazy, accessing it here creates it
        // if it was never bound.
        dataLayoutHolder.onDestroy()
    }
}
