/*
 * Shows nail notes as a horizontal list, one note per page, and keeps the toolbar title in step
 * with the page in view. At view creation it stores the requested note id as a restore target. It
 * then either pages a shared list model found by list id, or fetches the single note through
 * NailnoteDictionary. After each adapter rebuild, the list scrolls to that restore target once and
 * then clears it. Menu actions delete or edit the note at currentPosition, and an OK result from
 * editing clears and reloads the list.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.activity.EditNailnoteActivity
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineState
import jp.pelvofen.app.model.nailnote.NailnoteDictionary
import jp.pelvofen.app.model.nailnote.NailnoteListItem
import jp.pelvofen.app.model.nailnote.NailnoteListModel
import jp.pelvofen.app.model.nailnote.NailnoteListDictionary
import jp.pelvofen.app.util.DoubleRecyclerViewItemTouchListener
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.SnapHelper
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.databinding.FragmentNailnoteBinding

class NailnoteFragment : AbstractListFragment<FragmentNailnoteBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): FragmentNailnoteBinding {
        // The empty-state view and loading holder are wired while inflating, so both exist before
        // any fetch can show or hide them.
        return FragmentNailnoteBinding.inflate(inflater, null, false).also {
            initEmptyStateView(it.includeEmptyState, emptyStateArguments)
            loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
        }
    }

    override val toolbar: Toolbar get() = binding.toolBar

    override val recyclerView: RecyclerView get() = binding.mainList

    /**
     * Read from the arguments on every access, so it picks up the id that onBeforeDestroyView
     * writes back.
     */
    private val nailnoteId: Int get() = safeArguments.getInt(EXTRA_NAILNOTE_ID)
    // Fallback list id, unique per fragment instance, used when no list id was passed in
    private val nailnoteListId: String by lazy { "nailnote_list_%d".format(System.currentTimeMillis()) }
    /**
     * isNullOrEmpty counts both a missing list id and an empty one as no list, which selects the
     * single-note fetch path.
     */
    private val hasNailnoteList: Boolean by lazy { !safeArguments.getString(EXTRA_NAILNOTE_LIST_ID).isNullOrEmpty() }
    internal val model: NailnoteListModel by lazy {
        // Bundle.getString falls back to the generated id only when the key is absent or null; an
        // id stored by arguments() is used unchanged.
        NailnoteListDictionary.instance().getFrom(safeArguments.getString(EXTRA_NAILNOTE_LIST_ID, nailnoteListId))
    }

    private val scrollListener = DoubleRecyclerViewItemTouchListener()
    internal var currentPosition = 0

    internal val snapHelper: SnapHelper = object : SnapHelper() {

        // Called both when a page attaches and by hand after a restore or reload; a position
        // outside the model leaves the title and currentPosition unchanged.
        override fun onAttachedWindow(position: Int) {
            model.getOrNull(position)?.let {
                setTitle(it.displayDate)
                currentPosition = position
            }
        }

        override fun onDetachedWindow(position: Int) {}

    }

    override val emptyStateArguments: Bundle
        get() = Bundle().apply {
            putString("empty_state_message", "ネイルノートが取得できませんでした")
            putString("empty_state_action", "再読み込み")
        }

    private fun paging(callback: ResultCallback<NailnoteListModel> = getResultCallback()) {
        model.paging(callback)
    }

    internal fun reload() {
        // An empty model starts paging from the network; a filled one only re-notifies its
        // existing items.
        when (model.isEmpty()) {
            true -> paging()
            false -> model.notifyUpdate()
        }
    }

    private fun fetch() {
        // The restore target is set before any loading, so the adapter's notifyAdapterUpdate can
        // scroll to this note once items arrive.
        model.putRestoreState(TimelineState(restoreId = nailnoteId))
        when (hasNailnoteList) {
            true -> reload()
            false -> {
                // In single-note mode the loading view is shown here, and the fetch result is
                // handled by the separate callback object.
                showLoading()
                NailnoteDictionary.instance().get(nailnoteId, callback = NailnoteFragmentFetchCallback(this))
            }
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.nailnote)
    }

    override fun onClickMenu(item: MenuItem): Boolean {
        // With no note at currentPosition, for example on an empty list, the menu click is left to
        // the superclass.
        val nailnote = model.getOrNull(currentPosition) ?: return super.onClickMenu(item)
        when (item.itemId) {
            R.id.delete -> ConfirmationDialog.show(
                "ネイルノートを削除しますか？",
                "ネイルノートを削除すると復元できませんのでご注意ください。",
                negativeText = "キャンセル",
                positiveText = "削除する",
                parent = this
            ).setPositiveCallback {
                // The note id is captured when the menu is tapped, so the delete still targets
                // that note if the page changes before the dialog is confirmed.
                model.delete(nailnote.value.id, NailnoteFragmentClickMenuCallback(this))
            }
            R.id.edit -> EditNailnoteActivity.start(safeActivity, nailnote.value.id)
        }
        // Returns true for any item id once a note exists, including ids not matched above.
        return true
    }

    override fun onFinishResultCallback() {
        super.onFinishResultCallback()
        hideEmptyStateView()
    }

    override val layoutManager: RecyclerView.LayoutManager get() {
        return AnimationDisabledLinearLayoutManager(safeContext, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {
            override val modelPagingEnabled: Boolean get() = model.pagingEnabled
            override var adapterPagingEnabled: Boolean = false
            override val threshold: Int = 6
            override fun onPagingAdapter() {
                paging()
            }

            override fun notifyAdapterUpdate() {
                super<PagingRecyclerAdapterDelegate>.notifyAdapterUpdate()
                // Scroll back to the note that was shown before the list was rebuilt
                val restoreId = model.restoreState?.restoreId ?: return
                val note = model.firstOrNull { it.value.id == restoreId } ?: return
                // The index is taken now; scrolling and the reset are posted so they run after the
                // adapter update, and resetting there makes the restore happen only once.
                val position = model.indexOf(note)
                post {
                    model.resetRestoreState()
                    recyclerView.scrollToPosition(position)
                    snapHelper.onAttachedWindow(position)
                }
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(NailnoteListItem::class.java, NailnoteDetailHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // The analytics event is sent on every view creation, carrying the id currently stored in
        // the arguments.
        FirebaseManager.Event.NailNoteDetailDisplay.send(nailnoteId)
        // Loading starts hidden; fetch shows it again only on the single-note path.
        hideLoading()
        recyclerView.addOnItemTouchListener(scrollListener)
        snapHelper.attachToRecyclerView(recyclerView)
        // The empty-state retry repeats the same fetch, including resetting the restore target.
        setOnClickEmptyStateAction { fetch() }
        fetch()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            Const.REQUEST_EDIT_NAILNOTE -> {
                // Clearing first makes paging start again from the first page after an edit.
                model.clear()
                val callback = getResultCallback<NailnoteListModel>()
                // Wraps the default callback so its shared success and failure handling still
                // runs, then refreshes the title for currentPosition in the reloaded list.
                paging(object : ResultCallback<NailnoteListModel>(this) {
                    override fun success(response: NailnoteListModel) {
                        callback.notifySuccess(response)
                        snapHelper.onAttachedWindow(currentPosition)
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Writing the shown note's id back means a recreated view restores the last page viewed
        // rather than the note first opened.
        model.getOrNull(currentPosition)?.let { safeArguments.putInt(EXTRA_NAILNOTE_ID, it.value.id) }
        recyclerView.removeOnItemTouchListener(scrollListener)
        snapHelper.onDestroy()
    }

    companion object {
        private const val EXTRA_NAILNOTE_ID = "nailnote_id"
        private const val EXTRA_NAILNOTE_LIST_ID = "nailnote_list_id"

        @JvmStatic
        fun arguments(nailnoteId: Int, nailnoteListId: String = ""): Bundle {
            return Bundle().apply {
                putInt(EXTRA_NAILNOTE_ID, nailnoteId)
                putString(EXTRA_NAILNOTE_LIST_ID, nailnoteListId)
            }
        }
    }

}
