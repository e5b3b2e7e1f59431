/*
 * Binds a Header to a full-width image row that can be used under any HomeChildFragment. The image
 * is rendered from a vector resource and sized to a fixed aspect ratio.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class HeaderHolder: AbstractHolder<Header, HomeChildFragment<*>> {
    constructor(itemView: View): super(itemView) {
        put<ImageView>(R.id.img_header) {
            // The !! throws if the bitmap conversion returns null.
            this.view.setImageBitmap(ViewUtil.getVectorDrawableBitmap(it.imageResource)!!)

            this.view.layoutParams.also {
                it.width = windowWidth
                // Multiplying before dividing keeps integer precision. With the 36:360 ratio, a
                // width of 1080 gives a height of about 108.
                it.height = it.width * px(36) / px(360)
            }
        }
    }

    constructor(viewGroup: ViewGroup, inflater: LayoutInflater): this(inflater.inflate(R.layout.row_reservation_header, viewGroup, false))

    companion object: HolderFactory<HeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HeaderHolder {
            return HeaderHolder(viewGroup, inflater)
        }
    }
}
