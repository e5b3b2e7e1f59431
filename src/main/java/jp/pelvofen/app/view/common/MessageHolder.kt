/*
 * Binds a MessageItem to a list row by first setting the text view to a fixed default look and
 * then applying the item's custom block to it. A row tap runs the base holder's click handling and
 * then the item's optional listener. The companion factory creates holders for the adapter.
 */
package jp.pelvofen.app.view.common

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.databinding.RowMessageBinding

/**
 * メッセージ
 */
class MessageHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<MessageItem, RowMessageBinding, NBFragment<*>>(RowMessageBinding.inflate(inflater, viewGroup, false)) {

    init {
        register( binding.txtMessage) { model ->
            view.apply {
                text = model.message
                setTextColor(ViewUtil.getColor(R.color.secondary_900))
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                typeface = Typeface.DEFAULT
                setPadding(px(16), px(16), px(16), px(16))
                setCompoundDrawables(null, null, null, null)
            }

            // Runs after the defaults, so any property the block sets overrides the styling above.
            model.custom.invoke(view)
        }
    }

    override fun onHolderClick(model: MessageItem) {
        super.onHolderClick(model)

        // Passes the whole row as the clicked view; nothing happens if the item has no listener.
        model.onClickListener?.onClick(itemView)
    }

    companion object: HolderFactory<MessageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MessageHolder {
            return MessageHolder(viewGroup, inflater)
        }
    }
}
