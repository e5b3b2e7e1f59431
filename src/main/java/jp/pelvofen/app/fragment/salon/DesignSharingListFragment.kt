/*
 * Lets the user pick up to 10 design photos to share in salon talk, showing one photo source per
 * tab in a two-column grid. The tab index from the arguments picks the source: liked designs for
 * 0, the first of the user's design albums for 1, and the user's own timeline for 2. OriginModel
 * holds that single DesignTimeline together with the ordered list of selected photo ids. ExModel
 * flattens the timeline into Photo items plus a trailing ProgressItem for the adapter. Selecting
 * the tab calls reload, which clears the selection, swaps in the timeline and then runs
 * firstLoading; taps from ItemHolder arrive through toggle, which reports the ids via
 * onSelectedIds.
 */
package jp.pelvofen.app.fragment.salon

import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.album.timeline.MyDesignAlbums
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.AlbumTimeline
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentListBinding

/**
 * サロントークで共有するデザインを選択する画面（最大10枚）
 */
class DesignSharingListFragment : AbstractRefreshListFragment<FragmentListBinding>() {
    /**
     * Tab position read from the bundle built by arguments(index); only 0, 1 and 2 are handled,
     * and any other value throws in firebaseEvent and reload.
     */
    private val index: Int by lazy { safeArguments.getInt(EXTRA_INDEX) }
    /**
     * Public so ItemHolder can read the selection and forward taps through parent.originModel.
     */
    val originModel: OriginModel by lazy { OriginModel() }
    private val exModel: ExModel by lazy { ExModel(originModel) }
    /**
     * Receives the current selected ids, in tap order, after every add or remove in toggle.
     */
    var onSelectedIds: (ids: List<Int>) -> Unit = { }
    override val verticalCol: Int = 2
    override val horizontalCol: Int = 2

    /**
     * Loading is started from reload, which calls firstLoading when the page is selected.
     */
    override val firstLoadingEnabled: Boolean = false

    // =============================================================================================
    // region lifeCycle
    // =============================================================================================

    override fun generateViewBinding(inflater: LayoutInflater): FragmentListBinding =
        FragmentListBinding.inflate(inflater, null, false).also {
            initEmptyStateView(it.includeEmptyState, emptyStateArguments)
        }

    override val layoutManager: RecyclerView.LayoutManager
        get() {
            return AnimationDisabledGridLayoutManager(safeContext, mCols).also {
                // Span sizes are looked up against the flattened ExModel items, not against the
                // list of timelines.
                it.setSpanSizeLookup(exModel, holderGenerator)
            }
        }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, exModel), PagingGridRecyclerAdapterDelegate {
            /**
             * Paging is decided by the model instead: modelPagingEnabled reads OriginModel, and
             * onPagingAdapter asks the current timeline for its next page.
             */
            override var adapterPagingEnabled = false
            override val space: Int = px(dividerSize)
            override val spanCount: Int = this@DesignSharingListFragment.mCols

            override val modelPagingEnabled: Boolean
                get() = originModel.pagingEnabled

            override fun onPagingAdapter() {
                originModel.paging()
            }

            /**
             * Passes the computed cell height so ItemHolder.init can make each photo cell square.
             */
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                (holder.holder as? ItemHolder)?.init(holderHeight)
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        divider.includePadding(manager.register(Photo::class.java, ItemHolder))
        manager.register(ProgressItem::class.java, ProgressItemHolder, mCols)
    }

    // endregion lifeCycle

    // =============================================================================================
    // region events
    // =============================================================================================

    override val emptyStateArguments: Bundle
        get() = Bundle().apply { putString("empty_state_message", "該当するネイル写真が見つかりませんでした。") }

    override val recyclerView: RecyclerView
        get() = binding.mainList

    /** 全体のリフレッシュビュー */
    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    /** タブ位置に対応するFirebaseイベント */
    val firebaseEvent: FirebaseManager.Event
        get() = when (index) {
            0 -> FirebaseManager.Event.SalonTalkShareIineDesign
            1 -> FirebaseManager.Event.SalonTalkShareSaveDesign
            2 -> FirebaseManager.Event.SalonTalkSharePostDesign
            else -> throw AssertionError("illegal operation")
        }

    /** 初回ロード */
    override fun firstLoading() {
        // 全部消えてたら初回ロード用に編集
        if (originModel.firstOrNull()?.isEmpty() != false) {
            // The check above is true both when no timeline exists and when the timeline has no
            // photos; only then does the base first load run and the first page get requested,
            // otherwise the cached photos are just redrawn.
            super.firstLoading()
            originModel.paging()
            return
        }

        originModel.notifyUpdate()
    }

    /** リストの再ロード */
    override fun refreshList() {
        // Empties the timeline itself rather than the OriginModel list, so the same timeline stays
        // in place and paging() fills it again.
        originModel.firstOrNull()?.clear()
        originModel.paging()
    }

    override fun onPageSelected() {
        super.onPageSelected()
        // Each time the tab comes into view the source is rebuilt and the previous selection is
        // dropped.
        originModel.reload()
    }

    // endregion events

    // =============================================================================================
    // region models
    // =============================================================================================

    /** 表示用にブレークダウンするモデル */
    private inner class ExModel(originModel: OriginModel) : ExpandedListModel<Any, DesignTimeline>(originModel, handlerToAudible) {
        /**
         * Example: a timeline of 3 photos that can still page expands to 4 items, the 3 photos
         * followed by one dark ProgressItem.
         */
        @Suppress("UNCHECKED_CAST")
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: DesignTimeline) {
            // 写真を1件ずつ追加
            originItem.forEach { adder.add(it) }

            // ロード対象ならロードアイテムを
            if (originItem.pagingEnabled) adder.add(ProgressItem(bgColor = R.color.dark))
        }
    }

    /** Timelineをモデルに積むようのモデル */
    inner class OriginModel : ListModel<DesignTimeline>() {
        /**
         * Selected photo ids in tap order; an id's position plus one is the badge number on its
         * cell, and toggle caps the size at 10.
         */
        private val selected: MutableList<Int> = mutableListOf()

        override fun removeAt(i: Int): DesignTimeline = super.removeAt(i)
        @JvmName("removeIndex")
        fun remove(i: Int) = removeAt(i)
        val pagingEnabled: Boolean
            get() {
                // False when there is no timeline; an empty timeline counts as pageable so its
                // first page can still be requested.
                return firstOrNull()?.let { it.isEmpty() || it.pagingEnabled } == true
            }

        fun reload() {
            // Every reload starts with no selection, including the retry that runs after album
            // paging succeeds.
            selected.clear()

            // アルバム閲覧時はまずアルバムのリストのロード
            if (index == 1) {
                // Dictionaryにキャッシュがあるか？
                @Suppress("UNCHECKED_CAST")
                val list = DesignAlbumsDictionary.instance().get(MyDesignAlbums.bundle()) as MyDesignAlbums
                // With cached albums, the first album's timeline becomes the only entry in the
                // model.
                if (!list.isEmpty()) {
                    clear()
                    add(DesignTimelineDictionary.instance().let {
                        @Suppress("UNCHECKED_CAST")
                        it.get(AlbumTimeline.bundle(list.first().value.id)) as DesignTimeline
                    })
                    firstLoading()
                    return
                }

                // なければ取得してから選択し直し
                list.paging(object : ResultCallback<MyDesignAlbums>() {
                    // When no albums are cached they are requested, and reload runs again once
                    // that succeeds; emptyData switches to EmptyDesignAlbumTimeline instead, so
                    // the retry loop stops.
                    override fun success(response: MyDesignAlbums) {
                        // データが1個もない場合はスペシャルタイムライン
                        if (response.emptyData) {
                            this@OriginModel.clear()
                            add(EmptyDesignAlbumTimeline())
                            firstLoading()
                            return
                        }

                        // 取得直後のアルバムがある場合は再度選択し直す
                        reload()
                    }
                })
                return
            }

            // 表示対象をAddするようにする、残りロード管理は外側に一任で
            clear()
            val timeline = when (index) {
                0 -> DesignTimelineDictionary.instance().let {
                    @Suppress("UNCHECKED_CAST")
                    it.get(DesignSearchTimeline.bundle(
                            PhotoSearchConditions.instance(OrderManager.ListKind.DesignLiked).apply { isLiked = true }
                    )) as DesignTimeline
                }
                2 -> DesignTimelineDictionary.instance().let {
                    @Suppress("UNCHECKED_CAST")
                    it.get(DesignTimeline.bundle("mine_timeline")) as DesignTimeline
                }
                else -> throw AssertionError("illegal operation.")
            }
            // Exactly one timeline is kept, since paging, pagingEnabled and firstLoading all look
            // only at firstOrNull().
            add(timeline)
            firstLoading()
        }

        fun indexOfId(photo: ServicesPhotosRecordPhotoRecord): Int = selected.indexOf(photo.id)
        fun containsId(photo: ServicesPhotosRecordPhotoRecord): Boolean = selected.contains(photo.id)
        fun toggle(photo: ServicesPhotosRecordPhotoRecord) {
            // Example: with selected [5, 9, 3], tapping photo 9 leaves [5, 3], so photo 3's badge
            // changes from 3 to 2; that is why the whole adapter is refreshed rather than one
            // cell. With 10 ids already selected, tapping a new photo only shows the error toast.
            when {
                containsId(photo) -> {
                    selected.remove(photo.id)
                    onSelectedIds(selected)
                    recyclerView.adapter?.notifyDataSetChanged()
                }
                selected.size < 10 -> {
                    selected.add(photo.id)
                    onSelectedIds(selected)
                    recyclerView.adapter?.notifyDataSetChanged()
                }
                else -> AppToast.instance().error("10枚までしか選択できません")
            }
        }

        // 下位Timelineに一任
        fun paging() {
            // Without a timeline nothing is requested; results go to the callback from the base
            // class's getResultCallback.
            firstOrNull()?.paging(getResultCallback()) ?: return
        }
    }

    inner class EmptyDesignAlbumTimeline : DesignTimeline(DesignTimeline.bundle("album_empty")) {
        /**
         * Completes at once with an empty photo list, so the empty-album tab reaches its empty
         * state without fetching anything.
         */
        override fun <Model : PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
            loadFrom(null, emptyList())
            @Suppress("UNCHECKED_CAST")
            callback.notifySuccess(this as Model)
        }
    }

    // endregion models

    companion object {
        private const val EXTRA_INDEX = "position"
        /**
         * Bundle for a new instance; index must be 0, 1 or 2.
         */
        fun arguments(index: Int): Bundle = Bundle().apply { putInt(EXTRA_INDEX, index) }
    }
}
