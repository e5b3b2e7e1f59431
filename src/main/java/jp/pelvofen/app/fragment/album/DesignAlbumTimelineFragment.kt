/*
 * Shows design albums from an abstract model in a paged grid of equal-width cards. The model is
 * wrapped in one expanded list model that the adapter, the layout manager's span lookup and
 * refresh all share, so clearing or paging it decides what the grid shows. When the view is
 * created the model is registered and each model notification clears the divider cache, and both
 * are undone when the view is destroyed. On first load, a model that already holds albums is only
 * re-notified; otherwise the base loading runs and the first page is requested.
 */
package jp.pelvofen.app.fragment.album

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.album.timeline.AbstractDesignAlbums
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SymmetryDividerGenerator

/**
 * ネイルアルバムの列表示Fragmentのオブジェクトです<br />
 * ネイルアルバムを2列表示します<br />
 *
 *
 * @see DesignAlbumTimelineHolder
 */
abstract class DesignAlbumTimelineFragment<V : ViewBinding> : AbstractRefreshListFragment<V>() {

    /** ネイルアルバムの読み込みModelオブジェクトです */
    abstract val model: AbstractDesignAlbums

    /** ペジング開始値（スクロールこの値で目それたら読み込みが開始されます）  */
    protected val threshold: Int = 5

    /** 列数の設定  */
    override val verticalCol: Int = 2
    override val horizontalCol: Int = 2

    /** 余白の設定  */
    override val dividerSize: Int = 8
    override val dividerColor: Int = R.color.dark
    /**
     * Built lazily on first use, so model and handlerToAudible must be ready by then; the one
     * instance is shared by the span lookup, the adapter and refresh.
     */
    private val exModel: ExpandedWrapListModel<ServicesPhotosAlbumRecordPhotoAlbumRecord> by lazy {
        ExpandedWrapListModel(model, handlerToAudible, getResultCallback())
    }

    override val divider: GridItemDecoration by lazy {
        // The adapter is read through a lambda when the divider needs it, not captured when the
        // divider is built.
        SymmetryDividerGenerator(mCols, px(dividerSize), { recyclerView.safeAdapter() })
    }

    /**
     * A getter, so each read builds a new manager; its span lookup uses the shared model and the
     * holder generator.
     */
    override val layoutManager: RecyclerView.LayoutManager
        get() {
            val manager = AnimationDisabledGridLayoutManager(safeContext, mCols)
            manager.setSpanSizeLookup(exModel, holderGenerator)
            return manager
        }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return GridAdapter(holderGenerator, exModel)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Only the album holder registration is passed to the divider for padding; the progress
        // item is registered with mCols, which the span lookup can use to give it a whole row.
        divider.includePadding(manager.register(
                ServicesPhotosAlbumRecordPhotoAlbumRecord::class.java,
                DesignAlbumTimelineHolder))
        manager.register(ProgressItem::class.java, ProgressItemHolder, mCols)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        register(model)
        // Cached divider data is dropped on each model notification so spacing follows the new
        // item list.
        model.registerObserver(AbstractObserver(this@DesignAlbumTimelineFragment) { divider.clearCache() })
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        model.unregisterAllObserver()
        unregister(model)
    }

    /**
     * Drops every loaded item from the shared model and requests the first page again.
     */
    override fun refreshList() {
        exModel.clear()
        exModel.onPaging()
    }

    protected override fun firstLoading() {
        if (!model.isEmpty()) {
            // 既にデータがある場合は更新通知のみ
            model.notifyUpdate()
        } else {
            super.firstLoading()
            exModel.onPaging()
        }
    }

    /**
     * アルバムリストを保有するAdapterクラスの実装です<br />
     * ペジング動作のための処理を追加しています<br />
     *
     */
    private inner class GridAdapter(generator: RecyclerItemHolderGenerator<Fragment>,
                                    model: ExpandedWrapListModel<ServicesPhotosAlbumRecordPhotoAlbumRecord>)
        : AbstractRecyclerAdapter(generator, model), PagingGridRecyclerAdapterDelegate {

        /**
         * Gap size in pixels, used below to work out the card width.
         */
        override val space: Int = px(dividerSize)

        override var adapterPagingEnabled: Boolean = false

        override val threshold: Int
            get() = this@DesignAlbumTimelineFragment.threshold

        override val modelPagingEnabled: Boolean
            get() = this@DesignAlbumTimelineFragment.model.pagingEnabled

        override val spanCount: Int
            get() = mCols


        override fun onPagingAdapter() {
            exModel.onPaging()
        }

        /**
         * Three gaps run across two columns: both outer edges plus the middle. With a window width
         * of 1080 and a space of 24, each card is (1080 - 24 * 3) / 2 = 504 pixels wide, using
         * integer division.
         */
        override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
            // 列数と余白からカード幅を算出して初期化
            if (holder.holder is DesignAlbumTimelineHolder) {
                (holder.holder as DesignAlbumTimelineHolder).init((windowWidth - space * (mCols + 1)) / mCols)
            }
        }
    }
}
