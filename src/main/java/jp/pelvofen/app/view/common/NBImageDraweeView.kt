/*
 * Extends a Fresco SimpleDraweeView so its aspect ratio follows the size of each image that loads.
 * It can also show a blurhash placeholder while the real image loads. Every setImageURI call
 * rebuilds the controller with a listener that sets aspectRatio from both intermediate and final
 * images. set() either clears the view or shows the placeholder and then loads the URL chosen by
 * the caller. The blurhash size divisor comes from an XML attribute and defaults to 8.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.util.HeartbeatSensible

open class NBImageDraweeView : SimpleDraweeView {
  constructor(ctx: Context) : this(ctx, null)

  constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

  constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle) {
    attrs?.let {
      val attributeArray = context
        .theme
        .obtainStyledAttributes(attrs, R.styleable.NBImageDraweeView, 0, 0)
      // When the attribute is missing, the current value (8) is passed as the default and kept.
      blurSizeDivisor = attributeArray.getInt(R.styleable.NBImageDraweeView_nb_blur_size_divisor, blurSizeDivisor)
      attributeArray.recycle()
    }
  }

  constructor(ctx: Context, hierarchy: GenericDraweeHierarchy) : super(ctx, hierarchy)

  // Overrides
  // -----------------------------------------------------------------------------------------------
  var blurSizeDivisor = 8

  override fun setImageURI(uri: Uri?, callerContext: Any?) {
    super.setImageURI(uri, callerContext)
    // Builds a new controller after the super call so the size listener is attached; passing the
    // old controller lets Fresco reuse it.
    controller = (controllerBuilder as PipelineDraweeControllerBuilder)
      .setControllerListener(listener)
      .setCallerContext(callerContext)
      .setUri(uri)
      .setOldController(controller)
      .build()
  }

  // Defaults
  // -----------------------------------------------------------------------------------------------
  private val listener = object : BaseControllerListener<ImageInfo?>() {
    override fun onFinalImageSet(
      id: String?,
      imageInfo: ImageInfo?,
      animatable: Animatable?,
    ) {
      updateViewSize(imageInfo)
    }

    override fun onIntermediateImageSet(
      id: String?,
      imageInfo: ImageInfo?,
    ) {
      updateViewSize(imageInfo)
    }
  }

  // Private Methods
  // -----------------------------------------------------------------------------------------------
  private fun updateViewSize(imageInfo: ImageInfo?) {
    imageInfo ?: return
    // A 1200×800 image gives 1200f / 800 = 1.5.
    aspectRatio = imageInfo.width.toFloat() / imageInfo.height
  }

  // Public Methods
  // -----------------------------------------------------------------------------------------------
  fun set(
    image: NBImage?,
    blurSize: Int,
    heartbeatSensible: HeartbeatSensible,
    getter: (NBImage) -> String,
  ) {
    if (image == null) {
      // A null image clears both the loaded image and any earlier blurhash placeholder.
      setImageURI(null as String?)
      this.hierarchy.setPlaceholderImage(null)
      return
    }

    // Integer division: a blurSize of 320 with the default divisor decodes at 40. The drawable
    // arrives in the callback and becomes the placeholder.
    image.getBlurhashDrawable(blurSize / blurSizeDivisor, heartbeatSensible = heartbeatSensible) {
      this@NBImageDraweeView.hierarchy.setPlaceholderImage(it)
    }

    setImageURI(getter(image))
  }
}
