package jp.pelvofen.app.view.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowMenusMessageItemBinding

/**
 * The message tile: icon and title as the other menu tiles; the badge of this row stays hidden.
 */
class MessageMenuItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractMenuItemHolder<RowMenusMessageItemBinding>(
    RowMenusMessageItemBinding.inflate(inflater, viewGroup, false),
) {
    init {
        register(binding.imgIcon) { updateIcon(it) }
        register(binding.txtTitle) { updateTitle(it) }
        binding.txtBadge.gone()
    }

    companion object : HolderFactory<MessageMenuItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MessageMenuItemHolder {
            return MessageMenuItemHolder(viewGroup, inflater)
        }
    }
}
