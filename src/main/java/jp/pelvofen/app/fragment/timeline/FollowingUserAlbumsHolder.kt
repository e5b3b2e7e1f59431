/*
 * Album strip for followed users' albums. It reuses the snapping album holder and only changes the
 * title view, setting its text and a left icon with size argument 16 when the view is registered.
 * The companion factory creates it for holder registration.
 */
package jp.pelvofen.app.fragment.timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.photo.album.SnapAlbumsHolder

class FollowingUserAlbumsHolder (viewGroup: ViewGroup, inflater: LayoutInflater):
        SnapAlbumsHolder(viewGroup, inflater) {

    init {

        register(binding.txtTitle) {

            this.view.text = "フォローしてる人のつくったアルバム"

            this.view.setLeftDrawable( R.drawable.ic_active_menu_icon_nail_album, 16)
        }
    }

    companion object : HolderFactory<FollowingUserAlbumsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
                FollowingUserAlbumsHolder(viewGroup, inflater)
    }

}
