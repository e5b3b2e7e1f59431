/*
 * Drawee image view that chooses an image URL variant by a size mode. The mode is read from the
 * image_size XML attribute and defaults to Auto. setPhoto picks one of the record's images by
 * index, can attach album-creation gestures, and builds the URL for the current mode.
 */
package jp.pelvofen.app.view.photo

import android.content.Context
import android.util.AttributeSet

import com.facebook.drawee.generic.GenericDraweeHierarchy

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.view.common.NBImageDraweeView

import kotlin.jvm.JvmStatic

class PhotoView : NBImageDraweeView {
    private var nbSizeMode: Size = Size.Auto

    private enum class Size(val value: Int) {
        Auto(0), Max(1), Min(2);

        companion object {
            @JvmStatic
            fun lookup(v: Int) = values().firstOrNull { it.value == v } ?: throw AssertionError("value is incorrect(=$v)")
        }
    }

    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle) {
        val ta = context.theme.obtainStyledAttributes(attrs,R.styleable.PhotoView, defStyle, 0)

        nbSizeMode = Size.lookup(ta.getInt(R.styleable.PhotoView_image_size, Size.Auto.value))
        // Styled attributes are recycled once the mode has been read.
        ta.recycle()
    }

    /**
     * Views built with a hierarchy keep the Auto mode.
     */
    constructor(ctx: Context, hierarchy: GenericDraweeHierarchy) : super(ctx, hierarchy)

    /**
     * Generates the (ctx) and (ctx, attrs) overloads, both routed to the styled constructor with
     * defStyle 0.
     */
    @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : this(ctx, attrs, 0)

    /**
     * @param size imageString size
     */
    fun setPhoto(size: Int, photo: ServicesPhotosRecordPhotoRecord, index: Int = 0, heartbeatSensible: HeartbeatSensible, newDesignAlbumDelegate: PhotoAlbumCreateDelegate? = null) {
        // Installs long-press and click listeners on this view, keyed by the record's id.
        newDesignAlbumDelegate?.init(this, photo.id)
        set(photo.images.getOrNull(index), size, heartbeatSensible) {
            // getOrNull hands a null image to set when index is out of range. Auto scales the URL
            // to the requested width, while Max and Min use fixed sizes whatever size is passed.
            when (nbSizeMode) {
                Size.Auto -> it.get_q85_Url(width = size)
                Size.Max -> it.get_c_q85_Url(NBImage.Size._1280)
                Size.Min -> it.get_q85_Url(NBImage.Size._128)
            }
        }
    }
}
