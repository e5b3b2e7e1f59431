/*
 * Shows a horizontally snapping row of items and keeps its scroll place in the parent fragment's
 * arguments. updateRecyclerView attaches the snap callback once, builds a fresh adapter over
 * getSnapList and calls onReload. By default onReload goes straight to reloadFinished, which
 * scrolls back to the stored position and offset. Each snap writes under keys from
 * generateRestoreKey, so the writes and the read must use the same key. Subclasses register row
 * holders and may hook binding, snapping, the more button, title and divider.
 */
package jp.pelvofen.app.view.common

import android.text.Spanned
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.common.AbstractListModel
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setJustRightSnapHelper

abstract class AbstractSnapItemsHolder<Model : AbstractListModel<*>, V : ViewBinding, Parent : NBFragment<*>>(
    binding: V
) : NBHolder<Model, V, Parent>(binding) {

    protected open val title = ""
    protected open val moreButtonTitle: Spanned = ViewUtil.seeMoreText()
    protected open val moreButtonEnabled = true
    protected open val dividerEnabled get() = true

    /**
     * With a holder class FooHolder and model class BarModel the key is
     * FooHolder_restore_position_BarModel; the offset key appends _offset.
     */
    protected open fun generateRestoreKey(model: Model) = "${javaClass.simpleName}_${EXTRA_RESTORE_POSITION}_${model.javaClass.simpleName}"

    protected open fun onBindViewHolder(
        holder: AbstractRecyclerItemHolder<Any, *>,
        position: Int,
        listModel: Model
    ) {
    }

    /**
     * A new generator is built on every call, so registerHolder runs again each time the adapter
     * is rebuilt.
     */
    protected open fun generateAdapter(model: Model): AbstractRecyclerAdapter {
        val holderGenerator = RecyclerItemHolderGenerator<Parent>(
            parent.layoutInflater,
            parentTraceable
        )
        registerHolder(holderGenerator)

        return object : AbstractRecyclerAdapter(holderGenerator, getSnapList(model)) {
            override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int) {
                super.onBindViewHolder(holder, position)
                // Runs after the base class binding and passes the whole list model along with the
                // position.
                this@AbstractSnapItemsHolder.onBindViewHolder(holder, position, model)
            }
        }
    }

    abstract fun registerHolder(generator: RecyclerItemHolderGenerator<Parent>)

    protected fun ViewBinder<AppCompatTextView, Model>.updateMoreButton(model: Model) {
        setVisible(View.INVISIBLE, model.isNotEmpty(), moreButtonEnabled)
        view.text = moreButtonTitle
        view.setOnClickListener { onClickMore(model) }
    }

    protected open fun onClickMore(model: Model) {
    }

    protected open fun ViewBinder<RecyclerView, Model>.onReload(model: Model) {
        reloadFinished(model)
    }

    protected fun ViewBinder<RecyclerView, Model>.reloadFinished(model: Model) {
        // Only a LinearLayoutManager is restored; position and offset are read from the same keys
        // the snap callback wrote.
        parent.post {
            (view.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                parent.safeArguments.getInt(generateRestoreKey(model)),
                parent.safeArguments.getInt(generateRestoreKey(model) + "_offset")
            )
        }
    }

    protected fun ViewBinder<RecyclerView, Model>.initializeRecyclerView() {
        view.layoutManager = AnimationDisabledLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    protected fun ViewBinder<RecyclerView, Model>.updateRecyclerView(model: Model) {

        // An existing fling listener is taken to mean the snap helper is already attached, so
        // rebinding does not install a second one.
        if (view.onFlingListener == null) {
            // Remember the snapped position and its offset so the scroll can be restored later
            view.setJustRightSnapHelper { position ->
                parent.safeArguments.putInt(generateRestoreKey(model), position)
                // The offset is the snapped child's left edge minus the left padding, e.g. left 40
                // and padding 16 store 24; a child not found stores 0.
                parent.safeArguments.putInt(generateRestoreKey(model) + "_offset", view.layoutManager?.findViewByPosition(position)?.let { it.left - view.paddingLeft } ?: 0)
                onSnapItem(position)
            }
        }
        view.adapter = generateAdapter(model)

        onReload(model)
    }

    protected open fun ViewBinder<AppCompatTextView, Model>.updateTitle(model: Model) {
        view.text = title
    }

    protected fun ViewBinder<View, Model>.updateDivider(model: Model) {
        setVisible(View.INVISIBLE, dividerEnabled)
    }

    protected open fun onSnapItem(position: Int) {
    }

    protected open fun getSnapList(model: Model): AbstractListModel<*> = model

    companion object {
        private const val EXTRA_RESTORE_POSITION = "restore_position"
    }

}
