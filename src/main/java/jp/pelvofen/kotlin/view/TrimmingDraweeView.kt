/*
 * Shows an image in a zoomable drawee with a draggable crop frame on top, and reports the frame's
 * area in the image's original pixels. set(imagePath) reads the image's pixel size, clears the
 * frame and loads the image; the load listener then calls updateTrimmingRect, which sizes the view
 * to fit inside the margins and lays out the frame through FrameShape. cropRect, in view
 * coordinates, is shared by the corner-drag handlers, the zoom limits in getLimitBounds and the
 * overlay drawn in onDraw. After layout, after each drag step and after a shape change,
 * confirmationClippingRect copies the zoom matrix into OutOfBoundsPath, maps the frame to image
 * pixels and lets onTrimmingRectCallback choose the overlay paint.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.imagepipeline.image.ImageInfo

import java.io.File

import jp.pelvofen.R
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.util.Images
import jp.pelvofen.view.zoom.ZoomableDraweeView

import kotlin.math.abs
import kotlin.math.min

class TrimmingDraweeView : ZoomableDraweeView {

    private var orientation: Orientation? = null
    private val trimmingProperlyPaint = Paint().apply {
        color = Color.parseColor("#a9000000")
    }
    private val trimmingErrorPaint = Paint().apply {
        color = Color.parseColor("#a9B00020")
    }
    /**
     * Current overlay paint; the setter redraws, so confirmationClippingRect only has to assign it
     * for the dimmed area to switch between the normal and error tint.
     */
    private var trimmingPaint: Paint = trimmingProperlyPaint
    set(value) {
        field = value
        invalidate()
    }
    private val cornerPaint: Paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
    }

    private var frameShape = FrameShape.Free
    private var imgOriginWidth = 0
    private var imgOriginHeight = 0

    /**
     * Receives the frame in original image pixels after each confirmation; returning false
     * switches the overlay to trimmingErrorPaint. The default accepts every rectangle.
     */
    var onTrimmingRectCallback: (Rect) -> Boolean = { _ -> true }
    private val widthFloat: Float get() = width.toFloat()
    private val heightFloat: Float get() = height.toFloat()
    private val outOfBoundsPath = OutOfBoundsPath()
    private val cropRect by lazy { Rect(0, 0, 0, 0) }
    private val cropLeft: Float get() = cropRect.left.toFloat()
    private val cropTop: Float get() = cropRect.top.toFloat()
    private val cropRight: Float get() = cropRect.right.toFloat()
    private val cropBottom: Float get() = cropRect.bottom.toFloat()
    /**
     * A zeroed cropRect means no frame has been laid out yet; set(imagePath) clears it to force
     * updateTrimmingRect to run again.
     */
    private val isInitialized: Boolean get() = cropLeft + cropRight + cropTop + cropBottom > 0

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        init(attrs)
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {
        init(attrs)
    }

    constructor(ctx: Context, hierarchy: GenericDraweeHierarchy) : super(ctx, hierarchy)

    /**
     * Only the attribute-taking constructors reach this, so the other two keep FrameShape.Free and
     * the default layer type.
     */
    private fun init(attrs: AttributeSet) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.TrimmingDraweeView, 0, 0)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // The attribute value is used as a FrameShape ordinal, so 0 (also the default) picks Free
        // and 1 picks Square.
        frameShape = FrameShape.values()[ta.getInt(0, 0)]
        ta.recycle()
    }

    /**
     * 画像が登録されたタイミングを起点に ImageView本体とcropFrameRectを調整する。
     * フルサイズ表示時に必ず画像全体が収まる様に調整する(縦長の画像は上下をカットする)
     */
    internal fun updateTrimmingRect() {
        // The load listener can call this twice, for the intermediate and the final image; this
        // guard makes only the first call lay out the frame.
        if (isInitialized) return

        val margin = AppUtils.px(16) * 2
        val targetWidth = widthFloat - margin
        // Example: with a 1080x1920 view and a margin of 64, the targets are 1016 wide and 1792
        // high.
        val targetHeight = heightFloat - margin * 2

        // Square and landscape images fit the target width and portrait images the target height.
        // A 4000x3000 image gets 1016/4000 = 0.254 and becomes 1016x762.
        val scale = if (imgOriginWidth == imgOriginHeight || imgOriginWidth > imgOriginHeight)
            targetWidth / imgOriginWidth else
            targetHeight / imgOriginHeight

        layoutParams.width = (imgOriginWidth * scale).toInt()
        layoutParams.height = (imgOriginHeight * scale).toInt()

        // The first scale only fits one axis, so these two checks shrink the size again if the
        // other axis still overflows its target.
        if (layoutParams.width > targetWidth) {
            val fixedScale = targetWidth / layoutParams.width
            layoutParams.width = (layoutParams.width * fixedScale).toInt()
            layoutParams.height = (layoutParams.height * fixedScale).toInt()
        }
        if (layoutParams.height > targetHeight) {
            val fixedScale = targetHeight / layoutParams.height
            layoutParams.width = (layoutParams.width * fixedScale).toInt()
            layoutParams.height = (layoutParams.height * fixedScale).toInt()
        }

        frameShape.set(layoutParams.width, layoutParams.height, cropRect)

        // The frame is confirmed in a second post so that the trimming rect is computed after the
        // new layout size has been applied.
        post {
            requestLayout()
            invalidate()

            post {
                confirmationClippingRect()
            }
        }
    }

    /**
     * 左上判定: 移動後横幅指定px以下になると困る
     */
    private fun moveVertexLeft(x: Float, limit: Int) {
        // Keeps the frame at least limit wide: a negative x clamps to the view edge and an x too
        // close to the right edge stops at right - limit. An x exactly at right - limit changes
        // nothing.
        when {
            x >= 0 && cropRight - x > limit -> cropRect.left = x.toInt()
            x < 0 -> cropRect.left = 0
            x > cropRight - limit -> cropRect.left = (cropRight - limit).toInt()
            else -> { /* ignore */
            }
        }
    }

    /**
     * 上判定: 移動後縦幅指定px以下になると困る
     */
    private fun moveVertexTop(y: Float, limit: Int) {
        // Same rule as moveVertexLeft on the vertical axis, keeping the frame at least limit high.
        when {
            y >= 0 && cropBottom - y > limit -> cropRect.top = y.toInt()
            y < 0 -> cropRect.top = 0
            y > cropBottom - limit -> cropRect.top = (cropBottom - limit).toInt()
            else -> { /* ignore */
            }
        }
    }

    /**
     * 右上判定: 移動後横幅指定px以下になると困る
     */
    private fun moveVertexRight(x: Float, limit: Int) {
        // Clamps to the laid-out view width, not to the view's measured width, and keeps the frame
        // at least limit wide.
        when {
            x <= layoutParams.width && x - cropLeft > limit -> cropRect.right = x.toInt()
            x > layoutParams.width -> cropRect.right = layoutParams.width
            x < cropLeft + limit -> cropRect.right = (cropLeft + limit).toInt()
            else -> { /* ignore */
            }
        }
    }

    /**
     * 下判定: 移動後縦幅指定px以下になると困る
     */
    private fun moveVertexBottom(y: Float, limit: Int) {
        // Clamps to the laid-out view height and keeps the frame at least limit high.
        when {
            y <= layoutParams.height && y - cropTop > limit -> cropRect.bottom = y.toInt()
            y > layoutParams.height -> cropRect.bottom = layoutParams.height
            y < cropTop + limit -> cropRect.bottom = (cropTop + limit).toInt()
            else -> { /* ignore */
            }
        }
    }

    /**
     * クロップ範囲を決定する座標(matrix)等を確定させる(再計算とか)
     */
    private fun confirmationClippingRect() {
        val matrix = zoomableController.transform
        onTransformChanged(matrix)
        // The callback always receives the rectangle for the original image size stored by
        // set(imagePath).
        trimmingPaint = if (onTrimmingRectCallback(this.trimmingRect(imgOriginWidth, imgOriginHeight)))
            trimmingProperlyPaint else trimmingErrorPaint
    }

    /**
     * 指定画像サイズを現在の座標やscale等を元にクロップした時のリサイズ矩形を取得する。
     *
     * @param originWidth 実画像サイズ X
     * @param originHeight 実画像サイズ Y
     *
     * @return 指定サイズにおけるトリミング範囲
     */
    fun trimmingRect(originWidth: Int, originHeight: Int): Rect {
        val result = Rect()
        // 実画像と画像表示領域のサイズ比率
        val displayScale = min(originWidth / (imageBoundsWidth * outOfBoundsPath.scale), originHeight / (imageBoundsHeight * outOfBoundsPath.scale))

        // クロップ矩形
        val cropFull = RectF()
        mapRectFromImageBounds(cropFull)
        // imageViewのboundsからcropFrameRectを切り出すために、画像boundsのクロップ範囲を指定する
        cropFull.offset(-cropLeft, -cropTop)
        // imageBoundsの帰巣点x,y
        cropFull.left = abs(cropFull.left)
        // The absolute value turns the image's offset from the frame into the frame's offset
        // inside the image. A frame 100 px right of the image's left edge starts at 100, or about
        // 394 px in the 4000 px example.
        cropFull.top = abs(cropFull.top)
        // cropFrameRect側で確定した値を指定する
        cropFull.right = cropFull.left + cropRect.width()
        // The size comes from cropRect alone, so the output keeps the frame's on-screen
        // proportions scaled by displayScale.
        cropFull.bottom = cropFull.top + cropRect.height()

        result.left = (cropFull.left * displayScale).toInt()
        result.top = (cropFull.top * displayScale).toInt()
        result.right = (cropFull.right * displayScale).toInt()
        result.bottom = (cropFull.bottom * displayScale).toInt()
        return result
    }

    /**
     * (再)初期化
     */
    fun set(imagePath: String) {
        val file = File(imagePath)
        // When no size can be read, the previous image's dimensions are kept.
        Images.getBitmapOption(file)?.let {
            imgOriginWidth = it.width
            imgOriginHeight = it.height
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        outOfBoundsPath.reset()
        // Zeroing the frame makes isInitialized false, so the next updateTrimmingRect lays out a
        // new frame.
        cropRect.set(Rect())
        requestLayout()
        post {
            // The controller is built in a post so that it runs after the MATCH_PARENT layout
            // request.
            controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.fromFile(file).toString())
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                        this@TrimmingDraweeView.updateTrimmingRect()
                    }

                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        this@TrimmingDraweeView.updateTrimmingRect()
                    }
                })
                .build()
        }
    }

    /**
     * Rebuilds the frame for the current laid-out size and applies the new shape's rule, then
     * resets the zoom and confirms the result.
     */
    fun set(shape: FrameShape) {
        frameShape = shape
        shape.set(layoutParams.width, layoutParams.height, cropRect)
        reset()
        confirmationClippingRect()
    }


    /**
     * ImageView本体の枠に対し切り取る範囲の座標
     */
    override fun getLimitBounds(outBounds: RectF) {
        outBounds.left = cropLeft
        outBounds.top = cropTop
        outBounds.right = cropRight
        outBounds.bottom = cropBottom
    }

    override fun updateZoomableControllerBounds() {
        super.updateZoomableControllerBounds()
        // A portrait image gets the scale that fills the view width, and any other image the scale
        // that fills the view height.
        minScale = (if (imageBoundsHeight > imageBoundsWidth) widthFloat / imageBoundsWidth else heightFloat / imageBoundsHeight)
        maxScale = 4f
    }

    override fun onTransformChanged(transform: Matrix) {
        super.onTransformChanged(transform)
        val m = FloatArray(9)
        // In Android's 3x3 matrix layout, index 0 is the x scale and indices 2 and 5 are the x and
        // y translation.
        transform.getValues(m)
        outOfBoundsPath.update(m)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 背景暗転描画と、ドラッグ境界線用
        canvas.drawPath(outOfBoundsPath.update(), trimmingPaint)
        // ドラッグ白丸描画
        canvas.drawCircle(cropLeft, cropTop, 12f, cornerPaint)
        canvas.drawCircle(cropRight, cropTop, 12f, cornerPaint)
        canvas.drawCircle(cropLeft, cropBottom, 12f, cornerPaint)
        canvas.drawCircle(cropRight, cropBottom, 12f, cornerPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        // Minimum frame side: half of the smaller view dimension.
        val limit = Math.min(height / 2, width / 2)
        val touch = 80f


        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press within 80 px of a corner, on both axes, picks that corner; where corners
                // overlap, the first match in this order wins. A press elsewhere keeps the current
                // orientation.
                orientation = when {
                    x <= cropLeft + touch && x >= cropLeft - touch && y <= cropTop + touch && y >= cropTop - touch -> Orientation.LeftUpper
                    x <= cropRight + touch && x >= cropRight - touch && y <= cropTop + touch && y >= cropTop - touch -> Orientation.RightUpper
                    x <= cropLeft + touch && x >= cropLeft - touch && y <= cropBottom + touch && y >= cropBottom - touch -> Orientation.LeftLower
                    x <= cropRight + touch && x >= cropRight - touch && y <= cropBottom + touch && y >= cropBottom - touch -> Orientation.RightLower
                    else -> orientation
                }
            }
            MotionEvent.ACTION_MOVE ->
                when (orientation) {
                    Orientation.LeftUpper -> {
                        moveVertexLeft(x, limit)
                        moveVertexTop(y, limit)
                    }
                    Orientation.RightUpper -> {
                        moveVertexRight(x, limit)
                        moveVertexTop(y, limit)
                    }
                    Orientation.LeftLower -> {
                        moveVertexLeft(x, limit)
                        moveVertexBottom(y, limit)
                    }
                    Orientation.RightLower -> {
                        moveVertexRight(x, limit)
                        moveVertexBottom(y, limit)
                    }
                    null -> {
                    }
                }.also {
                    confirmationClippingRect()
                    invalidate()
                }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // After a corner drag, the zoom limits and scale are recomputed for the new frame.
                if (orientation != null) {
                    // 追従再開
                    updateZoomableControllerBounds()
                    updateScale()
                }
                orientation = null
            }
        }
        // While a corner is held the event is consumed; otherwise it goes to the zoom handling. UP
        // has already cleared orientation, so it is always passed on.
        return if (orientation != null) true else super.onTouchEvent(event)
    }


    enum class FrameShape {
        Free {
            override fun set(width: Int, height: Int, rect: Rect) {
                rect.left = 0
                rect.top = 0
                rect.right = width
                rect.bottom = height
            }
        },
        Square {
            override fun set(width: Int, height: Int, rect: Rect) {
                // Returns the start offset that centres a length hw inside h.
                val genericFunc = { h: Int, hw: Int -> h / 2 - hw / 2 }
                // 横幅基準の縦をもつか、あるいは縦長の画像から切り出すか
                val isStandardWidth = width > height
                // Example: a 1016x762 area gives a square with left 508 - 381 = 127, right 889,
                // top 0 and bottom 762. A square area falls to the else branches and gets the full
                // area.
                rect.left = if (isStandardWidth) genericFunc(width, height) else 0
                rect.top = if (!isStandardWidth) genericFunc(height, width) else 0
                rect.right = if (isStandardWidth) rect.left + height else width
                rect.bottom = if (!isStandardWidth) rect.top + width else height
            }
        };

        abstract fun set(width: Int, height: Int, rect: Rect)
    }

    private enum class Orientation {
        LeftUpper, RightUpper,
        LeftLower, RightLower
    }

    /**
     * Keeps the translation and x scale of the last zoom matrix and builds the overlay path from
     * them.
     */
    private inner class OutOfBoundsPath {
        private var translateX = 0f
        private var translateY = 0f
        var scale = 1f
            private set

        private val path = Path()

        fun reset() {
            translateX = 0f
            translateY = 0f
            scale = 1f
        }

        fun update(bounds: FloatArray) {
            translateX = bounds[2]
            translateY = bounds[5]
            scale = bounds[0]
        }

        fun update(): Path {
            // The laid-out size times the zoom scale gives the on-screen image size, placed at the
            // current translation.
            val w = layoutParams.width * scale
            val h = layoutParams.height * scale
            path.reset()
            path.addRect(translateX, translateY, translateX + w, translateY + h, Path.Direction.CW)
            path.addRect(cropLeft, cropTop, cropRight, cropBottom, Path.Direction.CCW)
            return path
        }
    }

}
