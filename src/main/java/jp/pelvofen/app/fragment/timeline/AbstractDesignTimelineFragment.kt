/*
 * Abstract base fragment that shows a design timeline as a paging grid, with each concrete
 * subclass supplying the source timeline through timelineModel. The lazily built model wraps that
 * source in a TimelineExpandedModel whose paging and item-expansion hooks call back into this
 * fragment, and GridAdapter asks for more pages as scrolling nears the end. The column count is
 * read from prefs on create and checked again after each layout once resumed; a change rebuilds
 * both the recycler view and the model. On resume an observer of masked user ids is registered,
 * and on pause it is unregistered and this fragment's video players are released.
 */
package jp.pelvofen.app.fragment.timeline

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.TimelineExpandedModel
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.app.view.photo.DesignTimelineItemHolder
import jp.pelvofen.app.view.photo.LargePhoto
import jp.pelvofen.app.view.photo.LargePhotosHolder
import jp.pelvofen.app.view.photo.NewDesignAlbum
import jp.pelvofen.app.view.photo.NewDesignAlbumDelegate
import jp.pelvofen.app.view.photo.PhotoVideo
import jp.pelvofen.app.view.photo.PhotoVideoHolder

/**
 * デザインタイムラインフラグメント
 *
 */
abstract class AbstractDesignTimelineFragment<V : ViewBinding> : AbstractRefreshListFragment<V>(), NewDesignAlbumDelegate {

    /**
     * Passed as the anchor view id to the new-album snackbar; it is null unless a subclass
     * overrides it.
     */
    protected open val anchorViewIdForSnackbar: Int?
        get() = null

    private val newDesignAlbum = NewDesignAlbum()

    protected open val emptyIcon: Int
        get() {
            return R.drawable.ic_nail
        }

    protected open val emptyMessage: String
        get() {
            return "ネイル写真が取得できませんでした。"
        }

    protected open val emptyAction: String
        get() {
            return "再読み込み"
        }

    protected open fun onClickEmptyAction() {
        onRefresh()
    }

    /**
     * The default of -1 means no bottom margin is written, since emptyStateArguments only stores
     * positive values.
     */
    protected open val emptyBottomMargin: Int
        get() {
            return -1
        }

    /**
     * A new Bundle is built on each read; for example, a margin of 0 or -1 leaves the margin key
     * out, while 16 stores it.
     */
    override val emptyStateArguments: Bundle
        get() {
            return Bundle().also {
                putDefaultEmptyIconProperty(emptyIcon, it)
                it.putString("empty_state_message", emptyMessage)
                it.putString("empty_state_action", emptyAction)

                val emptyBottomMargin = emptyBottomMargin
                if (emptyBottomMargin > 0)
                    it.putInt("empty_state_bottom_margin", emptyBottomMargin)
            }
        }

    /**
     * Lazy, so timelineModel, fragmentName and isStandOut are read from subclass overrides on
     * first use rather than while the base class is being constructed.
     */
    open val model: TimelineExpandedModel by lazy {
        object : TimelineExpandedModel(timelineModel, fragmentName, handlerToAudible, isStandOut) {
            override fun onPaging() {
                originModel
                        .paging(getResultCallback())
            }

            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
                // The divider cache is cleared before new items go in, and the default expansion
                // then runs between the subclass before and after hooks, in that order.
                divider.clearCache()
                onBeforeAddExpandedItem(adder, position, originItem)
                super.addExpandedItems(adder, position, originItem)
                onAfterAddExpandedItem(adder, position, originItem)
            }
        }
    }

    protected open val isStandOut: Boolean
        get() = true

    /**
     * Stays 0 until onAfterCreate reads the preference, and can only be changed from inside this
     * class.
     */
    var timelineColumn: Int = 0
        private set

    override val verticalCol: Int
        get() = timelineColumn

    /**
     * One more column in horizontal layout, so a value of 3 gives 4.
     */
    override val horizontalCol: Int
        get() = timelineColumn + 1

    /**
     * A new manager is built on every read, and its span lookup asks the model and holderGenerator
     * how wide each item is.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        return AnimationDisabledGridLayoutManager(safeContext, mCols).also {
            it.setSpanSizeLookup(model, holderGenerator)
        }
    }

    private inner class GridAdapter(generator: RecyclerItemHolderGenerator<Fragment>, model: TimelineExpandedModel)
        : AbstractRecyclerAdapter(generator, model), PagingGridRecyclerAdapterDelegate {

        override var adapterPagingEnabled: Boolean = false

        /**
         * Both space and spanCount are taken once when the adapter is built, unlike threshold,
         * which follows timelineColumn on every read.
         */
        override val space: Int = px(dividerSize)

        override val spanCount: Int = mCols

        /**
         * With 3 columns the threshold is 6.
         */
        override val threshold: Int
            get() {
                return timelineColumn * 2
            }

        override val modelPagingEnabled: Boolean
            get() {
                return this@AbstractDesignTimelineFragment.model.originModel.pagingEnabled
            }

        /**
         * Calls through to the fragment's paging so that a subclass override of paging also covers
         * adapter-driven loads.
         */
        override fun onPagingAdapter() {
            paging()
        }

        /**
         * Only BasicDesignHolder and PhotoVideoHolder receive the timeline mode and height, and
         * other holder types are left untouched.
         */
        override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
            (holder.holder as? BasicDesignHolder<*>)?.init(timelineMode, holderHeight)
            (holder.holder as? PhotoVideoHolder)?.init(timelineMode, holderHeight)
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return GridAdapter(holderGenerator, model)
    }

    protected open fun paging() {
        model.originModel
                .paging(getResultCallback())
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Photo and PhotoVideo holders are included in the divider padding, while LargePhoto is
        // registered with a span of mCols.
        divider.includePadding(manager.register(Photo::class.java, DesignTimelineItemHolder)
                , manager.register(PhotoVideo::class.java, PhotoVideoHolder)
        )
        manager.register(LargePhoto::class.java, LargePhotosHolder, mCols)
    }

    override fun onPageSelected() {
        super.onPageSelected()
        // The first load is started on page selection only while firstLoadingEnabled is false.
        if (!firstLoadingEnabled) {
            firstLoading()
        }
    }

    /**
     * The model is emptied and this fragment's players are released before fetching again, so
     * stale items and playback do not survive a refresh.
     */
    override fun refreshList() {
        model.clear()
        VideoPlayerManager.instance().release(fragmentName)
        paging()
    }

    override fun firstLoading() {
        // An adapter that already has items means loading has happened, so nothing is fetched
        // again.
        if ((recyclerView.adapter?.itemCount ?: 0) > 0) {
            return
        }

        // When the source already holds data, the expanded list is rebuilt from it through
        // notifyUpdate; otherwise the base loading state is shown and the first page is requested.
        if (!model.originModel.isEmpty()) {
            model.resetStartIndex()
            model.clear()
            model.originModel.notifyUpdate()
        } else {
            super.firstLoading()
            paging()
        }
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        timelineColumn = prefs.designTimelineColumn
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        register(model.originModel)
        setOnClickEmptyStateAction {
            onClickEmptyAction()
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        // Without result data, both the action handling and the album snackbar are skipped.
        if (data == null) {
            return
        }

        val action = Action.build(requestCode, resultCode, data)
        if (action != null) {
            action.execute(homeActivity) {
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }

        // The snackbar appears only when an album update finishes with RESULT_OK.
        if (requestCode == Const.REQUEST_DESIGN_ALBUM_UPDATE && resultCode == Activity.RESULT_OK) {
            showSnackbarForNewDesignAlbum(data, refreshLayout, safeActivity as AbstractActivity<*>, anchorViewIdForSnackbar)
        }
    }

    /**
     * Lazy, so the same observer instance is registered on resume and unregistered on pause; post
     * moves the refresh onto the view's message queue.
     */
    private val designTimelineMaskedUserIdsObserver by lazy {
        AbstractObserver(this) {
            post {
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()

        // The stored column preference may change while the fragment is away, so it is compared
        // after layout, and only a live fragment rebuilds.
        ViewUtil.addOnGlobalLayoutListener(recyclerView, this) {
            val column = prefs.designTimelineColumn
            if (timelineColumn != column && isAlive) {
                timelineColumn = column  // カラム数変更対応
                // The recycler view is recreated before the model is rebuilt, so the new layout
                // and adapter pick up the new column count.
                recreateRecyclerView()
                model.rebuild()
            }
        }

        PelvofenSession.instance {
            it.designTimelineMaskedUserIds.registerObserver(designTimelineMaskedUserIdsObserver)
        }
    }

    override fun onBeforePause() {
        super.onBeforePause()
        VideoPlayerManager.instance().release(fragmentName)
        PelvofenSession.instance {
            it.designTimelineMaskedUserIds.unregisterObserver(designTimelineMaskedUserIdsObserver)
        }
    }

    /**
     * Empty hook that subclasses may override to add items before the default expansion of
     * originItem.
     */
    protected open fun onBeforeAddExpandedItem(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        // 展開物を追加する前に実行される処理
    }

    protected open fun onAfterAddExpandedItem(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        // 展開物を追加した後に実行される処理
    }

    /**
     * The source timeline that each subclass must supply and that the expanded model wraps.
     */
    abstract val timelineModel: DesignTimeline

    open val timelineMode: BasicDesignHolder.Type
        get() = BasicDesignHolder.Type.ImageOnly

    /**
     * The list position is not restored for this timeline.
     */
    override val listRestoreEnabled: Boolean
        get() = false

    override fun showSnackbarForNewDesignAlbum(intent: Intent, targetView: View, activity: AbstractActivity<*>, anchorViewId: Int?) {
        newDesignAlbum.showSnackbarForNewDesignAlbum(intent, targetView, activity, anchorViewId)
    }
}
