/*
 * Android view helpers. They capture views and drawables as bitmaps and load images through the
 * Fresco pipeline, either into drawee views or into callbacks. They also tint and size drawables,
 * build snackbars, show and hide the keyboard, and run circular-reveal animations with a
 * background colour fade. Other helpers recolour picker dividers by reflection, build clickable
 * spans and format counts compactly. Resource lookups use Pelvofen.context. The drawee loaders all
 * end in loadBitmap(ImageRequest, view), which swaps the view's controller, while the callback
 * loaders deliver results through ResultCallback.
 */
package jp.pelvofen.kotlin.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Menu
import android.view.PixelCopy
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.Postprocessor
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import java.math.RoundingMode
import java.util.regex.Pattern

import jp.pelvofen.R
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.util.HeartbeatSensible
import jp.pelvofen.util.URLSpanNoUnderline

object ViewUtil {

    @JvmStatic
    fun getBitmapFrom(view: View, activity: Activity, callback: ResultCallback<Bitmap>) {
        // From Q on, pixels are copied from the window region that the view covers. Older versions
        // read the view's drawing cache and report it synchronously.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val point = intArrayOf(0,0)
            view.getLocationInWindow(point)
            try {
                PixelCopy.request(
                    activity.window, Rect(point[0], point[1], point[0] + view.width, point[1] + view.height), bitmap,
                    {
                        if (it == PixelCopy.SUCCESS) {
                            callback.notifySuccess(bitmap)
                        } else {
                            callback.notifyFailure()
                        }
                    }, Handler()
                )
            } catch (e: IllegalArgumentException) {
                // A request that PixelCopy rejects is logged and reported as a failure, not thrown
                // to the caller.
                CrashlyticsLogger.exception(e)
                callback.notifyFailure()
            }
        } else {
            @Suppress("DEPRECATION")
            view.isDrawingCacheEnabled = true
            @Suppress("DEPRECATION")
            val bitmap = view.drawingCache
            callback.notifySuccess(bitmap)
        }
    }

    @JvmStatic
    private fun getBitmap(drawable: VectorDrawableCompat): Bitmap {
        // The vector is rasterised at its intrinsic size in ARGB_8888, and its bounds are set to
        // fill the whole canvas.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    @JvmStatic
    private fun getBitmap(drawable: VectorDrawable): Bitmap {
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun getBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable yields its own bitmap, not a copy. Vector types are rendered into a new
        // bitmap, and any other drawable type throws.
        return when (drawable) {
            is BitmapDrawable -> drawable.bitmap
            is VectorDrawableCompat -> getBitmap(drawable)
            is VectorDrawable -> getBitmap(drawable)
            else -> throw IllegalArgumentException("Unsupported drawable type")
        }
    }

    @JvmStatic
    fun getBitmap(drawableId: Int): Bitmap =
        getBitmap(getDrawable(drawableId) ?: throw AssertionError("drawableId is not found."))

    @JvmStatic
    fun loadCircleBitmap(url: String, view: SimpleDraweeView) {
        val uri = Uri.parse(url)
        val roundingParams = RoundingParams().setRoundAsCircle(true)
        // Rounding is set on the view's hierarchy, so it also applies to later images loaded into
        // the same view.
        view.hierarchy.roundingParams = roundingParams
        loadBitmap(uri, view, null)
    }

    @JvmStatic
    fun loadResizeBitmap(url: String, view: SimpleDraweeView, options: ResizeOptions) {
        val uri = Uri.parse(url)
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .setResizeOptions(options)
            .build()
        loadBitmap(request, view)
    }

    @JvmStatic
    fun loadBitmap(uri: Uri?, view: SimpleDraweeView, processor: Postprocessor?) {
        // A null uri leaves the view unchanged, so it keeps whatever image it already shows.
        if (uri == null) return
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .setPostprocessor(processor)
            .build()
        loadBitmap(request, view)
    }

    @JvmStatic
    fun loadBitmap(resourceId: Int, view: SimpleDraweeView, processor: Postprocessor?) {
        val request = ImageRequestBuilder.newBuilderWithResourceId(resourceId)
            .setPostprocessor(processor)
            .build()
        loadBitmap(request, view)
    }

    @JvmStatic
    fun loadBitmap(request: ImageRequest, view: SimpleDraweeView) {
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setTapToRetryEnabled(true)
            .setOldController(view.controller)
            .build()
        view.controller = controller
    }

    interface CloseableReferenceDelegate<T> {
        fun close(ref: CloseableReference<T>?)
    }

    /**
     * Holds a decoded image reference so that a caller can keep the bitmap alive after the load
     * callback. The holder must call close() once it is done with the bitmap.
     */
    open class ImageCloseable : CloseableReferenceDelegate<CloseableImage> {
        var ref: CloseableReference<CloseableImage>? = null
        final override fun close(ref: CloseableReference<CloseableImage>?) = CloseableReference.closeSafely(ref)

        fun close() = close(ref)
    }

    @JvmStatic
    fun loadBitmap(uri: String, closeable: ImageCloseable? = null, processor: Postprocessor? = null, callback: ResultCallback<Bitmap?>) =
            loadBitmap(Uri.parse(uri), closeable, processor, callback)

    @JvmStatic
    fun loadBitmap(uri: Uri, imageCloseable: ImageCloseable? = null, processor: Postprocessor? = null, callback: ResultCallback<Bitmap?>) {
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setPostprocessor(processor)
            .build()
        val imagePipeline = Fresco.getImagePipeline()
        val dataSource = imagePipeline.fetchDecodedImage(request, null)
        val closeable = imageCloseable ?: ImageCloseable()
        // Without a caller-supplied holder, the reference is closed right after the callback. The
        // bitmap is then only valid inside notifySuccess. With a holder, the caller owns the
        // reference.
        val shouldClose = imageCloseable == null
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap != null) {
                    callback.notifySuccess(bitmap)
                } else {
                    callback.notifyFailure()
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) =
                    callback.notifyFailure()

            // This overrides the base subscriber's handling, so the bitmap overload above runs
            // only when called from here.
            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                // Intermediate results are ignored, and only the final result reaches the
                // callback.
                if (!dataSource.isFinished) return

                closeable.ref = dataSource.result

                (closeable.ref?.get() as? CloseableBitmap)?.let {
                    onNewResultImpl(it.underlyingBitmap)
                }

                if (shouldClose) {
                    closeable.close()
                }
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }

    @JvmStatic
    fun tintDrawable(drawable: Drawable, color: Int) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource. SRC_IN keeps the original alpha shape and
        // replaces its colour.
        DrawableCompat.wrap(drawable.mutate()).apply {
            DrawableCompat.setTintMode(this, PorterDuff.Mode.SRC_IN)
            DrawableCompat.setTint(this, color)
        }
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun getDrawable(drawableId: Int, tintColor: Int? = null): Drawable? {
        // Resource id 0 means "no drawable" and short-circuits before the resource lookup.
        if (drawableId == 0) {
            return null
        }
        return (AppCompatResources.getDrawable(Pelvofen.context, drawableId)
                ?.let {
                    if (tintColor != null) {
                        // Tinting works on a mutated copy, so the shared cached drawable stays
                        // untinted.
                        DrawableCompat.wrap(it.mutate()).also { wrapped -> tintDrawable(wrapped, tintColor) }
                    } else {
                        it
                    }
                })
    }

    @JvmStatic
    fun getDrawable(resId: Int, width: Int, height: Int, tintId: Int? = null): Drawable? {
        // tintId is a colour resource, resolved to a colour before tinting.
        val drawable = getDrawable(resId, tintId?.let { getColor(tintId) })
        return drawable?.apply {
            // Only right and bottom are overwritten, with the values from AppUtils.px, and left
            // and top stay as they were. setCompoundDrawables in the TextView extensions below
            // then uses these bounds.
            bounds = bounds.apply {
                right = AppUtils.px(width)
                bottom = AppUtils.px(height)
            }
        }
    }

    @JvmStatic
    fun getTintBitmap(bmp: Bitmap, color: Int): Bitmap {
        // Returns a new bitmap and leaves the source untouched. Each pixel keeps its alpha and
        // takes the tint colour.
        val tinted = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(tinted)
        val paint = Paint()
        paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bmp, 0f, 0f, paint)
        return tinted
    }

    @JvmStatic
    fun getVectorDrawableBitmap(id: Int, tintColor: Int? = null): Bitmap? {
        val drawable = getDrawable(id) ?: return null
        // Without a tint, a BitmapDrawable returns its own bitmap. With a tint, the result is
        // always a new bitmap. Unsupported drawable types throw.
        return when (drawable) {
            is BitmapDrawable -> drawable.bitmap
            is VectorDrawableCompat -> vectorDrawableCompatToBitmap(drawable)
            is VectorDrawable -> vectorDrawableToBitmap(drawable)
            else -> throw IllegalArgumentException("Unsupported drawable type")
        }.let {
            if (tintColor != null) {
                getTintBitmap(it, tintColor)
            } else {
                it
            }
        }
    }

    private fun vectorDrawableToBitmap(drawable: VectorDrawable): Bitmap {
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun vectorDrawableCompatToBitmap(drawable: VectorDrawableCompat): Bitmap {
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun showSnackbar(
            view: View,
            message: String,
            actionMessage: String,
            onClickListener: View.OnClickListener
    ) = Snackbar
            .make(view, message, Snackbar.LENGTH_INDEFINITE)
            .apply {
                setActionTextColor(getColor(R.color.primary_250))
                // The snackbar is dismissed first, and then the caller's listener receives the
                // clicked action view.
                setAction(actionMessage) {
                    dismiss()
                    onClickListener.onClick(it)
                }
            }

    @JvmStatic
    fun addOnGlobalLayoutListener(view: View, heartbeatSensible: HeartbeatSensible, callback: (View) -> Unit) =
            view.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself, so the callback runs at most once, on the next
                    // global layout.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The callback is skipped when heartbeatSensible is no longer alive, so work
                    // is not done for a screen that has gone away.
                    if (heartbeatSensible.isAlive) {
                        callback.invoke(view)
                    }
                }
            })

    @JvmStatic
    fun showKeybord(v: View) {
        val manager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(v, 0)
    }

    @JvmStatic
    fun hideKeybord(v: View) {
        val manager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The window token identifies the window whose input should lose the keyboard.
        manager?.hideSoftInputFromWindow(v.windowToken, 0)
    }

    @JvmStatic
    fun startEnterCircularRevealEffect(
        view: View,
        duration: Long = 500L,
        startColor: Int = R.color.primaryLight,
        endColor: Int = R.color.primary,
        centerX: () -> Int,
        centerY: () -> Int
    ) {
        // The reveal waits for the next layout change, so that the view's size is known when the
        // radius is computed. The centre lambdas are also only evaluated at that point.
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                // The radius is the view's diagonal, so the circle covers the whole view from any
                // centre inside it. Example: 300 x 400 gives 500.
                val radius = Math.sqrt((view.width * view.width + view.height * view.height).toDouble()).toFloat()
                val anim = ViewAnimationUtils.createCircularReveal(v, centerX(), centerY(), 0F, radius).apply {
                    this.duration = duration
                    interpolator = FastOutSlowInInterpolator()
                }
                anim.start()
                // startColor and endColor are colour resource ids. They are resolved inside
                // startColorAnimation, and the fade runs for the same duration as the reveal.
                startColorAnimation(view, startColor, endColor, duration)
            }
        })
    }

    private fun startColorAnimation(view: View, startColor: Int, endColor: Int, duration: Long) {
        ValueAnimator().apply {
            // ArgbEvaluator interpolates each channel separately. Every frame writes the blended
            // colour as the view's background.
            setIntValues(getColor(startColor), getColor(endColor))
            setEvaluator(ArgbEvaluator())
            addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
            this.duration = duration
        }.run {
            start()
        }
    }

    @JvmStatic
    fun startExitCircularRevealEffect(
        view: View,
        duration: Long = 600L,
        startColor: Int = R.color.primary,
        endColor: Int = R.color.primaryLight,
        centerX: () -> Int,
        centerY: () -> Int,
        finishedListener: () -> Unit = {}
    ) {
        // Unlike the enter effect, this runs at once with the view's current size, so the view
        // must already be laid out.
        val radius = Math.sqrt((view.width * view.width + view.height * view.height).toDouble()).toFloat()
        val anim = ViewAnimationUtils.createCircularReveal(view, centerX(), centerY(), radius, 0F).apply {
            this.duration = duration
            interpolator = FastOutSlowInInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The view is hidden only after the shrink finishes, and then finishedListener
                    // runs.
                    view.visibility = View.GONE
                    finishedListener()
                }
            })
        }
        anim.start()
        startColorAnimation(view, startColor, endColor, duration)
    }

    @JvmStatic
    fun changeDividerColor(picker : DatePicker) {
        // This depends on the DatePicker's internal layout: first child, then its first child,
        // holding the NumberPickers. If either level is not a LinearLayout, it returns without
        // doing anything.
        val pickerLayout = (picker.getChildAt(0) as? LinearLayout) ?: return
        val pickers = ((pickerLayout.getChildAt(0)) as? LinearLayout) ?: return

        val length = pickers.childCount

        if (length > 0) {
            for (i in 0 until length) {
                (pickers.getChildAt(i) as? NumberPicker)?.apply {
                    changeDividerColor(this)
                }
            }
        }

    }

    @JvmStatic
    fun changeDividerColor(picker: NumberPicker) {
        (NumberPicker::class.java.declaredFields.firstOrNull { it.name == "mSelectionDivider" })?.run {
            this.isAccessible = true
            try {
                set(picker, getDrawable(R.drawable.app_divider))
            } catch (e : Exception) {
                CrashlyticsLogger.exception(e)
            }
            this.isAccessible = false
        }
    }

    @JvmStatic
    fun createSpannableString(message: String, map: Map<String, String>, onClickListener: (String, String) -> Unit) : SpannableStringBuilder {
        val ss = SpannableStringBuilder(message)

        // Empty values are dropped because an empty pattern matches at index 0 with zero length.
        // Values are matched literally, and each span covers item.value.length characters from
        // the first match.
        map.filterValues { it.isNotEmpty() }
                .forEach { item ->
                    Pattern.compile(Pattern.quote(item.value)).matcher(message).apply {
                        // Example: message "See terms" with map {"t" to "terms"} puts both spans
                        // over characters 4 to 9. Tapping there calls onClickListener("t",
                        // "terms"). Later occurrences of "terms" are left as plain text.
                        if (find()) {
                            ss.setSpan(object : ClickableSpan() {
                                override fun onClick(v: View) {
                                    onClickListener.invoke(item.key, item.value)
                                }
                            }, start(), start() + item.value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                            ss.setSpan(URLSpanNoUnderline(item.value), start(), start() + item.value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }

        return ss
    }

    @JvmStatic
    fun tintDatePickerDivider(picker: DatePicker) {
        try {
            // Same walk as changeDividerColor(DatePicker), but any exception from the layout walk
            // or from reflection is swallowed.
            val layout = (picker.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? ViewGroup ?: return

            val length = layout.childCount

            if (length > 0) {
                for (i in 0 until length) {
                    (layout.getChildAt(i) as? NumberPicker)?.let { numberPicker ->
                        (NumberPicker::class.java.declaredFields.firstOrNull { it.name == "mSelectionDivider" })?.run {
                            this.isAccessible = true
                            set(numberPicker, getDrawable(R.drawable.app_divider))
                        }
                    }
                }
            }
        } catch (e : Exception) {
            // crash もみ消し
        }
    }

    @JvmStatic
    fun html(str: String): Spanned {
        // From N on, legacy mode is passed explicitly. Older versions use the one-argument
        // overload.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(str)
        }
    }

    @JvmStatic
    fun formatSI(count: Int): String {
        var cnt = count.toFloat()
        var si = ""
        // The count is divided by 1000 until it is below 1000, and the prefix reached is the unit.
        // Example: 12345 becomes 12.345 with "K".
        for (prefix in arrayOf("", "K", "M", "G", "T")) {
            if (cnt < 1000.0) {
                si = prefix
                break
            }
            cnt /= 1000.0f
        }

        // FLOOR truncates to two decimals, so 12.345 becomes "12.34". The text is formatted with
        // the default locale. If that locale uses a decimal comma, no '.' is found below, and the
        // raw count is returned.
        val str = "%.02f".format(cnt.toString().toBigDecimal().setScale(2, RoundingMode.FLOOR))

        val idx = str.lastIndexOf('.')

        if (idx < 1) {
            return count.toString()
        }

        val first = str.substring(0, idx)
        val second = str.substring(idx, str.length)
        // Fewer decimals are kept as the integer part grows: one digit keeps 2 decimals, two
        // digits keep 1, three digits keep none. Examples: 1234 becomes "1.23K", 12345 becomes
        // "12.3K", 123456 becomes "123K".
        val result = when {
            first.length == 2 -> second.dropLast(1)
            first.length == 3 -> second.dropLast(2)
            else -> second
        }.let {
            when (it) {
                ".0", ".00", "." -> first
                else -> "$first${if (it.last() == '0') it.dropLast(1) else it}"
            }
        }

        return "$result$si"
    }

    @JvmStatic
    fun <V : View> measure(view: V, width: Int = 0, height: Int = 0, mode: Int = View.MeasureSpec.UNSPECIFIED) =
        view.apply {
            measure(
                View.MeasureSpec.makeMeasureSpec(width, mode),
                View.MeasureSpec.makeMeasureSpec(height, mode)
            )
        }

    @JvmStatic
    fun getColor(@ColorRes colorResourceId: Int) = ContextCompat.getColor(Pelvofen.context, colorResourceId)

    @JvmStatic
    fun removeUnderLine(text : Spannable) {
        text.getSpans(0, text.length, URLSpan::class.java)?.forEach {
            val start = text.getSpanStart(it)
            val last = text.getSpanEnd(it)
            text.removeSpan(it)
            // Each URLSpan is replaced over the same range by a URLSpanNoUnderline that keeps the
            // URL.
            text.setSpan(URLSpanNoUnderline(it.url), start, last, 0)
        }
    }

    @JvmStatic
    fun createBitmap(from: View, width : Int = 0, height : Int = 0) : Bitmap {
        (from.measuredWidth == 0 || from.measuredHeight == 0).let {
            if (it) {
                // A view that has not been measured can only be captured when an explicit non-zero
                // width and height are given. These are used as exact pixel sizes.
                if (width == 0 || height == 0) {
                    throw AssertionError("illegal operation.")
                }

                measure(from, width, height, View.MeasureSpec.EXACTLY)
                // The view is laid out so that draw() has a size. The bitmap then takes the
                // measured size. Example: an unmeasured view with width 200 and height 100 gives a
                // 200 x 100 bitmap.
                from.layout(from.left, from.top, from.measuredWidth, from.measuredHeight)
            }
        }

        val b = Bitmap.createBitmap(from.measuredWidth, from.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(b)
        from.draw(canvas)
        return b
    }

    @JvmStatic
    fun getVisible(@VisibilityMode defaultVisible : Int = View.GONE, vararg visibleConditions : Boolean) =
        visibleConditions.find { !it }?.run {
            defaultVisible
        } ?: View.VISIBLE

    val toolbarHeight by lazy {
        // The app theme's actionBarSize is read once, in pixels, and cached for the life of the
        // process. If the attribute is missing, the height is 0.
        val styledAttributes = Pelvofen.context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val toolbarHeight = styledAttributes.getDimension(0, 0f).toInt()
        styledAttributes.recycle()

        toolbarHeight
    }
}

fun View.setSafeForeground(foreground: Drawable?) {
    // Below M, this does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        this.foreground = foreground
    }
}

fun View.setSafeElevation(elevation: Float) {
    this.elevation = elevation
}

fun View.locationOnScreen(): Point {
    val location = IntArray(2)
    // These are absolute screen coordinates, not coordinates relative to the parent.
    getLocationOnScreen(location)
    return Point(location[0], location[1])
}

fun Menu.tintIcon(id: Int, colorId: Int) {
    findItem(id)?.let { item ->
        item.icon?.let { icon ->
            DrawableCompat.setTint(icon.mutate(), ViewUtil.getColor(colorId))
        }
    }
}

fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {
    val smoothScroller = object : LinearSmoothScroller(context) {
        // The same snap mode is used on both axes, so this works for vertical and horizontal lists
        // alike. Without a layout manager, the call does nothing.
        override fun getVerticalSnapPreference(): Int = snapMode
        override fun getHorizontalSnapPreference(): Int = snapMode
    }
    smoothScroller.targetPosition = position
    layoutManager?.startSmoothScroll(smoothScroller)
}

fun TextView.setLeftDrawable(id: Int, width: Int, height: Int = width, tintId: Int? = null) {
    // setCompoundDrawables keeps whatever bounds the drawable already has. The right-side variant
    // keeps them too.
    setCompoundDrawables(ViewUtil.getDrawable(id, width, height, tintId), null, null, null)
}

fun TextView.setRightDrawable(id: Int, width: Int, height: Int = width, tintId: Int? = null) {
    setCompoundDrawables(null, null, ViewUtil.getDrawable(id, width, height, tintId), null)
}

fun AppBarLayout.open() {
    setExpanded(true, true)
}

fun AppBarLayout.canDrag(callback: () -> Boolean) {
    // The work is posted so that it runs after layout, once the CoordinatorLayout has attached the
    // behavior to the layout params.
    this.post {
        (this.layoutParams as? CoordinatorLayout.LayoutParams)?.let { params ->
            val behavior = params.behavior
            (behavior as? AppBarLayout.Behavior)?.apply {
                setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    // The callback is consulted on every drag attempt, so the answer can change
                    // over time. If the behavior is not an AppBarLayout.Behavior, nothing is
                    // installed.
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean = callback()
                })
            }
        }
    }
}

fun View.createAnimator(propertyName: String, start: Float, end: Float): ObjectAnimator {
    // Any running ViewPropertyAnimator on this view is cancelled first, so it does not fight the
    // new animator over the same properties.
    animate().cancel()
    return ObjectAnimator.ofFloat(this, propertyName, start, end)
}

fun View.createAlphaAnimator(start: Float, end: Float) = createAnimator("alpha", start, end)
fun View.createTranslationXAnimator(start: Float, end: Float) = createAnimator("translationX", start, end)
/**
 * Returns the translationY animator without starting it; the caller starts it.
 */
fun View.startTranslationYAnimation(start: Float, end: Float) = createAnimator("translationY", start, end)
