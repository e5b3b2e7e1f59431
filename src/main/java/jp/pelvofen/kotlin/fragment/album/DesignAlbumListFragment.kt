/*
 * Shows one owner's design albums in a refreshable recycler list, backed by a DesignAlbums model
 * shared per owner id through DesignAlbumsDictionary. An ExpandedPagingModel wraps that model and
 * turns each album into list rows. The first load, a refresh and the adapter's near-end paging all
 * call its onPaging, which asks the model to page and reports through resultCallback. Subclasses
 * can add extra rows per album, set publicDisabled or change defaultOrder. The add-album menu and
 * the empty-state action depend on whether the owner is the logged-in user.
 */
package jp.pelvofen.kotlin.fragment.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.DesignAlbumEditActivity
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.common.ExpandedPagingModel
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.tintIcon
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate

open class DesignAlbumListFragment : AbstractRefreshListFragment() {

    override val layoutResourceId: Int = R.layout.fragment_design_album_list

    /**
     * Read lazily from the Bundle built by arguments(); Bundle.getLong returns 0 when the key is
     * missing.
     */
    protected val ownerId: Long by lazy { safeArguments.getLong("owner_id") }

    open val publicDisabled: Boolean = false

    override fun getEmptyStateArguments(): Bundle {
        return Bundle().apply {
            putInt("empty_state_icon", R.drawable.ic_nail_album)
            putString("empty_state_message", if (isMe) "つくったアルバムがありません" else "つくられたアルバムがありません")
            putString("empty_state_action", if (isMe) "アルバムをつくる" else "再読み込み")
        }
    }

    /**
     * Decides the empty-state text, the empty-state action and whether the add-album menu item is
     * shown.
     */
    private val isMe: Boolean
        get() {
            return ownerId == prefs.loggedUserId
        }

    protected open val defaultOrder: OrderManager.AlbumOrder = OrderManager.AlbumOrder.UpdateDatetime

    /**
     * Reuses the dictionary's model for this owner when there is one. Only a newly created model
     * gets defaultOrder and is stored in the dictionary, so an existing model keeps its own order.
     */
    open val model: DesignAlbums by lazy {
        val id = ownerId
        DesignAlbumsDictionary.instance().get(id) ?: DesignAlbums(id).apply {
            order = defaultOrder
            DesignAlbumsDictionary.instance().put(this)
        }
    }

    /**
     * The model and handler are read into locals so the anonymous object captures their values
     * once, when the lazy runs.
     */
    private val exModel: ExpandedPagingModel<DesignAlbum, DesignAlbums> by lazy {
        val m = model
        val handlerToAudible = handlerToAudible
        object : ExpandedPagingModel<DesignAlbum, DesignAlbums>(m, handlerToAudible) {
            override fun originModelUpdate(adder: ExpandedItemAdder<Any>) {
                // An origin update rebuilds the rows from scratch: the start index is reset and
                // the rows cleared before the superclass adds items again.
                resetStartIndex()
                clear()
                super.originModelUpdate(adder)
            }

            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: DesignAlbum) {
                this@DesignAlbumListFragment.addExpandedItems(adder, position, originItem)
            }

            override fun onPaging() {
                this@DesignAlbumListFragment.model.paging(this@DesignAlbumListFragment.resultCallback)
            }
        }
    }

    override val horizontalCol: Int = 1

    override val dividerSize: Int = 8

    /**
     * By default each album becomes exactly one row; an override may add extra rows for an album.
     */
    protected open fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: DesignAlbum) {
        adder.add(originItem)
    }

    private fun callDesignAlbumEditActivity() {
        DesignAlbumEditActivity.startActivity(safeActivity, publicDisabled = publicDisabled)
    }

    override fun onFinishResultCallback() {
        super.onFinishResultCallback()
        // Visibility is set only after a load finishes, and it is skipped while there is no
        // toolbar or menu.
        toolbar?.menu?.findItem(R.id.menu_add_album)?.isVisible = isMe
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.design_album_list)
        toolbar.menu.tintIcon(R.id.menu_add_album, R.color.secondary_600)
    }

    override fun onClickMenu(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add_album -> callDesignAlbumEditActivity()
        }
        return true
    }

    override fun firstLoading() {
        super.firstLoading()
        exModel.onPaging()
    }

    /**
     * The expanded rows are cleared before paging runs again, so the list is refilled by the
     * callback.
     */
    override fun refreshList() {
        exModel.clear()
        exModel.onPaging()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        val holderGenerator = holderGenerator
        val exModel = exModel
        return object : AbstractRecyclerAdapter(holderGenerator, exModel), PagingRecyclerAdapterDelegate {
            override val threshold: Int = 9

            /**
             * Adapter-side paging starts off, and the model's pagingEnabled flag is read on every
             * access.
             */
            override var adapterPagingEnabled: Boolean = false

            override val modelPagingEnabled: Boolean
                get() = this@DesignAlbumListFragment.model.pagingEnabled

            override fun onPagingAdapter() {
                this@DesignAlbumListFragment.exModel.onPaging()
            }

            override fun notifyAdapterUpdate() {
                super.notifyAdapterUpdate()
                val fragment = this@DesignAlbumListFragment
                // Locked on the model so the search and indexOf see the same contents. Example: if
                // restorePositionFromId is 42 and the album with id 42 is at index 5, the list
                // scrolls to 5. The reset runs even when nothing matched, so a saved position is
                // tried only on the next update.
                synchronized(fragment.model) {
                    // Scroll back to the album whose position was saved, then forget it
                    fragment.model.takeIf { it.isNotEmpty() }?.let {
                        val restoredItem =
                            it.find { designAlbum ->
                                val id = designAlbum.id
                                val restorePositionFromId = fragment.model.restorePositionFromId

                                restorePositionFromId != null && id == restorePositionFromId
                            }

                        if (restoredItem != null) {
                            recyclerView.scrollToPosition(fragment.model.indexOf(restoredItem))
                        }
                    }
                    fragment.model.resetRestorePosition()
                }
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Registers the album holder for DesignAlbum items, and its rows are included in the
        // divider's padding.
        divider.includePadding(manager.register(DesignAlbum::class.java, DesignAlbumHolder))
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("アルバム一覧")
        // Paired with unregisterAllObserver in onBeforeDestroyView, so updates reach this fragment
        // only while its view exists.
        exModel.registerObserver(this)
        onClickEmptyStateAction = {
            if (isMe) {
                callDesignAlbumEditActivity()
            } else {
                onRefresh()
            }
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // A result without data is ignored, even when it is RESULT_OK.
        if (data == null) {
            return
        }
        if (requestCode == Const.REQUEST_DESIGN_ALBUM_UPDATE && resultCode == Activity.RESULT_OK) {
            onRefresh()
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        exModel.unregisterAllObserver()
    }

    companion object {
        /**
         * Builds the arguments whose owner_id is read by ownerId.
         */
        fun arguments(ownerId: Long): Bundle {
            return Bundle().apply {
                putLong("owner_id", ownerId)
            }
        }
    }
}
