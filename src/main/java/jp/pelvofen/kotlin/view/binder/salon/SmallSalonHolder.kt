/*
 * Shows a SmallSalon as a compact row from row_small_salon. The row has a thumbnail, the salon
 * name and a station view, and a block registered with put fills each one from the wrapped salon.
 * A tap opens SalonFragment for the salon's id. The companion lets adapters build this holder
 * through HolderFactory.
 */
package jp.pelvofen.kotlin.view.binder.salon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.StationView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

open class SmallSalonHolder(
        itemView: View
) : AbstractHolder<SmallSalon, HomeChildFragment<*>>(itemView) {
    /**
     * viewGroup is nullable here, but the companion's generate always supplies one.
     */
    constructor(viewGroup: ViewGroup?, inflater: LayoutInflater) :
            this(inflater.inflate(R.layout.row_small_salon, viewGroup, false))

    override fun onHolderClick(model: SmallSalon) {
        parent.replaceFragment(SalonFragment::class.java, SalonFragment.arguments(model.salon.id))
    }

    init {
        // The thumbnail is requested at the 480 size's width, and its q85 URL is picked for that
        // same size.
        put<NBImageDraweeView>(R.id.img_thumbnail) { view.set(
                it.salon.image,
                NBImage.Size._480.width,
                this@SmallSalonHolder
        ) { image -> image.get_q85_Url(NBImage.Size._480) } }
        put<TextView>(R.id.txt_name) { view.text = it.salon.name }
        put<StationView>(R.id.view_station) { view.update(it.salon) }

    }

    companion object : HolderFactory<SmallSalonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SmallSalonHolder(viewGroup, inflater)
    }

}
