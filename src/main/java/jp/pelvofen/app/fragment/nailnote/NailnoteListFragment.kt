/*
 * Lists the current user's nailnotes in a two-column grid with pull-to-refresh, loading further
 * pages as the user scrolls. The data comes from the dictionary returned by
 * NailnoteListDictionary.instance().getMe(), which the adapter, layout manager and paging calls
 * all share. The first load reuses entries the model already holds, and a refresh clears the model
 * and pages again. An OK result from the nailnote editor also triggers a refresh. The adapter
 * pushes a computed column width into each holder so the images come out square.
 */
package jp.pelvofen.app.fragment.nailnote

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.activity.EditNailnoteActivity
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.nailnote.NailnoteListDictionary
import jp.pelvofen.app.model.nailnote.NailnoteListItem
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.util.tintIcon
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SymmetryDividerGenerator
import jp.pelvofen.databinding.FragmentSimpleRefreshListBinding

class NailnoteListFragment : AbstractRefreshListFragment<FragmentSimpleRefreshListBinding>() {

    /**
     * The same column count is used in portrait and landscape.
     */
    override val verticalCol: Int = 2

    override val horizontalCol: Int = 2

    /**
     * This value is passed through px() wherever it is used, both for the divider and for the
     * adapter's spacing.
     */
    override val dividerSize: Int = 16

    /**
     * Resolved lazily on first access, so every later use refers to the same dictionary object.
     */
    val model by lazy {
        NailnoteListDictionary.instance().getMe()
    }

    override val divider: GridItemDecoration by lazy {
        // The adapter is supplied as a lambda, so the divider reads it when it needs it rather
        // than at construction.
        SymmetryDividerGenerator(mCols, px(dividerSize)) {
            recyclerView.safeAdapter()
        }
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSimpleRefreshListBinding {
        // Inflated without a parent, and the empty-state view is set up before the binding is
        // returned.
        val viewBinding = FragmentSimpleRefreshListBinding.inflate(inflater, null, false)
        initEmptyStateView(viewBinding.includeEmptyState, emptyStateArguments)
        return viewBinding
    }

    override val toolbar: Toolbar get() = binding.toolBar

    override val recyclerView: RecyclerView get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain

    /**
     * A new Bundle is built on each access. It holds the empty-state icon, message and action
     * label.
     */
    override val emptyStateArguments get() = Bundle().apply {
        putDefaultEmptyIconProperty(R.drawable.ic_nail_note, this)
        putString("empty_state_message", "今月はどんなネイルをしましたか？\nネイルを記録しましょう✨")
        putString("empty_state_action", "ネイル記録をつける")
    }

    override fun initToolbar(toolbar: Toolbar) {
        // Only menu_add_album from this menu is handled in onClickMenu.
        toolbar.inflateMenu(R.menu.design_album_list)

        val menu = toolbar.menu
        menu.tintIcon(R.id.menu_add_album, R.color.secondary_600)
    }

    override fun onClickMenu(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add_album -> {
                EditNailnoteActivity.start(safeActivity)
            }
        }
        // Returns true for every item, including ids that the when block does not handle.
        return true
    }

    private fun paging() {
        model.paging(getResultCallback())
    }

    /**
     * If the model already holds entries, observers are only notified and no request is made;
     * otherwise the base loading state starts and the first page is requested.
     */
    override fun firstLoading() {
        if (model.isNotEmpty()) {
            model.notifyUpdate()

        } else {
            super.firstLoading()
            paging()
        }
    }

    override fun refreshList() {
        // The model is cleared and observers are notified first, so the grid empties before paging
        // refills it.
        model.clear()
        model.notifyUpdate()
        paging()
    }

    /**
     * The getter builds a new layout manager on each access, with span sizes taken from the model
     * and the holder generator.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        return AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
            setSpanSizeLookup(model, holderGenerator)
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model), PagingGridRecyclerAdapterDelegate {
            override val space: Int = px(dividerSize)

            override val threshold = 5

            /**
             * Starts disabled. modelPagingEnabled reads the model's flag live on each access.
             */
            override var adapterPagingEnabled = false

            override val modelPagingEnabled: Boolean
                get() = model.pagingEnabled

            override val spanCount: Int = mCols

            override fun onPagingAdapter() {
                paging()
            }

            /**
             * For example, with windowWidth 1080, space 48 and 2 columns, the width is (1080 - 48
             * * 3) / 2 = 468. The cast holds because registerViewHolder maps NailnoteListItem only
             * to NailnoteItemHolder.
             */
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                (holder.holder as NailnoteItemHolder).init((windowWidth - space * (mCols + 1)) / mCols)
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // The registration result is handed to the divider's includePadding.
        divider.includePadding(manager.register(NailnoteListItem::class.java, NailnoteItemHolder))
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("ネイルノート")
        // The empty-state button opens the same editor as the toolbar add item.
        setOnClickEmptyStateAction {
            EditNailnoteActivity.start(safeActivity)
        }
        register(model)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Only an OK result for REQUEST_EDIT_NAILNOTE refreshes the list; cancelled results and
        // other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Const.REQUEST_EDIT_NAILNOTE) {
                onRefresh()
            }
        }
    }

}
