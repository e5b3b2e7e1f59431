/*
 * Binds one album tile. An image binder shows the cover, or a fallback photo, at half the window
 * width and opens the album screen on tap. A text binder shows the title. Subclasses can override
 * onClickEvent to send an event on each tap before navigation.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.album.DesignAlbumFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.util.HeartbeatSensible

open class SnapAlbumItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<DesignAlbum, HomeChildFragment<*>>(inflater.inflate(R.layout.row_pickpu_album_item, viewGroup, false)) {

    companion object : HolderFactory<SnapAlbumItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SnapAlbumItemHolder(viewGroup, inflater)
    }

    /**
     * Null means no event is sent. When it is set, it is sent on every tap, before the fragment is
     * replaced.
     */
    protected open val onClickEvent: FirebaseManager.Event? = null

    init {
        put(R.id.img_image, fun ViewBinder<NBImageDraweeView, DesignAlbum>.(model: DesignAlbum) {
            // Without a cover image, the first image of the last added photo is shown
            view.set(model.coverImage ?: model.lastAddedPhoto?.images?.first(), windowWidth / 2, this@SnapAlbumItemHolder as HeartbeatSensible, { it.get_q85_Url(width = windowWidth / 2) })
            view.setOnClickListener {
                onClickEvent?.send()
                parent.replaceFragment(DesignAlbumFragment::class.java,  DesignAlbumFragment.arguments(model.id))
            }
        })
        put(R.id.txt_title, fun ViewBinder<TextView, DesignAlbum>.(item: DesignAlbum) {
            view.text = item.title
        })
    }
}
