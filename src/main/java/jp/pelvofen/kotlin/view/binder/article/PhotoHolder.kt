/*
 * Shows one photo of a grid as a square of viewSize pixels on top of DisappearHolder, and sets the
 * size and deleted-state values that the base class reads. The data row is inflated lazily from
 * dataLayoutId. It gets the photo binder first, then an optional video-icon binder, then whatever
 * expandedHolder adds. Tapping the photo reaches onHolderClick, which opens the design detail
 * screen through the parent fragment.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.model.artilcles.node.PhotoNode
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.view.PhotoAlbumCreateDelegate
import jp.pelvofen.kotlin.view.PhotoView
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder

open class PhotoHolder(val viewSize: Int, viewGroup: ViewGroup, inflater: LayoutInflater)
    : DisappearHolder<Photo, PhotoNode>(viewGroup, inflater) {

    /**
     * The retry and item sizes all return viewSize, so every state is the same square; a viewSize
     * of 300 gives 300x300.
     */
    override val retryViewWidth: Int get() = viewSize

    override val retryViewHeight: Int get() = viewSize

    override val itemViewWidth: Int get() = viewSize

    override val itemViewHeight: Int get() = viewSize

    override val deletedBackgroundId: Int get() = R.drawable.img_no_image

    override val deletedLayoutShadowEnabled = false

    override val deletedPadding: Int get() = 0

    override val deletedMargin: Rect = Rect(0, 0, 0, 0)

    override val message: String? get() = "削除済"

    override val iconId: Int get() = R.drawable.ic_btn_trash

    /**
     * Subclasses may replace this binder, but it is still added first in the data holder's init.
     */
    protected open val photoBinder: ViewBinder<PhotoView, Photo> = object : ViewBinder<PhotoView, Photo>(R.id.img_photo) {

        init {
            update { model ->
                val lp = view.layoutParams as RelativeLayout.LayoutParams
                lp.width = viewSize
                lp.height = viewSize
                // This holder is passed as heartbeatSensible, and the delegate's callback routes
                // taps to dataLayoutHolder.onHolderClick, the same handler used below.
                view.setPhoto(viewSize, model, heartbeatSensible = this@PhotoHolder,
                        delegate = PhotoAlbumCreateDelegate(this@PhotoHolder.parent, {
                            dataLayoutHolder.onHolderClick(model)
                        }))
            }
        }
    }

    /**
     * It is read only when dataLayoutHolder is first accessed, so a subclass override is already
     * initialized by then.
     */
    open val dataLayoutId = R.layout.row_article_photo

    /**
     * The default does nothing; it runs last in init, after the photo and video binders are in
     * place.
     */
    open val expandedHolder: AbstractHolder<Photo, ArticleDetailFragment>.() -> Unit = {}

    /**
     * Because it is lazy, nothing is inflated until first use, after construction has finished.
     */
    override val dataLayoutHolder by lazy {
        object : AbstractHolder<Photo, ArticleDetailFragment>(inflater.inflate(dataLayoutId, null, false)) {

            init {
                put(photoBinder)
                // The ?. applies the Gone initializer only when optPut returns a binder.
                // setVisible then shows the icon when hasVideo is true.
                optPut<View>(R.id.icon_video) {
                    setVisible(visible = *booleanArrayOf(it.hasVideo))
                }?.apply {
                    initializer { state = BinderState.Gone }
                }
                expandedHolder(this)
            }

            // Opens the design detail screen for the tapped photo
            override fun onHolderClick(model: Photo) {
                (parent as HomeChildFragment<Fragment>).replaceFragment(DesignDetailFragment::class.java, Bundle().apply {
                    // For a photo with id 42 this builds "/" + Photo path + "/42".
                    putString("scheme", "/${PelvofenScheme.AppScheme.Photo.path}/${model.id}")
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The lazy data holder is destroyed after the base holder's own teardown.
        dataLayoutHolder.onDestroy()
    }
}
