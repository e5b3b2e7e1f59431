/*
 * Shows one image of a Photo, picking its URL by a size mode that is read from the PhotoView
 * styleable attribute when the view is built from XML. setPhoto passes the image at the given
 * index to the inherited set call, together with a lambda that builds the URL. In Auto mode the
 * URL follows the caller's size; Max and Min use fixed sizes.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.generic.GenericDraweeHierarchy
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.util.HeartbeatSensible

/**
 * ねいる。フォトViewクラス
 */
class PhotoView : NBImageDraweeView {

    /**
     * Stays Auto unless the attribute-reading constructor finds another value; the hierarchy
     * constructor never changes it.
     */
    private var nbSizeMode = Size.Auto

    /** コンストラクタ */
    @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(ctx, attrs, defStyle) {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.PhotoView, defStyle, 0)
        // Index 0 is the first attribute of the PhotoView styleable; when the attribute is absent
        // Auto's value 0 is used, and an unknown value makes lookup throw.
        nbSizeMode = Size.lookup(array.getInt(0, Size.Auto.value))
        array.recycle()
    }

    constructor(ctx: Context, hierarchy: GenericDraweeHierarchy) : super(ctx, hierarchy)

    /** セットフォト */
    fun setPhoto(size: Int, photo: Photo, index: Int = 0, heartbeatSensible: HeartbeatSensible, newDesignAlbumDelegate: PhotoAlbumCreateDelegate? = null) {
        // The delegate is initialised with this view and the photo id before the image is set.
        newDesignAlbumDelegate?.init(this, photo.id)
        set(photo.images.getOrNull(index), size, heartbeatSensible) {
            when (nbSizeMode) {
                Size.Auto -> it.get_q85_Url(slimDimen = size)
                Size.Max -> it.get_c_q85_Url(dimen = NBImage.Size._1280)
                Size.Min -> it.get_q85_Url(dimen = NBImage.Size._128)
            }
        }
    }

    /** サイズモード */
    private enum class Size(val value: Int) {
        Auto(0), Max(1), Min(2);

        companion object {
            /**
             * Linear search over the three constants; for example 1 gives Max, while 3 throws an
             * AssertionError.
             */
            @JvmStatic
            fun lookup(v: Int) : Size = values().firstOrNull { it.value == v } ?: throw AssertionError("value is incorrect(=$v)")
        }
    }
}
