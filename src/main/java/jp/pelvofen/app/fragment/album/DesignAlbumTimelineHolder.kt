/*
 * Builds the album card holder for the timeline grid; its companion object is the factory passed
 * to the holder generator, and it makes a new holder for each view that is created.
 */
package jp.pelvofen.app.fragment.album

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.photo.album.DesignAlbumCardHolder

/**
 * アルバムリストのアイテムビューの生成Holderオブジェクトです<br />
 * `RecyclerView`で生成、表示します
 *
 */
class DesignAlbumTimelineHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : DesignAlbumCardHolder<DesignAlbumTimelineFragment<*>>(viewGroup, inflater) {

    companion object : HolderFactory<DesignAlbumTimelineHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumTimelineHolder {
            return DesignAlbumTimelineHolder(viewGroup, inflater)
        }
    }
}
