/*
 * A single album cell for the top pickup row. It reuses SnapAlbumItemHolder as it is and changes
 * only the analytics event that getOnClickEvent returns.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.album.SnapAlbumItemHolder

class TopPickupAlbumHolder(
        viewGroup: ViewGroup,
        inflater:LayoutInflater
) : SnapAlbumItemHolder(viewGroup, inflater) {

    override fun getOnClickEvent(): FirebaseManager.Event {
        return FirebaseManager.Event.ACTION_TAP_TOP_SEASON_ALBUM
    }

    /**
     * TopPickupAlbumsHolder passes this companion to register for DesignAlbum items, and generate
     * makes a new cell on each call.
     */
    companion object : HolderFactory<TopPickupAlbumHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopPickupAlbumHolder {
            return TopPickupAlbumHolder(viewGroup, inflater)
        }
    }
}
