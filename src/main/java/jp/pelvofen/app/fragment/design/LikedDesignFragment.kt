/*
 * Shows a timeline of liked designs under a header that holds a result count, a keyword field and
 * a sort spinner. Tapping the keyword field or the toolbar menu opens a conditions screen seeded
 * with the current timeline conditions. Picking a sort entry goes through the inner Model, which
 * writes the chosen order into the shared timeline conditions and refreshes the list. The spinner
 * reads its current index back from those same conditions. The header behavior is built on first
 * use and dropped when the view is destroyed, so each new view gets its own.
 */
package jp.pelvofen.app.fragment.design

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.fragment.timeline.AbstractPhotoSearchTimelineFragment
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editIconColor
import jp.pelvofen.app.view.common.AbstractKindSpinnerAdapter
import jp.pelvofen.app.view.common.RecyclerViewHeaderBehavior
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.databinding.FragmentOrderListBinding
import jp.pelvofen.databinding.RowKindSpinnerDropDownBinding

class LikedDesignFragment : AbstractPhotoSearchTimelineFragment<FragmentOrderListBinding>() {
    override val pv = PV("id.account.liked_photos")
    private val orderModel by lazy { Model() }

    /**
     * Built on first read and cached in headerBehaviorInstance. It captures this view's list and
     * header layout, so the cache is cleared in onBeforeDestroyView to stop it outliving the view.
     */
    private val headerBehavior: RecyclerViewHeaderBehavior
        get() = headerBehaviorInstance ?: RecyclerViewHeaderBehavior(
                recyclerView,
                48,
                binding.layoutHeader).also { headerBehaviorInstance = it }
    private var headerBehaviorInstance: RecyclerViewHeaderBehavior? = null

    /**
     * Opens the conditions screen with the current conditions. True is passed when the keyword
     * field was tapped and false when the menu was used.
     */
    private fun replaceConditions(focusableEditText: Boolean) = replaceFragment(LikedDesignConditionsFragment::class.java,
            DesignConditionsSettingFragment.arguments(timelineModel.conditions, focusableEditText)
    )

    override val toolbar: Toolbar get() = binding.toolBar
    override val recyclerView: RecyclerView get() = binding.mainList
    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain
    override val emptyMessage: String = "まだ「いいね！」したネイルがありません\n好みのデザインを探してみましょう！"
    override val emptyAction: String = "デザインを見る"
    override val emptyIcon = R.drawable.icon_like_off

    override fun generateViewBinding(inflater: LayoutInflater) = FragmentOrderListBinding
            .inflate(inflater, null, false).apply {
                initEmptyStateView(includeEmptyState, emptyStateArguments)
            }

    override fun onClickEmptyAction() {
        homeActivity.model.selectedMenu(HomeActivity.Tab.Design.id, false)

        // Posted so the cast of currentHomeFragment runs after the switch to the design tab has
        // been handled.
        post {
            val h = (homeActivity.currentHomeFragment as DesignHomeFragment)
            h.replaceFragmentFromScheme(Bundle())
        }
    }


    override val timelineMode get() = BasicDesignHolder.Type.Liked
    override val horizontalCol get() = 3
    override val verticalCol get() = 2

    override fun onChangeAdapterData() {
        // For example, a totalCount of 12 shows "12件". The header is hidden when the list has no
        // items.
        binding.txtCount.text = String.format("%d件", timelineModel.totalCount)
        binding.layoutHeader.visibility = ViewUtil.getVisible(hasItem)
    }

    override fun onClickMenu(item: MenuItem): Boolean {
        replaceConditions(false)
        return true
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.search_conditions)
        val item = toolbar.menu.findItem(R.id.menu_search_conditions)
        item.editIconColor(R.color.secondary_600)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("いいね！したネイル")
        // This is normally the first read of headerBehavior, so it also creates the behavior here.
        refreshLayout.setProgressViewOffset(false, 0, headerBehavior.moveThreshold.toInt())
        // Returning true consumes every touch, so the field never handles input itself. Only
        // ACTION_UP opens the conditions screen, with the keyword field made focusable there.
        binding.editKeyword.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) replaceConditions(true)
            true
        }
        binding.editKeyword.setText(timelineModel.conditions.freeWord, TextView.BufferType.NORMAL)

        val adapter = object : AbstractKindSpinnerAdapter(safeContext,
                orderModel.orderList.map { it.name }) {
            override fun onItemSelected(position: Int) = orderModel.onItemSelected(position)
            override fun onCreateDropDownView(position: Int, view: View?, parent: ViewGroup): View {
                // Binds to the recycled row when one is given and inflates a new one only
                // otherwise.
                val b = view?.let { RowKindSpinnerDropDownBinding.bind(view) }
                        ?: RowKindSpinnerDropDownBinding.inflate(inflater, parent, false)

                b.run {
                    txtKind.text = getItem(position) as String
                    // The check icon marks only the row matching the order currently in the
                    // conditions. INVISIBLE is passed as the hidden state.
                    iconCheck.visibility = ViewUtil.getVisible(View.INVISIBLE, orderModel.currentIndex == position)
                    return root
                }
            }
        }.apply {
            binding.spinnerKind.onItemSelectedListener = this
            binding.spinnerKind.adapter = this
            binding.spinnerKind.dropDownVerticalOffset = px(32)
            // Selecting currentIndex up front means any resulting selection callback carries the
            // same index, and Model returns early without a refresh.
            binding.spinnerKind.setSelection(orderModel.currentIndex)
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Observers registered on this Model are dropped with the view, before the header behavior
        // is torn down.
        orderModel.unregisterAllObserver()
        headerBehavior.onDestroy()
        headerBehaviorInstance = null
    }

    /**
     * Keeps no order of its own. It reads and writes timelineModel.conditions.order, so the
     * spinner and the timeline always agree.
     */
    private inner class Model : Observable() {
        val orderList = OrderManager.instance().orders(OrderManager.ListKind.DesignLiked)
        val order: Order
            get() = timelineModel.conditions.order

        val currentIndex: Int
            get() = orderList.indexOfFirst { it.value == order.value }

        fun onItemSelected(orderListPosition: Int) {
            synchronized(this) {
                // Reselecting the current entry is a no-op, so it causes no redundant reload.
                if (orderListPosition == currentIndex) return

                // The order is set before onRefresh so the reload uses the new sort. Observers are
                // notified only afterwards.
                timelineModel.conditions.order = orderList[orderListPosition]
                onRefresh()
                notifyUpdate()
            }
        }
    }

    companion object {
        /**
         * Arguments for this screen: conditions for the DesignLiked list kind with isLiked set,
         * packed by DesignSearchTimeline.bundle.
         */
        fun getArguments(): Bundle {
            val c = PhotoSearchConditions.instance(OrderManager.ListKind.DesignLiked)
            c.isLiked = true
            return DesignSearchTimeline.bundle(c)
        }
    }
}
