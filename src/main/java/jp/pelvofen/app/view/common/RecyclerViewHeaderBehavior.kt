/*
 * Slides a header view with a RecyclerView's scrolling, hiding it by at most its own height. The
 * constructor pads the list's top by that height and registers itself as a scroll listener.
 * onDestroy unregisters it.
 */
package jp.pelvofen.app.view.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.util.AppUtils

class RecyclerViewHeaderBehavior(
    val recyclerView: RecyclerView,
    headerHeight: Int,
    val headerView: View
) : RecyclerView.OnScrollListener() {

    val moveThreshold = AppUtils.px(headerHeight).toFloat()

    var scrollDistance = 0f

    init {
        // This is turned off so items can scroll into the top padding that reserves room for the
        // header.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            moveThreshold.toInt(),
            recyclerView.paddingRight,
            recyclerView.paddingBottom
        )
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Scrolling down (positive dy) pushes the offset negative. For example, with a threshold
        // of 150 and dy of 40 each time, the offset goes -40, -80, -120, and then -160, which is
        // clamped to -150.
        scrollDistance += dy.toFloat() * -1

        when {
            scrollDistance < -moveThreshold -> scrollDistance = -moveThreshold
            scrollDistance > 0 -> scrollDistance = 0f
            else -> Unit
        }
        headerView.translationY = scrollDistance
    }

    fun onDestroy() {
        recyclerView.removeOnScrollListener(this)
    }
}
