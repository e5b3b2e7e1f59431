/*
 * Base for article holders whose model can reload itself. The reload method disables clicks,
 * removes any retry view and stores the model in identify before it calls model.reload, so only
 * callbacks for the most recently requested model take effect. On failure, if a subclass sets
 * retryViewEnabled to true and the item view is a RelativeLayout, a RetryHolder is laid over the
 * row, and a click on it repeats the same reload.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class NodeHolder<MODEL: Reloadable>(itemView: View) : AbstractHolder<MODEL, ArticleDetailFragment>(itemView) {
    private var retryHolder: RetryHolder? = null
    open val retryViewEnabled = false
    open val retryViewWidth: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT
    open val retryViewHeight: Int
        get() = px(100)

    // Latest model requested; results for any other model are ignored
    lateinit var identify: MODEL

    /**
     * The holder counts as alive only while its parent fragment is added.
     */
    override val isAlive: Boolean
        get() = parent.isAdded

    private fun removeRetryView() {
        val parentView = itemView as? RelativeLayout ?: return
        retryHolder?.let { parentView.removeView(it.itemView) }
        retryHolder = null
    }

    protected open fun reloadFailure(model: MODEL, successCallback: (MODEL) -> Unit) {
        if (!retryViewEnabled) return
        val parentView = itemView as? RelativeLayout ?: return
        // Removing the old view first keeps at most one retry view on the row, even after repeated
        // failures.
        removeRetryView()
        retryHolder = object : RetryHolder(LayoutInflater.from(context)) {
            override fun onHolderClick(item: Any) {
                reload(model, successCallback)
            }
        }.also {
            parentView.addView(it.itemView, RelativeLayout.LayoutParams(retryViewWidth, retryViewHeight))
            it.notifyItemChanged(model)
        }
    }

    fun reload(model: MODEL, successCallback: (MODEL) -> Unit) {
        disableClick()
        removeRetryView()
        identify = model
        model.reload(object : AbstractCallback(this@NodeHolder) {
            override fun success() {
                if (identify == model) {
                    successCallback.invoke(model)
                }
            }

            override fun failure() {
                if (identify == model) {
                    reloadFailure(model, successCallback)
                }
            }

            // Clicks come back on even for a stale model, because only success and failure are
            // filtered by identify.
            override fun finish() {
                enableClick()
            }
        })
    }
}
