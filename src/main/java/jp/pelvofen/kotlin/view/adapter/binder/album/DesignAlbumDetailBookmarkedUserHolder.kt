/*
 * Shows one user as a 32 px square icon in a row. Click handling for the holder is disabled.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import android.view.LayoutInflater
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.album.DesignAlbumFragment
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class DesignAlbumDetailBookmarkedUserHolder(inflater: LayoutInflater)
    : AbstractHolder<User, DesignAlbumFragment>(inflater.inflate(R.layout.row_user_icon, null, false)) {

        init {
        disableClick()
        put<NBImageDraweeView>(R.id.icon_user) {
            view.run {
                layoutParams.width = px(32)
                // The height copies the width, so the icon is square, and the same width is used
                // for the image size and URL.
                layoutParams.height = layoutParams.width
            }
            view.set(it.icon, view.layoutParams.width, this@DesignAlbumDetailBookmarkedUserHolder, { image -> image.get_q85_Url(width = view.layoutParams.width) } )
        }
    }
}
