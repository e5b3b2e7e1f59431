/*
 * Shows one salon's posted nail designs as a photo grid, with a header that holds the result
 * count, a keyword field and a sort-order spinner. The timeline model comes from the shared
 * DesignTimelineDictionary, keyed by this salon's id. Tapping the keyword field or the menu item
 * replaces this screen with SalonDesignConditionsFragment and passes it the model's current
 * conditions. The inner Model links spinner positions to the order kept in those conditions.
 * onAfterCreateView creates the header behavior and registers the spinner, and onBeforeDestroyView
 * unregisters observers and destroys that behavior.
 */
package jp.pelvofen.app.fragment.salon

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
import jp.pelvofen.app.fragment.timeline.AbstractPhotoSearchTimelineFragment
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.SalonPostedTimeline
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editIconColor
import jp.pelvofen.app.view.common.AbstractKindSpinnerAdapter
import jp.pelvofen.app.view.common.RecyclerViewHeaderBehavior
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.databinding.FragmentOrderListBinding
import jp.pelvofen.databinding.RowKindSpinnerDropDownBinding

class SalonDesignTimelineFragment : AbstractPhotoSearchTimelineFragment<FragmentOrderListBinding>() {

    companion object {
        private const val EXTRA_SALON_ID  = "salon_id"
        /**
         * Builds the only argument that salonId reads; if the key is missing, Bundle.getInt
         * returns 0.
         */
        fun arguments(salonId: Int): Bundle {
            return Bundle().apply {
                putInt(EXTRA_SALON_ID, salonId)
            }
        }
    }

    /**
     * Assigned in onAfterCreateView and read in onBeforeDestroyView, so the view must be created
     * before it is destroyed.
     */
    private lateinit var headerBehavior: RecyclerViewHeaderBehavior

    private val salonId: Int by lazy {
        safeArguments.getInt(EXTRA_SALON_ID)
    }

    /**
     * The lookup bundle holds a one-element list with this salon's id, and the dictionary must
     * return a SalonPostedTimeline for it, or the cast throws.
     */
    override val timelineModel: SalonPostedTimeline by lazy {
        val dictionary = DesignTimelineDictionary.instance()
        val bundle = SalonPostedTimeline.bundle(listOf(salonId))
        dictionary.get(bundle) as SalonPostedTimeline
    }

    protected override val emptyMessage: String get() = ("ネイルデザインが見つかりませんでした")

    override val timelineMode: BasicDesignHolder.Type get() = BasicDesignHolder.Type.Salon

    override val horizontalCol: Int get() = 4

    override val verticalCol: Int get() = 3

    /**
     * setFocus is true only when opened from the keyword field, and false when opened from the
     * menu.
     */
    private fun replaceConditions(setFocus: Boolean) {
        val bundle = SalonDesignConditionsFragment.arguments(salonId, timelineModel.conditions, setFocus)
        replaceFragment(SalonDesignConditionsFragment::class.java, bundle)
    }

    protected override fun generateViewBinding(inflater: LayoutInflater): FragmentOrderListBinding {
        val itemView = FragmentOrderListBinding.inflate(inflater, null, false)
        itemView.apply {
            initEmptyStateView(includeEmptyState, emptyStateArguments)
        }
        return itemView
    }

    override val toolbar: Toolbar get() { return binding.toolBar }
    override val recyclerView: RecyclerView get() { return binding.mainList }
    override val refreshLayout: SwipeRefreshLayout get() { return binding.swipeRefreshMain }

    /**
     * For example, a totalCount of 25 shows "25件", and the header is hidden while the list has no
     * items.
     */
    protected override fun onChangeAdapterData() {
        //件数取得
        binding.txtCount.text = "%d件".format(timelineModel.totalCount)
        //ヘッダ表示制御
        binding.layoutHeader.visibility = ViewUtil.getVisible(hasItem)
    }

    protected override fun onClickMenu(menuItem: MenuItem): Boolean {
        replaceConditions(false)
        return true
    }

    protected override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.search_conditions)
        val actionButton = toolbar.menu.findItem(R.id.menu_search_conditions)
        actionButton.editIconColor(R.color.secondary_600)
    }

    protected override fun onAfterCreateView(view: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(view, savedInstanceState)


        //=========================================================================
        //Toolbar設定
        //=========================================================================
        setTitle("いいね！したネイル")

        //=========================================================================
        //SwipeLayout設定
        //=========================================================================
        headerBehavior = RecyclerViewHeaderBehavior(recyclerView, 48, binding.layoutHeader)
        // The pull-to-refresh indicator stops at the header behavior's move threshold rather than
        // at the top edge.
        refreshLayout.setProgressViewOffset(false, 0, headerBehavior.moveThreshold.toInt())

        //=========================================================================
        //KeywordEditText設定
        //=========================================================================
        binding.editKeyword.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                replaceConditions(true)
            }
            true
        }
        binding.editKeyword.setText(timelineModel.conditions.freeWord, TextView.BufferType.NORMAL)

        //=========================================================================
        //KindSpinner
        //=========================================================================
        val adapter = object : AbstractKindSpinnerAdapter(safeContext, orderModel.orderList.map { x -> x.name } ) {

            override fun onCreateDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val dropBinding: RowKindSpinnerDropDownBinding =
                    if (convertView != null) {
                        RowKindSpinnerDropDownBinding.bind(convertView)
                    } else {
                        RowKindSpinnerDropDownBinding.inflate(inflater, parent, false)
                    }
                dropBinding.txtKind.text = getItem(position) as String
                // Shows the check icon only on the row whose position equals the current order's
                // index.
                dropBinding.iconCheck.visibility =
                    ViewUtil.getVisible(View.INVISIBLE, orderModel.currentIndex == position)
                return dropBinding.root
            }

            override fun onItemSelected(position: Int) {
                orderModel.onItemSelected(position)
            }
        }
        // When setSelection restores currentIndex, any selection callback passes the same index,
        // and Model.onItemSelected ignores it, so no reload happens.
        binding.spinnerKind.onItemSelectedListener = adapter
        binding.spinnerKind.adapter = adapter
        binding.spinnerKind.dropDownVerticalOffset = px(32)
        binding.spinnerKind.setSelection(orderModel.currentIndex)

    }

    /**
     * For salonId 12, the path starts "id.nail-salon.design?id=12&", followed by the conditions
     * formatted as URI parameters.
     */
    protected override val pv: PV get() {
        return PV("id.nail-salon.design?id=$salonId&%s".format(timelineModel.conditions.formatUri(true)))
    }

    protected override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        orderModel.unregisterAllObserver()
        headerBehavior.onDestroy()
    }

    private val orderModel : Model by lazy { Model() }

    private inner class Model : Observable() {
        val orderList = OrderManager.instance().orders(OrderManager.ListKind.SalonDetail)
        val order: Order get() = timelineModel.conditions.order

        /**
         * Finds the first entry whose value matches the current order's value. If none matches,
         * firstOrNull gives null and indexOf returns -1.
         */
        val currentIndex:Int get() = orderList.indexOf(orderList.firstOrNull {
            x -> x.value == order.value
        })

        /**
         * Applies a new order only when it differs from the current one. It writes the order into
         * the shared conditions, reloads the list with onRefresh, then notifies observers. The
         * lock keeps the check and the write together.
         */
        fun onItemSelected(index: Int) {
            synchronized(this) {
                if (index != currentIndex) {
                    timelineModel.conditions.order = orderList[index]
                    onRefresh()
                    notifyUpdate()
                }
            }
        }
    }

}
