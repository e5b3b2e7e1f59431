/*
 * Builds a share image of one design: the design bitmap is scaled into a square of the window
 * width less px(80), with the app logo sized from that square. Like DesignAlbumHolder, it
 * registers one bind block per view id. Those blocks receive a DesignDetailItem, and this holder
 * uses only its bitmap.
 */
package jp.pelvofen.kotlin.view.binder.instagram

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.ImageView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class DesignDetailHolder(inflater: LayoutInflater) : AbstractHolder<DesignDetailItem, HomeChildFragment<*>>(inflater.inflate(R.layout.share_design_detail, null, false)) {

    private val designImageSize by lazy {
        windowWidth - AppUtils.px(80)
    }

    init {
        put<ImageView>(R.id.img) { item ->
            val bitmap = item.bitmap
            view.setImageBitmap(Bitmap.createScaledBitmap(
                    bitmap,
                    designImageSize,
                    designImageSize,
                    true))
        }
        // The logo takes 38% of the square's width: for designImageSize 1000, that gives 380 wide
        // and 380*41/135 = 115 high.
        put<ImageView>(R.id.logo) { _ ->
            val logoWidth = (designImageSize * 0.38f).toInt()
            // keeps the logo's 135:41 aspect ratio
            view.setImageBitmap(
                    Bitmap.createScaledBitmap(ViewUtil.getBitmap(R.drawable.ic_nb_logo),
                            logoWidth,
                            logoWidth * 41 / 135,
                            true))
        }
    }
}
