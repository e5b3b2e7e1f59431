/*
 * Shows the designs the user has liked as a photo timeline, with a header holding a sort spinner,
 * a keyword field and a result count. The header moves with the list. The inherited model wraps a
 * DesignSearchTimelineModel, and every read or write of search conditions goes through a cast of
 * model.originModel. onAfterCreateView binds the header, registers this fragment as an observer
 * and wires the spinner, and onBeforeDestroyView undoes each of these. Choosing a sort order
 * updates the conditions and refreshes the list. Tapping the keyword field or the menu icon opens
 * LikedDesignConditionsFragment instead.
 */
package jp.pelvofen.kotlin.fragment.design

import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.kotlin.fragment.timeline.PhotoSearchTimelineFragment
import jp.pelvofen.kotlin.model.Order
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.RecyclerViewHeaderBehavior
import jp.pelvofen.kotlin.view.adapter.AbstractSpinnerAdapter
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder
import jp.pelvofen.view.annotation.ById

/**
 * いいねしたネイル一覧
 */
class LikedDesignFragment : PhotoSearchTimelineFragment() {

    // <editor-fold defaultstate="collapsed" desc="BindView">
    @ById(R.id.layout_header)
    lateinit var headerView: View

    @ById(R.id.spinner_kind)
    lateinit var kindSpinner: AppCompatSpinner

    @ById(R.id.edit_keyword)
    lateinit var editKeyword: EditText

    @ById(R.id.txt_count)
    lateinit var txtCount: TextView
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="property">
    // Built in onAfterCreateView for each new view, after headerView and recyclerView have been bound.
    private lateinit var headerBehavior: RecyclerViewHeaderBehavior

    /**
     * Created once per fragment instance, so it outlives each view; its observers are therefore
     * cleared in onBeforeDestroyView.
     */
    private val orderModel: Model by lazy { Model() }

    override val emptyIcon: Int = R.drawable.icon_like_off

    override val emptyMessage: String get() = "まだ「いいね！」したネイルがありません\n好みのデザインを探してみましょう！"


    override val emptyAction: String get() = "デザインを見る"

    override fun onClickEmptyAction() {
        // The empty-state button sends HomeActivity to the top screen path with a page=1 query.
        HomeActivity.postScheme(safeActivity, PelvofenScheme.AppScheme.Top.path + "/?page=1")
    }

    override val timelineMode: AbstractDesignHolder.PhotoTimelineMode
        get() = AbstractDesignHolder.PhotoTimelineMode.Liked

    override val pv: PV = PV("id.account.liked_photos")
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="override">
    override val layoutResourceId: Int
        get() = R.layout.fragment_order_list

    override val verticalCol: Int
        get() = 2

    override val horizontalCol: Int
        get() = 3

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        title = "いいね！したネイル"
        // RecyclerViewの子ヘッダ
        headerBehavior = RecyclerViewHeaderBehavior(recyclerView, 48, headerView)
        // The refresh indicator's end position uses the header's moveThreshold.
        refreshLayout.setProgressViewOffset(false, 0, headerBehavior.moveThreshold.toInt())
        model.registerObserver(this)

        // The listener returns true for every event, so the field never handles touches itself;
        // lifting the finger opens the conditions screen with the keyword field set focusable.
        editKeyword.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) replaceConditions(true)
            true
        }
        // Shows the current freeWord; this cast, like the others on originModel, throws
        // ClassCastException if the wrapped model is another type.
        editKeyword.setText((model.originModel as DesignSearchTimelineModel).conditions.freeWord, TextView.BufferType.NORMAL)

        // ソート
        val adapter = object : AbstractSpinnerAdapter<String>(safeContext, R.layout.row_kind_spinner, orderModel.orderList.map { it.name }) {
            // Spinner taps go to orderModel, which ignores the position of the order already in
            // use.
            override fun onItemSelected(position: Int) {
                orderModel.onItemSelected(position)
            }

            override fun onCreateDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = convertView ?: layoutInflater.inflate(R.layout.row_kind_spinner_drop_down, parent, false)
                view.findViewById<TextView>(R.id.txt_kind).text = getItem(position) as String
                // Only the row whose position equals the current order's index gets the check
                // icon.
                view.findViewById<View>(R.id.icon_check).visibility = ViewUtil.getVisible(View.INVISIBLE, orderModel.currentIndex == position)
                return view
            }
        }
        // One adapter object serves as both the spinner's data source and its selection listener.
        kindSpinner.onItemSelectedListener = adapter
        kindSpinner.adapter = adapter
        kindSpinner.dropDownVerticalOffset = px(32)
        // Any onItemSelected callback fired by this initial selection matches currentIndex, so it
        // causes no refresh.
        kindSpinner.setSelection(orderModel.currentIndex)

    }

    override fun onNotifyUpdate() {
        // For example, a totalCount of 12 shows as "12件".
        txtCount.text = "%d件".format((model.originModel as DesignSearchTimelineModel).totalCount)
        // The whole header follows hasItem, so it is hidden while the list is empty.
        headerView.visibility = ViewUtil.getVisible(hasItem)
    }


    override fun onClickMenu(item: MenuItem): Boolean {
        // Opens the conditions screen without focusing the keyword field.
        replaceConditions(false)
        return true
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.search_conditions)
        val menuIcon = toolbar.menu.findItem(R.id.menu_search_conditions).icon
        ViewUtil.tintDrawable(menuIcon, ViewUtil.getColor(R.color.secondary_600))
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        model.unregisterObserver(this)
        // Done here because orderModel lives longer than the view.
        orderModel.unregisterAllObserver()
        headerBehavior.onDestroy()
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="function">

    private fun replaceConditions(focusableEditText: Boolean) {
        // Passes the live conditions object and the focus flag as arguments to the conditions
        // screen.
        replaceFragment(
                LikedDesignConditionsFragment::class.java,
                DesignConditionsSettingFragment.arguments((model.originModel as DesignSearchTimelineModel).conditions, focusableEditText))
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="inner class">
    private inner class Model : Observable() {

        /**
         * Loaded once, when orderModel is first used.
         */
        val orderList: List<Order> = OrderManager.instance().orders(OrderManager.ListKind.DesignLiked)

        val order: Order
            get() = (model.originModel as DesignSearchTimelineModel).conditions.order

        /**
         * Matches by value, not identity; if no entry matches it is -1.
         */
        val currentIndex: Int
            get() = orderList.indexOfFirst { it.value == order.value }

        fun onItemSelected(orderListPosition: Int) {
            // Re-selecting the current order does nothing, so no reload or notification happens.
            synchronized(this) {
                if (orderListPosition != currentIndex) {
                    (model.originModel as DesignSearchTimelineModel).conditions.order = orderList[orderListPosition]
                    // The conditions are changed first, so the reload uses the new order;
                    // observers of orderModel are notified after it.
                    this@LikedDesignFragment.onRefresh()
                    notifyUpdate()
                }
            }
        }
    }
    // </editor-fold>

}
