/*
 * Shows an NBImage in a Fresco drawee. A blurhash placeholder, scaled down from the requested blur
 * size, is set on the hierarchy, and then the real image loads from the URI string chosen by the
 * caller's getter.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.util.HeartbeatSensible

open class NBImageDraweeView : SimpleDraweeView {
    constructor(ctx: Context, hierarchy: GenericDraweeHierarchy) : super(ctx, hierarchy)
    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)
    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle) {
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(
                it,
                R.styleable.NBImageDraweeView, 0, 0
            )
            // Index 0 of the NBImageDraweeView styleable overrides the default; the hierarchy-only
            // constructor skips this step and keeps 8.
            blurSizeDivisor = a.getInt(0, blurSizeDivisor)
            a.recycle()
        }
    }

    var blurSizeDivisor: Int = 8

    fun set(
        image: NBImage?,
        blurSize: Int,
        heartbeatSensible: HeartbeatSensible,
        getter: (NBImage) -> String
    ) {
        // A null image clears any previous URI and returns before any placeholder work.
        image ?: kotlin.run {
            setImageURI(null as String?)
            return
        }

        // For example, blurSize 64 with the default divisor of 8 decodes the blurhash at 8; a
        // divisor of 0 makes this division throw ArithmeticException.
        image.getBlurhashDrawable(
            blurSize / blurSizeDivisor,
            heartbeatSensible = heartbeatSensible
        ) {
            hierarchy.setPlaceholderImage(it)
        }

        setImageURI(getter(image))
    }
}
