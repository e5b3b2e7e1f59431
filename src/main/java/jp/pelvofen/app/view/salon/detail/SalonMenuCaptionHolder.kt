/*
 * Row holder that shows a salon menu caption's message, built through its companion factory.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.salon.detail.SalonMenuCaption
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonDetailMenuCaptionBinding

/**
 * The row is inflated with false, so it is not attached to viewGroup at inflation.
 */
class SalonMenuCaptionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<SalonMenuCaption, RowSalonDetailMenuCaptionBinding, SalonFragment>(
        RowSalonDetailMenuCaptionBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {
    /**
     * The factory lets a holder generator build this row from a parent and an inflater.
     */
    companion object : HolderFactory<SalonMenuCaptionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            SalonMenuCaptionHolder(viewGroup, inflater)
    }

    init {
        // Shows the bound caption's message.
        register(binding.txtMessage) { view.text = it.message }
    }
}
