/*
 * A horizontal RecyclerView that mirrors a ViewPager backed by an InfinitePagerAdapter as a row of
 * tabs. setupWithViewPager must run first, because it stores the pager and its adapter, installs
 * the tab adapter and layout manager, and registers the page listener. On each page selection the
 * listener records the item and position, jumps to that row, centers it after layout and rebinds
 * every row. The strip ignores touch itself, so tab clicks on the rows are what drive the pager.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.util.Objects
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.InfinitePagerAdapter
import jp.pelvofen.kotlin.view.adapter.PagerItem
import jp.pelvofen.util.HeartbeatSensible

class InfiniteTabLayout : RecyclerView {

    var currentTab: PagerItem? = null
        private set
    var currentPosition = -1
        private set

    constructor(ctx: Context) : super(ctx) {
        LinearSnapHelper().attachToRecyclerView(this)
        currentPosition = -1
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        LinearSnapHelper().attachToRecyclerView(this)
        currentPosition = -1
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        LinearSnapHelper().attachToRecyclerView(this)
        currentPosition = -1
    }

    /**
     * While this is null, onPageSelected returns at once and leaves currentTab and currentPosition
     * unchanged.
     */
    var heartbeatSensible: HeartbeatSensible? = null
    lateinit var pagerView: ViewPager
    lateinit var pagerAdapter: InfinitePagerAdapter<*>

    fun setupWithViewPager(inflater: LayoutInflater, pagerView: ViewPager) {
        this.pagerView = pagerView
        // This throws a NullPointerException with this message if the pager has no adapter or has
        // one of another type.
        this.pagerAdapter = Objects.requireNonNull(pagerView.adapter as? InfinitePagerAdapter<*>, "InfinitePagerAdapter is null.")

        adapter = InfiniteTabAdapter(inflater, pagerAdapter)

        layoutManager = AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Removing the listener first keeps a single registration if setup runs again with the
        // same pager.
        pagerView.removeOnPageChangeListener(pagerChangeLister)
        pagerView.addOnPageChangeListener(pagerChangeLister)
    }

    val pagerChangeLister = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            val sensible = heartbeatSensible ?: return

            currentTab = pagerAdapter.getPagerItem(position)
            currentPosition = position

            // The jump has no animation, so the target row gets a view holder before the layout
            // callback below looks it up.
            scrollToPosition(currentPosition)

            // Once laid out, scroll so the selected tab sits in the middle of the window
            ViewUtil.addOnGlobalLayoutListener(this@InfiniteTabLayout, sensible) {
                val holder = findViewHolderForAdapterPosition(currentPosition)
                if (null != holder) {
                    val centerX = AppUtils.windowWidth / 2
                    // The scroll distance is the row's center minus the window center. For
                    // example, x=500, width=200 and a window of 1080 give 500+100-540 = 60 px to
                    // the right.
                    smoothScrollBy(holder.itemView.let { it.x + it.width / 2 - centerX }.toInt(), 0)
                }
            }

            // Rebinding every row makes each one compare itself against the new currentTab.
            adapter?.notifyDataSetChanged()
        }
    }

    inner class InfiniteTabAdapter(val inflater: LayoutInflater, val pagerAdapter: InfinitePagerAdapter<*>) : RecyclerView.Adapter<InfiniteTabRecyclerHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfiniteTabRecyclerHolder {
            val holder = InfiniteTabRecyclerHolder(parent, inflater)
            holder.holder.setParentTraceable { this@InfiniteTabLayout }
            return holder
        }

        override fun getItemCount(): Int {
            return pagerAdapter.count
        }

        override fun onBindViewHolder(holder: InfiniteTabRecyclerHolder, position: Int) {
            holder.notifyItemChanged(pagerAdapter.getPagerItem(position))
        }
    }

    /**
     * The strip never intercepts, so touches still reach the row views and their click handling.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return false
    }

    /**
     * Returning false drops user drags, so the strip moves only through the scrolls that
     * onPageSelected issues.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }
}
