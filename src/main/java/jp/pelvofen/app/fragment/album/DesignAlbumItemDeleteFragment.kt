/*
 * Shows one album's saved design photos in a two-column paging grid, lets the user pick photos
 * into a removal set, and sends that set to the remove-items API. The inner Model holds the album
 * id, the default-album flag, the cached timeline and the selected ids. toggleRemovePhoto
 * refreshes the delete button and notifies observers. Pressing delete shows loading; for the
 * default album a confirmation dialog comes first. Model.delete then calls the API, clears several
 * shared caches on success, and reports back through DesignAlbumItemDeleteCallback.
 */
package jp.pelvofen.app.fragment.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.app.api.generated.PhotoAlbumRemoveItems
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.model.album.timeline.AbstractDesignAlbums
import jp.pelvofen.app.model.album.timeline.DesignAlbumDictionary
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.timeline.AlbumTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.util.cache.DesignAlbumIdsByPhotos
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.DesignAlbumItemDeleteHolder
import jp.pelvofen.databinding.FragmentDesignAlbumItemDeleteBinding

class DesignAlbumItemDeleteFragment :
    AbstractRefreshListFragment<FragmentDesignAlbumItemDeleteBinding>() {

    companion object {
        @JvmStatic
        fun arguments(albumId: Int, isDefault: Boolean): Bundle {
            return Bundle().apply {
                putInt(EXTRA_ALBUM_ID, albumId)
                putBoolean(EXTRA_DEFAULT_ALBUM, isDefault)
            }
        }

        private const val EXTRA_ALBUM_ID = "album_id"
        private const val EXTRA_DEFAULT_ALBUM = "is_default_album"
    }


    /**
     * The grid uses two columns in both orientations.
     */
    override val verticalCol = 2
    override val horizontalCol = 2

    /**
     * Model is created on first access, and its own lazy fields read the fragment arguments at
     * that time.
     */
    val model: Model by lazy { Model() }

    override val toolbar: Toolbar
        get() = binding.toolBar

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain


    /**
     * The binding is inflated with no parent, and its empty-state view and loading holder are set
     * up before it is returned.
     */
    override fun generateViewBinding(inflater: LayoutInflater): FragmentDesignAlbumItemDeleteBinding {
        val binding = FragmentDesignAlbumItemDeleteBinding.inflate(inflater, null, false)

        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)

        loadingHolder = NBLoadingHolder(binding.includeLayoutLoading)

        return binding
    }


    /**
     * A new grid manager is built on each read. Its span lookup is given the album timeline and
     * the holder generator.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        val mgr = AnimationDisabledGridLayoutManager(safeContext, mCols)
        mgr.setSpanSizeLookup(model.designAlbumItems, holderGenerator)
        return mgr
    }

    private fun paging() {
        model.designAlbumItems.paging(getResultCallback())
    }

    /**
     * Clears the shared timeline, then refills it through paging(), the same path used by first
     * load and by the adapter.
     */
    override fun refreshList() {
        model.designAlbumItems.clear()
        paging()
    }


    /**
     * The adapter reads from the same timeline object that refreshList clears. modelPagingEnabled
     * reflects the timeline's own pagingEnabled flag.
     */
    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model.designAlbumItems),
            PagingGridRecyclerAdapterDelegate {

            override var adapterPagingEnabled: Boolean = false

            override val spanCount: Int
                get() = mCols

            override fun onPagingAdapter() {
                paging()
            }

            override val modelPagingEnabled: Boolean
                get() = model.designAlbumItems.pagingEnabled

            override val threshold: Int = 4

            override val space: Int = px(dividerSize)


            /**
             * Only DesignAlbumItemDeleteHolder is registered, for Photo, in registerViewHolder.
             * This cast relies on that.
             */
            override fun onCreateGridViewHolder(
                holder: AbstractRecyclerItemHolder<Any, *>,
                holderHeight: Int
            ) {
                (holder.holder as DesignAlbumItemDeleteHolder).init(holderHeight)
            }
        }
    }


    /**
     * The base first-load steps run before the first page is requested.
     */
    override fun firstLoading() {
        super.firstLoading()
        paging()
    }

    /**
     * Photo is the only registered item type, and divider padding is applied to that registration.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        divider.includePadding(
            manager.register(Photo::class.java, DesignAlbumItemDeleteHolder)
        )
    }


    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // The button starts in the no-selection state, matching the false that toggleRemovePhoto
        // passes once the selection is empty.
        binding.btnDelete.apply(false)

        binding.btnDelete.setOnClickListener {
            // On the default album, deleting removes designs from every album, so deletion starts
            // only from the dialog's positive callback. Other albums delete at once.
            if (model.isDefaultAlbum) {
                ConfirmationDialog.show(
                    "保存したデザインを削除しますか？",
                    message = "すべてのアルバムからデザインが削除されます",
                    negativeText = "キャンセル",
                    positiveText = "削除する",
                    parent = this
                )
                    .setPositiveCallback { deleteItems(this, "すべてのアルバムから削除しました") }
            } else {
                deleteItems(this, "アルバムから削除しました")
            }
        }

    }

    /**
     * Loading is shown before the request, and DesignAlbumItemDeleteCallback hides it in finish.
     */
    private fun deleteItems(fragment: DesignAlbumItemDeleteFragment, message: String) {
        fragment.showLoading()
        fragment.model.delete(DesignAlbumItemDeleteCallback(fragment, message))
    }


    /**
     * Holds the screen's state. It is an inner class so that it can read the arguments and update
     * binding.btnDelete.
     */
    inner class Model : Observable() {

        val albumId: Int by lazy { safeArguments.getInt(EXTRA_ALBUM_ID) }
        val isDefaultAlbum: Boolean by lazy { safeArguments.getBoolean(EXTRA_DEFAULT_ALBUM) }


        /**
         * The timeline comes from the shared DesignTimelineDictionary, keyed by this album's
         * bundle. The cast throws if that entry is not an AlbumTimeline.
         */
        val designAlbumItems: AlbumTimeline by lazy {
            DesignTimelineDictionary.instance().get(
                AlbumTimeline.bundle(albumId)
            ) as AlbumTimeline
        }
        /**
         * Holds the selected photo ids. An id is added only when absent, so it never appears
         * twice.
         */
        private val removePhotoIds: MutableList<Int> = ArrayList()

        fun containsInRemoveList(photoId: Int): Boolean {
            return removePhotoIds.contains(photoId)
        }

        /**
         * Toggling 7 on an empty list gives [7], and the button gets true; toggling 7 again gives
         * [], and it gets false. The button update is posted, while notifyUpdate runs inside the
         * lock.
         */
        fun toggleRemovePhoto(photoId: Int) {
            synchronized(this) {
                if (removePhotoIds.contains(photoId)) {
                    removePhotoIds.remove(photoId)
                } else {
                    removePhotoIds.add(photoId)
                }

                post {
                    binding.btnDelete.apply(
                        !removePhotoIds.isEmpty()
                    )
                }
                notifyUpdate()
            }
        }


        /**
         * Sends the album id with the current selection. On success it updates the local caches
         * and then calls notifySuccess. On error it calls only notifyFailure, so no cache is
         * touched.
         */
        fun delete(callback: ResultCallback<Model>) {
            PhotoAlbumRemoveItems.api.call(
                PhotoAlbumRemoveItems.Request(
                    albumId,
                    removePhotoIds
                )
            )
                .success {

                    // Removing from the default album removes the photos from every album timeline
                    if (isDefaultAlbum) {
                        // Matches every cached timeline whose key fits the album_timeline.+
                        // pattern. For each one, the matching ids are collected before any
                        // removal, so removal does not run during the filter.
                        DesignTimelineDictionary.instance().find("album_timeline.+")
                            .forEach {
                                it.filter { removePhotoIds.contains(it.value.id) }
                                    .map { it.value.id }
                                    .forEach { photoId ->
                                        it.remove(photoId)
                                    }
                            }
                    }

                    (DesignAlbumsDictionary.instance()
                        .get("my_design_album_timeline") as AbstractDesignAlbums?)?.clear()

                    // Drops this album's cached entry, and the my-design album list above is
                    // cleared, so both reflect the removal.
                    DesignAlbumDictionary.instance().remove(albumId)

                    // This timeline's own entry is removed by its id, so it is no longer served
                    // from the dictionary.
                    val timeline: DesignTimeline = designAlbumItems
                    val id: String = timeline.id
                    DesignTimelineDictionary.instance().remove(id)

                    // The removed photos' entries are dropped from the photo-to-album id cache,
                    // with the ids passed as varargs.
                    DesignAlbumIdsByPhotos.instance().removeAll(*removePhotoIds.toIntArray())

                    callback.notifySuccess(this)
                }
                .error { t ->
                    callback.notifyFailure(t)
                }
        }
    }
}
