/*
 * Builds the salon row by inflating one SmallSalonHolder for each salon into a LinearLayout. The
 * fragment's origin model holds the openSalon flag, and two bindings read it: one caps the list,
 * the other shows or hides the "show all" label. Tapping that label calls openSalon() on the same
 * model.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.album.DesignAlbumFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.salon.SmallSalon
import jp.pelvofen.kotlin.view.binder.salon.SmallSalonHolder

class DesignAlbumSalonsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<DesignAlbumSalonsItem, DesignAlbumFragment>(inflater.inflate(R.layout.row_design_album_salons, viewGroup, false)) {
    init {
        put<LinearLayout>(R.id.view_salons) {
            // Clearing first stops a rebind from stacking new salon views on top of the old ones.
            view.removeAllViews()
            // Only the first two salons are shown until the list is opened
            val limit = if (this@DesignAlbumSalonsHolder.parent.model.originModel.openSalon) Int.MAX_VALUE else 2
            // For example, with 5 salons and the list closed, only indices 0 and 1 pass, so two
            // salon rows are added.
            it.salons.filterIndexed { i, _ -> i < limit }
                    .forEach { salon ->
                        val holder = SmallSalonHolder(null, inflater).apply {
                            // The inner holder takes the row's parentTraceable as its own.
                            parentTraceable = this@DesignAlbumSalonsHolder.parentTraceable
                        }
                        view.addView(holder.itemView)
                        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            topMargin = px(8)
                            bottomMargin = topMargin
                        }
                        // The salon is bound only after the view has been added and its margins
                        // set.
                        holder.notifyItemChanged(SmallSalon(salon))
                    }
        }
        put<TextView>(R.id.txt_open) {
            // The label shows the total salon count, not the number currently shown.
            view.text = String.format("サロン%d件すべてを表示", it.salons.size)
            // The label needs two things: at least three salons, and the list not yet opened. With
            // exactly two salons the cap hides nothing, so no label is needed.
            setVisible(it.salons.size >= 3, !this@DesignAlbumSalonsHolder.parent.model.originModel.openSalon)
            view.setOnClickListener {
                this@DesignAlbumSalonsHolder.parent.model.originModel.openSalon()
            }
        }
    }


    companion object : HolderFactory<DesignAlbumSalonsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
                DesignAlbumSalonsHolder(viewGroup, inflater)
    }
}
