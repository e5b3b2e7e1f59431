/*
 * Binds one tab row of the infinite tab strip. The title color and the underline both depend on
 * whether this row's PagerItem equals the parent layout's currentTab, and a click moves the
 * parent's ViewPager to this row's adapter position.
 */
package jp.pelvofen.kotlin.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.createAlphaAnimator
import jp.pelvofen.kotlin.view.adapter.PagerItem
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class InfiniteTabHolder(parent: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<PagerItem, InfiniteTabLayout>(inflater.inflate(R.layout.row_infinite_tab, parent, false)) {

    /**
     * The comparison uses ==, so PagerItem equality decides which row is active, not the row's
     * position.
     */
    fun isActive(model: PagerItem) = parent.currentTab == model

    init {
        put<TextView>(R.id.txt_title) { model ->
            view.run {
                text = model.title
                setTextColor(ViewUtil.getColor(if (isActive(model)) R.color.primary_400 else R.color.secondary_500))
            }

            view.maxWidth = windowWidth / 2
        }

        put<View>(R.id.active_underline) { model ->
            if (isActive(model)) {
                state = BinderState.Visible
                // The fade-in starts each time this binder runs for the active row.
                createAlphaAnimator(view, 0f, 1f).apply {
                    duration = 300L
                }.start()
            } else {
                state = BinderState.Gone
            }
        }
    }

    /**
     * This returns 0 until InfiniteTabRecyclerHolder replaces it with a lambda that reads the
     * row's real position.
     */
    var adapterPosition: () -> Int = { 0 }

    override fun onHolderClick(model: PagerItem) {
        super.onHolderClick(model)
        parent.pagerView.setCurrentItem(adapterPosition(), true)
    }
}
