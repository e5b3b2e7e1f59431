/*
 * Binds a headline row by writing the model's headline into txt_headline on every update.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.detail.Headline
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class HeadlineHolder(viewGroup: ViewGroup, inflater: LayoutInflater): SalonDetailHolder<Headline>(inflater.inflate(R.layout.row_salon_detail_headline, viewGroup, false)) {

    /**
     * The factory lets an adapter create this holder from its companion object.
     */
    companion object: HolderFactory<HeadlineHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HeadlineHolder {
            return HeadlineHolder(viewGroup, inflater)
        }
    }

    init {
        put<TextView>(R.id.txt_headline) { headline ->
            view.text = headline.headline
        }
    }

}
