/*
 * Shows a design image as a square whose side is the window width minus AppUtils.px(80). It also
 * shows a logo scaled to 38% of that side, so the same length drives both bitmaps.
 */
package jp.pelvofen.app.view.instagram

import android.graphics.Bitmap
import android.view.LayoutInflater
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.ShareDesignDetailBinding

class DesignDetailHolder(inflater: LayoutInflater) :
    NBHolder<DesignDetailItem, ShareDesignDetailBinding, HomeChildFragment<*, *>>(
        ShareDesignDetailBinding.inflate(inflater, null, false)
    ) {

    private val designImageSize by lazy {
        // This is lazy, so the window width is read when a block first needs it.
        windowWidth - AppUtils.px(80)
    }

    init {
        binding.img.register {
            view.setImageBitmap(
                Bitmap.createScaledBitmap(it.bitmap, designImageSize, designImageSize, true)
            )
        }
        binding.logo.register {
            val width = (designImageSize * 0.38f).toInt()
            view.setImageBitmap(
                Bitmap.createScaledBitmap(
                    ViewUtil.getBitmap(R.drawable.ic_nb_logo),
                    width, width * 41 / 135, true
                )
            )
        }
    }
}
