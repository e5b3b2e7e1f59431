/*
 * Slides a header view up as the list scrolls up, and back down as it scrolls down, never by more
 * than one header height. The init block reserves top padding for the header and registers itself
 * as a listener; onDestroy removes it.
 */
package jp.pelvofen.kotlin.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.kotlin.util.AppUtils

/**
 * RecyclerViewのヘッダー移動用のスクロールリスナー
 */
class RecyclerViewHeaderBehavior(
    val recyclerView: RecyclerView,
    headerHeight: Int,
    val headerView: View) : RecyclerView.OnScrollListener() {

    var scrollDistance : Float = 0f
    /**
     * Serves both as the top padding and as the limit on how far the header moves.
     */
    val moveThreshold : Float = AppUtils.px(headerHeight).toFloat()

    /** 初期化 */
    init {
        // ヘッダー分のパディングを確保
        recyclerView.clipToPadding = false
        recyclerView.setPadding(recyclerView.paddingLeft, moveThreshold.toInt(), recyclerView.paddingRight, recyclerView.paddingBottom)
        recyclerView.addOnScrollListener(this)
    }

    /** スクロールリスナ */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The value is kept between -moveThreshold and 0; with a threshold of 150, dy 40 gives
        // -40, dy 200 is clamped to -150, and a later dy of -50 gives -100.
        scrollDistance += dy * -1
        if (scrollDistance < -moveThreshold) {
            scrollDistance = -moveThreshold
        } else if (scrollDistance > 0) {
            scrollDistance = 0f
        }

        headerView.translationY = scrollDistance
    }

    /** デストロイ */
    fun onDestroy() {
        recyclerView.removeOnScrollListener(this)
    }
}
