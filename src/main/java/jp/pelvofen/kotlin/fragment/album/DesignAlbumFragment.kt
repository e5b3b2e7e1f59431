/*
 * Shows one design album as a grid: header rows built from a single album lookup, followed by
 * paged photos from a cached timeline. OriginModel holds the loaded album and its owner as an
 * OriginItem and also observes the photo timeline. Model expands that origin list into the flat
 * list of rows the adapter binds. On first load, reload fetches the album, sets the menu, adds the
 * item and notifies observers, then posts photo paging. Later timeline changes re-notify
 * OriginModel, so Model rebuilds its rows. Observers on both models are dropped when the view is
 * destroyed.
 */
package jp.pelvofen.kotlin.fragment.album

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.DesignAlbumEditActivity
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.album.DeleteDesignAlbum
import jp.pelvofen.kotlin.api.album.ToggleDesignAlbumResult
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.dialog.ShareDialog
import jp.pelvofen.kotlin.fragment.dialog.SimpleDialog
import jp.pelvofen.kotlin.fragment.dialog.album.DesignAlbumChooseItemDialog
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.album.DesignAlbumDictionary
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignAlbumTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.profile.SimpleUser
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AnyTraceableEntity
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.view.adapter.EmptyMessage
import jp.pelvofen.kotlin.view.adapter.EmptyMessageHolder
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.binder.album.DesignAlbumHeaderHolder
import jp.pelvofen.kotlin.view.adapter.binder.album.DesignAlbumItemEmpty
import jp.pelvofen.kotlin.view.adapter.binder.album.DesignAlbumItemEmptyHolder
import jp.pelvofen.kotlin.view.adapter.binder.album.DesignAlbumItemHolder
import jp.pelvofen.kotlin.view.adapter.binder.album.DesignAlbumOwnerHolder
import jp.pelvofen.kotlin.view.adapter.binder.album.DesignAlbumSalonsHolder
import jp.pelvofen.kotlin.view.adapter.binder.album.DesignAlbumSalonsItem
import jp.pelvofen.kotlin.view.adapter.binder.album.DesignAlbumSection
import jp.pelvofen.kotlin.view.adapter.binder.album.DesignAlbumSectionHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder

class DesignAlbumFragment: AbstractRefreshListFragment() {

    override val layoutResourceId = R.layout.fragment_design_album

    // 一覧バインダー
    val model: Model by lazy {
        val originModel = OriginModel(safeArguments)
        Model(originModel)
    }

    /**
     * Supplies the message, icon and action label for the empty state. onAfterCreateView wires the
     * action to onRefresh.
     */
    override fun getEmptyStateArguments(): Bundle {
        return Bundle().apply {
            putString("empty_state_message", "アルバムを取得できませんでした")
            putInt("empty_state_icon", R.drawable.ic_nail)
            putString("empty_state_action", "再読み込み")
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.design_album_menu)
    }

    override fun onClickMenu(item: MenuItem): Boolean {
        // Until an album has loaded, no menu action runs and the click goes straight to the base
        // class.
        val albumItem = model.originModel.firstOrNull()
                ?: return super.onClickMenu(item)
        when (item.itemId) {
            R.id.delete -> {
                ConfirmationDialog.show(
                        title = "アルバムの削除",
                        message = "本当に削除しますか？",
                        cancelButtonTitle = "キャンセル",
                        deleteButtonTitle = "削除する",
                        parent = this)
                        .setPositiveCallback {
                            // The loading indicator appears only after the user confirms. On
                            // success the album no longer exists, so the screen navigates back,
                            // and finish hides the indicator.
                            showLoading()
                            model.originModel.deleteAlbum(object: ResultCallback<OriginModel>(this@DesignAlbumFragment) {
                                override fun success(response: OriginModel) {
                                    onClickNavigation()
                                }

                                override fun finish() {
                                    hideLoading()
                                }
                            })
                        }
            }

            R.id.edit -> {
                DesignAlbumEditActivity.startActivity(
                        activity = safeActivity,
                        albumId = model.originModel.albumId)
            }

            R.id.add_items -> showDesignChooseDialog()

            R.id.menu_bookmark -> {
                // Toggles the album id in the session's bookmark set. On success the icon is
                // redrawn, the loaded album's bookmarkUsers list is emptied, and OriginModel is
                // re-notified so Model rebuilds the header rows.
                PelvofenSession.instance {
                    it.designAlbumBookmarkedIds.toggle(albumItem.album.id, this@DesignAlbumFragment,
                            callback = object : ResultCallback<ToggleDesignAlbumResult>(this@DesignAlbumFragment) {
                                override fun success(response: ToggleDesignAlbumResult) {
                                    updateBookmark(albumItem.album)
                                    model.originModel.firstOrNull()?.album?.bookmarkUsers?.clear()
                                    model.originModel.notifyUpdate()
                                }
                            })
                }
            }

            R.id.share -> {
                // Logs a share event with the album id, then opens the share dialog for the
                // album's path, with this fragment as progress delegate and the loaded album as
                // traceable content.
                FirebaseManager.Event.Share.send(mutableMapOf(
                        "content_type" to "salon_detail_menu",
                        "item_id" to model.originModel.albumId.toString()))
                ShareDialog.show(
                        target = "design/album/${model.originModel.albumId}",
                        type = ShareDialog.ContentsType.Album,
                        activity = homeActivity)
                        .apply {
                            setProgressDelegate(this@DesignAlbumFragment)
                        }
                        .setContentsTraceable(AnyTraceableEntity { albumItem.album })
            }
        }

        return super.onClickMenu(item)
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // Combines the expanded Model with grid paging. modelPagingEnabled follows the photo
        // timeline, while adapterPagingEnabled starts false and is owned by the delegate.
        return object : AbstractRecyclerAdapter(holderGenerator, model), PagingGridRecyclerAdapterDelegate {
            override val space = dividerSize

            override val spanCount = mCols

            override val threshold = 10

            override var adapterPagingEnabled = false

            override val modelPagingEnabled: Boolean
                get() = model.originModel.designAlbumItems.pagingEnabled

            /**
             * Photo cells share the window width minus px(mCols * 4). For example, a 1080 px
             * window with mCols 2 at 3x density gives (1080 - 24) / 2 = 528 px per cell.
             */
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                (holder.holder as? DesignAlbumItemHolder)
                        ?.init(mode = AbstractDesignHolder.PhotoTimelineMode.Album,
                                width = (windowWidth - px(mCols * 4)) / mCols)
            }

            /**
             * After the default update, if the timeline holds a photo id to restore, the grid
             * scrolls to that Photo's row in the expanded list. The scroll is posted so it runs
             * after the new rows are laid out. If the photo is not in the list yet, the restore id
             * stays set and is tried again on a later update; once used, it is reset so it fires
             * only once.
             */
            override fun notifyAdapterUpdate() {
                super<PagingGridRecyclerAdapterDelegate>.notifyAdapterUpdate()
                val photoId = model.originModel.designAlbumItems.restorePositionFromId ?: return
                model.firstOrNull { it is Photo && it.id == photoId }?.let {
                    post {
                        recyclerView.scrollToPosition(model.indexOf(it))
                        model.originModel.designAlbumItems.resetRestorePosition()
                    }
                }
            }

            /**
             * Paging goes from here through Model.paging and OriginModel.pagingDesignList to the
             * timeline, which fetches more photos with resultCallback.
             */
            override fun onPagingAdapter() {
                model.paging()
            }
        }
    }

    override val layoutManager: RecyclerView.LayoutManager
        get() {
            // Span sizes come from the model's rows and the holder registrations, so the manager
            // must be built after registerViewHolder has run.
            return AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
                setSpanSizeLookup(model, holderGenerator)
            }
        }

    /**
     * Two columns in both orientations. Every mCols span and the column parity in divider depend
     * on this value.
     */
    override val verticalCol: Int = 2

    override val horizontalCol: Int = 2

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(Section::class.java, SectionHolder.Companion, mCols)
        manager.register(DesignAlbumSection::class.java, DesignAlbumSectionHolder.Companion, mCols)
        manager.register(DesignAlbumItemEmpty::class.java, DesignAlbumItemEmptyHolder.Companion, mCols)
        manager.register(DesignAlbum::class.java, DesignAlbumHeaderHolder.Companion, mCols)
        manager.register(SimpleUser::class.java, DesignAlbumOwnerHolder.Companion, mCols)
        // Photo is the only type registered without mCols. Its registration is also the only one
        // passed to divider.includePadding, so grid spacing applies to photo cells.
        divider.includePadding(manager.register(
                Photo::class.java,
                DesignAlbumItemHolder.Companion))
        manager.register(EmptyMessage::class.java, EmptyMessageHolder.Companion, mCols)
        manager.register(DesignAlbumSalonsItem::class.java, DesignAlbumSalonsHolder.Companion, mCols)
    }

    /**
     * If the album is already loaded, for example after the view is rebuilt, existing rows are
     * re-notified instead of being fetched again.
     */
    override fun firstLoading() {
        when {
            model.originModel.isNotEmpty() -> model.originModel.notifyUpdate()
            else -> {
                super.firstLoading()
                model.originModel.reload()
            }
        }
    }

    override fun refreshList() {
        // Pull-to-refresh empties the photo timeline and reloads the album without its cache.
        model.originModel.refresh()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setOnClickEmptyStateAction {
            onRefresh()
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // When an Action comes back from a result, the list is rebound and the album is looked up
        // again so the bookmark icon matches the session. A separate, independent check refreshes
        // everything after a successful album edit.
        Action.build(requestCode, resultCode, data)?.execute(homeActivity) {
            recyclerView.adapter?.notifyDataSetChanged()
            DesignAlbumDictionary.instance().get(albumId = model.originModel.albumId, callback = object : ResultCallback<DesignAlbum>(this@DesignAlbumFragment) {
                override fun success(response: DesignAlbum) {
                    updateBookmark(response)
                }
            })
        }

        if (resultCode == Activity.RESULT_OK && requestCode == Const.REQUEST_DESIGN_ALBUM_UPDATE) {
            onRefresh()
        }
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // OriginModel's init reads this same key from its arguments bundle.
        outState.putBoolean("open_salon", model.originModel.openSalon)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Removes observers from both models so their updates no longer reach this destroyed view.
        model.originModel.unregisterAllObserver()
        model.unregisterAllObserver()
    }

    // アルバムにデザインを追加するダイアログを表示
    fun showDesignChooseDialog() {
        // first() needs a loaded album; the menu path checks for one before calling this. Once
        // designs are added, the whole screen refreshes so the new photos appear.
        DesignAlbumChooseItemDialog.show(
                albumId = model.originModel.albumId,
                isDefault = model.originModel.first().album.isDefault,
                requestCode = this,
                progress = this)
                .setAddedCallback {
                    onRefresh()
                }
    }

    fun updateBookmark(album: DesignAlbum) {
        toolbar?.menu?.let { menu ->
            menu.findItem(R.id.menu_bookmark)?.let {
                PelvofenSession.instance { session ->
                    val isBookmarked = session.designAlbumBookmarkedIds.contains(album.id)
                    val icon = if (isBookmarked) R.drawable.icon_salon_bookmark_active else R.drawable.icon_salon_bookmark_inactive
                    val colorId = if (isBookmarked) R.color.yellow else R.color.secondary_600
                    it.icon = ViewUtil.getDrawable(icon, ViewUtil.getColor(colorId))
                }
            }
        }
    }

    override val dividerSize: Int by lazy {
        px(4)
    }

    override val divider: GridItemDecoration by lazy {
        object : GridItemDecoration(recyclerView.adapter as AbstractRecyclerAdapter, mCols, dividerSize) {
            override fun generate(column: Int, position: Int, itemModel: Any?): Rect {
                // With two columns, column 0 gets spacing on its left and column 1 gets it on its
                // right, so only the outer edges of each pair are padded.
                return if (column % 2 == 0) {
                    Rect(spacing, 0, 0, 0)
                } else {
                    Rect(0, 0, spacing, 0)
                }
            }
        }
    }

    override val pv: PV
        get() = PV("id.design.album.detail?id=${model.originModel.albumId}")

    inner class OriginModel(args: Bundle): ListModel<OriginItem>() {
        var isMe = false
        // Read from the key that arguments() writes.
        val albumId = BundleParser(args).getExInt("album_id")
        // Taken from the shared timeline cache under a key built from albumId. The cast requires
        // the cache entry for that key to be a DesignAlbumTimelineModel.
        val designAlbumItems: DesignAlbumTimelineModel = DesignTimelineCache.instance().get(DesignAlbumTimelineModel.bundle(albumId)) as DesignAlbumTimelineModel
        var openSalon = false

        init {
            // Each timeline change clears the divider's cached results, since row positions shift.
            // It then notifies OriginModel, which makes Model rebuild its rows with the new
            // photos.
            designAlbumItems.registerObserver(AbstractObserver(this@DesignAlbumFragment) {
                divider.clearCache()
                this@OriginModel.notifyUpdate()
            })
            openSalon = args.getBoolean("open_salon", false)
        }

        // Sets the flag under the model's lock and notifies observers.
        @Synchronized
        fun openSalon() {
            openSalon = true
            notifyUpdate()
        }

        fun reload(refresh: Boolean = false) {
            synchronized(this) {
                // Clearing happens under the same lock that the success path uses when adding, so
                // an add cannot run in the middle of the clear.
                clear()
            }
            DesignAlbumDictionary.instance().get(refresh, albumId, callback = object: ResultCallback<DesignAlbum>(this@DesignAlbumFragment) {
                override fun success(response: DesignAlbum) {
                    // isMe compares the album owner with the logged-in user. It decides which menu
                    // items are visible and whether Model adds the owner-only empty row and
                    // section state.
                    isMe = response.ownerId == prefs.loggedUserId

                    toolbar?.menu?.let { menu ->
                        menu.findItem(R.id.share)?.isVisible = response.isPublic
                        menu.findItem(R.id.add_items)?.isVisible = isMe
                        menu.findItem(R.id.edit)?.isVisible = isMe && !response.isDefault
                        menu.findItem(R.id.delete)?.isVisible = isMe && !response.isDefault
                    }

                    updateBookmark(response)

                    synchronized(this@OriginModel) {
                        add(OriginItem(response, response.user))
                        notifyUpdate()
                    }

                    // Photo paging is posted so it runs after the header item has been added and
                    // notified.
                    handlerToAudible.post {
                        pagingDesignList()
                    }
                }

                override fun failure(error: ResponseError) {
                    // Only 4xx statuses show the non-cancelable dialog, and dismissing it leaves
                    // the screen. Other failures show nothing here.
                    when (error.statusCode) {
                        in 400..499 -> {
                            SimpleDialog.show(this@DesignAlbumFragment,
                                    message = "アルバムを取得できませんでした",
                                    buttonTitle = "閉じる",
                                    cancelable = false,
                                    requestCode = 0).setDismissCallback {
                                onClickNavigation()
                            }
                        }
                    }
                }
            })
        }

        fun refresh() {
            // The timeline is emptied first, so the paging that reload posts fills an empty photo
            // list.
            designAlbumItems.clear()
            reload(true)
        }

        fun deleteAlbum(callback: ResultCallback<OriginModel>) {
            // Reads isDefault from the loaded album and sends it with the delete request. On
            // success, the cached album and the logged-in user's cached album list are removed
            // before the callback reports success.
            val isDefault = this.first().album.isDefault
            val albumId = this.albumId
            DeleteDesignAlbum(albumId, isDefault).success {
                DesignAlbumDictionary.instance().remove(albumId)
                DesignAlbumsDictionary.instance().remove(prefs.loggedUserId)
                callback.notifySuccess(this@OriginModel)
            }. failure {
                callback.notifyFailure()
            }.execute()
        }

        fun pagingDesignList() {
            designAlbumItems.paging(resultCallback)
        }
    }

    inner class OriginItem(val album: DesignAlbum, val user: SimpleUser): Observable()

    // 加工した最終リスト
    inner class Model(val originModel: OriginModel): ExpandedListModel<Any, OriginItem>(originModel, handlerToAudible) {

        /**
         * Rows come out in order: owner, album header, a salons row if any, then the design part.
         * For example, a non-owner album with salons and 3 photos gives user, album, salons item,
         * DesignAlbumSection(false) and 3 photos, 7 rows in all. An owner's empty album without
         * salons gives user, album, Section, EmptyMessage and DesignAlbumItemEmpty, 5 rows.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            adder.add(originItem.user)
            adder.add(originItem.album)
            if (originItem.album.salons.isNotEmpty()) {
                adder.add(DesignAlbumSalonsItem(originItem.album.salons))
            }
            if (originModel.designAlbumItems.isEmpty()) {
                adder.add(Section("デザイン"))
                adder.add(EmptyMessage("ネイル写真の登録がありません"))
                if (originModel.isMe) {
                    adder.add(DesignAlbumItemEmpty())
                }
            } else {
                adder.add(DesignAlbumSection(originModel.isMe))
                originModel.designAlbumItems.forEach {
                    adder.add(it)
                }
            }
        }

        fun paging() {
            originModel.pagingDesignList()
        }
    }

    companion object {

        @JvmStatic
        fun arguments(albumId: Int): Bundle {
            return Bundle().apply {
                putInt("album_id", albumId)
            }
        }
    }
}
