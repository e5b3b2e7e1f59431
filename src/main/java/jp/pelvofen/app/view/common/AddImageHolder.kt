/*
 * Row holder for a square add-image tile that runs a caller-supplied action when tapped.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.databinding.RowAddImageBinding

class AddImageHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<AddImage, RowAddImageBinding, NBFragment<*>>(
        RowAddImageBinding.inflate(inflater, viewGroup, false)
    ) {

    /**
     * Does nothing until init supplies the action.
     */
    var onClick: () -> Unit = {}

    fun init(
        viewSize: Int,
        onClick: () -> Unit
    ) {
        // Width and height both take viewSize, making the tile square; the item view's layout
        // params must already exist.
        itemView.layoutParams.apply {
            this.width = viewSize
            this.height = viewSize
        }

        this.onClick = onClick
    }

    override fun onHolderClick(model: AddImage) {
        onClick()
    }

    /**
     * Lets holder generators create this holder from a parent and inflater.
     */
    companion object : HolderFactory<AddImageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): AddImageHolder {
            return AddImageHolder(viewGroup, inflater)
        }
    }
}
