/*
 * Builds a square shareable card for a design album: the design image, background, title, "BY"
 * author line and logo. Every size derives from designImageSize, the window width less px(196).
 * Each put call registers a block for one view id, and that block receives the DesignAlbumItem
 * being bound. With designImageSize 600, the album frame is 870×978 with a 66 px top padding.
 */
package jp.pelvofen.kotlin.view.binder.instagram

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class DesignAlbumHolder(inflater: LayoutInflater)
    : AbstractHolder<DesignAlbumItem, HomeChildFragment<*>>(inflater.inflate(R.layout.share_design_album, null, false)) {

    /**
     * Lazy, so windowWidth is read on first use rather than during construction.
     */
    private val designImageSize by lazy {
        windowWidth - AppUtils.px(196)
    }

    init {
        put<View>(R.id.view_album) { _ ->
            view.layoutParams.also {
                it.width = (designImageSize * 1.45f).toInt()
                it.height = (designImageSize * 1.63f).toInt()
            }
            view.setPadding(0, (designImageSize * 0.11f).toInt(), 0, 0)
        }
        // The background is a square 8 px (converted) larger than the design image, leaving a
        // border around it.
        put<ImageView>(R.id.img_bg) { _ ->
            view.layoutParams.also {
                it.width = designImageSize + px(8)
                it.height = it.width
            }
        }
        // Scales the design bitmap to a designImageSize square whatever its source aspect ratio,
        // creating a new bitmap on each bind.
        put<ImageView>(R.id.img) { item ->
            view.setImageBitmap(
                    Bitmap.createScaledBitmap(item.designBitmap,
                            designImageSize,
                            designImageSize,
                            true))
        }
        put<TextView>(R.id.txt_title) { item ->
            view.text = item.album.title
        }
        put<TextView>(R.id.txt_user_name) { item ->
            view.text = String.format("BY：%s", item.album.user.displayName)
        }
        // With designImageSize 600, the logo is 420 wide and 420*41/135 = 127 high, since integer
        // division truncates.
        put<ImageView>(R.id.img_logo) { _ ->
            val logoWidth: Int = (designImageSize * 0.7f).toInt()
            // keeps the logo's 135:41 aspect ratio
            view.setImageBitmap(
                    Bitmap.createScaledBitmap(ViewUtil.getBitmap(R.drawable.ic_nb_logo),
                            logoWidth,
                            logoWidth * 41 / 135,
                            true))
        }
    }
}
