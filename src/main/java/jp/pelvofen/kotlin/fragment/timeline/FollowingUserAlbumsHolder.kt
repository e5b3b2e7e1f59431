/*
 * Album carousel holder for the following timeline that reuses SnapAlbumsHolder. It replaces the
 * title row with a fixed label and an album icon on the left, passing 16 to setLeftDrawable. The
 * companion lets adapters construct it.
 */
package jp.pelvofen.kotlin.fragment.timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.album.SnapAlbumsHolder

class FollowingUserAlbumsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SnapAlbumsHolder(viewGroup, inflater) {

    init {
        put(R.id.txt_title) {
            view.text = "フォローしてる人のつくったアルバム"
            view.setLeftDrawable(R.drawable.ic_active_menu_icon_nail_album, 16)
        }
    }
    
    companion object : HolderFactory<FollowingUserAlbumsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): FollowingUserAlbumsHolder {
            return FollowingUserAlbumsHolder(viewGroup, inflater)
        }
    }
}
