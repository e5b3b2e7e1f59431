/*
 * Shows the nail notes from NailnoteListDictionary in a two-column grid that supports
 * pull-to-refresh. Loading, refresh and the adapter's paging trigger all go through paging, which
 * hands resultCallback to the model. The fragment observes the model from view creation until view
 * destruction. A successful edit result reloads the list from scratch.
 */
package jp.pelvofen.kotlin.fragment.nailnote

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.EditNailnoteActivity
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.nailnote.NailNote
import jp.pelvofen.kotlin.model.nailnote.NailnoteList
import jp.pelvofen.kotlin.model.nailnote.NailnoteListDictionary
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.tintIcon
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SymmetryDividerGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.PagingGridRecyclerAdapterDelegate

class NailnoteListFragment : AbstractRefreshListFragment() {
    override val layoutResourceId: Int
        get() = R.layout.fragment_simple_refresh_list

    override val verticalCol = 2
    override val horizontalCol = 2
    override val dividerSize = 16

    /**
     * Resolved once, on first access. firstLoading relies on this list possibly already holding
     * items.
     */
    val model: NailnoteList by lazy { NailnoteListDictionary.instance().me }

    /**
     * Lazy because it reads recyclerView.adapter, so it must not be touched before the adapter is
     * set.
     */
    override val divider: GridItemDecoration by lazy { SymmetryDividerGenerator(recyclerView.adapter as AbstractRecyclerAdapter, mCols, px(dividerSize)) }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.design_album_list)
        val menu = toolbar.menu
        menu.tintIcon(R.id.menu_add_album, R.color.secondary_600)
    }

    override fun onClickMenu(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_add_album) {
            EditNailnoteActivity.start(safeActivity)
        }
        // Returns true for every item, so all menu clicks count as handled.
        return true
    }

    private fun paging() {
        model.paging(resultCallback)
    }

    /**
     * If the model already holds items, it is only notified so that it redraws without fetching.
     * Otherwise the base loading step runs and then the first page is requested.
     */
    override fun firstLoading() {
        if (!model.isEmpty()) {
            model.notifyUpdate()
        } else {
            super.firstLoading()
            paging()
        }
    }

    /**
     * Clears the current items before paging, so the list is rebuilt only from what paging
     * returns.
     */
    override fun refreshList() {
        model.clear()
        paging()
    }

    override val layoutManager: RecyclerView.LayoutManager
        get() {
            val manager = AnimationDisabledGridLayoutManager(safeContext, mCols)
            // Span sizes come from the model's items and the registered holder types.
            manager.setSpanSizeLookup(model, holderGenerator)
            return manager
        }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model), PagingGridRecyclerAdapterDelegate {
            override var adapterPagingEnabled: Boolean = false

            override val threshold: Int
                get() {
                    // The fixed value 6 is used as the paging threshold.
                    return 6
                }

            override val modelPagingEnabled: Boolean
                get() {
                    return model.pagingEnabled
                }

            override val space: Int = px(dividerSize)

            override val spanCount: Int = mCols

            override fun onPagingAdapter() {
                paging()
            }

            /**
             * Column width is (windowWidth − space·(mCols+1)) / mCols, using integer division. For
             * example, with windowWidth 1080, space 48 and 2 columns: (1080 − 144) / 2 = 468.
             * holderHeight is ignored.
             */
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                (holder.holder as NailnoteItemHolder).init((windowWidth - space * (mCols + 1)) / mCols)
            }

        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // The result of registering the holder is handed to the divider's includePadding.
        divider.includePadding(manager.register(NailNote::class.java, NailnoteItemHolder))
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("ネイルノート")
        setOnClickEmptyStateAction { EditNailnoteActivity.start(safeActivity) }
        // Paired with unregisterObserver in onBeforeDestroyView.
        model.registerObserver(this)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // Only a result from the edit screen triggers a refresh. Any other request code does
            // nothing.
            Const.REQUEST_EDIT_NAILNOTE -> onRefresh()
            else -> {
            }
        }
    }

    /**
     * These keys supply the icon, message and action label for the empty state. The action label
     * matches the handler set in onAfterCreateView.
     */
    override fun getEmptyStateArguments(): Bundle {
        val args = Bundle()
        args.putInt("empty_state_icon", R.drawable.ic_nail_note)
        args.putString("empty_state_message", "今月はどんなネイルをしましたか？\nネイルを記録しましょう✨")
        args.putString("empty_state_action", "ネイル記録をつける")
        return args
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Unregisters after the base teardown, so the model stops notifying this fragment once its
        // view is gone.
        model.unregisterObserver(this)
    }
}
