/*
 * A full-screen dialog that lists design photos for one menu in a two-column grid. show() puts the
 * menu id in the argument bundle and displays the dialog through NBDialog.show. The lazily built
 * DesignSearchTimeline filters by that id in the default design order. onAfterCreateView registers
 * the model, shows loading and asks for the first page. Later pages come from the GridAdapter's
 * paging delegate, and the empty-state action retries.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.app.view.photo.DisplayOnlyDesignHolder
import jp.pelvofen.databinding.DialogPossibleDesignsInThisMenuBinding

class PossibleDesignsInThisMenuDialog : AbstractListModelDialog<DialogPossibleDesignsInThisMenuBinding>() {
    companion object {
        private const val EXTRA_MENU_ID = "menu_id"

        @JvmStatic
        fun show(menuId: Int, parent: DialogParent): PossibleDesignsInThisMenuDialog {
            return PossibleDesignsInThisMenuDialog().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_MENU_ID, menuId)
                }
            }.also { NBDialog.show(it, parent) }
        }
    }

    override val emptyStateArguments: Bundle = Bundle().apply {
        putString("empty_state_message", "データの取得に失敗しました ")
        putString("empty_state_action", "再試行")
    }

    /**
     * Built on first access, which must come after arguments are set, because it reads the menu id
     * from safeArguments.
     */
    private val model by lazy {
        DesignSearchTimeline(
            DesignSearchTimeline.bundle(
                PhotoSearchConditions(OrderManager.instance().designDefaultOrder(OrderManager.ListKind.DesignDefault)).apply {
                    // The menu id is the only condition added on top of the default order.
                    menuIds.add(safeArguments.getInt(EXTRA_MENU_ID))
                }
            )
        )
    }

    /**
     * Both orientations use the same count, so the grid stays two columns wide on rotation.
     */
    override val verticalCol: Int = 2

    override val horizontalCol: Int = 2

    override fun generateViewBinding(inflater: LayoutInflater): DialogPossibleDesignsInThisMenuBinding =
        DialogPossibleDesignsInThisMenuBinding.inflate(inflater, null, false).apply {
            // Wires the empty-state and loading views from the binding, so they exist before
            // onAfterCreateView uses them.
            initEmptyStateView(includeEmptyState, emptyStateArguments)
            loadingHolder = NBLoadingHolder(includeLayoutLoading)
        }

    override val fullScreenEnabled = true

    override val animationEnabled = true

    override val recyclerView: RecyclerView get() = binding.mainList

    private fun paging() {
        // Each call requests the next page, and the result goes to the callback from
        // getResultCallback().
        model.paging(getResultCallback())
    }

    override fun onFinishResultCallback() {
        super.onFinishResultCallback()
        // Hides the loading view shown in onAfterCreateView once a result finishes.
        hideLoading()
    }

    /**
     * A getter, so each access builds a fresh layout manager whose span sizes come from the model
     * and holder generator.
     */
    override val layoutManager: RecyclerView.LayoutManager get() = AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
        setSpanSizeLookup(model, holderGenerator)
    }

    override fun createAdapter(): AbstractRecyclerAdapter = GridAdapter(holderGenerator, model)

    inner class GridAdapter(holderGenerator: RecyclerItemHolderGenerator<DialogFragment>, model: DesignSearchTimeline) : AbstractRecyclerAdapter(
        holderGenerator,
        model
    ), PagingGridRecyclerAdapterDelegate {
        override var adapterPagingEnabled = false
        override val threshold: Int = 4

        // The qualified this reaches the dialog's model because the constructor parameter of the
        // same name shadows it.
        override val modelPagingEnabled: Boolean
            get() = this@PossibleDesignsInThisMenuDialog.model.pagingEnabled

        override fun onPagingAdapter() {
            paging()
        }

        override val space: Int = px(dividerSize)

        override val spanCount: Int = mCols

        // Only holders wrapping a DisplayOnlyDesignHolder are initialised, with the computed cell
        // height; the safe cast skips any others.
        override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
            (holder.holder as? DisplayOnlyDesignHolder)?.init(BasicDesignHolder.Type.DisplayOnly, holderHeight)
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        // Photo items render with DisplayOnlyDesignHolder, and that registration is also handed to
        // divider.includePadding.
        divider.includePadding(manager.register(Photo::class.java, DisplayOnlyDesignHolder))
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.toolBar.setNavigationOnClickListener { dismiss() }

        // Tapping the surrounding parent layout closes the dialog, just like the toolbar's
        // navigation icon.
        binding.layoutParent.setOnClickListener { dismiss() }

        setOnClickEmptyStateAction { paging() }
        // The model is registered before the first paging call so its results reach this dialog.
        register(model)

        showLoading()
        paging()
    }
}
