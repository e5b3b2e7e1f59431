package jp.pelvofen.app.view.common

import android.content.Context
import android.util.AttributeSet

/**
 * Drawee whose height follows the loaded image's aspect ratio (see NBImageDraweeView), so a
 * wrap_content height takes the image's shape.
 */
class WrapContentDraweeView : NBImageDraweeView {
  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
