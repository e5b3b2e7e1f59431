/*
 * Shows one bookmarked user's icon as a square 32 units wide after px conversion, with clicks
 * disabled, and requests the image at that same pixel width. The icon is inflated with no parent,
 * so the layout that adds it supplies its layout params.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowUserIconBinding

class DesignAlbumDetailBookmarkedUserHolder(inflater: LayoutInflater): NBHolder<ServicesUsersRecordUserRecord, RowUserIconBinding, DesignAlbumFragment>(
    RowUserIconBinding.inflate(inflater, null, false)
) {

    init {
        disableClick()
        register(binding.iconUser) {
            val layoutParams =
                view.layoutParams
            layoutParams.width = px(32)
            layoutParams.height = layoutParams.width
            view.set(
                it.icon,
                view.layoutParams.width,
                this@DesignAlbumDetailBookmarkedUserHolder
            ) { image ->
                image.get_q85_Url(width = view.layoutParams.width)
            }
        }
    }

}
