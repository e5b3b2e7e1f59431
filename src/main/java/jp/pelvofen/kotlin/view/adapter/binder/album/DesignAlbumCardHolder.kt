/*
 * Binds a DesignAlbum into a card row showing the cover image, the owner's icon and name, the
 * title and a pickup badge. Each part is a binder registered with put in the init block. Its
 * initializer runs the one-time setup, and its update block reads the album passed as it.
 * init(viewSize) must be called before binding, because the cover request uses viewSize, which is
 * 0 until then.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.album.DesignAlbumFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.view.WrapContentDraweeView

open class DesignAlbumCardHolder<Parent: HomeChildFragment<*>>(
        viewGroup: ViewGroup,
        inflater: LayoutInflater)
    : AbstractHolder<DesignAlbum, Parent>(
        inflater.inflate(R.layout.row_design_album, viewGroup, false)) {

    /**
     * Unlike the other binders, this one is kept in a field so that init(viewSize) can reach its
     * view and set the height.
     */
    private val designBinder: ViewBinder<WrapContentDraweeView, DesignAlbum> = Binder<WrapContentDraweeView>(R.id.img_design).initializer {
        view.hierarchy.setFailureImage(R.drawable.image_place_holder)
    }.update {
        // Without a cover image, the first image of the last added photo is shown
        view.set(it.coverImage ?: it.lastAddedPhoto?.images?.first(), viewSize, this@DesignAlbumCardHolder, { image -> image.get_q85_Url(width = viewSize) } )
    }

    init {
        put(designBinder)
        put<NBImageDraweeView>(R.id.img_user) {
            // The icon is requested at the 480 size whatever viewSize is.
            view.set(it.user.icon, NBImage.Size._480.width, this@DesignAlbumCardHolder, { image -> image.get_q85_Url(NBImage.Size._480) } )
        }
        put<android.view.View>(R.id.layout_user) {
            setVisible(visible = *booleanArrayOf(!userDisabled))
        }
        put<TextView>(R.id.txt_name) {
            view.text = it.user.displayName
        }
        put<TextView>(R.id.txt_title) {
            view.text = it.title
        }
        put<TextView>(R.id.view_pickup).initializer {
            // The background is drawn at alpha 200 out of 255, so it is partly see-through; if
            // getDrawable returns null, the view keeps its background.
            ViewUtil.getDrawable(R.drawable.bg_photo_timeline_price)?.let {
                it.alpha = 200
                view.background = it
            }
            view.setLeftDrawable(R.drawable.ic_officialbadge, 12, color = R.color.green)
            // The badge starts hidden, and the update block shows it only when pickupFlag is true.
            state = BinderState.Gone
        }.update {
            setVisible(visible = *booleanArrayOf(it.pickupFlag))
        }
    }

    /**
     * Subclasses override this with true to hide layout_user.
     */
    protected open val userDisabled = false
    internal var viewSize: Int = 0

    fun init(viewSize: Int) {
        this.viewSize = viewSize
        // Only the height is set here; the width is left to the layout.
        designBinder.view.layoutParams.height = viewSize
    }

    override fun onHolderClick(model: DesignAlbum) {
        parent.replaceFragment(DesignAlbumFragment::class.java, DesignAlbumFragment.arguments(model.id))
    }

}
