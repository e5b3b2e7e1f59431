/*
 * Shows one chosen design image as a row in the reservation confirmation list, and opens a zoom
 * dialog for that image's URL when the row is tapped. The binder registered in init runs on each
 * bind.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ZoomImageDialog
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

class ChoseDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<ChoseDesign, ReservationConfirmFragment>(inflater.inflate(R.layout.row_chose_design, viewGroup, false)) {

    init {
        put<SimpleDraweeView, ChoseDesign>(R.id.img_design,
                fun ViewBinder<SimpleDraweeView, ChoseDesign>.(model: ChoseDesign) {
                    view.setImageURI(model.url)
                    // The listener is replaced on every bind, so a recycled row zooms the URL of
                    // the model it currently shows.
                    view.setOnClickListener({ ZoomImageDialog.show(model.url, this@ChoseDesignHolder.parent) })
                })
    }

    /**
     * Companion factory that lets an adapter build this holder from a parent and an inflater.
     */
    companion object : HolderFactory<ChoseDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ChoseDesignHolder {
            return ChoseDesignHolder(viewGroup, inflater)
        }
    }
}
