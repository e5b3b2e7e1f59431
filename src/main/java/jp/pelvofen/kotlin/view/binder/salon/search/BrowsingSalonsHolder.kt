/*
 * Binds the recently viewed salons row, which holds a horizontal card list, a progress bar, an
 * empty-state message and a clear button. The recycler's setup adds a horizontal layout manager
 * and a snap helper that saves the snapped salon's id in the parent fragment's arguments. Each
 * update shows the progress bar, installs a fresh adapter over the model and reloads it. When the
 * reload succeeds, the row either shows the empty message or scrolls back to the saved salon.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.kotlin.model.salon.search.BrowsingSalons
import jp.pelvofen.kotlin.model.salon.search.SalonCard
import jp.pelvofen.kotlin.util.BrowsingHistoryStorage
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.util.JustRightSnapHelper

/**
 * 最近見たサロン
 */
class BrowsingSalonsHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<BrowsingSalons, SalonSearchFragment>(inflater.inflate(R.layout.row_browsing_salons, viewGroup, false)) {

    init {
        // Progress and empty message both start hidden; the recycler's update block below switches
        // them, so they are kept as locals.
        val progressBinder = Binder<ProgressBar, BrowsingSalons>(R.id.progress).initializer { state = BinderState.Gone }
        val emptyMessageBinder = Binder<View, BrowsingSalons>(R.id.txt_empty).initializer { state = BinderState.Gone }
        put(emptyMessageBinder)
        put(progressBinder)
        put<TextView>(R.id.btn_clear) {
            // The button shows only while browsing history holds salon ids, checked when this
            // binder runs.
            setVisible(BrowsingHistoryStorage.instance().salon.ids.isNotEmpty())
            view.text = ViewUtil.html("[<font color=\"#EF3692\"> クリア </font>]")
            view.setOnClickListener {
                // History is cleared only in the positive callback; cancelling the dialog leaves
                // it untouched.
                ConfirmationDialog.show(message = "最近見たサロンを全て削除しますか？", negativeTitle = "キャンセル", positiveTitle = "削除する", parentTraceable = this@BrowsingSalonsHolder.parent).setPositiveCallback {
                    BrowsingHistoryStorage.instance().salon.clear()
                }
            }
        }
        put<RecyclerView>(R.id.recyclerview).initializer {
            // A horizontal, non-reversed layout with animations disabled, so the cards scroll
            // sideways.
            view.layoutManager = AnimationDisabledLinearLayoutManager(this@BrowsingSalonsHolder.context, RecyclerView.HORIZONTAL, false)
            object : JustRightSnapHelper() {
                override fun onSnap(position: Int) {
                    // Despite the key name, this saves the salon id rather than the index, so the
                    // position can be found again by id after the list reloads.
                    val salonId = this@BrowsingSalonsHolder.parent.model.browsingSalons[position].item.salon.id
                    this@BrowsingSalonsHolder.parent.safeArguments.putInt("browsing_salons_current_position", salonId)
                }
            }
                    .attachToRecyclerView(view)
        }.update { model ->
            progressBinder.state = BinderState.Visible
            emptyMessageBinder.state = BinderState.Gone
            // A new adapter is built on every update, mapping SalonCard items to SalonCardHolder
            // and using the model itself as the item list.
            view.adapter = AbstractRecyclerAdapter(RecyclerItemHolderGenerator(inflater, this@BrowsingSalonsHolder.parentTraceable).apply {
                register(SalonCard::class.java, SalonCardHolder)
            }, model)

            model.reload(object : AbstractCallback() {
                override fun success() {
                    // An empty result shows the empty message and skips scrolling.
                    if (model.isEmpty()) {
                        emptyMessageBinder.state = BinderState.Visible
                    } else {
                        val salonId = this@BrowsingSalonsHolder.parent.safeArguments.getInt("browsing_salons_current_position")
                        // Finds the saved id in the list: for ids [10, 42, 7] and a saved 42 this
                        // scrolls to index 1, and an id that is not found falls back to 0.
                        val item = model.firstOrNull { it.item.salon.id == salonId }
                        this@update.view.scrollToPosition(item?.let { model.indexOf(it) } ?: 0)
                    }
                }

                override fun finish() {
                    // Hides the progress bar that was made visible at the start of this update.
                    progressBinder.state = BinderState.Gone
                }
            })
        }
    }

    /**
     * Lets adapters create this row through HolderFactory without calling the constructor
     * directly.
     */
    companion object : HolderFactory<BrowsingSalonsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = BrowsingSalonsHolder(viewGroup, inflater)
    }
}
