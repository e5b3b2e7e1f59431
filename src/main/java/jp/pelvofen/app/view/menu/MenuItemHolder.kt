/*
 * Draws a plain menu row of icon and title. All drawing logic comes from the base class's
 * updateIcon and updateTitle helpers.
 */
package jp.pelvofen.app.view.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowMenusItemBinding

class MenuItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractMenuItemHolder<RowMenusItemBinding>(
        RowMenusItemBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {
    companion object : HolderFactory<MenuItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MenuItemHolder {
            return MenuItemHolder(viewGroup, inflater)
        }
    }

    init {
        // Each view gets its own register call, so the icon and title update separately for the
        // same item.
        register(binding.imgIcon) { item -> updateIcon(item) }
        register(binding.txtTitle) { item -> updateTitle(item) }
    }
}
