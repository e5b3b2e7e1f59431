/*
 * Binds an AwardItem to an inflated row. It sizes and sets the icon, then shows the year or a
 * hall-of-fame label.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import jp.pelvofen.app.model.artilcles.AwardedItems
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowAwardItemBinding

class AwardItemHolder(inflater: LayoutInflater)
    : NBHolder<AwardItem, RowAwardItemBinding, Any>(RowAwardItemBinding.inflate(inflater, null, false)) {

    init {
        register(binding.imgIcon) {
            view.layoutParams.apply {
                // Width and height both take iconSize, so the icon is always square.
                width = it.iconSize
                height = it.iconSize
            }
            view.setImageDrawable(ViewUtil.getDrawable(it.iconId))
        }
        register(binding.txtYear) {
            // The HALL_OF_FAMER value shows "殿堂入り". Any other year shows, for example, 2021 as
            // "2021年".
            view.text = if (it.year == AwardedItems.HALL_OF_FAMER) "殿堂入り" else String.format("%d年", it.year)
        }
    }

}
