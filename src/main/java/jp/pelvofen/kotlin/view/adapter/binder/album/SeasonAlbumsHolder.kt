/*
 * A pickup-albums row built on SnapAlbumsHolder, with the divider on, a limit of 10 and a title
 * that names the pickup.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.model.album.PickupAlbums
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class SeasonAlbumsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        SnapAlbumsHolder(viewGroup, inflater) {

    companion object : HolderFactory<SeasonAlbumsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SeasonAlbumsHolder(viewGroup, inflater)
    }

    override val dividerEnabled = true

    override val limit = 10

    override fun notifyItemChanged(model: DesignAlbums) {
        // This runs before the title is set, so the formatted title wins. The cast requires the
        // bound model to be a PickupAlbums, and its pickupName fills the %s placeholder.
        super.notifyItemChanged(model)
        (titleBinder.view as TextView).text = "%sのおすすめアルバム".format((model as PickupAlbums).pickupName)
    }
}
