/*
 * Lists the album's salons as nested SimpleSalonHolder views inside one container and offers a
 * link to show them all. The container is cleared and rebuilt each time its block runs. How many
 * salons appear depends on the openSalon flag of the fragment's origin model; with 5 salons and
 * the flag off, 2 are drawn and the link reads with 5.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.salon.SimpleSalonHolder
import jp.pelvofen.app.view.salon.SimpleSalonHolderItem
import jp.pelvofen.databinding.RowDesignAlbumSalonsBinding

class DesignAlbumSalonsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<DesignAlbumSalonsItem, RowDesignAlbumSalonsBinding, DesignAlbumFragment>(RowDesignAlbumSalonsBinding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.viewSalons) {
            // Only the first two salons are shown until the list is opened
            val displayCount = if (parent.model.originModel.openSalon ) Int.MAX_VALUE else 2
            // Without this clear, each rerun of the block would append the same salons again.
            view.removeAllViews()
            it.salons.filterIndexed { i : Int, _ ->  i < displayCount}.forEach {
                val child = SimpleSalonHolder(null, inflater)
                child.parentTraceable = parentTraceable
                view.addView(child.itemView)
                // The margins are changed on the params read after addView; the cast throws
                // ClassCastException if they are not MarginLayoutParams.
                val params = child.itemView.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = px(8)
                // Bottom equals top, giving 8 above and 8 below each salon.
                params.bottomMargin = params.topMargin
                child.notifyItemChanged(SimpleSalonHolderItem(it, 72))
            }
        }
        register(binding.txtOpen) {
            view.text = String.format("サロン%d件すべてを表示", it.salons.size)
            // Passes two conditions, three or more salons and the list still closed, so with 2
            // salons the link is not needed because both are already drawn.
            setVisible(conditions = *booleanArrayOf(it.salons.size >= 3, !parent.model.originModel.openSalon))
            view.setOnClickListener {
                // Calls openSalon() on the same origin model whose openSalon flag decides above
                // whether the limit of two applies.
                parent.model.originModel.openSalon()
            }
        }
    }

    companion object : HolderFactory<DesignAlbumSalonsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignAlbumSalonsHolder(viewGroup, inflater)
    }
}
