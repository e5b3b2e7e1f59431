/*
 * Reloads an article node's model while showing a centred spinner and, on failure, can overlay a
 * retry view that starts the same reload again. reload disables clicks, removes any retry view,
 * shows the spinner, records the model in identify, registers the model if it is a CancelDelegate,
 * and then calls model.reload. The success and failure callbacks act only while identify still
 * equals that model. finish re-enables clicks, hides the spinner and unregisters without that
 * check. The spinner and the retry view are shown only when itemView is a RelativeLayout;
 * otherwise those steps return silently.
 */
package jp.pelvofen.app.view.article

import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.view.common.ListItemHolderDelegate
import jp.pelvofen.app.view.common.NBHolder

abstract class NodeHolder<Model: Reloadable, V: ViewBinding>(binding: V)
    : NBHolder<Model, V, ArticleDetailFragment>(binding), ListItemHolderDelegate {
    /**
     * Holds the model of the most recent reload, so results from an earlier reload are dropped
     * once the holder has moved on; reading it before the first reload throws.
     */
    lateinit var identify: Model
    private var retryHolder: RetryHolder? = null

    /**
     * Subclasses set this to true to get a retry view after a failed reload.
     */
    open val retryViewEnabled: Boolean = false

    private val progressBar: ProgressBar by lazy { ProgressBar(context) }

    private val progressBarLayoutParams: RelativeLayout.LayoutParams by lazy {
        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
    }

    override fun isAlive() = parent.isAdded

    override fun onAttached() {
        super<ListItemHolderDelegate>.onAttached()
    }

    override fun onDetached() {
        super<ListItemHolderDelegate>.onDetached()
    }

    private fun showProgress() {
        val layout = itemView as? RelativeLayout ?: return
        // The view is removed before it is added again, so calling this twice does not add a child
        // that already has a parent.
        layout.removeView(progressBar)
        layout.addView(progressBar, progressBarLayoutParams)
    }

    internal fun hideProgress() {
        val layout = itemView as? RelativeLayout ?: return
        layout.removeView(progressBar)
    }

    private fun removeRetryView() {
        val layout = itemView as? RelativeLayout ?: return
        retryHolder?.itemView?.let {
            layout.removeView(it)
        }
        retryHolder = null
    }

    /**
     * Clicking the retry view calls reload with the same model and callback, and reload removes
     * this retry view first.
     */
    protected open fun reloadFailure(model: Model, successCallback: (Model) -> Unit) {
        if (! retryViewEnabled)
            return
        val layout = itemView as? RelativeLayout ?: return
        removeRetryView()
        retryHolder = object : RetryHolder(parent.layoutInflater) {
            override fun onHolderClick(item: Any) {
                reload(model, successCallback)
            }
        }.also {
            layout.addView(it.itemView, RelativeLayout.LayoutParams(retryViewWidth, retryViewHeight))
            it.notifyItemChanged(model)
        }
    }

    /**
     * The defaults are a full-width strip 100.px high; subclasses can override the size.
     */
    open val retryViewHeight: Int
        get() = 100.px
    open val retryViewWidth: Int
        get() = RelativeLayout.LayoutParams.MATCH_PARENT

    fun reload(model: Model, successCallback: (Model) -> Unit) {
        val delegate = (model as? CancelDelegate)

        disableClick()
        removeRetryView()
        showProgress()
        identify = model
        delegate?.let { register(it) }
        model.reload(object : AbstractCallback(this) {
            override fun success() {
                // This compares the model against identify so a late callback cannot update a
                // holder that has been rebound to another model.
                if (identify == model) {
                    successCallback(model)
                }
            }

            override fun failure() {
                if (identify == model) {
                    reloadFailure(model, successCallback)
                }
            }

            // This cleanup runs without the identify check, so the spinner and clickability are
            // restored even for a stale reload.
            override fun finish() {
                enableClick()
                hideProgress()
                delegate?.let { unregister(it) }
            }
        })
    }
}
