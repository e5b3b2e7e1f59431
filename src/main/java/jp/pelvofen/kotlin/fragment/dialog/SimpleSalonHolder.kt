/*
 * Binds a Salon to a list row that shows its image, name and station. The secondary constructor
 * inflates row_simple_salon, and the companion lets adapters build holders through HolderFactory.
 * The init block registers one binder per view id with put, and each lambda receives the salon as
 * it.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.StationView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SimpleSalonHolder(itemView: View) : AbstractHolder<Salon, Any>(itemView) {

    /**
     * Passing false leaves attaching the row to the caller, and viewGroup only supplies layout
     * params.
     */
    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) :
            this(inflater.inflate(R.layout.row_simple_salon, viewGroup, false))

    companion object : HolderFactory<SimpleSalonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SimpleSalonHolder =
                SimpleSalonHolder(viewGroup, inflater)
    }

    init {
        // The image is requested at the _480 width through its quality-85 URL, and the initializer
        // sets the placeholder the drawee shows when loading fails.
        put<NBImageDraweeView>(R.id.img_salon) {
            view.set(it.image, NBImage.Size._480.width, this@SimpleSalonHolder, { image -> image.get_q85_Url(NBImage.Size._480) })
        }.initializer {
            view.hierarchy.setFailureImage(R.drawable.image_place_holder)
        }

        put<TextView>(R.id.txt_salon_name) {
            view.text = it.name
        }

        // StationView gets the whole salon rather than a single field.
        put<StationView>(R.id.txt_station) {
            view.update(it)
        }
    }
}
