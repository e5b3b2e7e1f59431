/*
 * Shows a full-screen grid dialog where the user picks design photos from one of three timelines
 * (liked designs, their own designs, or the default album) and adds the picked ids to an album.
 * The static show first looks up the default album, then passes its id through the fragment
 * arguments, which the inner Model reads. Model holds the selection set, a cache of album ids per
 * photo, and one paging list that shows whichever timeline is current. Observers registered in
 * onAfterCreateView copy the current timeline into that list and restyle the buttons on each Model
 * update. After each successful page load, fetchAlbumIds asks the server which albums the shown
 * photos belong to.
 */
package jp.pelvofen.app.fragment.dialog.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.app.api.generated.PhotoAlbumAddItems
import jp.pelvofen.app.api.generated.PhotoAlbumIdsByPhotos
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.dialog.AbstractListModelDialog
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.dialog.NBDialog
import jp.pelvofen.app.model.album.timeline.DefaultAlbumDictionary
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.AlbumTimeline
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.MineTimeline
import jp.pelvofen.app.util.NBInProgressDelegate
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.DesignAlbumIdsByPhotos
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.DialogDesignAlbumChooseItemBinding

import org.json.JSONObject

/**
 * アルバムに追加するデザインを選択するダイアログ
 */
class DesignAlbumChooseItemDialog : AbstractListModelDialog<DialogDesignAlbumChooseItemBinding>() {

    companion object {
        /**
         * The dialog is returned at once, but its arguments are set and it is displayed only
         * later, inside the lookup callback; if that lookup fails, the returned dialog is never
         * shown and has no arguments.
         */
        @JvmStatic
        fun show(
            albumId: Int,
            isDefault: Boolean,
            nbProgressDelegate: NBInProgressDelegate? = null,
            parent: DialogParent
        ): DesignAlbumChooseItemDialog = DesignAlbumChooseItemDialog().also { dialog ->
            nbProgressDelegate?.showLoading()
            // The default album lookup runs through launch, and the loading indicator stays up
            // until its result arrives.
            launch({ DefaultAlbumDictionary.instance().get(true) }) { result ->
                nbProgressDelegate?.hideLoading()
                // The dialog is skipped on a lookup error and also when the parent has already
                // finished pausing, so it is not shown to a paused parent.
                if (result.error == null && !parent.getBackgroundStateForDialog().isPauseDone) {
                    dialog.arguments = Bundle().also { bundle ->
                        bundle.putInt(EXTRA_ALBUM_ID, albumId)
                        bundle.putBoolean(EXTRA_DEFAULT, isDefault)
                        // -1 stands for "no default album"; Model treats any negative id as not
                        // found and will not page the album timeline.
                        bundle.putInt(EXTRA_DEFAULT_ALBUM_ID, result.value?.id ?: -1)
                    }
                    NBDialog.show(dialog, parent)
                }
            }
        }

        /**
         * These keys are shared by show, which writes the arguments, and Model, which reads them.
         */
        private const val EXTRA_ALBUM_ID = "album_id"
        private const val EXTRA_DEFAULT = "default"
        private const val EXTRA_DEFAULT_ALBUM_ID = "default_album_id"
    }

    override val verticalCol: Int = 2
    override val horizontalCol: Int = 2
    override val fullScreenEnabled: Boolean = true
    /**
     * The empty-state view is set up once, when the binding is inflated, from emptyStateArguments.
     */
    override fun generateViewBinding(inflater: LayoutInflater) = DialogDesignAlbumChooseItemBinding.inflate(inflater, null, false).also {
        initEmptyStateView(it.includeEmptyState, emptyStateArguments)
    }

    /**
     * Holds the dialog's state; its own observers are notified when the selection or the current
     * timeline changes.
     */
    inner class Model(args: Bundle) : Observable() {
        /**
         * 選択されたアイテムIDs
         */
        val choseIds = mutableSetOf<Int>()

        /**
         * These values come from the arguments set in show; Model is built lazily on first access,
         * after those arguments exist.
         */
        val albumId: Int = args.getInt(EXTRA_ALBUM_ID)
        val isDefault: Boolean = args.getBoolean(EXTRA_DEFAULT)
        val defaultAlbumId: Int = args.getInt(EXTRA_DEFAULT_ALBUM_ID)

        /**
         * Maps a photo id to the album ids that contain it; fetchAlbumIds fills it, and it is read
         * and written only under synchronized(this@Model).
         */
        private val albumIdsForDesign = mutableMapOf<Int, List<Int>>()

        // デフォルトアルバムが見つからなかった場合
        private var notFoundAlbumTimeline = defaultAlbumId < 0

        /**
         * The liked timeline is taken from the shared dictionary, keyed by search conditions with
         * isLiked set.
         */
        val likedDesignTimeline: DesignSearchTimeline = DesignTimelineDictionary.instance().get(DesignSearchTimeline.bundle(PhotoSearchConditions.instance(OrderManager.ListKind.DesignLiked).also {
            it.isLiked = true
        })) as DesignSearchTimeline
        val mineDesignTimeline = DesignTimelineDictionary.instance().get(DesignTimeline.bundle("mine_timeline")) as MineTimeline
        /**
         * Built even when defaultAlbumId is -1; onPaging then keeps it from being paged.
         */
        val albumDesignTimeline = DesignTimelineDictionary.instance().get(AlbumTimeline.bundle(defaultAlbumId)) as AlbumTimeline

        /**
         * If the target album is the default album, the dialog starts on liked designs; otherwise
         * it starts on the default album.
         */
        var currentTimeline: DesignTimeline = if (isDefault) likedDesignTimeline else albumDesignTimeline
            private set
        /**
         * タイムライン取得結果。APIでページング取得する場合
         */
        val designTimeline: PagingListModel<Photo> = object : PagingListModel<Photo>() {
            // Nothing is parsed into this list; the timeline observers copy items into it.
            override fun onLoadFrom(ob: JSONObject) {}
            override val pagingEnabled: Boolean
                get() = currentTimeline.pagingEnabled
            override fun <M : PagingListModel<Photo>> onPaging(callback: ResultCallback<M>) {
                // Example: isDefault false and no default album (defaultAlbumId -1) means the
                // current timeline is the album timeline and notFoundAlbumTimeline is true, so no
                // request is made and success is reported with the list unchanged, which still
                // stops the refresh spinner.
                if (currentTimeline !is AlbumTimeline || !notFoundAlbumTimeline) {
                    currentTimeline.paging(callback)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    callback.notifySuccess(this as M)
                }
            }
        }
        /**
         * Clears the current timeline before the dialog-level refresh, so paging starts again from
         * its first page.
         */
        fun refresh() {
            currentTimeline.clear()
            this@DesignAlbumChooseItemDialog.refresh()
        }

        fun contains(photoId: Int) = choseIds.contains(photoId)

        /**
         * Model observers are notified inside the lock so the Add button's enabled state follows
         * the selection; designTimeline is notified afterwards so the item holders redraw their
         * checked state.
         */
        fun toggle(photoId: Int) {
            synchronized(this@Model) {
                if (contains(photoId)) {
                    choseIds.remove(photoId)
                } else {
                    choseIds.add(photoId)
                }
                notifyUpdate()
            }
            designTimeline.notifyUpdate()
        }

        /**
         * Does nothing if the timeline is already current. The selection set is kept when
         * switching, so picks from several timelines can be added together.
         */
        fun switch(model: DesignTimeline) {
            if (model == currentTimeline) return
            synchronized(this@Model) {
                currentTimeline = model
                refresh()
                notifyUpdate()
            }
        }

        /**
         * Returns false until fetchAlbumIds has returned data for this photo.
         */
        fun hasDesignInAlbum(photoId: Int): Boolean {
            return synchronized(this@Model) {
                this@Model.albumIdsForDesign[photoId]?.contains(albumId) ?: false
            }
        }

        /**
         * Sends the ids of all photos now in the list and replaces the whole cache with the
         * response, then redraws the list. The request is tied to this dialog through
         * setHeartbeatSensible.
         */
        fun fetchAlbumIds() {
            if (designTimeline.isEmpty()) return
            PhotoAlbumIdsByPhotos.api.call(PhotoAlbumIdsByPhotos.Request(designTimeline.map { photo -> photo.value.id }.toSet()))
                .success { response ->
                    synchronized(this@Model) {
                        this@Model.albumIdsForDesign.clear()
                        this@Model.albumIdsForDesign.putAll(response.data)
                        this@Model.designTimeline.notifyUpdate()
                    }
                }.setHeartbeatSensible(this@DesignAlbumChooseItemDialog)
        }

        /**
         * The selection is copied before the request, so the local album-id cache is updated with
         * exactly the ids that were sent.
         */
        fun addItems(cb: ResultCallback<Boolean>) {
            val modelIds = choseIds.toList()
            PhotoAlbumAddItems.api.call(PhotoAlbumAddItems.Request(albumId, modelIds))
                .success {
                    cb.notifySuccess(true)
                    DesignAlbumIdsByPhotos.instance().add(albumId, *modelIds.toIntArray())
                }.error {
                    cb.notifyFailure(it)
                }
        }
    }

    /**
     * Lazy so that safeArguments is read only after show has set the arguments.
     */
    val model: Model by lazy {
        Model(safeArguments)
    }

    /**
     * Receives the ids that were added, after a successful add and just before the dialog closes.
     */
    var addedCallback: (List<Int>) -> Unit = {}
    @JvmName("assignAddedCallback")
    fun setAddedCallback(value: (List<Int>) -> Unit) { addedCallback = value }
    override val recyclerView get() = binding.mainList

    override val emptyStateArguments get() = Bundle().also {
        it.putString("empty_state_message", "該当するネイル写真が見つかりませんでした。")
    }

    /**
     * Grid span sizes are looked up from designTimeline, so each item's span follows the list it
     * belongs to.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        return AnimationDisabledGridLayoutManager(safeContext, mCols).also {
            it.setSpanSizeLookup(model.designTimeline, holderGenerator)
        }
    }

    /**
     * The adapter asks for more pages through paging() whenever designTimeline allows paging.
     */
    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model.designTimeline), PagingGridRecyclerAdapterDelegate {
            override var adapterPagingEnabled: Boolean = false
            override val space: Int = px(dividerSize)
            override val spanCount: Int = mCols
            override val modelPagingEnabled: Boolean
                get() = model.designTimeline.pagingEnabled
            override fun onPagingAdapter() = paging()
            /** Holderを高さで初期化する */
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                (holder.holder as? DesignAlbumChooseItemHolder)?.init(holderHeight)
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        // アイテム
        divider.includePadding(manager.register(Photo::class.java, DesignAlbumChooseItemHolder.Companion))
    }

    /**
     * Shows the spinner, empties the visible list, then requests the first page through the
     * current timeline.
     */
    private fun refresh() {
        binding.swipeRefresh.isRefreshing = true
        model.designTimeline.clear()
        model.designTimeline.notifyUpdate()
        paging()
    }

    private fun paging() {
        model.designTimeline.paging(this.getResultCallback())
    }

    /**
     * Called when each paging request finishes, whether it succeeded or failed.
     */
    override fun onFinishResultCallback() {
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Each successful page refetches album ids for every shown photo, not only the new page.
     */
    override fun onSuccessResultCallback(response: Any) {
        model.fetchAlbumIds()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.toolBar.setNavigationOnClickListener {
            dismiss()
        }
        binding.swipeRefresh.setOnRefreshListener {
            model.refresh()
        }
        // The Add button starts disabled; the Model observer enables it once anything is selected.
        binding.btnAdd.apply(false)
        binding.btnAdd.setOnClickListener {
            model.addItems(object : ResultCallback<Boolean>(this@DesignAlbumChooseItemDialog) {
                override fun success() {
                    addedCallback.invoke(model.choseIds.toList())
                    dismiss()
                }
            })
        }
        binding.btnMineDesign.setOnClickListener {
            model.switch(model.mineDesignTimeline)
        }
        binding.btnLikedDesign.setOnClickListener {
            model.switch(model.likedDesignTimeline)
        }
        // The default-album button and its margin are hidden when the target album is the default
        // album.
        binding.btnDefault.setOnClickListener {
            model.switch(model.albumDesignTimeline)
        }
        // デフォルトの場合は非表示
        binding.btnDefault.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(!model.isDefault))
        binding.viewDefaultMargin.visibility = binding.btnDefault.visibility

        // Each observer replaces the shown list with the full contents of its own timeline
        // whenever that timeline changes while it is the current one.
        model.likedDesignTimeline.registerObserver(AbstractObserver(this) {
            if (model.currentTimeline == model.likedDesignTimeline) {
                model.designTimeline.clear()
                model.designTimeline.addAll(model.likedDesignTimeline)
                model.designTimeline.notifyUpdate()
            }
        })

        model.mineDesignTimeline.registerObserver(AbstractObserver(this) {
            if (model.currentTimeline == model.mineDesignTimeline) {
                model.designTimeline.clear()
                model.designTimeline.addAll(model.mineDesignTimeline)
                model.designTimeline.notifyUpdate()
            }
        })
        model.albumDesignTimeline.registerObserver(AbstractObserver(this) {
            if (model.currentTimeline == model.albumDesignTimeline) {
                model.designTimeline.clear()
                model.designTimeline.addAll(model.albumDesignTimeline)
                model.designTimeline.notifyUpdate()
            }
        })

        // On each Model update, Add is enabled only while some id is selected, and only the button
        // for the current timeline is marked as active.
        model.registerObserver(AbstractObserver(this) {
            binding.btnAdd.apply(model.choseIds.isNotEmpty())
            mapOf(
                    model.albumDesignTimeline to binding.btnDefault,
                    model.likedDesignTimeline to binding.btnLikedDesign,
                    model.mineDesignTimeline to binding.btnMineDesign
            ).forEach { (timeline, button) ->
                button.apply(model.currentTimeline == timeline)
            }
        })
        // Applies the initial button states, then loads the first page of the starting timeline.
        model.notifyUpdate()
        model.refresh()
    }
}
