/*
 * Shows the photos of one design album in a paged two-column grid, lets the user mark photos for
 * removal, and sends the marked ids to the server. The album id and default-album flag come from
 * the bundle built by arguments(), read lazily by the inner Model. Model holds the marked ids,
 * passes whether any are marked to the delete button, and after a successful request drops the
 * cached timeline and album dictionaries. Loading starts in firstLoading and refreshList, which
 * page the cached album timeline, and the adapter pages again when it asks for more.
 */
package jp.pelvofen.kotlin.fragment.album

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.api.album.RemoveItemsFromDesignAlbum
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.model.album.DesignAlbumDictionary
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignAlbumTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class DesignAlbumItemDeleteFragment : AbstractRefreshListFragment() {

    override val layoutResourceId: Int = R.layout.fragment_design_album_item_delete
    private val verticalCol = 2
    private val horizontalCol = 2

    companion object {
        private const val EXTRA_ALBUM_ID = "album_id"
        private const val EXTRA_DEFAULT_ALBUM = "is_default_album"

        @JvmStatic
        fun arguments(albumId: Int, isDefaultAlbum: Boolean): Bundle {
            return Bundle().apply {
                putInt(EXTRA_ALBUM_ID, albumId)
                putBoolean(EXTRA_DEFAULT_ALBUM, isDefaultAlbum)
            }
        }

        @JvmStatic
        private fun deleteItems(fragment: DesignAlbumItemDeleteFragment, message: String) {
            fragment.showLoading()
            fragment.model.delete(object : ResultCallback<DesignAlbumItemDeleteFragment.Model>(fragment) {
                override fun success() {
                    AppToast.instance().show(message)
                    fragment.onClickNavigation()
                }

                override fun finish() {
                    fragment.hideLoading()
                }
            })
        }
    }

    inner class Model : Observable() {

        /**
         * Lazy, so the arguments are read on first use rather than at construction.
         */
        val albumId: Int by lazy { safeArguments.getInt(EXTRA_ALBUM_ID) }
        val isDefaultAlbum: Boolean by lazy { safeArguments.getBoolean(EXTRA_DEFAULT_ALBUM) }

        // アルバムの中身データ
        val designAlbumItems: DesignAlbumTimelineModel by lazy {
            // Takes the timeline from the shared cache keyed by this album, so this screen pages
            // the same object the cache hands out; the cast throws if the cache returns anything
            // but a DesignAlbumTimelineModel.
            DesignTimelineCache.instance().get(DesignAlbumTimelineModel.bundle(albumId)) as DesignAlbumTimelineModel
        }

        // 削除するデータの配列
        val removePhotoIds: MutableList<Long> = arrayListOf()

        fun containsInRemoveList(photoId: Long): Boolean {
            return removePhotoIds.contains(photoId)
        }

        fun toggleRemovePhoto(photoId: Long) {
            // Locking on the Model makes the check and the add or remove one step; tapping a photo
            // twice leaves the list as it was.
            synchronized(this) {
                if (removePhotoIds.contains(photoId)) {
                    removePhotoIds.remove(photoId)
                } else {
                    removePhotoIds.add(photoId)
                }

                // Passes true to btnDelete.update when at least one id is marked, then
                // notifyUpdate tells this Model's observers the marks changed.
                post {
                    btnDelete.update(removePhotoIds.isNotEmpty())
                }
                notifyUpdate()
            }
        }

        fun delete(callback: ResultCallback<Model>) {
            // Sends the live removePhotoIds list with the album id.
            RemoveItemsFromDesignAlbum(albumId, removePhotoIds).success {
                // アルバム全データ削除、TLとアルバムの保存画像削除
                DesignTimelineCache.instance().remove(designAlbumItems.timelineIdentify)
                if (isDefaultAlbum) {
                    // Removing from the default album removes from every album, so each cached
                    // timeline matched by the Album kind name plus at least one character loses
                    // the removed ids; ids are collected first, then removed, so the timeline is
                    // not changed while it is being filtered.
                    DesignTimelineCache.instance().find("${DesignTimelineKind.Album.name}.+").forEach { timeline: DesignTimelineModel ->
                        timeline.filter { removePhotoIds.contains(it.id) }.map { it.id }.forEach { timeline.remove(it) }
                    }
                }

                // Drops the logged user's album list and this album's entry so both are loaded
                // fresh.
                DesignAlbumsDictionary.instance().remove(prefs.loggedUserId)
                DesignAlbumDictionary.instance().remove(albumId)
                callback.notifySuccess(this)
            }.failure {
                callback.notifyFailure()
            }.execute()
        }
    }

    @ById(R.id.btn_delete)
    lateinit var btnDelete: NbButton

    @NBClick(R.id.btn_delete)
    fun onClickDelete(v: View) {
        // Only the default album asks for confirmation, because its deletion spans all albums; any
        // other album deletes at once.
        if (model.isDefaultAlbum) {
            ConfirmationDialog.show(
                title = "保存したデザインを削除しますか？",
                message = "すべてのアルバムからデザインが削除されます",
                cancelButtonLabel = "キャンセル",
                positiveButtonLabel = "削除する",
                parent = this
            ).setPositiveCallback {
                deleteItems(this, "すべてのアルバムから削除しました")
            }
        } else {
            deleteItems(this, "アルバムから削除しました")
        }
    }

    override fun getVerticalCol(): Int = verticalCol

    override fun getHorizontalCol(): Int = horizontalCol

    val model: DesignAlbumItemDeleteFragment.Model by lazy { Model() }

    /*** AbstractRefreshListFragment  ***/

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return AnimationDisabledGridLayoutManager(safeContext, mCols).also { manager ->
            manager.setSpanSizeLookup(model.designAlbumItems, holderGenerator)
        }
    }

    private fun paging() {
        model.designAlbumItems.paging(resultCallback)
    }

    override fun refreshList() {
        // Clearing first makes a refresh start again from the first page.
        model.designAlbumItems.clear()
        paging()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model.designAlbumItems), PagingGridRecyclerAdapterDelegate {
            override val threshold: Int = 30
            override val space: Int = px(dividerSize)
            override var adapterPagingEnabled: Boolean = false

            override val modelPagingEnabled: Boolean
                get() = model.designAlbumItems.pagingEnabled

            override fun getSpanCount(): Int = mCols

            override fun notifyAdapterUpdate() {
                // Both the adapter class and the delegate interface declare these members, so each
                // override names the delegate's version explicitly.
                super<PagingGridRecyclerAdapterDelegate>.notifyAdapterUpdate()
            }

            override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int, viewType: Int) {
                super<PagingGridRecyclerAdapterDelegate>.onBindViewHolder(holder, position, viewType)
            }

            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                super<PagingGridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
            }

            override fun onPagingAdapter() {
                paging()
            }

            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                (holder.holder as DesignAlbumItemDeleteHolder).init(AbstractDesignHolder.PhotoTimelineMode.AlbumEdit, holderHeight)
            }
        }
    }

    override fun firstLoading() {
        super.firstLoading()

        paging()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Photo items get DesignAlbumItemDeleteHolder, and that registration is handed to the
        // divider's includePadding.
        divider.includePadding(
            manager.register(Photo::class.java, DesignAlbumItemDeleteHolder)
        )
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // No photo is marked yet, so the button starts with false.
        btnDelete.update(false)
    }
}
