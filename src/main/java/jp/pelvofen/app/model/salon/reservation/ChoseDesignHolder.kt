/*
 * Row holder that shows one chosen design image on the reservation confirm screen. Its binder
 * loads the model's url into the image view and, on tap, opens a zoom dialog over the parent
 * fragment. Its initializer gives the view a rectangular background in secondary_300. The
 * companion lets adapters create rows through HolderFactory.
 */
package jp.pelvofen.app.model.salon.reservation

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.ZoomImageDialog
import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowChoseDesignBinding

class ChoseDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ChoseDesign, RowChoseDesignBinding, ReservationConfirmFragment>(
        RowChoseDesignBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {

    init {
        register(binding.imgDesign) { model ->
            view.setImageURI(model.url)
            view.setOnClickListener {
                // The click listener is replaced on each bind, so a recycled row zooms the url of
                // the model it currently shows.
                ZoomImageDialog.show(model.url, this@ChoseDesignHolder.parent)
            }
        }.initializer {
            view.editAppearance {
                shape = GradientDrawable.RECTANGLE
                setColor(ViewUtil.getColor(R.color.secondary_300))
            }
        }
    }

    /**
     * Factory entry point used to build this row without naming the constructor.
     */
    companion object : HolderFactory<ChoseDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ChoseDesignHolder {
            return ChoseDesignHolder(viewGroup, inflater)
        }
    }
}
