/*
 * Base holder for ranking rows whose item may be null. The rank badge is always bound. Binders
 * registered as hide binders are shown or set to Gone depending on whether an item exists, then
 * all binders run, then either onBeforeNotifyItemChanged or onDisableHolder is called. Clicks
 * reach onBeforeHolderClick only when an item exists.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.ranking.AbstractRanking
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder

abstract class AbstractRankingHolder<Model : AbstractRanking<*>> (itemView: View) : AbstractHolder<Model, HomeChildFragment<*>>(itemView) {

    private val hideBinders = mutableListOf<ViewBinder<*, Model>>()

    init {
        // Rank numbers below 4 tint the badge with primary_200 and the rest use secondary_400;
        // SRC_IN recolours the image's opaque pixels.
        put<ImageView>(R.id.img_rank_rank_bg) {
            view.setColorFilter(
                    ViewUtil.getColor(if (it.rank.number < 4) R.color.primary_200 else R.color.secondary_400),
                    PorterDuff.Mode.SRC_IN
            )
        }
        put<TextView>(R.id.txt_rank_rank) {
            view.text = it.rank.number.toString()
        }
    }

    protected var onDisableHolder: (model: Model) -> Unit = {}

    protected fun hasItem(model: Model) = model.item != null

    /**
     * Registration skips any binder whose id is already present, so each id is kept only once. It
     * locks the holder just as notifyItemChanged does.
     */
    protected fun registerHideBinder(vararg binders: ViewBinder<*, Model>) {
        synchronized(this) {
            binders.forEach { binder ->
                hideBinders.find { it.id == binder.id } ?: hideBinders.add(binder)
            }
        }
    }

    protected fun updateViews(model: Model) {
        super.notifyItemChanged(model)
    }

    final override fun notifyItemChanged(model: Model) {
        model.run {
            val hasItem = hasItem(this)
            // Locks the holder rather than the model, which is what run makes this, so that it
            // shares the monitor with registerHideBinder.
            synchronized(this@AbstractRankingHolder) {
                hideBinders.forEach {
                    it.setState(if (hasItem) BinderState.Visible else BinderState.Gone)
                }
            }
            updateViews(this)

            if (hasItem) {
                onBeforeNotifyItemChanged(this)
            } else {
                onDisableHolder(this)
            }
        }
    }

    protected open fun onBeforeNotifyItemChanged(model: Model){}
    abstract fun onBeforeHolderClick(model: Model)
    final override fun onHolderClick(model: Model) {
        if(hasItem(model)) {
            onBeforeHolderClick(model)
        }
    }
}
