/*
 * Reuses SnapAlbumItemHolder for the top screen's pickup album row. It overrides two members:
 * imageSize, which returns px(104) each time it is read, and onClickEvent, which names the
 * season-album tap event. A HolderFactory companion lets callers create the holder through that
 * interface.
 */
package jp.pelvofen.app.view.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.photo.album.SnapAlbumItemHolder

class TopPickupAlbumHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    SnapAlbumItemHolder(viewGroup, inflater) {
    companion object : HolderFactory<TopPickupAlbumHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            TopPickupAlbumHolder(viewGroup, inflater)
    }

    override val imageSize: Int
        get() = px(104)

    override val onClickEvent: FirebaseManager.Event
        get() = FirebaseManager.Event.ACTION_TAP_TOP_SEASON_ALBUM
}
