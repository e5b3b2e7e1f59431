/*
 * Shows a zoomable image under a movable crop frame, dims the image outside the frame, and reports
 * the frame as a rectangle in the source image's own pixels. set(imagePath) reads the source size,
 * clears the frame and loads the image through Fresco; each image-set callback calls
 * updateTrimmingRect, which sizes the view to the image's aspect ratio and places the frame once
 * per load. Corner drags in onTouchEvent move the cropRect edges, and every change runs
 * confirmationClippingRect, which maps the frame to source pixels, asks onTrimmingRectCallback
 * whether it is acceptable and picks the normal or error shade. The shade is drawn from
 * OutOfBoundsPath, which tracks the latest zoom transform.
 */
package jp.pelvofen.app.view.common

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
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

import java.io.File

import jp.pelvofen.R
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Images
import jp.pelvofen.app.view.zoom.ZoomableDraweeView

class TrimmingDraweeView : ZoomableDraweeView {

    /**
     * Fills a crop Rect for a given frame width and height: Free takes the whole area and Square
     * takes the largest centred square. Example for 300x200: Square gives left 50, top 0, right
     * 250, bottom 200.
     */
    enum class FrameShape {
        Free {
            override fun set(width: Int, height: Int, rect: Rect) {
                rect.apply {
                    left = 0
                    top = 0
                    right = width
                    bottom = height
                }
            }
        },
        Square {
            override fun set(width: Int, height: Int, rect: Rect) {
                val isWidthOver = width > height

                rect.apply {
                    left = if (isWidthOver) (width / 2) - (height / 2) else 0
                    top = if (!isWidthOver) (height / 2) - (width / 2) else 0
                    right = if (isWidthOver) left + height else width
                    bottom = if (!isWidthOver) top + width else height
                }
            }
        }
        ;

        abstract fun set(width: Int, height: Int, rect: Rect)
    }

    private enum class Orientation {
        LeftUpper, RightUpper, LeftLower, RightLower;
    }

    /**
     * Keeps the translation and X scale of the latest zoom transform and builds the shaded region,
     * which is the scaled image rectangle minus the crop rectangle. The two rectangles are added
     * in opposite directions, so under the Path's default winding fill the crop area becomes a
     * hole and only the area outside it is painted.
     */
    private inner class OutOfBoundsPath {
        val scale: Float
            get() = mTransformScale

        private var mTransformTx = 0f
        private var mTransformTy = 0f
        private var mTransformScale = 1f

        fun reset() {
            mTransformTx = 0f
            mTransformTy = 0f
            mTransformScale = 1f
        }

        /**
         * Reads a 3x3 matrix in getValues order, where index 2 is the X translation and index 5
         * the Y translation.
         */
        fun update(matrix: FloatArray) {
            mTransformTx = matrix[2]
            mTransformTy = matrix[5]
            mTransformScale = matrix[Matrix.MSCALE_X]
        }

        private val path = Path()
        fun update(): Path {
            // The image's on-screen size is the view's laid-out size times the zoom, because
            // updateTrimmingRect sets layoutParams to the image's aspect ratio.
            val scaledImgWidth = layoutParams.width * mTransformScale
            val scaledImgHeight = layoutParams.height * mTransformScale

            path.apply {
                reset()
                addRect(mTransformTx, mTransformTy, mTransformTx + scaledImgWidth, mTransformTy + scaledImgHeight, Path.Direction.CW)
                addRect(cropLeft, cropTop, cropRight, cropBottom, Path.Direction.CCW)
            }
            return path
        }
    }

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        init(attrs)
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {
        init(attrs)
    }

    constructor(ctx: Context, hierarchy: GenericDraweeHierarchy) : super(ctx, hierarchy)

    private val widthFloat inline get() = width.toFloat()
    private val heightFloat inline get() = height.toFloat()
    private val cropLeft inline get() = cropRect.left.toFloat()
    private val cropTop inline get() = cropRect.top.toFloat()
    private val cropRight inline get() = cropRect.right.toFloat()
    private val cropBottom inline get() = cropRect.bottom.toFloat()
    /**
     * cropRect is all zero after set(imagePath) clears it, so this stays false until a frame has
     * been placed; updateTrimmingRect uses it to run only once per load.
     */
    private val isInitialized inline get() = cropLeft + cropRight + cropTop + cropBottom > 0
    private var imgOriginWidth = 0
    private var imgOriginHeight = 0

    /**
     * Set on ACTION_DOWN when the touch lands near a corner and cleared on ACTION_UP or
     * ACTION_CANCEL; while it is set, touches are consumed here instead of going to the zoom
     * handling.
     */
    private var orientation: Orientation? = null
    private val trimmingProperlyPaint = Paint().apply { color = Color.parseColor("#a9000000") }
    private val trimmingErrorPaint = Paint().apply { color = Color.parseColor("#a9B00020") }
    private var trimmingPaint: Paint = trimmingProperlyPaint
        set(value) {
            // Swapping the paint redraws at once, so the shade colour follows each validity check.
            field = value
            invalidate()
        }
    private val cornerPaint = Paint().apply {
        color = Color.WHITE
        // 角丸なので
        isAntiAlias = true
    }
    private var frameShape: FrameShape = FrameShape.Free
    private val outOfBoundsPath = OutOfBoundsPath()
    private val cropRect by lazy { Rect() }

    /**
     * Receives the frame in source-image pixels after each change; returning false switches the
     * shade to the error paint. The default accepts every rect.
     */
    var onTrimmingRectCallback: (Rect) -> Boolean = { true }

    /**
     * Only the constructors that take attributes call this, so the others keep the Free shape and
     * the default layer type. frame_shape indexes FrameShape in declaration order: 0 is Free and 1
     * is Square.
     */
    private fun init(attrs: AttributeSet) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.TrimmingDraweeView, 0, 0)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        frameShape = FrameShape.values()[ta.getInt(R.styleable.TrimmingDraweeView_frame_shape, 0)]
        ta.recycle()
    }

    /**
     * Scales the view so the image fits inside minW by minH with its aspect ratio kept, then
     * places the frame for frameShape in that area. Example with a 1000x1500 view and a margin of
     * 50: minW is 900 and minH is 1300; a 1000x1100 image is portrait, so the ratio is 1300/1100
     * and the size becomes 1181x1300; 1181 exceeds 900, so both sides are scaled by 900/1181 to
     * about 900x990.
     */
    internal fun updateTrimmingRect() {
        if (isInitialized) return

        val margin = AppUtils.px(16)
        // CROPフレームの基準となる最大の幅・高さ
        val minW = widthFloat - margin * 2
        val minH = (height - margin * 4).toFloat()
        // 画像が横長・正方形の場合はminWを、縦長の場合はminHを基準とする
        val minWidthRatio = if (imgOriginWidth == imgOriginHeight || imgOriginWidth > imgOriginHeight) {
            minW / imgOriginWidth
        } else {
            minH / imgOriginHeight
        }
        // 画像サイズに名合わせたフレームサイズ
        layoutParams.width = (imgOriginWidth * minWidthRatio).toInt()
        layoutParams.height = (imgOriginHeight * minWidthRatio).toInt()

        // 最大の幅・高さを超える場合は、比率が保持されたまま範囲内にフレームをおさまるようにする
        var usedWidthRatio = 1f

        // Each check scales both sides by the same factor, so the aspect ratio survives; the
        // height check runs second and can shrink a size that the width check already reduced.
        if (layoutParams.width > minW) {
            usedWidthRatio = minW / layoutParams.width
            layoutParams.width = (layoutParams.width * usedWidthRatio).toInt()
            layoutParams.height = (layoutParams.height * usedWidthRatio).toInt()
        }
        if (layoutParams.height > minH) {
            usedWidthRatio = minH / layoutParams.height
            layoutParams.width = (layoutParams.width * usedWidthRatio).toInt()
            layoutParams.height = (layoutParams.height * usedWidthRatio).toInt()
        }

        // フレームサイズを指定の領域に収まるようにCROPフレームをセット
        frameShape.set(layoutParams.width, layoutParams.height, cropRect)

        // Layout and redraw are posted so they pick up the new layoutParams, and the check is
        // posted again so it runs in a later message than the layout request.
        post {
            requestLayout()
            invalidate()
            post { confirmationClippingRect() }
        }
    }

    /**
     * Moves the left edge to x while keeping at least minPx between it and the right edge and
     * staying at or right of 0. Example with right 600 and minPx 200: x 450 gives left 400, and x
     * -10 gives 0. When x equals right minus minPx exactly, nothing changes.
     */
    private fun moveVertexLeft(x: Float, minPx: Int) = when {
        x >= 0 && cropRight - x > minPx -> {
            cropRect.left = x.toInt()
        }
        x < 0 -> {
            cropRect.left = 0
        }
        x > cropRight - minPx -> {
            cropRect.left = (cropRight - minPx).toInt()
        }
        else -> {
        }
    }

    /**
     * Same rule as moveVertexLeft, applied to the top edge against the bottom edge.
     */
    private fun moveVertexTop(y: Float, minPx: Int) = when {
        y >= 0 && cropBottom - y > minPx -> {
            cropRect.top = y.toInt()
        }
        y < 0 -> {
            cropRect.top = 0
        }
        y > cropBottom - minPx -> {
            cropRect.top = (cropBottom - minPx).toInt()
        }
        else -> {
        }
    }

    /**
     * Mirror of moveVertexLeft: the right edge stays within the laid-out width and at least minPx
     * right of the left edge.
     */
    private fun moveVertexRight(x: Float, minPx: Int) = when {
        x <= layoutParams.width && x - cropLeft > minPx -> {
            cropRect.right = x.toInt()
        }
        x > layoutParams.width -> {
            cropRect.right = layoutParams.width
        }
        x < cropLeft + minPx -> {
            cropRect.right = (cropLeft + minPx).toInt()
        }
        else -> {
        }
    }

    /**
     * Same rule for the bottom edge, against the laid-out height and the top edge.
     */
    private fun moveVertexBottom(y: Float, minPx: Int) = when {
        y <= layoutParams.height && y - cropTop > minPx -> {
            cropRect.bottom = y.toInt()
        }
        y > layoutParams.height -> {
            cropRect.bottom = layoutParams.height
        }
        y < cropTop + minPx -> {
            cropRect.bottom = (cropTop + minPx).toInt()
        }
        else -> {
        }
    }

    /**
     * 移動完了などのイベント発火時に呼ばれ切り抜き矩形の妥当性をチェックし、有効か無効かによって枠外の塗りを変える
     */
    private fun confirmationClippingRect() {
        // Refreshes the stored transform first, since trimmingRect reads the zoom scale from
        // outOfBoundsPath.
        onTransformChanged(zoomableController.transform)
        trimmingPaint = if (onTrimmingRectCallback.invoke(trimmingRect(imgOriginWidth, imgOriginHeight)))
            trimmingProperlyPaint
        else
            trimmingErrorPaint
    }

    /**
     * Converts the frame from view pixels into the given source size. currentRatio is source
     * pixels per on-screen image pixel, and src, filled by mapRectFromImageBounds, is shifted so
     * that it is measured from the frame's top-left. Example: with src left at -120 relative to
     * the frame, a ratio of 2 and a frame 400 wide, the result has left 240 and right 1040.
     */
    fun trimmingRect(originWidth: Int, originHeight: Int): Rect {
        val currentRatio = Math.min(originWidth / (imageBoundsWidth * outOfBoundsPath.scale), originHeight / (imageBoundsHeight * outOfBoundsPath.scale))
        val viewport = Rect()
        val src = RectF()
        mapRectFromImageBounds(src)
        // 切り抜き枠の位置を基準にする
        src.offset(-cropLeft, -cropTop)
        // オフセット値をマイナス数にならないようにして、符号を反転中に保持
        src.left = Math.abs(src.left)
        src.top = Math.abs(src.top)
        // オフセット値に切り抜き枠の大きさを足し合わせると、右端・下端の位置がわかる
        src.right = src.left + cropRect.width()
        src.bottom = src.top + cropRect.height()
        // 元画像のサイズでの位置となるようにする
        viewport.left = (src.left * currentRatio).toInt()
        viewport.top = (src.top * currentRatio).toInt()
        viewport.right = (src.right * currentRatio).toInt()
        viewport.bottom = (src.bottom * currentRatio).toInt()
        return viewport
    }

    fun set(imagePath: String) {
        // If the size cannot be read, the previous image's width and height are kept.
        val imgFile = File(imagePath)
        Images.getBitmapOption(imgFile)?.let { size ->
            imgOriginWidth = size.width
            imgOriginHeight = size.height
        }

        // Resetting to MATCH_PARENT, the stored transform and an empty cropRect lets the next
        // image-set callback size the view and place the frame again.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        outOfBoundsPath.reset()
        cropRect.set(Rect())
        requestLayout()

        // Posted after requestLayout, so the width and height given to ResizeOptions are read in a
        // later message than the layout request.
        post {
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(imgFile))
                .setResizeOptions(ResizeOptions(widthFloat.toInt(), heightFloat.toInt()))
                .build()
            controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    // Both callbacks call updateTrimmingRect; whichever comes first places the
                    // frame, and the isInitialized check makes the later call a no-op.
                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                        updateTrimmingRect()
                    }

                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        updateTrimmingRect()
                    }
                })
                .let { builder -> builder.build() }
        }
    }

    /**
     * Recomputes the frame for the current laid-out size right away, without waiting for a load,
     * and then rechecks it.
     */
    fun set(shape: FrameShape) {
        frameShape = shape
        frameShape.set(layoutParams.width, layoutParams.height, cropRect)
        reset()
        confirmationClippingRect()
    }

    /**
     * Hands the crop frame to the zoom base class as its limit bounds.
     */
    override fun getLimitBounds(outBounds: RectF) {
        outBounds.left = cropLeft
        outBounds.top = cropTop
        outBounds.right = cropRight
        outBounds.bottom = cropBottom
    }

    override fun updateZoomableControllerBounds() {
        super.updateZoomableControllerBounds()

        // Example: a 900x990 view with 450x495 image bounds is portrait, so minScale is 900/450 =
        // 2.
        minScale = if (imageBoundsHeight > imageBoundsWidth)
            widthFloat / imageBoundsWidth
        else
            heightFloat / imageBoundsHeight

        // ズームの最大倍率は固定
        maxScale = 4f
    }

    override fun onTransformChanged(transform: Matrix) {
        super.onTransformChanged(transform)
        // getValues fills the nine values that OutOfBoundsPath.update reads.
        outOfBoundsPath.update(FloatArray(9).apply { transform.getValues(this) })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 外枠表示
        canvas.drawPath(outOfBoundsPath.update(), trimmingPaint)

        // 4つの角を表示
        canvas.apply {
            // The corner markers sit on the same points that onTouchEvent hit-tests, each with a
            // 12-pixel radius.
            drawCircle(cropLeft, cropTop, 12f, cornerPaint)
            drawCircle(cropRight, cropTop, 12f, cornerPaint)
            drawCircle(cropLeft, cropBottom, 12f, cornerPaint)
            drawCircle(cropRight, cropBottom, 12f, cornerPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x
        val touchY = event.y
        // Only right and bottom are read below, which gives an 80-pixel hit zone on each side of a
        // corner.
        val bounds = RectF(0f - 80, 0f - 80, 80f, 80f)
        // radius, the smaller of the two half-sizes, is the least width and height a drag can
        // leave the frame.
        val min = height / 2
        val max = width / 2
        val radius = min.coerceAtMost(max)

        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Corners are tested in this order, so when hit zones overlap on a small frame the
                // earlier corner wins; a miss leaves orientation null and the touch goes to the
                // zoom handling.
                when {
                    touchX in cropLeft - bounds.right..cropLeft + bounds.right &&
                            touchY in cropTop - bounds.bottom..cropTop + bounds.bottom ->
                        orientation = Orientation.LeftUpper

                    touchX in cropRight - bounds.right..cropRight + bounds.right &&
                            touchY in cropTop - bounds.bottom..cropTop + bounds.bottom ->
                        orientation = Orientation.RightUpper

                    touchX in cropLeft - bounds.right..cropLeft + bounds.right &&
                            touchY in cropBottom - bounds.bottom..cropBottom + bounds.bottom ->
                        orientation = Orientation.LeftLower

                    touchX in cropRight - bounds.right..cropRight + bounds.right &&
                            touchY in cropBottom - bounds.bottom..cropBottom + bounds.bottom ->
                        orientation = Orientation.RightLower
                }

                orientation != null || super.onTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                orientation?.let { ori ->
                    when (ori) {
                        Orientation.LeftUpper -> {
                            moveVertexLeft(touchX, radius)
                            moveVertexTop(touchY, radius)
                        }
                        Orientation.RightUpper -> {
                            moveVertexRight(touchX, radius)
                            moveVertexTop(touchY, radius)
                        }
                        Orientation.LeftLower -> {
                            moveVertexLeft(touchX, radius)
                            moveVertexBottom(touchY, radius)
                        }
                        Orientation.RightLower -> {
                            moveVertexRight(touchX, radius)
                            moveVertexBottom(touchY, radius)
                        }
                    }
                }

                // Validity is rechecked on every move, even with no corner held, so the shade also
                // follows pans.
                confirmationClippingRect()
                invalidate()
                orientation != null || super.onTouchEvent(event)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (orientation != null) {
                    // After a corner drag, the zoom bounds are rebuilt from the new frame.
                    updateZoomableControllerBounds()
                    updateScale()
                }
                orientation = null
                // orientation is already null here, so the up or cancel event is always passed to
                // super as well.
                orientation != null || super.onTouchEvent(event)
            }
            else -> orientation != null || super.onTouchEvent(event)
        }
    }
}
