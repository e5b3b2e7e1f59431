package jp.pelvofen.app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.Size
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import jp.pelvofen.app.view.common.AbstractRecyclerAdapter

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
    this.foreground = foreground
}

/* @formatter:off */
/**
 * 文字列の色を染色する
 * @param colorId リソースID
 * @return 染色した文字列
 */
fun SpannableString.color(@ColorRes colorId: Int, start: Int, end: Int, flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): SpannableString {
    // The end index is exclusive, and the default flag keeps text inserted at either edge
    // uncolored; an out-of-range start or end makes setSpan throw.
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
    this.elevation = elevation
}

/**
 * 画面表示上の座標を取得
 */
fun View.locationOnScreen(): Point {
    val point = IntArray(2)
    getLocationOnScreen(point)
    return Point(point[0], point[1])
}

/**
 * メニュー項目の色を指定する
 */
fun Menu.tintIcon(id: Int, @ColorRes colorId: Int) {
    // A missing item, or an item without an icon, is skipped silently.
    findItem(id)?.icon?.let { DrawableCompat.setTint(it, ViewUtil.getColor(colorId)) }
}

/**
 * TextViewの基礎設定
 */
fun TextView.initSingleLine() {
    isSingleLine = true
    isHorizontallyScrolling = true
    ellipsize = TextUtils.TruncateAt.END
}

/**
 * RecyclerViewのスムーズスクロール
 * @param position スクロールする目標位置
 * @param msecPerInch 標準的なスクロール時間
 * @param snapMode スクロール完了時に配置する位置スナップモード
 */
fun RecyclerView.smoothSnapToPosition(position: Int, msecPerInch: Float = 25f, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {
    // Without a layout manager, no scroll starts.
    object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return snapMode
        }

        override fun getHorizontalSnapPreference(): Int {
            return snapMode
        }

        /**
         * Returns milliseconds per pixel: at the default 25 ms per inch and 420 dpi, 25 / 420 ≈
         * 0.06 ms, so 1000 px takes about 60 ms.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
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
        optAdapter()?.let { it.timelineRestorable }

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
fun TextView.setLeftDrawable(@DrawableRes id: Int, width: Int, height: Int = width, @ColorRes tintId: Int? = null, isInEditMode: Boolean = false) {
    // setCompoundDrawables draws with the bounds already set on the drawable, not its intrinsic
    // size.
    setCompoundDrawables(ViewUtil.getDrawable(id, width, height, tintId, isInEditMode), null,
            null, null)
}

/**
 * Right
 *   widthを頂いた時は正方形と解釈する。heightも指定した場合は長方形として解釈して色付けも可能に
 */
fun TextView.setRightDrawable(@DrawableRes id: Int, width: Int, height: Int = width, @ColorRes tintId: Int? = null) {
    // This call resets the drawable's bounds to its intrinsic width and height.
    setCompoundDrawablesWithIntrinsicBounds(null, null,
            ViewUtil.getDrawable(id, width, height, tintId), null)
}

/**
 * 文字サイズ設定最適化拡張関数
 */
fun TextView.editTextSize(@DimenRes dimensionId: Int) {
    // COMPLEX_UNIT_PX applies the value as raw pixels without further scaling.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(dimensionId))
}

/**
 * 太字にする
 */
fun TextView.setBold() {
    setTypeface(Typeface.DEFAULT, Typeface.BOLD)
}

/**
 * AppBarLayoutを展開する（アニメーションあり）
 */
fun AppBarLayout.open() {
    setExpanded(true, true)
}

/**
 * AppBarLayoutの移動を許可・不許可にする
 */
fun AppBarLayout.canDrag(callback: () -> Boolean) {
    // Deferred with post; if the params are not CoordinatorLayout params or the behavior is not an
    // AppBarLayout.Behavior, nothing is set.
    post {
        (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior.let { it as? AppBarLayout.Behavior }?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                // Evaluated on every drag attempt, so the result can change over time.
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
    // Stops any animate() run on this view first. The returned animator is not started; the caller
    // must start it.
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

    val animatorSet = AnimatorSet()
    val slideAnimator = ValueAnimator
            .ofInt(currentHeight, newHeight)
            .setDuration(duration)

    // Update Height
    slideAnimator.addUpdateListener { animation ->
        layoutParams.height = animation.animatedValue as Int
        // Changing layoutParams alone does not resize the view until a new layout pass.
        requestLayout()
    }

    animatorSet.apply {
        // The set's interpolator is applied to the height animator it plays.
        interpolator = AccelerateDecelerateInterpolator()
        play(slideAnimator)
        addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Clears the height listener once the run ends.
                slideAnimator.removeAllUpdateListeners()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        start()
    }
}

/**
 * 背景の見た目を作成・編集する。Drawable指定の場合は無意味
 */
fun View.editAppearance(appearance: GradientDrawable.() -> Unit): View {
    // Replaces any existing background, including a drawable one.
    background = GradientDrawable()
            .apply(appearance)
    return this
}

/**
 * 複数の角の丸め（CornerはInt）
 */
fun GradientDrawable.editCorner(radii: IntArray, @ColorRes color: Int, isInEditMode: Boolean = false) {
    // Exactly four radii are required, in the order top-left, top-right, bottom-right,
    // bottom-left.
    if (radii.size != 4) { throw AssertionError("illegal operation.") }
    // cornerRadii takes an x and a y radius per corner, so each value is doubled: [4, 0, 0, 4] dp
    // becomes [4, 4, 0, 0, 0, 0, 4, 4] in px.
    cornerRadii =
            radii
                    .map { AppUtils.px(it, isInEditMode).toFloat() }
                    .toFloatArray()
                    .flatMap { arrayListOf(it, it) }
                    .toFloatArray()

    shape = GradientDrawable.RECTANGLE

    // The value is tried as a resource ID first; if that lookup throws NotFoundException, it is
    // used as a color int.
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
    editCorner(intArrayOf(radius, radius, radius, radius), color)
}

/**
 * 線の編集
 */
fun GradientDrawable.editStroke(@ColorRes color: Int, width: Int = 1) {
    // The width is in dp. The color falls back as in editCorner.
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
    shape = GradientDrawable.OVAL
    setColor(ViewUtil.getColor(color))
}

/**
 * スクロールのイベント検知
 */
fun RecyclerView.scrollListener(stateChangeCallback: ((newState: Int) -> Unit) = {}, scrolledCallback: ((dx: Int, dy: Int) -> Unit) = {_, _ -> }) {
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
            override fun onSnap(position: Int) {
                onSnapCallback.invoke(position)
            }
        }.attachToRecyclerView(this)

/**
 * グラデーション
 */
fun GradientDrawable.editGradient(type: Int = GradientDrawable.LINEAR_GRADIENT, orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.BL_TR, @ColorInt colors: IntArray) {
    gradientType = type
    setOrientation(orientation)
    setColors(colors)
}

/**
 * グラデーション
 */
fun GradientDrawable.editGradient(type: Int = GradientDrawable.LINEAR_GRADIENT, orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.BL_TR, @Size(min = 2) colors: Array<String>) {
    // Color.parseColor throws IllegalArgumentException for an unparseable string.
    editGradient(type, orientation, colors.map { Color.parseColor(it) }.toIntArray())
}

/**
 * Padding設定の拡張
 */
fun View.setPadding(hPadding: Int, vPadding: Int) {
    // The values are in dp: (16, 8) gives px(16) left and right, and px(8) top and bottom.
    setPadding(AppUtils.px(hPadding), AppUtils.px(vPadding),
            AppUtils.px(hPadding), AppUtils.px(vPadding))
}

/**
 * メニューアイコンの色を変更する
 */
fun MenuItem.editIconColor(@ColorRes color: Int) {
    icon?.let { ViewUtil.tintDrawable(it, ViewUtil.getColor(color)) }
}
