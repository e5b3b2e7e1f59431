/*
 * Shows a full-screen grid dialog where the user picks photos from one of three source lists (a
 * default album, liked search results or their own posts) and adds the picked ids to the album
 * given by albumId. show() first pages the logged user's albums, and only on success sets the
 * arguments and displays the dialog, so the lazy Model can read the first album's id. Model owns
 * three cached source timelines plus designTimeline, the list the adapter renders. Paging
 * designTimeline delegates to the source of the selected tab, and that source's observer copies
 * its items back. After each successful page, the album ids of every shown photo are fetched, and
 * OK posts the chosen ids.
 */
package jp.pelvofen.kotlin.fragment.dialog.album

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.api.album.AddItemsToDesignAlbum
import jp.pelvofen.kotlin.api.album.GetAlbumIdsByPhotoIds
import jp.pelvofen.kotlin.fragment.dialog.AbstractDialog
import jp.pelvofen.kotlin.fragment.dialog.AbstractListModelDialog
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.album.MyDesignAlbums
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignAlbumTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.util.InProgressDelegate
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.util.HeartbeatSensible
import jp.pelvofen.view.MySwipeRefresh
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

import org.json.JSONObject

/**
 * デザイン選択ダイアログ
 */
class DesignAlbumChooseItemDialog : AbstractListModelDialog() {

    companion object {

        private val EXTRA_ALBUM_ID = "album_id"
        private val EXTRA_DEFAULT = "default"
        private val EXTRA_DEFAULT_ALBUM_ID = "default_album_id"

        /**
         * Returns the dialog at once, before it is shown, because arguments are attached only when
         * the album request succeeds. The shared loggedUserAlbums list is cleared before paging.
         */
        @JvmStatic
        fun show(albumId: Int, isDefault: Boolean, progressDelegate: InProgressDelegate?, parent: DialogParent): DesignAlbumChooseItemDialog {
            val dialog = DesignAlbumChooseItemDialog()
            val albums = DesignAlbumsDictionary.instance().loggedUserAlbums
            albums.clear()
            val callback = object : ResultCallback<MyDesignAlbums>(HeartbeatSensible { !parent.backgroundStateForDialog.isPauseDone }) {

                override fun success(response: MyDesignAlbums) {
                    dialog.arguments = Bundle().apply {
                        putInt(EXTRA_ALBUM_ID, albumId)
                        putBoolean(EXTRA_DEFAULT, isDefault)
                        // With no albums this is -1, and Model then treats the Album tab as having
                        // nothing to load.
                        putInt(EXTRA_DEFAULT_ALBUM_ID, response.firstOrNull()?.id ?: -1)
                    }
                    AbstractDialog.show(dialog, parent)
                }

                override fun finish() {
                    progressDelegate?.hideLoading()
                }
            }
            albums.paging(callback)
            return dialog
        }
    }

    @ById(R.id.btn_add)
    lateinit var btnAdd: NbButton

    @ById(R.id.btn_liked_design)
    lateinit var btnLikedDesign: AppCompatButton

    @ById(R.id.btn_mine_design)
    lateinit var btnMineDesign: AppCompatButton

    @ById(R.id.btn_default)
    lateinit var btnDefault: AppCompatButton

    @ById(R.id.view_default_margin)
    lateinit var viewMargin: View

    @ById(R.id.swipe_refresh)
    lateinit var refreshLayout: MySwipeRefresh

    @ById(R.id.tool_bar)
    lateinit var toolBar: Toolbar

    override val layoutResourceId = R.layout.dialog_design_album_choose_item

    override val verticalCol = 2

    override val horizontalCol = 2

    override val fullScreenEnabled = true

    override val emptyStateArguments: Bundle
        get() = Bundle().apply {
            putString("empty_state_message", "該当するネイル写真が見つかりませんでした。")
        }

    /**
     * Built lazily from the arguments set in show(), so it must not be read before they are
     * attached.
     */
    val model: Model by lazy { Model(safeArguments) }

    /**
     * Receives a copy of the chosen ids after the add request succeeds, just before dismiss; does
     * nothing by default.
     */
    var addedCallback: (List<Long>) -> Unit = {}

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val manager = AnimationDisabledGridLayoutManager(safeContext, mCols)
        // Span sizes come from designTimeline, the same merged list the adapter shows.
        manager.setSpanSizeLookup(model.designTimeline, holderGenerator)
        return manager
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // Paging is driven by the model, not the adapter: modelPagingEnabled follows
        // designTimeline, which in turn follows the selected source timeline.
        return object : AbstractRecyclerAdapter(holderGenerator, model.designTimeline), PagingGridRecyclerAdapterDelegate {

            override val threshold = 30

            override var adapterPagingEnabled: Boolean = false

            override val space = px(dividerSize)

            override val spanCount = mCols

            override val modelPagingEnabled: Boolean
                get() = model.designTimeline.pagingEnabled

            /**
             * Goes through paging() so results reach resultCallback and, from there, the album id
             * lookup.
             */
            override fun onPagingAdapter() {
                paging()
            }

            /**
             * Only DesignAlbumChooseItemHolder takes the computed cell height; other holders are
             * left as they are.
             */
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, AbstractHolder<Any, *>>, holderHeight: Int) {
                val h = holder.holder
                if (h is DesignAlbumChooseItemHolder) {
                    h.init(holderHeight)
                }
            }
        }
    }

    /**
     * Clears and notifies first so the old tab's photos disappear before the new page arrives.
     * Model.refresh calls this after clearing the source timeline.
     */
    private fun refresh() {
        refreshLayout.isRefreshing = true
        model.designTimeline.clear()
        model.designTimeline.notifyUpdate()
        paging()

    }

    /**
     * designTimeline's onPaging forwards to the selected source, and the shared resultCallback
     * then triggers onSuccessResultCallback and onFinishResultCallback.
     */
    private fun paging() {
        model.designTimeline.paging(resultCallback)
    }

    /**
     * Stops the spinner started by refresh() or by swipe-to-refresh.
     */
    override fun onFinishResultCallback() {
        refreshLayout.isRefreshing = false
    }

    override fun onSuccessResultCallback(rootResponse: Any) {
        // Each successful page re-fetches album ids for the whole list, not only the new page.
        model.fetchAlbumIds()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        divider.includePadding(manager.register(Photo::class.java, DesignAlbumChooseItemHolder))
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        toolBar.setNavigationOnClickListener {
            dismiss()
        }
        refreshLayout.setOnRefreshListener {
            // Routes through Model.refresh so the selected source timeline is cleared before
            // reloading.
            model.refresh()
        }
        // The add button starts disabled; the model observer enables it once any id is chosen.
        btnAdd.update(false)
        // With isDefault the Album tab and its margin are hidden, and Model starts on the Like tab
        // instead.
        btnDefault.visibility = ViewUtil.getVisible(!model.isDefault)
        viewMargin.visibility = btnDefault.visibility

        // Each source timeline copies its items into designTimeline on update. All three stay
        // registered, but only the timeline of the selected tab refills the shown list.
        model.likedDesignTimeline.registerObserver(AbstractObserver(this) {
            // The whole source list is copied, so designTimeline mirrors every item the source
            // currently holds.
            if (model.timelineKind == DesignTimelineKind.Like) {
                model.designTimeline.clear()
                model.designTimeline.addAll(model.likedDesignTimeline)
                model.designTimeline.notifyUpdate()
            }
        })
        model.mineDesignTimeline.registerObserver(AbstractObserver(this) {
            if (model.timelineKind == DesignTimelineKind.Mine) {
                model.designTimeline.clear()
                model.designTimeline.addAll(model.mineDesignTimeline)
                model.designTimeline.notifyUpdate()
            }
        })
        // While notFoundAlbumTimeline is true the Album source is never paged, so this branch does
        // not fire and the tab stays empty.
        model.albumDesignTimeline.registerObserver(AbstractObserver(this) {
            if (model.timelineKind == DesignTimelineKind.Album) {
                model.designTimeline.clear()
                model.designTimeline.addAll(model.albumDesignTimeline)
                model.designTimeline.notifyUpdate()
            }
        })
        // Runs on every model notify: toggles, tab switches and the initial call below. Add is
        // enabled when any id is chosen, including ids picked on another tab, because switching
        // keeps choseIds.
        model.registerObserver(AbstractObserver(this) {
            btnAdd.update(model.choseIds.isNotEmpty())
            mapOf(
                    DesignTimelineKind.Album to btnDefault,
                    DesignTimelineKind.Like to btnLikedDesign,
                    DesignTimelineKind.Mine to btnMineDesign
            ).forEach { (k, v) ->
                v.setBackgroundResource(if (model.timelineKind == k) R.drawable.bg_corner_active else R.drawable.bg_corner_inactive)
                v.setTextColor(ViewUtil.getColor(if (model.timelineKind == k) R.color.primary_400 else R.color.secondary_900))
            }
            arrayOf(btnDefault, btnLikedDesign, btnMineDesign).forEach {
            }
        })
        // Applies the initial button and tab styling before any user action.
        model.notifyUpdate()
        // Loads the first page of the starting tab.
        model.refresh()
    }

    @NBClick(R.id.btn_default)
    fun onClickDefault(v: View) {
        model.switch(DesignTimelineKind.Album)
    }

    @NBClick(R.id.btn_liked_design)
    fun onClickLikedDesign(v: View) {
        model.switch(DesignTimelineKind.Like)
    }

    @NBClick(R.id.btn_mine_design)
    fun onClickMineDesign(v: View) {
        model.switch(DesignTimelineKind.Mine)
    }

    @NBClick(R.id.btn_ok)
    fun onClickOk(v: View) {
        // On success the callback gets a copy of choseIds and the dialog closes; nothing here
        // closes it when the request does not succeed.
        model.addItems(object : ResultCallback<Boolean>(this) {
            override fun success() {
                addedCallback.invoke(model.choseIds.toList())
                dismiss()
            }
        })
    }

    /**
     * Holds the selection and tab state. It notifies its own observers on selection or tab
     * changes, while designTimeline notifies the grid.
     */
    inner class Model(args: Bundle) : Observable() {
        val choseIds: MutableSet<Long> = mutableSetOf()

        val albumId: Int = args.getInt(EXTRA_ALBUM_ID)
        val isDefault: Boolean = args.getBoolean(EXTRA_DEFAULT)
        val defaultAlbumId: Int = args.getInt(EXTRA_DEFAULT_ALBUM_ID)

        /**
         * Maps a photo id to the ids of the albums already holding it; fetchAlbumIds replaces the
         * whole map each time.
         */
        internal val albumIdsForDesign: MutableMap<Long, List<Int>> = mutableMapOf()

        var timelineKind: DesignTimelineKind = if (isDefault) DesignTimelineKind.Like else DesignTimelineKind.Album
            private set

        /**
         * True when show() found no album and stored -1; then the Album source is never paged.
         */
        internal var notFoundAlbumTimeline: Boolean = defaultAlbumId < 0

        /**
         * Any kind other than the three tabs throws, so timelineKind must only be Album, Like or
         * Mine.
         */
        internal val currentDesignTimeline: DesignTimelineModel
            get() = when (timelineKind) {
                DesignTimelineKind.Album -> albumDesignTimeline
                DesignTimelineKind.Like -> likedDesignTimeline
                DesignTimelineKind.Mine -> mineDesignTimeline
                else -> throw AssertionError("illegal operation.")
            }

        val likedDesignTimeline: DesignSearchTimelineModel
        val mineDesignTimeline: DesignTimelineModel
        val albumDesignTimeline: DesignAlbumTimelineModel

        val designTimeline: PagingListModel<Photo>

        init {
            // Each source is taken from DesignTimelineCache by its bundle. The liked source is a
            // search result built from PhotoSearchConditions.instance() with setLiked(true).
            likedDesignTimeline = DesignTimelineCache.instance().get(DesignSearchTimelineModel.bundle(DesignTimelineKind.SearchResult, PhotoSearchConditions.instance().apply { setLiked(true) })) as DesignSearchTimelineModel
            mineDesignTimeline = DesignTimelineCache.instance().get(DesignTimelineModel.bundle(DesignTimelineKind.Mine))
            albumDesignTimeline = DesignTimelineCache.instance().get(DesignAlbumTimelineModel.bundle(defaultAlbumId)) as DesignAlbumTimelineModel
            // Has no data of its own: onLoadFrom is empty, and items arrive only through the
            // source observers.
            designTimeline = object : PagingListModel<Photo>() {
                override val pagingEnabled: Boolean
                    get() = currentDesignTimeline.pagingEnabled

                override fun onLoadFrom(ob: JSONObject) {

                }

                override fun <T : PagingListModel<Photo>> onPaging(callback: ResultCallback<T>) {
                    // No album: success is reported at once with this empty list, so the spinner
                    // stops and fetchAlbumIds returns early.
                    if (timelineKind == DesignTimelineKind.Album && notFoundAlbumTimeline) {
                        callback.notifySuccess(this as T)
                        return
                    }
                    currentDesignTimeline.paging(callback)
                }

            }
        }

        fun refresh() {
            currentDesignTimeline.clear()
            this@DesignAlbumChooseItemDialog.refresh()
        }

        /**
         * Lets callers write `photoId in model`.
         */
        operator fun contains(photoId: Long): Boolean {
            return choseIds.contains(photoId)
        }

        /**
         * Notifies the model first, which updates the add button, then designTimeline outside the
         * lock so the grid rebinds.
         */
        fun toggle(photoId: Long) {
            synchronized(this) {
                if (contains(photoId)) {
                    choseIds.remove(photoId)
                } else {
                    choseIds.add(photoId)
                }
                notifyUpdate()
            }
            designTimeline.notifyUpdate()
        }

        fun switch(kind: DesignTimelineKind) {
            // Tapping the active tab does nothing, so the list is not reloaded.
            if (timelineKind == kind) {
                return
            }
            synchronized(this) {
                timelineKind = kind
                // refresh runs before notify, so the grid is already emptied and paging has
                // started by the time the tabs repaint.
                refresh()
                notifyUpdate()
            }
        }

        fun hasDesignInAlbum(photoId: Long): Boolean {
            synchronized(this) {
                // False until fetchAlbumIds has returned data for this photo.
                return albumIdsForDesign[photoId]?.contains(albumId) ?: false
            }
        }

        fun fetchAlbumIds() {
            // An empty list, as in an empty tab or the no-album case, sends no request.
            if (designTimeline.isEmpty()) {
                return
            }
            // Sends every id in the current list. For example, three shown photos produce one
            // request with three ids, and the reply replaces the map under the model lock.
            GetAlbumIdsByPhotoIds(designTimeline.map { it.id })
                    .setHeartbeatSensible(this@DesignAlbumChooseItemDialog)
                    .success { map ->
                        synchronized(this@Model) {
                            albumIdsForDesign.clear()
                            albumIdsForDesign.putAll(map)
                            designTimeline.notifyUpdate()
                        }
                    }.execute()
        }

        fun addItems(callback: ResultCallback<Boolean>) {
            // Posts to albumId, the album passed to show(), not to defaultAlbumId, which only
            // feeds the Album tab.
            AddItemsToDesignAlbum(albumId, choseIds.toList()).executeWith(callback)
        }
    }
}
