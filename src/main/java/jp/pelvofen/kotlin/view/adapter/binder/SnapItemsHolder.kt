/*
 * Base holder for a titled row with a more button and a horizontal list that snaps to items.
 * Subclasses register the item holders and may narrow the model to the list actually shown. They
 * can also react to the more button and to snaps. Each snap writes the position into the parent
 * fragment's arguments, and a reload scrolls the list back to that saved position.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.model.common.AbstractListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.JustRightSnapHelper
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter

abstract class SnapItemsHolder<Model : AbstractListModel<*>, Parent: AbstractFragment>(itemView: View) :
    ReloadableHolder<Model, Parent>(itemView) {
    protected open val title = ""

    /**
     * By default the whole model is shown. An override picks the list to show, and that list is
     * also what onSuccessReload passes on.
     */
    protected open fun getSnapList(model: Model): AbstractListModel<*> = model

    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) :
            this(inflater.inflate(R.layout.row_snap_items, viewGroup, false))

    abstract fun registerHolder(generator: RecyclerItemHolderGenerator<Parent>)

    private val btnBinder = Binder<View, Model>(R.id.btn_more)
        .update { model ->
            setVisible(View.INVISIBLE, model.isNotEmpty())
            view.setOnClickListener { onClickMore(model) }
        }

    val listBinder = Binder<RecyclerView, Model>(R.id.recyclerview)
        .initializer {
            view.layoutManager = AnimationDisabledLinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL, false
            )
            // Remembers the snapped position in the parent's arguments so it can be restored on reload
            object : JustRightSnapHelper() {
                override fun onSnap(position: Int) {
                    // The key uses the runtime class name. A subclass named FooHolder stores its
                    // position under FooHolder_restore_position, so holders of different
                    // subclasses in one fragment keep separate positions.
                    parent.safeArguments.putInt(
                        this@SnapItemsHolder.javaClass.simpleName + "_$EXTRA_RESTORE_POSITION", position)
                    onSnapItem(position)
                }
            }.attachToRecyclerView(view)
        }
        .update { model ->
            view.adapter = AbstractRecyclerAdapter(
                RecyclerItemHolderGenerator(parent.layoutInflater, parentTraceable).also {
                    registerHolder(it)
                },
                getSnapList(model)
            )
        }



    protected open fun onClickMore(model: Model) {}
    protected open fun onSnapItem(position: Int) = Unit

    init {
        optPut(btnBinder)
        put(listBinder)
        put<TextView>(R.id.txt_title) {
            view.text = title
        }
    }

    override fun onSuccessReload(model: Model) {
        // Hands on the narrowed list rather than the full model.
        super.onSuccessReload(getSnapList(model) as Model)
    }

    override fun onReload(model: Model, callback: ResultCallback<Model>) {
        // Queued through parent.post, so the scroll happens after the parent's current work and
        // reads the position saved by the last snap.
        parent.post {
            listBinder.view.layoutManager!!.scrollToPosition(
                parent.safeArguments.getInt(javaClass.simpleName + "_$EXTRA_RESTORE_POSITION")
            )
        }
    }

    override fun onFinishedReload(model: Model) {
        super.onFinishedReload(model)
        // Reruns the button binder with the reloaded model so its visibility and click listener
        // follow the new data.
        btnBinder.updatable.invoke(model)
    }

    companion object {
        private const val EXTRA_RESTORE_POSITION = "restore_position"
    }
}
