/*
 * Shows a salon's editorial comment as plain text in a single-view row of the salon detail list.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.salon.detail.EditorialComment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonDetailEditorialCommentBinding

class EditorialCommentHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<EditorialComment, RowSalonDetailEditorialCommentBinding, SalonFragment>(
        binding = RowSalonDetailEditorialCommentBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {
    init {
        // Binds the item's comment text directly to the view, with no formatting.
        register(binding.txtComment) { item ->
            view.text = item.comment
        }
    }

    /**
     * Lets the list create this holder from a parent and an inflater.
     */
    companion object : HolderFactory<EditorialCommentHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): EditorialCommentHolder {
            return EditorialCommentHolder(viewGroup, inflater)
        }
    }
}
