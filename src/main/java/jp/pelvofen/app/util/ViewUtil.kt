/*
 * Collects shared view helpers in the ViewUtil object, plus top-level extension functions for
 * views, text, drawables, app bars and RecyclerViews. Image loading builds an ImageRequest and
 * ends either in a DraweeController set on a SimpleDraweeView or in a decoded-bitmap subscription
 * that reports to a ResultCallback. Drawable helpers resolve resources through AppCompatResources
 * and colors through getColor, both against the application-wide Pelvofen.context. When
 * isInEditMode is true, those lookups are skipped: drawables come back null and colors come back
 * as Color.BLUE. Most top-level extensions call back into ViewUtil.getColor, ViewUtil.getDrawable
 * or AppUtils for resource and size values.
 */
package jp.pelvofen.app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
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
import android.view.PixelCopy
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.Postprocessor
import com.google.android.material.snackbar.Snackbar

import java.math.BigDecimal
import java.util.regex.Pattern

import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.model.common.ResultCallback

import kotlin.math.sqrt
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.Size
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter

object ViewUtil {

    /**
     * Computed once, on first access, from the app context theme's actionBarSize attribute; it
     * falls back to 0 when the theme does not define it.
     */
    val toolbarHeight: Int by lazy {
        val array = Pelvofen.context.theme
                .obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        // The dimension arrives as a Float in pixels and is truncated, so 56.5 becomes 56.
        val height = array.getDimension(0, 0F).toInt()
        // The TypedArray is recycled before the value is returned, and it must not be read after
        // this point.
        array.recycle()
        height
    }

    /**
     * Captures the view's current pixels into a Bitmap. On Q and later, PixelCopy reports the
     * result asynchronously through the callback. On older versions, the drawing cache is returned
     * synchronously, before this method returns.
     */
    @JvmStatic
    fun getBitmapFrom(view: View, window: Window, callback: ResultCallback<Bitmap>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // createBitmap throws for a zero width or height, so the view must already be laid
            // out.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val location = IntArray(2)
            // PixelCopy copies a region of the window, so the source rectangle has to be in window
            // coordinates, not view-local ones.
            view.getLocationInWindow(location)
            try {
                // Handler() binds to the calling thread's Looper, so this path must be called from
                // a thread with a Looper, and the callback runs on that thread.
                PixelCopy.request(window, Rect(location[0], location[1], location[0] + view.width, location[1] + view.height), bitmap, PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        callback.notifySuccess(bitmap)
                    } else {
                        callback.notifyFailure()
                    }
                }, Handler())
            } catch (e: IllegalArgumentException) {
                // PixelCopy rejects some requests with IllegalArgumentException; the failure is
                // logged and turned into notifyFailure instead of propagating.
                CrashlyticsLogger.exception(e)
                callback.notifyFailure()
            }
        } else {
            // Turning on the drawing cache makes drawingCache build a bitmap of the view at its
            // current size.
            view.isDrawingCacheEnabled = true
            val bitmap = view.drawingCache
            callback.notifySuccess(bitmap)
        }
    }

    /**
     * Rasterises a platform VectorDrawable at its intrinsic size by drawing it onto a Canvas
     * backed by a fresh ARGB_8888 bitmap.
     */
    @JvmStatic
    private fun getBitmap(drawable: VectorDrawable): Bitmap {
        val bmp = Bitmap.createBitmap(drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bmp
    }

    /**
     * Same rasterisation as the VectorDrawable overload, for the support-library
     * VectorDrawableCompat type, which is a separate class.
     */
    @JvmStatic
    private fun getBitmap(vectorDrawable: VectorDrawableCompat): Bitmap {
        val bmp = Bitmap.createBitmap(vectorDrawable.intrinsicWidth,
                vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return bmp
    }


    /**
     * A BitmapDrawable hands back its own bitmap, while vector types are drawn into a new one; any
     * other Drawable subclass, such as a shape or layer drawable, throws.
     */
    @JvmStatic
    fun getBitmap(drawable: Drawable): Bitmap = when (drawable) {
        is BitmapDrawable -> drawable.bitmap
        is VectorDrawableCompat -> getBitmap(drawable)
        is VectorDrawable -> getBitmap(drawable)
        else -> throw IllegalArgumentException("Unsupported drawable type")
    }

    @JvmStatic
    fun getBitmap(@DrawableRes drawableId: Int): Bitmap {
        // getDrawable returns null for resource id 0, so an id of 0 ends in this AssertionError.
        val drawable = getDrawable(drawableId) ?: throw AssertionError("drawableId is not found.")
        return getBitmap(drawable)
    }

    /**
     * Parses the URL and loads it with no postprocessor after switching the view's rounding to a
     * circle.
     */
    @JvmStatic
    fun loadCircleBitmap(url: String, view: SimpleDraweeView) {
        val uri = Uri.parse(url)
        // The rounding is set on the view's hierarchy, so it stays on that view for every later
        // image loaded into it.
        view.hierarchy.roundingParams = RoundingParams().setRoundAsCircle(true)

        loadBitmap(uri, view, null)
    }

    @JvmStatic
    fun loadResizeBitmap(url: String, view: SimpleDraweeView, options: ResizeOptions) {
        // Progressive rendering lets JPEGs show coarser passes while decoding. The resize options
        // ask the pipeline to decode at a smaller size.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).run {
            setProgressiveRenderingEnabled(true)
            setResizeOptions(options)
            build()
        }
        loadBitmap(request, view)
    }

    @JvmStatic
    fun loadBitmap(uri: Uri?, view: SimpleDraweeView, processor: Postprocessor?) {
        // A null URI leaves the view's current controller and image untouched.
        if (uri == null) return

        val request = ImageRequestBuilder.newBuilderWithSource(uri).run {
            setProgressiveRenderingEnabled(true)
            setPostprocessor(processor) // add postprocessor.
            build()
        }
        loadBitmap(request, view)
    }

    /**
     * Loads a local resource id instead of a URI; progressive rendering is not set on this path.
     */
    @JvmStatic
    fun loadBitmap(resourceId: Int, view: SimpleDraweeView, processor: Postprocessor?) {
        val request = ImageRequestBuilder.newBuilderWithResourceId(resourceId).run {
            setPostprocessor(processor) // add postprocessor.
            build()
        }
        loadBitmap(request, view)
    }

    /**
     * All view-targeted overloads end here, attaching a new controller to the drawee view.
     */
    @JvmStatic
    fun loadBitmap(request: ImageRequest, view: SimpleDraweeView) {
        val builder = Fresco.newDraweeControllerBuilder().run {
            imageRequest = request
            setTapToRetryEnabled(true)

            // Passing the view's current controller lets the builder reuse it rather than always
            // allocating a new one. Tap-to-retry makes a failed load restart when the view is
            // tapped.
            oldController = view.controller
            build()
        }
        view.controller = builder
    }

    /**
     * Parses the string with Uri.parse and defers to the Uri overload.
     */
    @JvmStatic
    fun loadBitmap(uri: String, processor: Postprocessor? = null, callback: ResultCallback<Bitmap>) {
        loadBitmap(Uri.parse(uri), processor, callback)
    }

    /**
     * Fetches and decodes the image without a view and reports the Bitmap, or failure, through
     * callback.
     */
    @JvmStatic
    fun loadBitmap(uri: Uri, processor: Postprocessor? = null, callback: ResultCallback<Bitmap>) {
        val request = ImageRequestBuilder.newBuilderWithSource(uri).run {
            setPostprocessor(processor) // add postprocessor.
            build()
        }

        // The caller-context argument is null. Callbacks run on the UI thread, immediately when
        // already on it.
        Fresco.getImagePipeline().fetchDecodedImage(request, null)
                .subscribe(object : BaseBitmapDataSubscriber() {
                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        callback.notifyFailure()
                    }

                    // A null decoded bitmap, for example for an animated image, is reported as a
                    // failure rather than passed on.
                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        if (bitmap != null) callback.notifySuccess(bitmap) else callback.notifyFailure()
                    }
                }, UiThreadImmediateExecutorService.getInstance())
    }

    // true : show, false : gone
    @JvmStatic
    fun getVisible(defaultVisible: Int = View.GONE, vararg conditions: Boolean): Int = if (conditions.any { !it }) defaultVisible else View.VISIBLE

    /**
     * Returns View.VISIBLE only when every condition is true; any false condition yields
     * defaultVisible. With the single-Boolean overload, getVisible(false) gives GONE and
     * getVisible(false, View.INVISIBLE) gives INVISIBLE. Calling the vararg form with no
     * conditions gives VISIBLE.
     */
    @JvmStatic
    fun getVisible(visibleConditions: Boolean, defaultVisible: Int = View.GONE): Int = getVisible(defaultVisible, visibleConditions)

    @JvmStatic
    fun tintDrawable(drawable: Drawable, color: Int) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint, so icons
        // become solid silhouettes of that color.
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)
        DrawableCompat.setTint(wrappedDrawable, color)
    }

    /**
     * Resolves a drawable through AppCompatResources, so vector resources work, and optionally
     * tints it with an already resolved color int.
     */
    @JvmStatic
    fun getDrawable(@DrawableRes resourceId: Int, @ColorInt tintColor: Int? = null, isInEditMode: Boolean = false): Drawable?
            = when {
        // Resource id 0 and edit mode both short-circuit to null without touching the context, so
        // callers must handle a missing drawable.
        resourceId == 0 -> null
        isInEditMode -> null
        else -> AppCompatResources.getDrawable(Pelvofen.context, resourceId)?.apply {
            tintColor?.run { tintDrawable(this@apply, this) }
        }
    }

    /**
     * Unlike the overload above, tintId here is a color resource, resolved through getColor. The
     * width and height pass through AppUtils.px before becoming the bounds.
     */
    @JvmStatic
    fun getDrawable(@DrawableRes resourceId: Int, width: Int, height: Int, @ColorRes tintId: Int? = null, isInEditMode: Boolean = false): Drawable?
            = getDrawable(resourceId, tintId?.run { getColor(this, isInEditMode) }, isInEditMode)?.run {
        // Only right and bottom are overwritten; left and top keep the drawable's existing values.
        // setBounds is then called, because TextView.setCompoundDrawables draws nothing for a
        // drawable whose bounds were never set.
        bounds.also { bounds ->
            bounds.right = AppUtils.px(width, isInEditMode)
            bounds.bottom = AppUtils.px(height, isInEditMode)
        }.run {
            setBounds(left, top, right, bottom)
        }
        this
    }

    /**
     * Returns a new bitmap of the same size, in which every non-transparent pixel takes the given
     * color and keeps its original alpha. The source bitmap is left unchanged.
     */
    @JvmStatic
    fun getTintBitmap(bmp: Bitmap, color: Int): Bitmap {
        val result = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint()
        // SRC_IN against the bitmap's alpha turns, for example, a grey icon into a solid
        // tint-colored icon with the same edges.
        paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bmp, 0f, 0f, paint)
        return result
    }

    /**
     * Returns null when the resource id is 0. Otherwise it returns the drawable as a bitmap,
     * tinted via getTintBitmap when color is non-null.
     */
    @JvmStatic
    fun getVectorDrawableBitmap(@DrawableRes id: Int, @ColorInt color: Int? = null): Bitmap? {

        // getDrawable is called with no tint and no edit mode, so tinting happens at the bitmap
        // level here.
        val result = getDrawable(id)?.run {
            val bitmap = when (this) {
                is BitmapDrawable -> bitmap
                is VectorDrawableCompat -> getBitmapFromVectorCompat(this)
                is VectorDrawable -> getBitmapFromVector(this)
                else -> throw IllegalArgumentException("Unsupported drawable type")
            }
            // A null color keeps the untinted bitmap, which for a BitmapDrawable is the drawable's
            // own bitmap rather than a new one.
            color?.let {
                getTintBitmap(bitmap, it)
            } ?: bitmap
        }

        return result
    }

    /**
     * Draws the vector into a new ARGB_8888 bitmap at its intrinsic width and height.
     */
    private fun getBitmapFromVector(drawable: VectorDrawable): Bitmap {
        val bmp = Bitmap.createBitmap(drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bmp
    }

    /**
     * Draws the compat vector into a new ARGB_8888 bitmap at its intrinsic width and height.
     */
    private fun getBitmapFromVectorCompat(vectorDrawable: VectorDrawableCompat): Bitmap {
        val bmp = Bitmap.createBitmap(vectorDrawable.intrinsicWidth,
                vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return bmp
    }

    /**
     * Builds an indefinite snackbar but does not show it; the caller must call show() on the
     * returned instance.
     */
    @JvmStatic
    fun showSnackbar(view: View, message: String, actionMessage: String, onClickListener: View.OnClickListener): Snackbar {
        // LENGTH_INDEFINITE keeps the bar on screen until its action is tapped or dismiss is
        // called.
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        // The action text takes the primary_250 color from resources.
        snackbar.setActionTextColor(getColor(R.color.primary_250))
        snackbar.setAction(actionMessage) { clickedView ->
            snackbar.dismiss()
            onClickListener.onClick(clickedView)
        }

        return snackbar
    }

    /**
     * Runs callback once, with the view as receiver, after the next global layout pass, when its
     * size is known.
     */
    @JvmStatic
    fun addOnGlobalLayoutListener(view: View, heartbeatSensible: HeartbeatSensible, callback: View.() -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so it fires only once. The callback is
                // skipped when heartbeatSensible.isAlive() returns false at that moment.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (heartbeatSensible.isAlive()) view.callback()
            }
        })
    }

    /**
     * Asks the input method manager to show the soft keyboard for v; the view normally needs focus
     * for this to take effect.
     */
    @JvmStatic
    fun showKeybord(v: View) {
        (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
            showSoftInput(v, 0)
        }
    }

    /**
     * Hides the soft keyboard using v's window token, so v must be attached to a window.
     */
    @JvmStatic
    fun hideKeybord(v: View) {
        (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
            hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * startColor and endColor are color resource ids, not color ints; both are resolved before
     * animating.
     */
    private fun startColorAnimation(view: View, startColor: Int, endColor: Int, duration: Long) {
        ValueAnimator().apply {
            // ArgbEvaluator blends each channel separately, so the intermediate frames are true
            // color mixes rather than interpolated raw integers.
            setIntValues(getColor(startColor), getColor(endColor))
            setEvaluator(ArgbEvaluator())
            addUpdateListener {
                val value = it.animatedValue as Int
                view.setBackgroundColor(value)
            }
            this.duration = duration
            start()
        }
    }

    /**
     * Reveals the view from a zero-radius circle at (centerX(), centerY()) out to its full
     * diagonal. At the same time, its background is animated from startColor to endColor over the
     * same duration.
     */
    @JvmStatic
    fun startEnterCircularRevealEffect(view: View,
                                       duration: Long = 500,
                                       startColor: Int = R.color.primaryLight,
                                       endColor: Int = R.color.primary,
                                       centerX: () -> Int,
                                       centerY: () -> Int) {
        // The reveal waits for the next layout change, so the view has a real size and is attached
        // when the animator is created.
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removing the listener first makes the reveal a one-shot even if layout happens
                // again.
                v.removeOnLayoutChangeListener(this)
                // The full diagonal guarantees the circle covers every corner from any center; a
                // 1080×1920 view gives sqrt(1166400 + 3686400) ≈ 2202.9 px.
                val radius = sqrt((view.width * view.width + view.height * view.height).toDouble()).toFloat()

                val animator = ViewAnimationUtils.createCircularReveal(v, centerX(), centerY(), 0F, radius).apply {
                    this.duration = duration
                    interpolator = FastOutSlowInInterpolator()
                }
                animator.start()

                startColorAnimation(view, startColor, endColor, duration)
            }
        })

    }

    /**
     * The reverse of the enter effect: it shrinks the circle from the diagonal to zero, hides the
     * view, then calls finishedListener. It runs immediately, so the view must already be laid out
     * and attached.
     */
    @JvmStatic
    fun startExitCircularRevealEffect(view: View, duration: Long = 600, startColor: Int = R.color.primary,
                                      endColor: Int = R.color.primaryLight, centerX: () -> Int,
                                      centerY: () -> Int,
                                      finishedListener: () -> Unit = {}) {
        // The radius is computed from the current width and height; a view that has not been
        // measured gives 0.
        val radius = sqrt((view.width * view.width + view.height * view.height).toDouble()).toFloat()

        ViewAnimationUtils.createCircularReveal(view, centerX(), centerY(), radius, 0F).apply {
            this.duration = duration
            interpolator = FastOutSlowInInterpolator()

            // Once the circle reaches zero the view is set to GONE, so it stays hidden instead of
            // reappearing when the reveal clip ends.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.gone()
                    finishedListener()
                }
            })
            start()
        }

        startColorAnimation(view, startColor, endColor, duration)
    }

    /**
     * Walks a fixed child layout (picker → LinearLayout → LinearLayout → NumberPicker children).
     * Any step that does not match that shape makes the method return without changing anything.
     */
    @JvmStatic
    fun changeDividerColor(picker: DatePicker) {
        (picker.getChildAt(0) as? LinearLayout)?.let { llParent ->
            (llParent.getChildAt(0) as? LinearLayout)?.let { llChild ->
                (0 until llChild.childCount).forEach { index ->
                    (llChild.getChildAt(index) as? NumberPicker)?.let { picker ->
                        changeDividerColor(picker)
                    }
                }
            }
        }
    }

    /**
     * Swaps the NumberPicker's private mSelectionDivider drawable for R.drawable.app_divider
     * through reflection. If the field does not exist, nothing happens.
     */
    @JvmStatic
    fun changeDividerColor(picker: NumberPicker) {
        // declaredFields lists only the fields declared on NumberPicker itself, so the field is
        // looked up by exact name there.
        NumberPicker::class.java.declaredFields
                .firstOrNull { it.name == "mSelectionDivider" }?.let { field ->
                    field.isAccessible = true
                    try {
                        // A failure while setting the field is logged rather than thrown, so the
                        // picker keeps its default divider.
                        field.set(picker, getDrawable(R.drawable.app_divider))
                    } catch (e: Exception) {
                        CrashlyticsLogger.exception(e)
                    }
                    field.isAccessible = false
                }
    }

    /**
     * Makes the first occurrence of each non-empty map value in message clickable. A click reports
     * that entry's key and value to onClickListener.
     */
    @JvmStatic
    fun createSpannableString(message: String, map: Map<String, String>,
                              onClickListener: (key: String, value: String) -> Unit): SpannableStringBuilder {

        val messageContent = SpannableStringBuilder(message)
        val filterDetails = mutableMapOf<String, String>()
        // Entries with empty values are dropped, since an empty pattern would match at index 0 and
        // mark a zero-length range.
        map.entries.filter {
            it.value.isNotEmpty()
        }.forEach {
            filterDetails[it.key] = it.value
        }

        // Pattern.quote makes the value match literally, so characters such as '.', '(' or '+' in
        // the value are not treated as regex syntax.
        filterDetails.entries.forEach { detail ->
            val matcher = Pattern.compile(Pattern.quote(detail.value)).matcher(messageContent)
            // Only the first match is used; for "a b a" with the value "a", only index 0 to 1 gets
            // spans. Values that do not occur in message are silently skipped.
            if (matcher.find()) {
                // The ClickableSpan handles taps, but the TextView also needs a movement method
                // such as LinkMovementMethod to deliver them.
                messageContent.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClickListener(detail.key, detail.value)
                    }
                }, matcher.start(), matcher.start() + detail.value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // A URLSpanNoUnderline with the value as its url covers the same range as the
                // click span.
                messageContent.setSpan(URLSpanNoUnderline(detail.value), matcher.start(), matcher.start() + detail.value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return messageContent

    }

    /**
     * Same reflective divider swap as changeDividerColor, but it matches any ViewGroup layers. Any
     * exception ends the loop and is dropped, so later pickers in the list may keep their default
     * divider.
     */
    @JvmStatic
    fun tintDatePickerDivider(picker: DatePicker) {
        (picker.getChildAt(0) as? ViewGroup)?.let { vgParent ->
            (vgParent.getChildAt(0) as? ViewGroup)?.let { vgChild ->
                try {
                    (0 until vgChild.childCount).forEach { index ->
                        (vgChild.getChildAt(index) as? NumberPicker)?.let { picker ->
                            NumberPicker::class.java.declaredFields
                                    .firstOrNull { it.name == "mSelectionDivider" }?.let { field ->
                                        field.isAccessible = true
                                        // Sets the private field on each NumberPicker found;
                                        // getDrawable returns null only for id 0, so a real
                                        // drawable is stored here.
                                        field.set(picker, getDrawable(R.drawable.app_divider))
                                    }
                        }
                    }
                } catch (e: Exception) {
                    // Reflection failures are ignored.
                }
            }
        }
    }

    /**
     * Abstraction for closing a Fresco CloseableReference of type T; implementations receive the
     * reference to release, which may be null.
     */
    interface CloseableReferenceDelegate<T> {
        fun close(ref: CloseableReference<T>?)
    }

    /**
     * Holds one image reference in ref, so the owner can release it later with the no-argument
     * close().
     */
    open class ImageCloseable: CloseableReferenceDelegate<CloseableImage> {
        var ref: CloseableReference<CloseableImage>? = null
        /**
         * closeSafely accepts null, so closing with ref still null does nothing.
         */
        final override fun close(ref: CloseableReference<CloseableImage>?) = CloseableReference.closeSafely(ref)

        /**
         * Closes whatever is currently stored in ref; the field itself keeps its value afterwards.
         */
        fun close() = close(ref)
    }

    /**
     * Parses str as HTML into a Spanned using legacy mode, which separates block elements with
     * double newlines.
     */
    @JvmStatic
    fun html(str: String): Spanned {
        return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Wraps the label in square brackets with a space on each side and colors it through a font
     * tag before parsing it as HTML.
     */
    @JvmStatic
    fun seeMoreText(str: String = "もっと見る"): Spanned
            = html("""[<font color="#EF3692"> $str </font>]""")

    /**
     * Drops a fractional part made only of zeros: "12.000" becomes "12", while "12.50" and "12.05"
     * come back unchanged.
     */
    @JvmStatic
    fun formatNotDisplayZerosAfterDecimalPoint(value: String): String {
        var source = value
        // 小数点以下ゼロの場合は表示しない
        val matcher = Pattern.compile("""^(\d+)\.(\d+)$""").matcher(source)
        var hasNonZero = false
        // The pattern is anchored and unsigned, so "-1.0", "1.", ".5" and "1,0" do not match and
        // are returned exactly as given.
        if (matcher.find()) {
            source = matcher.group(1) ?: return value
            var decimals = matcher.group(2) ?: return value
            // Scans the decimals one character at a time and stops at the first digit that is not
            // '0'.
            for (i in 0 until decimals.length) {
                val str = decimals.subSequence(i, i + 1)
                if ("0" != str) {
                    hasNonZero = true
                    break
                }
            }
            // With every decimal zero, only the integer group is returned, for example "7" from
            // "7.0".
            if (!hasNonZero) {
                return source
            }
        } else {
            // Here source still equals value, so input that does not match is returned unchanged.
            return source
        }
        return value
    }

    /**
     * Formats an integer with SI prefixes, dividing by 1000 per step and keeping three significant
     * digits at most. For example, 999 gives "999", 1500 gives "1.5K", 12345 gives "12.3K" and
     * 1234567 gives "1.23M".
     */
    @JvmStatic
    fun formatSI(size: Int): String {
        var result = size.toFloat()
        var unit = ""
        // An Int tops out just above 2.1 billion, so the result never goes past "G".
        val sc = arrayOf("", "K", "M", "G", "T")
        for (i in sc.indices) {
            unit = sc[i]
            // The loop stops at the first unit whose scaled value is below 1000; for 12345 that is
            // "K" with 12.345.
            if (result < 1000f) break
            else result /= 1000f
        }
        // The scaled value is truncated, not rounded, to two decimals: 12.345 becomes "12.34" and
        // 1.999 becomes "1.99".
        var scale = java.lang.String.format("%.02f", BigDecimal(result.toString()).setScale(2, BigDecimal.ROUND_FLOOR))
        val index = scale.lastIndexOf('.')
        // If the formatted string has no '.' at index 1 or later, for example with a locale that
        // writes a comma, the unscaled size is returned.
        if (index < 1) {
            return size.toString()
        }
        // The string is split into integer digits and a fraction that keeps its leading '.', for
        // example "12" and ".34".
        val num = scale.substring(0, index)
        scale = scale.substring(index, scale.length)
        // Trims decimals so the total stays at three digits: two integer digits keep one decimal
        // (".34" → ".3"), and three integer digits keep none (".00" → ".").
        if (num.length == 2) {
            scale = scale.dropLast(1)
        } else if (num.length == 3) {
            scale = scale.dropLast(2)
        }
        // Empty or all-zero fractions vanish, and one trailing zero is cut, so "1" plus ".50"
        // becomes "1.5".
        when (scale) {
            ".", ".0", ".00" -> scale = ""
            else -> scale = if (scale.last() == '0') scale.dropLast(1) else scale
        }
        return "$num$scale$unit"
    }

    /**
     * Measures the view with the same mode on both axes and returns it for chaining. The default
     * UNSPECIFIED with size 0 lets the view take its desired size.
     */
    @JvmStatic
    fun <V : View> measure(view: V, width: Int = 0, height: Int = 0, mode: Int = View.MeasureSpec.UNSPECIFIED): V {
        view.measure(
                View.MeasureSpec.makeMeasureSpec(width, mode),
                View.MeasureSpec.makeMeasureSpec(height, mode)
        )
        return view
    }

    /**
     * In edit mode it returns Color.BLUE without touching Pelvofen.context; otherwise it resolves
     * the resource and throws Resources.NotFoundException for an unknown id.
     */
    @JvmStatic
    fun getColor(@ColorRes colorResourceId: Int, isInEditMode: Boolean = false): Int
            = if (isInEditMode) Color.BLUE else ContextCompat.getColor(Pelvofen.context, colorResourceId)

    /**
     * Replaces every URLSpan in text with a URLSpanNoUnderline that has the same url and the same
     * start and end.
     */
    @JvmStatic
    fun removeUnderLine(text: Spannable) {
        val urls = text.getSpans(0, text.length, URLSpan::class.java)
        if (urls != null) {
            for (span in urls) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                text.removeSpan(span)
                // The new span is set with flags 0 over the old range, and the old span is removed
                // first so the two do not overlap.
                text.setSpan(URLSpanNoUnderline(span.url), start, end, 0)
            }
        }
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap at its measured size.
     */
    @JvmStatic
    fun createBitmap(from: View, width: Int = 0, height: Int = 0): Bitmap {
        // An unmeasured view needs explicit width and height. Without them it throws, because a
        // zero-sized bitmap cannot be created.
        if (from.measuredWidth == 0 || from.measuredHeight == 0) {
            if (width == 0 || height == 0) {
                throw AssertionError("illegal operation.")
            }
            // EXACTLY forces the view to the given size on both axes before it is laid out.
            measure(from,
                    width,
                    height,
                    View.MeasureSpec.EXACTLY)
            // The view is laid out from its current left and top, with right and bottom taken from
            // the measured size, so draw() has valid dimensions.
            from.layout(from.left, from.top, from.measuredWidth, from.measuredHeight)
        }
        // The bitmap matches the measured size, so with the fallback path it is exactly width ×
        // height pixels.
        val orgBitmap = Bitmap.createBitmap(from.measuredWidth, from.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(orgBitmap)
        from.draw(canvas)
        return orgBitmap
    }

}

/**
 * ビューを非表示にする（場所も詰める）
 */
fun View.gone() { visibility = View.GONE }

/**
 * ビューの可視化
 */
fun View.visible() { visibility = View.VISIBLE }

/**
 * 透明化（場所は保持する）
 */
fun View.invisible() { visibility = View.INVISIBLE }

/**
 * 前景を設定する
 */
fun View.setSafeForeground(foreground: Drawable?) {
    // Assigns the drawable straight to View.foreground, where null clears any existing foreground.
    this.foreground = foreground
}

/* @formatter:off */
/**
 * 文字列の色を染色する
 * @param colorId リソースID
 * @return 染色した文字列
 */
fun SpannableString.color(@ColorRes colorId: Int, start: Int, end: Int, flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): SpannableString {
    // start is inclusive and end exclusive, as with any setSpan; the color comes from resources,
    // so colorId must be a color resource.
    setSpan(ForegroundColorSpan(ViewUtil.getColor(colorId)), start, end, flags)
    return this
}

/**
 * 文字列全体の色を染色する
 * @param colorId リソースID
 * @return 染色した文字列
 */
fun SpannableString.color(@ColorRes colorId: Int) = color(colorId, 0, length)
/* @formatter:on */

/**
 * Viewのelevationを変更する
 */
fun View.setSafeElevation(elevation: Float) {
    // Sets elevation directly; the view's outline provider decides the shadow shape.
    this.elevation = elevation
}

/**
 * 画面表示上の座標を取得
 */
fun View.locationOnScreen(): Point {
    // Filled as [x, y] in absolute screen pixels, including the status bar area.
    val point = IntArray(2)
    getLocationOnScreen(point)
    return Point(point[0], point[1])
}

/**
 * メニュー項目の色を指定する
 */
fun Menu.tintIcon(id: Int, @ColorRes colorId: Int) {
    // A missing item or icon is skipped. mutate() keeps the tint on this item's icon instead of
    // spreading it to drawables loaded from the same resource.
    findItem(id)?.icon?.let { DrawableCompat.setTint(it.mutate(), ViewUtil.getColor(colorId)) }
}

/**
 * TextViewの基礎設定
 */
fun TextView.initSingleLine() {
    // Together, single line, horizontal scrolling and end ellipsis keep the text on one row and
    // end overflow with "…".
    isSingleLine = true
    setHorizontallyScrolling(true)
    ellipsize = TextUtils.TruncateAt.END
}

/**
 * RecyclerViewのスムーズスクロール
 * @param position スクロールする目標位置
 * @param msecPerInch 標準的なスクロール時間
 * @param snapMode スクロール完了時に配置する位置スナップモード
 */
fun RecyclerView.smoothSnapToPosition(position: Int, msecPerInch: Float = 25f, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {
    // Builds a one-off scroller; the snap mode applies to both axes, so it works for vertical and
    // horizontal lists.
    object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return snapMode
        }

        override fun getHorizontalSnapPreference(): Int {
            return snapMode
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Returns milliseconds per pixel; with the default 25 ms per inch at 420 dpi, each
            // pixel takes about 0.06 ms, and a lower msecPerInch scrolls faster.
            return msecPerInch / displayMetrics.densityDpi
        }
    }.apply { targetPosition = position }.let { layoutManager?.startSmoothScroll(it) }
}

/**
 * 現在表示しているアイテムのレイアウト位置と、RecyclerViewの基準位置のオフセット量
 * @return ズレている量
 */
fun RecyclerView.offset() =
        getChildAt(0)?.let { it.top - paddingTop } ?: 0

/**
 * 一時表示場所の復元データ
 */
fun RecyclerView.getTimelineRestorable() =
        optAdapter()?.let { it.getTimelineRestorable() }

/**
 * 検証済みのアダプタ
 */
fun RecyclerView.optAdapter() =
        adapter as? AbstractRecyclerAdapter

/**
 * 検証済みのアダプタ
 *
 * *基本的に画面初期化時のみ。オプションを拾いたいような時には NGです*
 */
fun RecyclerView.safeAdapter() =
        adapter as AbstractRecyclerAdapter

/**
 * Left
 *   widthを頂いた時は正方形と解釈する。heightも指定した場合は長方形として解釈して色付けも可能に
 */
fun TextView.setLeftDrawable(@DrawableRes id: Int, width: Int, height: Int = width, @ColorRes colorRes: Int? = null, isInEditMode: Boolean = false) {
    // Bounds are applied inside getDrawable, which setCompoundDrawables needs. A drawable that
    // resolves to null leaves the left slot empty.
    setCompoundDrawables(ViewUtil.getDrawable(id, width, height, colorRes, isInEditMode), null,
            null, null)
}

/**
 * Right
 *   widthを頂いた時は正方形と解釈する。heightも指定した場合は長方形として解釈して色付けも可能に
 */
fun TextView.setRightDrawable(@DrawableRes id: Int, width: Int, height: Int = width, @ColorRes colorRes: Int? = null) {
    // Passes width and height through the bounded getDrawable, which sets bounds for
    // setCompoundDrawables; the right drawable is never loaded in edit mode.
    setCompoundDrawables(null, null,
            ViewUtil.getDrawable(id, width, height, colorRes), null)
}

/**
 * 文字サイズ設定最適化拡張関数
 */
fun TextView.editTextSize(@DimenRes dimensionId: Int) {
    // The dimension from AppUtils.dimension is applied as raw pixels, so it is not scaled again by
    // the font-size unit.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(dimensionId))
}

/**
 * 太字にする
 */
fun TextView.setBold() {
    // Switches to the default typeface in bold, which replaces any custom font already set.
    setTypeface(Typeface.DEFAULT, Typeface.BOLD)
}

/**
 * AppBarLayoutを展開する（アニメーションあり）
 */
fun AppBarLayout.open() {
    // Expands with animation; the second argument requests the animated transition.
    setExpanded(true, true)
}

/**
 * AppBarLayoutの移動を許可・不許可にする
 */
fun AppBarLayout.canDrag(callback: () -> Boolean) {
    // Posted so that it runs after the app bar is attached and has its CoordinatorLayout params. A
    // behavior that is not AppBarLayout.Behavior leaves dragging unchanged.
    post {
        (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior.let { it as? AppBarLayout.Behavior }?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                // callback is called each time the behavior asks whether dragging may start, so
                // its answer can change over time.
                return callback.invoke()
            }
        })
    }
}

/**
 * 変形のベースとなるアニメーター生成
 *
 * @param propertyName アニメーションさせるプロパティ名
 */
fun View.createAnimator(propertyName: String, start: Float, end: Float): ObjectAnimator {
    // Cancels any running ViewPropertyAnimator on the view, so the two cannot fight over the same
    // property. The returned animator is not started.
    animate().cancel()
    return ObjectAnimator.ofFloat(this, propertyName, start, end)
}

/**
 * アルファ値を変化させる
 */
fun View.createAlphaAnimator(start: Float, end: Float) = createAnimator("alpha", start, end)

/**
 * X方向への移動をアニメーションで実現する
 */
fun View.createTranslationXAnimator(start: Float, end: Float) = createAnimator("translationX", start, end)

/**
 * Y方向への移動をアニメーションで実現する
 */
fun View.startTranslationYAnimation(start: Float, end: Float) = createAnimator("translationY", start, end)

/**
 * View の高さを徐々に変える
 */
fun View.slideView(currentHeight: Int, newHeight: Int, duration: Long = 300) {

    // The AnimatorSet wraps a single ValueAnimator so the interpolator and end listener can be
    // attached to the set.
    val animatorSet = AnimatorSet()
    val slideAnimator = ValueAnimator
            .ofInt(currentHeight, newHeight)
            .setDuration(duration)

    // Update Height
    slideAnimator.addUpdateListener { animation ->
        layoutParams.height = animation.animatedValue as Int
        // Each frame writes the new height into layoutParams and requests layout; layoutParams
        // must be non-null, or this throws.
        requestLayout()
    }

    animatorSet.apply {
        // Easing is set on the set, which applies it to the slide animator it plays.
        interpolator = AccelerateDecelerateInterpolator()
        play(slideAnimator)
        addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Update listeners are removed at the end, so the view's height stops being
                // written once the slide completes.
                slideAnimator.removeAllUpdateListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        start()
    }
}

/**
 * 背景の見た目を作成・編集する。Drawable指定の場合は無意味
 */
fun View.editAppearance(appearance: GradientDrawable.() -> Unit): View {
    // A new GradientDrawable replaces the current background, so a drawable background set earlier
    // is discarded.
    background = GradientDrawable()
            .apply(appearance)
    return this
}

/**
 * 複数の角の丸め（CornerはInt）
 */
fun GradientDrawable.editCorner(radii: IntArray, @ColorRes color: Int, isInEditMode: Boolean = false) {
    // Exactly four radii are required, one per corner; any other count throws.
    if (radii.size != 4) { throw AssertionError("illegal operation.") }
    // Each radius goes through AppUtils.px and is doubled into an x,y pair: [4, 4, 0, 0] becomes
    // [4,4,4,4,0,0,0,0] in px, which gives the top-left, top-right, bottom-right and bottom-left
    // corners.
    cornerRadii =
            radii
                    .map { AppUtils.px(it, isInEditMode).toFloat() }
                    .toFloatArray()
                    .flatMap { arrayListOf(it, it) }
                    .toFloatArray()

    shape = GradientDrawable.RECTANGLE

    // color is first treated as a resource. If lookup fails with NotFoundException, the same int
    // is used as a raw ARGB color, so either form works.
    try {
        setColor(ViewUtil.getColor(color, isInEditMode))
    } catch (e: Resources.NotFoundException) {
        setColor(color)
    }
}

/**
 * 全ての角の丸め（CornerはInt）
 */
fun GradientDrawable.editCorner(radius: Int, @ColorRes color: Int) {
    // Applies one radius to all four corners, without an edit-mode flag.
    editCorner(intArrayOf(radius, radius, radius, radius), color)
}

/**
 * 線の編集
 */
fun GradientDrawable.editStroke(@ColorRes color: Int, width: Int = 1) {
    // The stroke width passes through AppUtils.px; the color follows the same
    // resource-then-raw-int fallback as editCorner.
    try {
        setStroke(AppUtils.px(width), ViewUtil.getColor(color))
    } catch (e: Resources.NotFoundException) {
        setStroke(AppUtils.px(width), color)
    }
}

/**
 * 丸くする（Color指定）
 */
fun GradientDrawable.editCircle(@ColorRes color: Int) {
    // OVAL fills the drawable's bounds, so it is a circle only when the view is square.
    shape = GradientDrawable.OVAL
    setColor(ViewUtil.getColor(color))
}

/**
 * スクロールのイベント検知
 */
fun RecyclerView.scrollListener(stateChangeCallback: ((newState: Int) -> Unit) = {}, scrolledCallback: ((dx: Int, dy: Int) -> Unit) = {_, _ -> }) {
    // Each call adds another listener; earlier ones stay registered. Unused callbacks default to
    // no-ops.
    addOnScrollListener(object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            stateChangeCallback.invoke(newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrolledCallback.invoke(dx, dy)
        }
    })
}

/**
 * JustRightSnapHelperの接続
 */
fun RecyclerView.setJustRightSnapHelper(onSnapCallback: ((position: Int) -> Unit) = {}) =
        object : JustRightSnapHelper() {
            // The snapped position from the helper is forwarded to onSnapCallback.
            override fun onSnap(position: Int) {
                onSnapCallback.invoke(position)
            }
        }.attachToRecyclerView(this)

/**
 * グラデーション
 */
fun GradientDrawable.editGradient(type: Int = GradientDrawable.LINEAR_GRADIENT, orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.BL_TR, @ColorInt colors: IntArray) {
    // gradientType chooses linear, radial or sweep; orientation applies to linear gradients.
    gradientType = type
    setOrientation(orientation)
    setColors(colors)
}

/**
 * グラデーション
 */
fun GradientDrawable.editGradient(type: Int = GradientDrawable.LINEAR_GRADIENT, orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.BL_TR, @Size(min = 2) colors: Array<String>) {
    // Each string goes through Color.parseColor, which throws IllegalArgumentException for an
    // unrecognised color string.
    editGradient(type, orientation, colors.map { Color.parseColor(it) }.toIntArray())
}

/**
 * Padding設定の拡張
 */
fun View.setPadding(hPadding: Int, vPadding: Int) {
    // Uses the same value for left and right and for top and bottom, each passed through
    // AppUtils.px.
    setPadding(AppUtils.px(hPadding), AppUtils.px(vPadding),
            AppUtils.px(hPadding), AppUtils.px(vPadding))
}

/**
 * メニューアイコンの色を変更する
 */
fun MenuItem.editIconColor(@ColorRes color: Int) {
    // Does nothing when the item has no icon; tintDrawable mutates the icon first and applies
    // SRC_IN tinting.
    icon?.let { ViewUtil.tintDrawable(it, ViewUtil.getColor(color)) }
}
