/*
 * Binds one NBImage as a square user icon for SalonFragment, inflated from row_user_icon without a
 * parent. The class is visible only in this file.
 */
package jp.pelvofen.kotlin.view.binder.salon

import android.view.LayoutInflater
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.binder.AbstractHolder

private class UserIconHolder(
        inflater: LayoutInflater,
        private val iconSize: Int
) : AbstractHolder<NBImage, SalonFragment>(
        inflater.inflate(R.layout.row_user_icon, null, false)
) {

    init {
        put<NBImageDraweeView>(R.id.icon_user) {
            // Width, height and the requested image width all use iconSize, so the icon stays
            // square.
            view.layoutParams.width = iconSize
            view.layoutParams.height = iconSize
            view.set(it, iconSize, this@UserIconHolder) { image -> image.get_q85_Url(width = iconSize) }
        }
    }

}
