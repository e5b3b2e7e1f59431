/*
 * Binds a list-typed model into a row that reloads its data before the base class binds it.
 * notifyItemChanged shows the progress view, hides retry and hands the model to the subclass's
 * onReload. The result callback sets the row's visibility on success or shows retry on failure,
 * and either way ends in onFinishedReload, which re-arms the retry click and hides progress.
 * Clicking retry hides it and starts the same cycle again.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder

abstract class ReloadableHolder<Model : List<Any?>, in Parent>(itemView: View)
    : AbstractHolder<Model, Parent>(itemView) {

    /**
     * Hidden when first set up; each update attaches a click listener that restarts the reload for
     * the model passed to that update.
     */
    private val retryBinder: ViewBinder<View, Model> =
            Binder<View, Model>(R.id.btn_retry)
                    .initializer { state = BinderState.Gone }
                    .update { model ->
                        view.setOnClickListener {
                            state = BinderState.Gone
                            notifyItemChanged(model)
                        }
                    }

    private val progressBinder: ViewBinder<View, Model> =
            Binder<View, Model>(R.id.progress)
                    .update { state = BinderState.Gone }

    init {
        put(retryBinder)
        put(progressBinder)
    }

    /**
     * An empty list gives GONE and a zero height, so the row takes no space in the list; a
     * non-empty list makes the row wrap its content.
     */
    protected open fun onSuccessReload(model: Model) {
        itemView.visibility = ViewUtil.getVisible(model.isNotEmpty())
        if (itemView.visibility == View.GONE) {
            itemView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    protected open fun onFinishedReload(model: Model) {
        retryBinder.updatable.invoke(model)
        progressBinder.state = BinderState.Gone
    }

    private fun reload(model: Model, callback: ResultCallback<Model>) {
        progressBinder.state = BinderState.Visible
        retryBinder.state = BinderState.Gone
        onReload(model, object : ResultCallback<Model>(this@ReloadableHolder) {
            override fun success(response: Model) {
                itemView.visibility = ViewUtil.getVisible(model.isNotEmpty())
                callback.notifySuccess(model)
                onFinishedReload(model)
            }

            override fun failure() {
                retryBinder.state = BinderState.Visible
                callback.notifyFailure()
                onFinishedReload(model)
            }
        })
    }

    abstract fun onReload(model: Model, callback: ResultCallback<Model>)

    override fun notifyItemChanged(model: Model) {
        // Captured here because super inside the anonymous callback below would refer to
        // ResultCallback, not to this holder.
        val superNotify = { super.notifyItemChanged(model) }
        reload(model, object : ResultCallback<Model>() {

            override fun success() {
                onSuccessReload(model)
            }

            override fun finish() {
                superNotify.invoke()
            }
        })
    }
}
