/*
 * Shows one design album as a two-column list: owner, album header, page-view analysis, bookmarked
 * users, salons and a paged photo grid. OriginModel fetches the album record by id and keeps it as
 * a wrapped list item. Model expands that item into rows. Three once-only loaders (the photo
 * timeline, page views and bookmarked users) decide through their reload states whether each part
 * shows a progress row, a retry row or content. OriginModel observes all three loaders. After the
 * album arrives, the fragment sets which toolbar items are visible and which bookmark icon is
 * shown. A refresh resets every loader and then fetches the album again.
 */
package jp.pelvofen.app.fragment.album

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.activity.DesignAlbumEditActivity
import jp.pelvofen.app.api.generated.PhotoAlbumDelete
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumBookmarkToggleBookmarkResult
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.ShareDialog
import jp.pelvofen.app.fragment.dialog.SimpleDialog
import jp.pelvofen.app.fragment.dialog.album.DesignAlbumChooseItemDialog
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.album.timeline.DesignAlbumDictionary
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.ReloadEntity
import jp.pelvofen.app.model.common.ReloadOnlyOnceForListModel
import jp.pelvofen.app.model.common.ReloadOnlyOnceForModel
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineState
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.timeline.AlbumTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.model.user.timeline.AlbumBookmarkedUserTimeline
import jp.pelvofen.app.model.user.timeline.UserTimelineDictionary
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AnyTraceableEntity
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.EmptyMessage
import jp.pelvofen.app.view.common.EmptyMessageHolder
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.photo.DesignAlbumItemHolder
import jp.pelvofen.app.view.photo.album.DesignAlbumAnalysis
import jp.pelvofen.app.view.photo.album.DesignAlbumAnalysisHolder
import jp.pelvofen.app.view.photo.album.DesignAlbumAnalysisModel
import jp.pelvofen.app.view.photo.album.DesignAlbumBookmarked
import jp.pelvofen.app.view.photo.album.DesignAlbumBookmarkedUsersHolder
import jp.pelvofen.app.view.photo.album.DesignAlbumHeaderHolder
import jp.pelvofen.app.view.photo.album.DesignAlbumItemEmpty
import jp.pelvofen.app.view.photo.album.DesignAlbumItemEmptyHolder
import jp.pelvofen.app.view.photo.album.DesignAlbumOwnerHolder
import jp.pelvofen.app.view.photo.album.DesignAlbumSalonsHolder
import jp.pelvofen.app.view.photo.album.DesignAlbumSalonsItem
import jp.pelvofen.app.view.photo.album.DesignAlbumSection
import jp.pelvofen.app.view.photo.album.DesignAlbumSectionHolder
import jp.pelvofen.databinding.FragmentDesignAlbumBinding

class DesignAlbumFragment : AbstractRefreshListFragment<FragmentDesignAlbumBinding>() {

    override val verticalCol: Int
        get() = 2

    override val horizontalCol: Int
        get() = 2

    /**
     * The adapter's photo-width formula below hard-codes 4 per column rather than reading this
     * value, so the two must be changed together.
     */
    override val dividerSize: Int by lazy { 4 }

    override val divider: GridItemDecoration by lazy {
        object : GridItemDecoration(mCols, px(dividerSize), adapter = { recyclerView.safeAdapter() }) {
            // Even columns get spacing on the left, odd columns on the right.
            override fun generate(column: Int, position: Int, itemModel: Any?): Rect {
                // With two columns, column 0 gets the gap on its left and column 1 gets it on its
                // right. Top and bottom insets are always 0, so this decoration adds no vertical
                // spacing.
                val left = column % 2 == 0
                return Rect(if (left) spacing else 0, 0, if (left) 0 else spacing, 0)
            }
        }
    }

    /**
     * Built on first access from the fragment's arguments, so it needs arguments made by
     * arguments() further down.
     */
    val model: Model by lazy {
        Model(OriginModel(safeArguments))
    }

    override val toolbar: Toolbar
        get() = binding.toolBar

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    override fun generateViewBinding(inflater: LayoutInflater): FragmentDesignAlbumBinding {
        // The binding is inflated without a parent. The empty-state view and loading holder are
        // wired up before the binding is returned, so both exist before any loading starts.
        return FragmentDesignAlbumBinding.inflate(inflater, null, false)
            .also {
                initEmptyStateView(it.includeEmptyState, emptyStateArguments)
                loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
            }
    }

    override val pv: PV get() {
        // The page-view key embeds the album id read from the arguments, so reading it creates the
        // model if it does not exist yet.
        return PV("id.design.album.detail?id=${model.originModel.albumId}")
    }

    override val emptyStateArguments: Bundle get() {
        // The action button's click is hooked up in onAfterCreateView, where it triggers
        // onRefresh.
        return Bundle().also {
            it.putString("empty_state_message","アルバムを取得できませんでした")
            putDefaultEmptyIconProperty(R.drawable.ic_nail, it)
            it.putString("empty_state_action", "再読み込み")
        }
    }

    /**
     * Calls first() on the origin model, which throws if the album has not loaded yet. It is
     * reached only from the add_items menu item, which reload shows only once the album has loaded
     * and belongs to the logged-in user. After items are added, the callback refreshes the whole
     * screen.
     */
    fun showDesignChooseDialog() {
        DesignAlbumChooseItemDialog.show(
            model.originModel.albumId,
            model.originModel.first().value.isDefault,
            this,
            this
        ).setAddedCallback { onRefresh() }
    }

    /**
     * Does nothing if the menu has no bookmark item. Otherwise it asks the session whether this
     * album id is among the bookmarked ids and picks the active icon with yellow or the inactive
     * icon with secondary_600.
     */
    fun updateBookmark(album: ServicesPhotosAlbumRecordPhotoAlbumRecord) {
        toolbar.menu?.findItem(R.id.menu_bookmark)?.also {
            PelvofenSession.instance { session ->
                val icon = if (session.designAlbumBookmarkedIds.contains(album.id)) {
                    R.drawable.icon_salon_bookmark_active to R.color.yellow
                } else {
                    R.drawable.icon_salon_bookmark_inactive to R.color.secondary_600
                }
                it.icon = ViewUtil.getDrawable(icon.first, ViewUtil.getColor(icon.second))
            }
        }
    }

    /**
     * If the origin model already holds the album, the rows are rebuilt from it with no network
     * call. Only an empty model shows the base loading state and fetches again.
     */
    override fun firstLoading() {
        if (!model.originModel.isEmpty()) {
            model.originModel.notifyUpdate()
        } else {
            super.firstLoading()
            model.originModel.reload()
        }
    }

    override fun refreshList() {
        model.refresh()
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.design_album_menu)
    }

    /**
     * Menu actions run only once an album with a non-null value is loaded; before that every tap
     * goes straight to super. The result of super is returned in every case.
     */
    override fun onClickMenu(item: MenuItem): Boolean {
        model.originModel.firstOrNull()?.also { wrap ->
            wrap.value?.also { album ->
                when(item.itemId) {
                    // The Boolean passed to the callback is ignored. updateBookmark reads the
                    // bookmark state from the session again instead.
                    R.id.menu_bookmark -> model.toggleBookmark { updateBookmark(album) }
                    R.id.share -> {
                        FirebaseManager.Event.Share.send(mutableMapOf(
                            "content_type" to "salon_detail_menu",
                            "item_id" to model.originModel.albumId.toString()
                        ))
                        // The share path is built from the album id. The dialog reports progress
                        // through this fragment and traces the current album record.
                        val dialog = ShareDialog.show("design/album/${model.originModel.albumId}", ShareDialog.ContentsType.Album, homeActivity)
                        dialog.setProgressDelegate(this)
                        dialog.setContentsTraceable(AnyTraceableEntity { album })
                    }
                    R.id.add_items -> {
                        showDesignChooseDialog()
                    }
                    R.id.edit -> {
                        DesignAlbumEditActivity.startActivity(safeActivity, albumId = model.originModel.albumId)
                    }
                    R.id.delete -> {
                        ConfirmationDialog.show("アルバムの削除","本当に削除しますか？",
                            negativeText = "キャンセル",
                            positiveText = "削除する",
                            parent = this
                        ).setPositiveCallback {
                            // Loading is shown before the delete call. finish is overridden to
                            // hide it. Only success navigates away from the deleted album.
                            showLoading()
                            model.originModel.deleteAlbum(object : ResultCallback<OriginModel>(this) {
                                override fun success(response: OriginModel) {
                                    onClickNavigation()
                                }

                                override fun finish() {
                                    hideLoading()
                                }
                            })
                        }
                    }
                }
            }
        }
        return super.onClickMenu(item)
    }

    override val layoutManager: RecyclerView.LayoutManager get() {
        // A new manager is built on every read. Span sizes come from the model's rows combined
        // with the column spans set in registerViewHolder.
        return AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
            setSpanSizeLookup(model, holderGenerator)
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object :
            AbstractRecyclerAdapter(holderGenerator, model),
            GridRecyclerAdapterDelegate {
            override val space: Int = px(dividerSize)

            override val spanCount: Int = mCols

            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                // The grid delegate's version is chosen explicitly because both supertypes declare
                // this method.
                super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
            }

            override fun onCreateGridViewHolder(
                holder: AbstractRecyclerItemHolder<Any, *>,
                holderHeight: Int
            ) {
                (holder.holder as? DesignAlbumItemHolder)?.also {
                    // Photo cells are sized to the window width minus 4 dp per column, shared
                    // evenly. For example, with a 1080 px window and px(8) = 16, each cell is
                    // (1080 - 16) / 2 = 532 px.
                    it.init((windowWidth - px(mCols * 4)) / mCols)
                }
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Every row type is registered to span all mCols columns except Photo. Photo uses the
        // default span, so photos sit side by side in the grid.
        manager.register(Section::class.java, SectionHolder, mCols)
        manager.register(DesignAlbumSection::class.java, DesignAlbumSectionHolder, mCols)
        manager.register(DesignAlbumItemEmpty::class.java, DesignAlbumItemEmptyHolder, mCols)
        manager.register(ServicesPhotosAlbumRecordPhotoAlbumRecord::class.java, DesignAlbumHeaderHolder, mCols)
        manager.register(ServicesRecordsUsersSimpleSimpleUserRecord::class.java, DesignAlbumOwnerHolder, mCols)
        manager.register(DesignAlbumAnalysis::class.java, DesignAlbumAnalysisHolder, mCols)
        manager.register(DesignAlbumBookmarked::class.java, DesignAlbumBookmarkedUsersHolder, mCols)
        // The photo holder's registration result is handed to the divider, which ties the spacing
        // above to photo cells.
        divider.includePadding(manager.register(Photo::class.java, DesignAlbumItemHolder))
        manager.register(EmptyMessage::class.java, EmptyMessageHolder, mCols)
        manager.register(DesignAlbumSalonsItem::class.java, DesignAlbumSalonsHolder, mCols)
        manager.register(ProgressItem::class.java, ProgressItemHolder, mCols)
        manager.register(RetryUI::class.java, RetryUIHolder, mCols)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setOnClickEmptyStateAction {
            onRefresh()
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // When the result maps to an Action, the list is redrawn and the album is read from the
        // dictionary again so the bookmark icon matches any change made elsewhere.
        Action.build(requestCode, resultCode, data)?.execute(homeActivity) {
            recyclerView.adapter?.notifyDataSetChanged()
            launch(
                { DesignAlbumDictionary.instance().get(model.originModel.albumId) },
                this@DesignAlbumFragment
            ) {
                it?.value?.also { album ->
                    updateBookmark(album)
                }
            }
        }

        // Checked separately from the Action branch. A successful return from the album edit
        // screen reloads everything.
        if (resultCode == Activity.RESULT_OK && requestCode == Const.REQUEST_DESIGN_ALBUM_UPDATE) {
            onRefresh()
        }
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // Stored under the same key that OriginModel reads from its arguments.
        outState.putBoolean("open_salon", model.originModel.openSalon)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Observers are dropped before the view goes away so that neither model keeps calling into
        // views that no longer exist.
        model.originModel.unregisterAllObserver()
        model.unregisterAllObserver()
    }

    /**
     * Expands each origin item (the album) into many list rows. It also supports restoring the
     * scroll position to a previously viewed photo.
     */
    inner class Model(val originModel: OriginModel)
        : ExpandedListModel<Any, Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>(
            originModel,
            this@DesignAlbumFragment.handlerToAudible
        ), TimelineRestorable {

        /**
         * Each loader wraps a model and tracks its reload state. addExpandedItems turns those
         * states into progress, retry or content rows.
         */
        private val loader = ReloadOnlyOnceForListModel(originModel.designAlbumItems)
        private val pvModel = DesignAlbumAnalysisModel(originModel.albumId)
        private val pvLoader = ReloadOnlyOnceForModel(pvModel, this@DesignAlbumFragment, ReloadEntity {
            pvModel.fetch(it)
        })

        private val bookmarkedUsersLoader: ReloadOnlyOnceForListModel<AlbumBookmarkedUserTimeline> = ReloadOnlyOnceForListModel(
            UserTimelineDictionary.instance().get(
                AlbumBookmarkedUserTimeline.bundle(
                    originModel.albumId
                )
            )
        )

        override var restoreState: TimelineState? = null
            get() = originModel.designAlbumItems.restoreState
            set(value) {
                field = value
            }

        init {
            // OriginModel is registered with each loader so loader changes reach it.
            loader.registerObserver(originModel)
            pvLoader.registerObserver(originModel)
            bookmarkedUsersLoader.registerObserver(originModel)
            // The fragment also registers each loaded model directly.
            this@DesignAlbumFragment.register(loader.model)
            this@DesignAlbumFragment.register(pvLoader.model)
            this@DesignAlbumFragment.register(bookmarkedUsersLoader.model)
        }

        fun toggleBookmark(callback: (Boolean) -> Unit) {
            PelvofenSession.instance {
                // The session toggles the bookmark. On success the caller gets the new state, and
                // a full refresh follows so the bookmarked-user row and count match the server.
                it.designAlbumBookmarkedIds.toggle(originModel.albumId, this@DesignAlbumFragment, object : ResultCallback<ServicesPhotosAlbumBookmarkToggleBookmarkResult>(this@DesignAlbumFragment) {
                    override fun success(response: ServicesPhotosAlbumBookmarkToggleBookmarkResult) {
                        callback.invoke(response.bookmarked)
                        refresh()
                    }
                })
            }
        }

        fun refresh() {
            // The loaders are reset before the album is reloaded, so the next expansion starts
            // from their reset states instead of showing old content.
            loader.reset()
            pvLoader.reset()
            bookmarkedUsersLoader.reset()
            originModel.reload()
        }

        override fun restorePosition(state: TimelineState): Int {
            // Looks for the photo row whose record id matches the saved restore id.
            val target = firstOrNull {
                (it as? Photo)?.value?.id == state.restoreId
            }
            return if (target == null) {
                super<TimelineRestorable>.restorePosition(state)
            } else {
                // The timeline's restore state is cleared once a match is found, so the same
                // position is not restored again.
                originModel.designAlbumItems.resetRestoreState()
                indexOf(target)
            }
        }

        override fun addExpandedItems(
            adder: ExpandedItemAdder<Any>,
            position: Int,
            originItem: Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>
        ) {
            // Rows are added in a fixed order: owner, album header, analysis, bookmarked users,
            // salons, then the photo section.
            val album = originItem.value
            // The divider's cache is cleared because the whole row list is rebuilt on every
            // expansion.
            divider.clearCache()
            adder.add(album.owner)
            adder.add(album)
            // Page view analysis is only loaded for the owner's public album.
            if (album.public && prefs.loggedUserId == album.owner.id) {
                when(pvLoader.reloadState) {
                    ReloadState.Still,
                    ReloadState.Reloading -> adder.add(ProgressItem(pvLoader))
                    ReloadState.Success -> {
                        adder.add(DesignAlbumAnalysis(pvLoader.model.totalPv, album.public))
                    }
                    ReloadState.Failure -> adder.add(RetryUI(reloadOnlyOnce = pvLoader))
                }
            } else {
                // Every other case gets an analysis row with no page-view total.
                adder.add(DesignAlbumAnalysis(null, album.public))
            }

            when(bookmarkedUsersLoader.reloadState) {
                ReloadState.Still,
                ReloadState.Reloading -> adder.add(ProgressItem(bookmarkedUsersLoader))
                ReloadState.Success -> {
                    // A successful load with no users adds no row at all, not an empty one.
                    if (!bookmarkedUsersLoader.model.isEmpty()) {
                        adder.add(DesignAlbumBookmarked(album.id, bookmarkedUsersLoader.model.map { it.value }, album.bookmarkCount))
                    }
                }
                ReloadState.Failure -> adder.add(RetryUI(reloadOnlyOnce = bookmarkedUsersLoader))
            }

            if (!album.salons.isEmpty()) {
                adder.add(DesignAlbumSalonsItem(album.salons))
            }

            // The empty message appears only after paging has ended with no items. For the owner,
            // an extra row is added under it. While the first page is still loading, the section
            // header and a progress row are shown instead.
            if (loader.model.pageEnd && loader.model.isEmpty()) {
                adder.add(Section("デザイン"))
                adder.add(EmptyMessage("ネイル写真の登録がありません"))
                if (originModel.isMe) {
                    adder.add(DesignAlbumItemEmpty())
                }
            } else {
                adder.add(DesignAlbumSection(originModel.designAlbumItems.totalCount, originModel.isMe))
                originModel.designAlbumItems.forEach {
                    adder.add(it)
                }
                if (!loader.model.pageEnd) {
                    when(loader.reloadState) {
                        ReloadState.Still,
                        ReloadState.Reloading -> adder.add(ProgressItem(loader))
                        // After a page loads and more pages may follow, the loader is set back to
                        // Still. The next expansion then adds a progress row bound to it for the
                        // following page.
                        ReloadState.Success -> if (loader.model.pagingEnabled) {
                            loader.setStill()
                        }
                        ReloadState.Failure -> adder.add(RetryUI(reloadOnlyOnce = loader))
                    }
                }
            }
        }
    }

    /**
     * Holds the fetched album as a wrapped list item and owns the album-level state: the id,
     * whether the viewer owns the album, and the open-salon flag.
     */
    inner class OriginModel(args: Bundle)
        : ListModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>() {

        val designAlbumItems: AlbumTimeline
            get() = DesignTimelineDictionary.instance().get(AlbumTimeline.bundle(albumId)) as AlbumTimeline
        var isMe = false
            private set
        /**
         * Read from the "album_id" key that arguments() writes.
         */
        val albumId: Int = BundleParser(args).getExInt("album_id")
        var openSalon: Boolean = args.getBoolean("open_salon", false)
            private set

        init {
            // Runs after albumId is set, because property initializers and init blocks run in
            // order. Moving this block above albumId would look up the timeline with an unset id.
            designAlbumItems.registerObserver(this)
        }

        fun openSalon() {
            // The flag changes and the notification is sent under the same lock that guards the
            // list.
            synchronized(this) {
                this.openSalon = true
                notifyUpdate()
            }
        }

        fun reload() {
            // The list is cleared and observers are notified before fetching, so the screen
            // empties at once.
            synchronized(this) {
                clear()
                notifyUpdate()
            }
            val fragment = this@DesignAlbumFragment
            launch({ DesignAlbumDictionary.instance().get(albumId, true) }) {
                val error = it.error
                if (error != null) {
                    // Every error marks the load as failed. Only 4xx statuses also show a closing
                    // dialog. For example, a 404 shows the dialog and leaves the screen when it is
                    // dismissed, while a 500 only records the failure.
                    fragment.getResultCallback<Any>().notifyFailure()
                    val statusCode = error.statusCode
                    if (statusCode in 400..499) {
                        SimpleDialog.show(fragment, "", "アルバムを取得できませんでした", "", "閉じる", false, 0)
                            .setDismissCallback {
                                fragment.onClickNavigation()
                            }
                    }
                    return@launch
                }

                // A response with neither an error nor a value is treated as impossible and
                // throws.
                val album = it.value ?: throw AssertionError("illegal operation.")

                // Ownership is decided by comparing the album owner's id with the logged-in user
                // id.
                isMe = album.owner.id == fragment.prefs.loggedUserId

                fragment.toolbar.menu?.also { menu ->
                    menu.findItem(R.id.share)?.setVisible(album.public)
                    menu.findItem(R.id.add_items)?.setVisible(isMe)
                    menu.findItem(R.id.edit)?.setVisible(isMe && !album.isDefault)
                    menu.findItem(R.id.delete)?.setVisible(isMe && !album.isDefault)
                }

                fragment.updateBookmark(album)

                // The album is added under the same lock used when clearing, so a reader never
                // sees a half-updated list.
                synchronized(this) {
                    add(Wrap(album))
                    notifyUpdate()
                }

                fragment.getResultCallback<Any>().notifySuccess()
            }
        }

        fun deleteAlbum(callback: ResultCallback<OriginModel>) {
            // On success the cached album is dropped and the cached list of the user's own albums
            // is cleared, so it is fetched again without the deleted album before the callback
            // runs. API errors go straight to the callback.
            PhotoAlbumDelete.api.call(PhotoAlbumDelete.Request(albumId)).success {
                DesignAlbumDictionary.instance().remove(albumId)
                DesignAlbumsDictionary.instance().get("my_design_album_timeline")?.clear()
                callback.notifySuccess(this)
            }.error {
                callback.notifyFailure(it)
            }
        }
    }

    companion object {
        @JvmStatic
        fun arguments(albumId: Int): Bundle {
            return Bundle().also {
                it.putInt("album_id", albumId)
            }
        }
    }

}
