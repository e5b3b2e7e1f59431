/*
 * Shows the logged-in user's design albums so that one photo can be added to or removed from each
 * album. The photo id comes in through the fragment arguments that the companion show sets. When
 * the view is created, Model.reload first fetches which albums already hold the photo, then pages
 * the shared album list through an ExpandedPagingModel that feeds the recycler adapter. Model
 * keeps those album ids, and toggle picks an add or remove request from them, updating them only
 * after the request succeeds. Creating an album is handed to designAlbumCreateCallback before the
 * dialog closes.
 */
package jp.pelvofen.kotlin.fragment.dialog.album

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.api.AbstractRequest
import jp.pelvofen.kotlin.api.album.AddItemsToDesignAlbum
import jp.pelvofen.kotlin.api.album.GetAlbumIdsByPhotoIds
import jp.pelvofen.kotlin.api.album.RemoveItemsFromDesignAlbum
import jp.pelvofen.kotlin.fragment.dialog.AbstractDialog
import jp.pelvofen.kotlin.fragment.dialog.AbstractListModelDialog
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ExpandedPagingModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate
import jp.pelvofen.view.MySwipeRefresh
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class MyDesignAlbumListDialog : AbstractListModelDialog() {
    override val layoutResourceId: Int = R.layout.dialog_my_album_list

    @ById(R.id.swipe_refresh)
    lateinit var refreshLayout: MySwipeRefresh

    @ById(R.id.layout_empty_view)
    lateinit var layoutEmptyView: View

    /**
     * Read from the "photo_id" argument written by show, so the dialog must be created through
     * show or given the same key.
     */
    private val photoId by lazy {
        safeArguments.getLong("photo_id")
    }

    val model by lazy { Model() }

    /**
     * A no-op by default. Both the create button and the empty-state action call it with the photo
     * id and then dismiss.
     */
    var designAlbumCreateCallback: (photoId: Long) -> Unit = {}

    private val exModel: ExpandedPagingModel<DesignAlbum, DesignAlbums> by lazy {
        // Wraps the shared album list, so each source album passes through addExpandedItems before
        // the adapter sees it.
        object : ExpandedPagingModel<DesignAlbum, DesignAlbums>(model.albums, handlerToAudible) {
            // Skips the default album and albums that are already listed
            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: DesignAlbum) {
                // The default album never becomes a row.
                if (originItem.isDefault) {
                    return
                }
                val added = find {
                    (it as? DesignAlbum)?.id == originItem.id
                }
                if (added == null) {
                    adder.add(originItem)
                }
            }

            override fun onPaging() {
                model.albums.paging(resultCallback)
            }
        }
    }

    @NBClick(R.id.text_create_album)
    fun onClickCreate(v: View) {
        designAlbumCreateCallback(photoId)
        dismiss()
    }

    @NBClick(R.id.layout_root_container)
    fun onClickContainer(v: View) {
        dismiss()
    }

    override val horizontalCol: Int = 1

    override val dividerSize: Int = 8

    override val fullScreenEnabled: Boolean = true

    override val animationEnabled: Boolean = true

    override fun getEmptyStateArguments(): Bundle {
        return Bundle().apply {
            putInt("empty_state_icon", R.drawable.ic_nail_album)
            putString("empty_state_message", "アルバムがありません")
            putString("empty_state_action", "新規作成")
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // Scrolling near the end calls onPagingAdapter, which routes through exModel so new albums
        // are filtered the same way as the first page.
        return object : AbstractRecyclerAdapter(holderGenerator, exModel), PagingRecyclerAdapterDelegate {
            override var adapterPagingEnabled: Boolean = false
            override val modelPagingEnabled: Boolean
                get() = model.albums.pagingEnabled
            override val threshold: Int = 10

            override fun onPagingAdapter() {
                exModel.onPaging()
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        // The divider padding applies to the DesignAlbum row type registered here.
        divider.includePadding(manager.register(DesignAlbum::class.java, MyDesignAlbumHolder))
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setOnClickEmptyStateAction {
            designAlbumCreateCallback(photoId)
            dismiss()
        }

        // Any change to the album list stops the refresh spinner. The work is posted so the view
        // change runs later rather than inside the observer call.
        model.albums.registerObserver(AbstractObserver(this) {
            post {
                refreshLayout.isRefreshing = false
            }
        })
        // Both the list and the empty view take half the window height.
        refreshLayout.layoutParams.height = windowHeight / 2
        layoutEmptyView.layoutParams.height = windowHeight / 2
        refreshLayout.setOnRefreshListener {
            // Expanded rows are cleared first so that a refresh rebuilds the list instead of
            // skipping albums as already listed.
            exModel.clear()
            model.reload()
        }
        // The spinner shows before the first load. The observer or onFinishResultCallback turns it
        // off.
        refreshLayout.isRefreshing = true
        model.reload()
    }

    override fun onFinishResultCallback() {
        post {
            refreshLayout.isRefreshing = false
        }
    }

    inner class Model {
        /**
         * Ids of albums that already contain the photo. reload fills this list and toggle keeps it
         * current.
         */
        private val addedAlbumIds = mutableListOf<Int>()

        val albums: DesignAlbums by lazy { DesignAlbumsDictionary.instance().loggedUserAlbums }

        fun contains(albumId: Int): Boolean {
            return addedAlbumIds.contains(albumId)
        }

        /**
         * The request direction is fixed when toggle is called. For example, if album 5 is in the
         * list, a remove request is sent, and 5 leaves the list only when that request succeeds.
         */
        fun toggle(album: DesignAlbum, callback: AbstractCallback) {
            val added = contains(album.id)
            val success = object : AbstractRequest.SuccessReceiver<Boolean> {
                override fun receive(response: Boolean) {
                    if (added) {
                        addedAlbumIds.remove(album.id)
                    } else {
                        addedAlbumIds.add(album.id)
                    }
                    // Invalidate cached timeline and albums of the owner
                    DesignTimelineCache.instance().remove(String.format("%s.%d", DesignTimelineKind.Album.name, album.id))
                    DesignAlbumsDictionary.instance().remove(album.ownerId)
                    callback.notifySuccess()
                }
            }
            if (added) {
                val request = RemoveItemsFromDesignAlbum(album.id, listOf(photoId))
                request.setHeartbeatSensible(this@MyDesignAlbumListDialog)
                request.success(success)
                request.failure {
                    callback.notifyFailure()
                }
                request.execute()
            } else {
                val request = AddItemsToDesignAlbum(album.id, listOf(photoId))
                request.setHeartbeatSensible(this@MyDesignAlbumListDialog)
                request.success(success)
                request.failure {
                    callback.notifyFailure()
                }
                request.execute()
            }
        }

        fun reload() {
            // The membership request runs only while the list is empty. A photo that is in no
            // album is queried again on every reload, while a non-empty list is reused on refresh.
            if (addedAlbumIds.isEmpty()) {
                val request = GetAlbumIdsByPhotoIds(listOf(photoId))
                request.setHeartbeatSensible(this@MyDesignAlbumListDialog)
                request.success {
                    synchronized(this@Model) {
                        val ids = it[photoId]
                        // If the response has no entry for this photo, the previous ids stay
                        // unchanged.
                        if (ids != null) {
                            addedAlbumIds.clear()
                            addedAlbumIds.addAll(ids)
                        }
                    }
                    // Paging starts only after membership is known, so rows are built with current
                    // ids.
                    exModel.onPaging()
                }
                request.failure {
                    // A failed membership request shows the empty state and never starts paging.
                    showEmptyStateView()
                }
                request.execute()
            } else {
                exModel.onPaging()
            }
        }
    }

    companion object {
        @JvmStatic
        fun show(photoId: Long, parent: DialogParent): MyDesignAlbumListDialog {
            val dialog = MyDesignAlbumListDialog()
            dialog.arguments = Bundle().apply {
                putLong("photo_id", photoId)
            }
            AbstractDialog.show(dialog, parent)
            return dialog
        }
    }
}
