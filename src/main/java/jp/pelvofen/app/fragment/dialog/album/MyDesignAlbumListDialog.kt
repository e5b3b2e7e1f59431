/*
 * Shows a dialog listing the user's design albums so that one photo, whose id comes from the
 * fragment arguments, can be added to or removed from each album. The inner Model keeps the shared
 * album list and the ids of albums that already hold the photo. reload fetches those ids from the
 * server and then either loads the first album page or redraws the list. toggle calls the add or
 * remove API and, only on success, updates local state, caches and timelines. The exModel adapts
 * the albums into rows for the recycler adapter, and onAfterCreateView wires clicks, observers and
 * the first reload.
 */
package jp.pelvofen.app.fragment.dialog.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.PhotoAlbumAddItems
import jp.pelvofen.app.api.generated.PhotoAlbumIdsByPhotos
import jp.pelvofen.app.api.generated.PhotoAlbumRemoveItems
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.dialog.AbstractListModelDialog
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.dialog.NBDialog
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.album.timeline.MyDesignAlbums
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.photo.timeline.AlbumTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.cache.DesignAlbumIdsByPhotos
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.DialogMyAlbumListBinding

/**
 * 写真をマイデザインアルバムに追加・削除するダイアログ
 */
class MyDesignAlbumListDialog : AbstractListModelDialog<DialogMyAlbumListBinding>() {
    companion object {
        private const val EXTRA_PHOTO_ID = "photo_id"

        /**
         * Stores photoId in the arguments before showing, and returns the instance so the caller
         * can still assign designAlbumCreateCallback.
         */
        @JvmStatic
        fun show(photoId: Int, parent: DialogParent): MyDesignAlbumListDialog {
            val dialog = MyDesignAlbumListDialog()
            val args = Bundle()
            args.putInt(EXTRA_PHOTO_ID, photoId)
            dialog.arguments = args
            NBDialog.show(dialog, parent)
            return dialog
        }
    }

    /**
     * Inner class so it can read photoId, prefs and exModel from the dialog.
     */
    inner class Model {
        /**
         * Looked up once from the shared dictionary; the cast expects the entry under this bundle
         * to be a MyDesignAlbums.
         */
        val albums: MyDesignAlbums by lazy { DesignAlbumsDictionary.instance().get(MyDesignAlbums.bundle()) as MyDesignAlbums }

        /**
         * Albums known to contain photoId. reload replaces it, and toggle changes it only after a
         * successful response.
         */
        val addedAlbumIds = mutableListOf<Int>()

        /**
         * Enables the `albumId in model` form.
         */
        operator fun contains(albumId: Int): Boolean {
            return addedAlbumIds.contains(albumId)
        }

        /**
         * Direction comes from current membership: if addedAlbumIds holds 5 and album.id is 5, a
         * remove request is sent, otherwise an add. On error nothing local changes and only
         * notifyFailure runs.
         */
        fun toggle(album: ServicesPhotosAlbumRecordPhotoAlbumRecord, callback: AbstractCallback) {
            val isRemove = this.contains(album.id)
            val photoIds = listOf(photoId)
            val request = if (isRemove) {
                PhotoAlbumRemoveItems.api.call(PhotoAlbumRemoveItems.Request(album.id, photoIds))
            } else {
                PhotoAlbumAddItems.api.call(PhotoAlbumAddItems.Request(album.id, photoIds))
            }
            request.success {
                val dictionary = DesignAlbumsDictionary.instance()
                if (isRemove) {
                    addedAlbumIds.remove(album.id)
                    // Removing drops the cached album ids for these photo ids, while adding
                    // records album.id against them.
                    DesignAlbumIdsByPhotos.instance().removeAll(*photoIds.toIntArray())
                } else {
                    addedAlbumIds.add(album.id)
                    DesignAlbumIdsByPhotos.instance().add(album.id, *photoIds.toIntArray())
                }
                // 編集したアルバムのタイムラインを破棄
                DesignTimelineDictionary.instance().remove(AlbumTimeline.id(album.id))
                // アルバムを再読み込みしてもらう
                dictionary.get("my_design_album_timeline")?.clear()
                // The MyDesignAlbums update event is posted only when the edited album belongs to
                // the logged-in user.
                if (album.owner.id == prefs.loggedUserId) {
                    val deviceAlbums = dictionary.get(MyDesignAlbums.bundle()) as MyDesignAlbums
                    deviceAlbums.postUpdateEvent()
                }
                callback.notifySuccess()
            }.error {
                callback.notifyFailure()

            }.setHeartbeatSensible(this@MyDesignAlbumListDialog)
        }

        fun reload() {
            // Asks for album ids of this single photo, and the request is cancelable through the
            // dialog.
            PhotoAlbumIdsByPhotos.api.call(PhotoAlbumIdsByPhotos.Request(setOf(photoId)), cancelable = this@MyDesignAlbumListDialog)
                .success { response ->
                    synchronized(this) {
                        // If the response has no entry for photoId, the previous ids are kept
                        // rather than cleared.
                        response.data[photoId]?.let { ids ->
                            addedAlbumIds.clear()
                            addedAlbumIds.addAll(ids)
                        }
                    }
                    // With no albums loaded yet, the first page is requested through exModel;
                    // otherwise the existing rows are notified so they redraw with the new
                    // membership.
                    if (albums.isEmpty()) {
                        exModel.onPaging()
                    } else {
                        albums.notifyUpdate()
                    }
                }.error {
                    // エラー処理
                    showEmptyStateView()
                }.setHeartbeatSensible(this@MyDesignAlbumListDialog)
        }

    }

    /**
     * Lazy so Model, and through it the album lookup, is created on first use.
     */
    val model by lazy {
        Model()
    }

    /** アルバムに追加する写真のID */
    private val photoId by lazy {
        safeArguments.getInt(EXTRA_PHOTO_ID)
    }

    /**
     * Expands each wrapped album into rows: a default album adds no row, and any other album adds
     * itself.
     */
    private val exModel by lazy {
        object : ExpandedWrapListModel<ServicesPhotosAlbumRecordPhotoAlbumRecord>(model.albums, handlerToAudible, getResultCallback()) {
            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>) {
                val album = originItem.value
                if (album.isDefault) {
                    return
                }
                adder.add(album)
            }
        }
    }

    /**
     * No-op by default. It receives photoId when the user asks to create a new album, just before
     * the dialog closes.
     */
    var designAlbumCreateCallback: ((photoId: Int) -> Unit) = {
    }
    /**
     * The JVM name keeps this function from clashing with the property's generated setter of the
     * same signature.
     */
    @JvmName("assignDesignAlbumCreateCallback")
    fun setDesignAlbumCreateCallback(value: ((photoId: Int) -> Unit)) { designAlbumCreateCallback = value }

    override fun generateViewBinding(inflater: LayoutInflater): DialogMyAlbumListBinding
    {
        // Inflated without a parent, and the empty-state view is set up from emptyStateArguments
        // straight away.
        val binding = DialogMyAlbumListBinding.inflate(inflater, null, false)
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        return binding
    }

    /**
     * Builds a new Bundle on every access.
     */
    override val emptyStateArguments: Bundle get() {
        val arguments = Bundle()
        putDefaultEmptyIconProperty(R.drawable.ic_nail_album, arguments)
        arguments.putString("empty_state_message", "アルバムがありません")
        arguments.putString("empty_state_action", "新規作成")
        return arguments
    }

    override val recyclerView: RecyclerView get() = binding.mainList

    override val horizontalCol = 1

    override val fullScreenEnabled = true

    override val animationEnabled = true

    override val dividerSize = 8

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object :
            AbstractRecyclerAdapter(holderGenerator, exModel),
            PagingRecyclerAdapterDelegate {
            /**
             * Adapter-side paging starts off. The model-side flag follows the album list, and
             * paging requests go to exModel.
             */
            override var adapterPagingEnabled = false

            override val modelPagingEnabled: Boolean
                get() = model.albums.pagingEnabled

            override fun onPagingAdapter() {
                exModel.onPaging()
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        // Album rows get divider padding, and progress rows serve the paging indicator.
        divider.includePadding(manager.register(ServicesPhotosAlbumRecordPhotoAlbumRecord::class.java, MyDesignAlbumHolder))
        manager.register(ProgressItem::class.java, ProgressItemHolder)
    }

    override fun onFinishResultCallback() {
        // Stops the refresh spinner once a result callback finishes, posted rather than set
        // directly.
        this.post {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // The empty-state action and the create button do the same thing: hand photoId to the
        // callback, then close.
        setOnClickEmptyStateAction {
            designAlbumCreateCallback(photoId)
            dismiss()
        }
        binding.btnCreate.setOnClickListener {
            designAlbumCreateCallback(photoId)
            dismiss()
        }
        // Tapping the outer parent layout closes the dialog.
        binding.layoutParent.setOnClickListener {
            dismiss()
        }
        // Paired with unregister in onAfterDestroyView so the album list stops reaching this view
        // after it is gone.
        register(model.albums)
        // Any album update also ends the refresh spinner.
        model.albums.registerObserver(AbstractObserver(this) {
            this@MyDesignAlbumListDialog.post {
                binding.swipeRefresh.isRefreshing = false
            }
        })
        // 画面の半分の高さにする
        binding.swipeRefresh.layoutParams.height = windowHeight / 2
        binding.layoutEmptyView.layoutParams.height = windowHeight / 2
        // pull to refresh
        binding.swipeRefresh.setOnRefreshListener {
            // Pull to refresh drops the expanded rows before reloading membership, so rows are
            // rebuilt from scratch.
            exModel.clear()
            model.reload()
        }
        // The spinner is shown up front because reload is asynchronous and is hidden again by the
        // observer or result callback.
        binding.swipeRefresh.isRefreshing = true
        model.reload()
    }

    override fun onAfterDestroyView() {
        super.onAfterDestroyView()
        unregister(model.albums)
    }
}
