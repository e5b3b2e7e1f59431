/*
 * Builds a shareable album card from a DesignAlbumItem. Every part is sized from one length: the
 * window width minus AppUtils.px(196). Each view gets a block that receives the item. The frame,
 * background, design image and logo are scaled from that length, and the title and owner name are
 * set as text.
 */
package jp.pelvofen.app.view.instagram

import android.graphics.Bitmap
import android.view.LayoutInflater
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.ShareDesignAlbumBinding

class DesignAlbumHolder(inflater: LayoutInflater) :
    NBHolder<DesignAlbumItem, ShareDesignAlbumBinding, HomeChildFragment<*, *>>(
        ShareDesignAlbumBinding.inflate(inflater, null, false)
    ) {

    /**
     * This is computed on first access and then reused by every block below.
     */
    private val designImageSize by lazy {
        windowWidth - AppUtils.px(196)
    }

    init {
        binding.viewAlbum.register {
            view.layoutParams.apply {
                // For example, a size of 500 gives a 725 by 815 frame with 55 top padding.
                width = (designImageSize * 1.45f).toInt()
                height = (designImageSize * 1.63f).toInt()
            }
            view.setPadding(0, (designImageSize * 0.11f).toInt(), 0, 0)
        }
        binding.imgBg.register {
            view.layoutParams.apply {
                width = designImageSize + px(8)
                height = width
            }
        }
        binding.img.register {
            view.setImageBitmap(
                Bitmap.createScaledBitmap(
                    it.designBitmap, designImageSize, designImageSize, true
                )
            )
        }
        binding.txtTitle.register {
            view.text = it.album.title
        }
        binding.txtUserName.register {
            view.text = "BY：${it.album.owner.displayName}"
        }
        binding.imgLogo.register {
            val width = (designImageSize * 0.7f).toInt()
            view.setImageBitmap(
                Bitmap.createScaledBitmap(
                    ViewUtil.getBitmap(R.drawable.ic_nb_logo),
                    width, width * 41 / 135, true
                )
            )
        }
    }
}
