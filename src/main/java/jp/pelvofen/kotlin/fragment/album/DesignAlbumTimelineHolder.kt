/*
 * Card holder for design albums in the grid, typed to LatestDesignAlbumFragment; its companion
 * acts as the HolderFactory that is passed as binderFactory when DesignAlbum items are registered.
 */
package jp.pelvofen.kotlin.fragment.album

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.album.DesignAlbumCardHolder

open class DesignAlbumTimelineHolder(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumCardHolder<LatestDesignAlbumFragment>(viewGroup, inflater) {

    companion object: HolderFactory<DesignAlbumTimelineHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumTimelineHolder = DesignAlbumTimelineHolder(viewGroup, inflater)
    }
}
