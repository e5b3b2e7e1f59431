/*
 * Shows a horizontal tab strip that follows a ViewPager instead of the user's finger: it refuses
 * all touch input and moves only when the pager selects a page. setupWithViewPager must be called
 * first; it stores the pager and its InfinitePagerAdapter, installs the tab adapter and layout
 * manager, and registers the page-change listener. On each selection the listener records the
 * selected item and position, jumps there, centers that tab once layout is done, and rebinds the
 * tabs. Tabs and pages share one position space, because the tab count and each tab's item come
 * from the pager adapter.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.ViewUtil

class InfiniteTabLayout : RecyclerView {

    val pagerChangeLister: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Until heartbeatSensible is set, page selections are ignored entirely, so
                // currentTab and currentPosition stay unchanged.
                val heartbeatSensible = this@InfiniteTabLayout.heartbeatSensible ?: return
                currentTab = pagerAdapter.getPagerItem(position)
                currentPosition = position

                // The jump runs first so the selected tab gets laid out;
                // findViewHolderForAdapterPosition returns null for positions without a laid-out
                // holder.
                scrollToPosition(currentPosition)

                // Center the selected tab once the layout has settled
                ViewUtil.addOnGlobalLayoutListener(this@InfiniteTabLayout, heartbeatSensible) {
                    val viewHolder = findViewHolderForAdapterPosition(currentPosition) ?: return@addOnGlobalLayoutListener
                    val center = AppUtils.windowWidth / 2
                    smoothScrollBy(
                        (viewHolder.itemView.x + viewHolder.itemView.width / 2 - center).toInt(),
                        0
                    )
                }
                // Rebinds every tab so each holder's bind runs again after currentTab and
                // currentPosition have changed.
                adapter?.notifyDataSetChanged()
            }
            override fun onPageScrollStateChanged(state: Int) = Unit
        }

    lateinit var pagerView: ViewPager
    lateinit var pagerAdapter: InfinitePagerAdapter<*>

    var currentTab: PagerItem? = null
        private set

    /**
     * Stays NO_POSITION until the pager reports its first page selection.
     */
    var currentPosition: Int = RecyclerView.NO_POSITION
        private set

    var heartbeatSensible: HeartbeatSensible? = null

    /**
     * Each constructor attaches a LinearSnapHelper, which snaps the nearest tab into place when a
     * scroll comes to rest.
     */
    constructor(ctx: Context) : super(ctx) {
        LinearSnapHelper().attachToRecyclerView(this)
    }
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        LinearSnapHelper().attachToRecyclerView(this)
    }
    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        LinearSnapHelper().attachToRecyclerView(this)
    }

    /**
     * Never intercepting and never consuming touches means the strip cannot be dragged, while its
     * children still receive events.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = false
    override fun onTouchEvent(e: MotionEvent): Boolean = false

    fun setupWithViewPager(inflater: LayoutInflater, pagerView: ViewPager) {
        this.pagerView = pagerView
        // Fails when the pager has no adapter or one that is not an InfinitePagerAdapter, so the
        // pager's adapter must be set before this call.
        pagerAdapter = pagerView.adapter as? InfinitePagerAdapter<*>
            ?: throw NullPointerException("InfinitePagerAdapter is null.")
        adapter = InfiniteTabAdapter(inflater, pagerAdapter)
        layoutManager = AnimationDisabledLinearLayoutManager(this.context, HORIZONTAL, false)
        // Removing before adding keeps one registration if setup is called more than once.
        pagerView.removeOnPageChangeListener(pagerChangeLister)
        pagerView.addOnPageChangeListener(pagerChangeLister)
    }

    inner class InfiniteTabAdapter(
        val inflater: LayoutInflater,
        val pagerAdapter: InfinitePagerAdapter<*>
    ) : RecyclerView.Adapter<InfiniteTabRecyclerHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfiniteTabRecyclerHolder {
            return InfiniteTabRecyclerHolder(parent, inflater).apply {
                holder.setParentTraceable { this@InfiniteTabLayout }
            }
        }

        /**
         * The tab count equals the pager adapter's count, so every page has exactly one tab.
         */
        override fun getItemCount(): Int = pagerAdapter.count

        override fun onBindViewHolder(holder: InfiniteTabRecyclerHolder, position: Int) {
            holder.notifyItemChanged(pagerAdapter.getPagerItem(position))
        }
    }
}
