/*
 * Shows one article as a full-width grid list with pull-to-refresh. OriginModel fetches a single
 * ReloadResult through a detailModel taken from ArticleDetailCache, keyed by the article id and
 * list id from the fragment arguments. ExModel expands that result into flat rows in this order:
 * header, body nodes, bookmark, related articles, writers, footer nodes and new articles. Each
 * successful reload re-registers the related and new article loaders with ExModel, so their
 * progress, items or retry rows follow the loader state. Video holders are paused and resumed with
 * the page lifecycle, and an anchor passed in the arguments scrolls the list once loading
 * finishes.
 */
package jp.pelvofen.app.fragment.article

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.api.generated.ServicesArticleWriterWriterRecord
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.artilcles.ArticleDetailModel
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.model.artilcles.NodeList
import jp.pelvofen.app.model.artilcles.node.Anchor
import jp.pelvofen.app.model.artilcles.node.BoxNode
import jp.pelvofen.app.model.artilcles.node.CaptionNode
import jp.pelvofen.app.model.artilcles.node.DesignAlbumWidgetNode
import jp.pelvofen.app.model.artilcles.node.EcListWidgetNode
import jp.pelvofen.app.model.artilcles.node.EcWidgetNode
import jp.pelvofen.app.model.artilcles.node.ErrorNode
import jp.pelvofen.app.model.artilcles.node.Header1Node
import jp.pelvofen.app.model.artilcles.node.Header2Node
import jp.pelvofen.app.model.artilcles.node.Header3Node
import jp.pelvofen.app.model.artilcles.node.ImageGridNode
import jp.pelvofen.app.model.artilcles.node.LinkButtonNode
import jp.pelvofen.app.model.artilcles.node.MenuWidgetNode
import jp.pelvofen.app.model.artilcles.node.ParagraphNode
import jp.pelvofen.app.model.artilcles.node.PhotoListWidgetNode
import jp.pelvofen.app.model.artilcles.node.PhotoSearchWidgetNode
import jp.pelvofen.app.model.artilcles.node.PhotoWidgetNode
import jp.pelvofen.app.model.artilcles.node.QuoteNode
import jp.pelvofen.app.model.artilcles.node.SalonMenuWidgetNode
import jp.pelvofen.app.model.artilcles.node.SalonWidgetNode
import jp.pelvofen.app.model.artilcles.node.ShareWidgetNode
import jp.pelvofen.app.model.artilcles.node.UnknownNode
import jp.pelvofen.app.model.artilcles.node.UserWidgetNode
import jp.pelvofen.app.model.artilcles.node.YoutubeNode
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.util.editIconColor
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.util.shareForText
import jp.pelvofen.app.util.smoothSnapToPosition
import jp.pelvofen.app.util.cache.ArticleDetailCache
import jp.pelvofen.app.view.article.ArticleDetailHeader
import jp.pelvofen.app.view.article.BookmarkArticle
import jp.pelvofen.app.view.article.BookmarkButtonHolder
import jp.pelvofen.app.view.article.BoxHolder
import jp.pelvofen.app.view.article.CaptionHolder
import jp.pelvofen.app.view.article.DesignAlbumWidgetHolder
import jp.pelvofen.app.view.article.EcListWidgetHolder
import jp.pelvofen.app.view.article.EcWidgetHolder
import jp.pelvofen.app.view.article.ErrorMessageHolder
import jp.pelvofen.app.view.article.ErrorMessageNode
import jp.pelvofen.app.view.article.Header1Holder
import jp.pelvofen.app.view.article.Header2Holder
import jp.pelvofen.app.view.article.Header3Holder
import jp.pelvofen.app.view.article.HeaderHolder
import jp.pelvofen.app.view.article.ImageGridWidgetHolder
import jp.pelvofen.app.view.article.LinkButtonHolder
import jp.pelvofen.app.view.article.ParagraphHolder
import jp.pelvofen.app.view.article.PhotoListWidgetHolder
import jp.pelvofen.app.view.article.PhotoSearchWidgetHolder
import jp.pelvofen.app.view.article.PhotoWidgetHolder
import jp.pelvofen.app.view.article.QuoteHolder
import jp.pelvofen.app.view.article.SalonWidgetHolder
import jp.pelvofen.app.view.article.ShareHolder
import jp.pelvofen.app.view.article.UserWidgetHolder
import jp.pelvofen.app.view.article.WriterHolder
import jp.pelvofen.app.view.article.YoutubeHolder
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ListItemHolderDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.common.SymmetryDividerGenerator
import jp.pelvofen.app.view.photo.NewDesignAlbum
import jp.pelvofen.app.view.photo.NewDesignAlbumDelegate
import jp.pelvofen.app.view.salon.MenuWidgetHolder
import jp.pelvofen.app.view.salon.SalonMenuWidgetHolder
import jp.pelvofen.databinding.FragmentArticleDetailBinding

/**
 * The NewDesignAlbum delegate supplies showSnackbarForNewDesignAlbum, which onAfterActivityResult
 * uses after a design album update.
 */
class ArticleDetailFragment : AbstractRefreshListFragment<FragmentArticleDetailBinding>(),
    NewDesignAlbumDelegate by NewDesignAlbum() {
    /**
     * Expands the one-item OriginModel into the rows the adapter draws; each ReloadResult becomes
     * the whole page of header, nodes, sections and footers.
     */
    inner class ExModel :
        ExpandedListModel<Any, ArticleDetailModel.ReloadResult>(
            originModel,
            handlerToAudible
        ),
        TimelineRestorable by TimelineRestoreEntity({
            /**
             * Passed as a lambda, so the fragment arguments are read whenever the restore entity
             * invokes it, not when ExModel is built.
             */
            arguments
        }),
        RequestCancelable by RequestCancelEntity() {
        // Nodes and loaders come from originModel.detailModel, not originItem; originItem only
        // supplies the article header, bookmark, categories, writers and the space flag; position
        // is not used.
        override fun addExpandedItems(
            adder: ExpandedItemAdder<Any>,
            position: Int,
            originItem: ArticleDetailModel.ReloadResult
        ) {
            val detailModel = originModel.detailModel
            // An UnknownNode in either the body or the footer means the article holds content this
            // build cannot render, so an update dialog is shown and no rows are added for this
            // item.
            val unknownNode = (detailModel.nodes + detailModel.footerNodes)
                .firstOrNull { it is UnknownNode }
            if (unknownNode != null) {
                val dialog = ConfirmationDialog.show(
                    title = "アプリの更新が必要です",
                    message = "新しいバージョンが公開されています。アプリを最新のバージョンにアップデートしてください。",
                    negativeText = "キャンセル",
                    positiveText = "OK",
                    cancelable = false,
                    parent = this@ArticleDetailFragment
                )
                // Both buttons run onClickNavigation; only the positive one also opens the app
                // store with the dialog's context.
                dialog.setPositiveCallback {
                    onClickNavigation()
                    AppUtils.startAppStore(dialog.safeContext)
                }
                dialog.setNegativeCallback {
                    onClickNavigation()
                }
                return
            }
            // Header block: article header, an underline with top margin 8, then a 16 space before
            // the body.
            adder.add(ArticleDetailHeader(originItem.article.description, originItem.article))
            adder.add(Underline(marginTop = 8))
            adder.add(Underline.space(16))
            // Anchor nodes are position markers used only by the anchor lookup, so they never
            // become rows; ErrorNode values are wrapped by getNode so ErrorMessageHolder draws
            // them.
            detailModel.nodes
                .asSequence()
                .filter { it !is Anchor }
                .forEach { adder.add(getNode(it)) }
            adder.add(BookmarkArticle(originItem.article))
            adder.add(Underline())
            val relatedArticleLoader = detailModel.relatedArticleLoader
            if (relatedArticleLoader != null) {
                // The related block is hidden only when its list is both empty and at pageEnd;
                // empty with more pages still shows, for example as a progress row while loading.
                val showRelated =
                    !(relatedArticleLoader.model.isEmpty() && relatedArticleLoader.model.pageEnd)
                // Related articles also need at least one category on the article.
                if (originItem.article.categories.isNotEmpty() && showRelated) {
                    // Still and Reloading show a progress row bound to the loader, Success shows
                    // the items, and Failure shows a retry row that reloads through the same
                    // loader.
                    when (relatedArticleLoader.reloadState) {
                        ReloadState.Still,
                        ReloadState.Reloading -> {
                            adder.add(
                                Section(
                                    "関連記事"
                                )
                            )
                            adder.add(ProgressItem(detailModel.relatedArticleLoader))
                            adder.add(Underline.space(8))
                        }
                        ReloadState.Success -> {
                            // A successful but empty load adds nothing, not even the section
                            // title.
                            val timeline = relatedArticleLoader.model.takeIf {
                                !it.isEmpty()
                            }
                            if (timeline != null) {
                                adder.add(
                                    Section(
                                        "関連記事"
                                    )
                                )
                                timeline.forEach {
                                    adder.add(it)
                                }
                                adder.add(Underline.space(8))
                            }
                        }
                        ReloadState.Failure -> {
                            adder.add(
                                Section(
                                    "関連記事"
                                )
                            )
                            adder.add(
                                RetryUI(
                                    loader = detailModel.relatedArticleLoader
                                )
                            )
                            adder.add(Underline.space(8))
                        }
                    }
                }
            }
            // The writers section appears only when there are writers, but the 8 space after it is
            // always added.
            if (originItem.article.writers.isNotEmpty()) {
                adder.add(
                    Section(
                        "執筆・編集"
                    )
                )
                originItem.article.writers.forEach {
                    adder.add(it)
                }
            }
            adder.add(Underline.space(8))
            // Footer nodes go through getNode but, unlike the body nodes, are not filtered for
            // Anchor.
            detailModel.footerNodes.forEach { adder.add(getNode(it)) }
            val newArticleLoader = detailModel.newArticleLoader
            if (newArticleLoader != null) {
                // Same rule as showRelated written another way: hidden only when the list is empty
                // and at pageEnd.
                val showNew =
                    !newArticleLoader.model.isEmpty() || !newArticleLoader.model.pageEnd
                // New articles are gated by the space's disableNavigation flag instead of the
                // article's categories.
                if (!originItem.space.disableNavigation && showNew) {
                    when (newArticleLoader.reloadState) {
                        ReloadState.Still,
                        ReloadState.Reloading -> {
                            adder.add(
                                Section(
                                    "新着記事"
                                )
                            )
                            adder.add(ProgressItem(detailModel.newArticleLoader))
                            adder.add(Underline.space(8))
                        }
                        ReloadState.Success -> {
                            val timeline = newArticleLoader.model.takeIf {
                                !it.isEmpty()
                            }
                            if (timeline != null) {
                                adder.add(
                                    Section(
                                        "新着記事"
                                    )
                                )
                                timeline.forEach {
                                    adder.add(it)
                                }
                                adder.add(Underline.space(8))
                            }
                        }
                        ReloadState.Failure -> {
                            adder.add(
                                Section(
                                    "新着記事"
                                )
                            )
                            adder.add(
                                RetryUI(
                                    loader = detailModel.newArticleLoader
                                )
                            )
                            adder.add(Underline.space(8))
                        }
                    }
                }
            }
        }

        // Unregistering cascades: ExModel clears originModel, which in turn clears detailModel.
        override fun unregisterAllObserver() {
            originModel.unregisterAllObserver()
            super.unregisterAllObserver()
        }
    }

    /**
     * After a successful reload it holds exactly one ReloadResult, because the success path clears
     * before adding.
     */
    inner class OriginModel : ListModel<ArticleDetailModel.ReloadResult>() {
        /**
         * The cache key is the article id plus the list id, which defaults to an empty string.
         * Although lazy, it is first read in init, so it resolves when OriginModel is constructed
         * and needs safeArguments to be set by then.
         */
        val detailModel by lazy {
            ArticleDetailCache.instance().get(
                BundleParser(safeArguments).getExInt(EXTRA_ID),
                safeArguments.getString(EXTRA_LIST_ID, "")
            )
        }
        /**
         * Holds "#name" built from the "anchor" argument, or null when there is none; move sets it
         * to "" after a successful lookup.
         */
        var anchorUrlFromScheme: String? = null
            private set

        init {
            val anchor = BundleParser(safeArguments).getString("anchor")
            anchorUrlFromScheme = anchor?.let {
                "#$anchor"
            }
            // The observer is tied to the fragment, and any change in detailModel republishes this
            // list so ExModel rebuilds its rows.
            detailModel.registerObserver(AbstractObserver(this@ArticleDetailFragment) {
                notifyUpdate()
            })
        }

        /**
         * Only delegates to ListModel.removeAt.
         */
        override fun removeAt(i: Int): ArticleDetailModel.ReloadResult {
            return super.removeAt(i)
        }

        /**
         * Delegates to detailModel.reload; the callback receives detailModel itself, not the
         * ReloadResult.
         */
        fun reload(
            refresh: Boolean = false,
            callback: ResultCallback<ArticleDetailModel>
        ) {
            detailModel.reload(refresh,
                object : ResultCallback<ArticleDetailModel.ReloadResult>(
                    this@ArticleDetailFragment
                ) {
                    // Each loader is unregistered before it is registered again, so repeated
                    // reloads do not stack duplicate registrations of the loader's list with
                    // ExModel or of originModel as its observer.
                    override fun success(response: ArticleDetailModel.ReloadResult) {
                        val model = detailModel.relatedArticleLoader
                        if (model != null) {
                            model.apply {
                                // The outer model is the fragment's ExModel; this.model is the
                                // loader's own list.
                                this@ArticleDetailFragment.model.unregister(this.model)
                                unregisterObserver(originModel)
                                this@ArticleDetailFragment.model.register(this.model)
                                registerObserver(originModel)
                            }
                        }
                        val newModel = detailModel.newArticleLoader
                        if (newModel != null) {
                            newModel.apply {
                                this@ArticleDetailFragment.model.unregister(this.model)
                                unregisterObserver(originModel)
                                this@ArticleDetailFragment.model.register(this.model)
                                registerObserver(originModel)
                            }
                        }
                        // The clear, add and notify run as one step under the OriginModel lock, so
                        // observers never see the list empty between clear and add.
                        synchronized(this@OriginModel) {
                            this@OriginModel.apply {
                                clear()
                                add(response)
                                notifyUpdate()
                            }
                        }
                        callback.notifySuccess(detailModel)
                    }

                    // On failure the current rows stay as they are; only the callback is told.
                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
        }

        /**
         * Returns the first non-Anchor node after index and skips runs of anchors recursively.
         * With nodes [A1, A2, P] and index 0, index 1 is A2, so it recurses from 1 and returns P.
         * It returns null when index is negative or no node follows.
         */
        private fun findAnchorTarget(index: Int, nodes: NodeList): Any? {
            return if (index >= 0 && index + 1 < nodes.size) {
                val node = nodes[index + 1]
                if (node is Anchor) findAnchorTarget(index + 1, nodes) else node
            } else null
        }

        private fun getAnchorTarget(anchorUrl: String): Any? {
            // Matches an anchor name preceded by either an ASCII '#' or a full-width '＃' at the end
            // of the URL. The first matching anchor wins.
            val anchor = detailModel.nodes.firstOrNull {
                ((it is Anchor) && "[#＃]${Regex.escape(it.name)}$".toRegex().find(anchorUrl) != null)
            } ?: return null
            // indexOf uses equality, so with equal anchors the earliest position is the one used.
            val anchorIndex = detailModel.nodes.indexOf(anchor)
            return findAnchorTarget(anchorIndex, detailModel.nodes)
        }

        /**
         * Finds the target among ExModel's rows by equality. Body nodes other than ErrorNode are
         * added unchanged, so they match. If no target is found, the method returns before
         * clearing anchorUrlFromScheme, so the next finished load tries again.
         */
        fun move(anchorUrl: String) {
            val anchorTarget = getAnchorTarget(anchorUrl) ?: return
            val position = model.indexOf(anchorTarget)
            if (position >= 0) {
                this@ArticleDetailFragment
                    .recyclerView
                    .smoothSnapToPosition(position)
            }
            // "" is still non-null, so later loads call move again. The pattern needs a '#' or '＃'
            // character, so it cannot match the empty string and those calls end at the null
            // lookup.
            anchorUrlFromScheme = ""
        }

        override fun unregisterAllObserver() {
            detailModel.unregisterAllObserver()
            super.unregisterAllObserver()
        }
    }

    /**
     * Built on first access and reads the arguments in its init, so it must not be touched before
     * the arguments are set.
     */
    val originModel by lazy {
        OriginModel()
    }
    val model by lazy {
        ExModel()
    }

    /**
     * Gap between cells in dp; px converts it for the divider and the adapter.
     */
    override val dividerSize = 8

    /**
     * The adapter is fetched through a lambda, so the divider can be created before the adapter
     * exists.
     */
    override val divider: GridItemDecoration by lazy {
        SymmetryDividerGenerator(
            mCols,
            px(dividerSize)
        ) {
            recyclerView.safeAdapter()
        }
    }

    companion object {
        private const val EXTRA_ID = "article_id"
        private const val EXTRA_LIST_ID = "article_list_identify"

        /**
         * Builds the bundle read by OriginModel; the keys must match EXTRA_ID and EXTRA_LIST_ID.
         */
        @JvmStatic
        fun arguments(
            articleId: Int,
            articleListIdentify: String
        ) = Bundle().apply {
            putInt(EXTRA_ID, articleId)
            putString(EXTRA_LIST_ID, articleListIdentify)
        }
    }

    /**
     * Uses the base class result callback, whose completion reaches onFinishResultCallback.
     */
    private fun reload(refresh: Boolean = false) {
        originModel.reload(refresh, getResultCallback())
    }

    /**
     * Walks every adapter position. findViewHolderForAdapterPosition returns null for rows not
     * laid out, so only bound holders get onDetached, and this applies to every
     * ListItemHolderDelegate, not just video.
     */
    private fun pauseVideo() {
        recyclerView.layoutManager?.let {
            for (i in 0 until it.itemCount) {
                val holder = recyclerView.findViewHolderForAdapterPosition(i) as? AbstractRecyclerItemHolder<*,*>
                val holderItem = holder?.holder
                if (holderItem is ListItemHolderDelegate) {
                    holderItem.onDetached()
                }
            }
        }
    }

    /**
     * Only YoutubeHolder is resumed; other delegates detached in pauseVideo get no matching call
     * here.
     */
    private fun resumeVideo() {
        recyclerView.layoutManager?.let {
            for (i in 0 until it.itemCount) {
                val holder = recyclerView.findViewHolderForAdapterPosition(i) as? AbstractRecyclerItemHolder<*,*>
                (holder?.holder as? YoutubeHolder)?.resume()
            }
        }
    }

    /**
     * Only ErrorNode is replaced; every other node is returned as is and matched to a holder by
     * its own type.
     */
    private fun getNode(node: Any): Any {
        return when (node) {
            is ErrorNode -> {
                ErrorMessageNode(node)
            }
            else -> node
        }
    }

    override val toolbar: Toolbar
        get() = binding.toolBar
    override val recyclerView: RecyclerView
        get() = binding.mainList
    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    /**
     * Inflated with no parent and not attached; the base fragment places the root view.
     */
    override fun generateViewBinding(inflater: LayoutInflater): FragmentArticleDetailBinding {
        return FragmentArticleDetailBinding.inflate(inflater, null, false)
    }

    /**
     * Page-view key built from the article id.
     */
    override val pv: PV get() {
        return PV("id.article.detail?id=${originModel.detailModel.articleId}")
    }

    /**
     * Posted so the scroll runs after the list has applied the freshly loaded rows.
     */
    override fun onFinishResultCallback() {
        super.onFinishResultCallback()
        (originModel.anchorUrlFromScheme)?.let {
            post {
                originModel.move(it)
            }
        }
    }

    /**
     * onCreateViewHolder is routed to the GridRecyclerAdapterDelegate default instead of
     * AbstractRecyclerAdapter's; the grid hook does nothing.
     */
    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model), GridRecyclerAdapterDelegate {
            override val space: Int = px(dividerSize)
            override val spanCount: Int = mCols
            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                return super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
            }

            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
            }
        }
    }

    /**
     * A getter, so each access builds a new manager whose span sizes come from the model rows and
     * the registered holders.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        return AnimationDisabledGridLayoutManager(safeContext, mCols).also {
            it.setSpanSizeLookup(model, holderGenerator)
        }
    }

    /**
     * Every row type spans all mCols columns. The row types need a registration here, or the
     * adapter has no holder for them.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.run {
            register<RetryUI>(RetryUIHolder, mCols)
            register<ProgressItem>(ProgressItemHolder, mCols)
            register<Section>(SectionHolder, mCols)
            register<Underline>(UnderlineHolder, mCols)
            register<ParagraphNode>(ParagraphHolder, mCols)
            register<Header1Node>(Header1Holder, mCols)
            register<Header2Node>(Header2Holder, mCols)
            register<Header3Node>(Header3Holder, mCols)
            register<QuoteNode>(QuoteHolder, mCols)
            register<CaptionNode>(CaptionHolder, mCols)
            register<BoxNode>(BoxHolder, mCols)
            register<ShareWidgetNode>(ShareHolder, mCols)
            register<ErrorMessageNode>(ErrorMessageHolder, mCols)
            register<LinkButtonNode>(LinkButtonHolder, mCols)
            register<PhotoWidgetNode>(PhotoWidgetHolder, mCols)
            register<UserWidgetNode>(UserWidgetHolder, mCols)
            register<SalonWidgetNode>(SalonWidgetHolder, mCols)
            register<ImageGridNode>(ImageGridWidgetHolder, mCols)
            register<PhotoListWidgetNode>(PhotoListWidgetHolder, mCols)
            register<PhotoSearchWidgetNode>(PhotoSearchWidgetHolder, mCols)
            register<ArticleDetailHeader>(HeaderHolder, mCols)
            register<DesignAlbumWidgetNode>(DesignAlbumWidgetHolder, mCols)
            // Article cards and the bookmark button get the divider's padding on both sides.
            divider.includePadding(
                register<ArticleItem>(ArticleHolder, mCols),
                register<BookmarkArticle>(BookmarkButtonHolder, mCols)
            )
            register<ServicesArticleWriterWriterRecord>(WriterHolder, mCols)
            register<YoutubeNode>(YoutubeHolder, mCols)
            register<SalonMenuWidgetNode>(SalonMenuWidgetHolder, mCols)
            register<MenuWidgetNode>(MenuWidgetHolder, mCols)
            register<EcWidgetNode>(EcWidgetHolder, mCols)
            register<EcListWidgetNode>(EcListWidgetHolder, mCols)
        }
    }

    /**
     * Leaving the page pauses any video rows still on screen.
     */
    override fun onPageInactive() {
        pauseVideo()
    }

    /**
     * The fragment's video player is released before the forced reload.
     */
    override fun refreshList() {
        VideoPlayerManager.instance().release(fragmentName)
        reload(true)
    }

    /**
     * The first load is not forced, so a cached detailModel may answer without a network refresh.
     */
    override fun firstLoading() {
        super.firstLoading()
        reload(false)
    }

    /**
     * Runs whenever adapter data changes, replacing the placeholder title with the loaded article
     * title.
     */
    override fun onChangeAdapterData() {
        setTitle(originModel.detailModel.articleTitle)
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        toolbar.inflateMenu(R.menu.share)
        val menu = toolbar.menu
        val menuShare = menu.findItem(R.id.menu_share)
        menuShare.editIconColor(R.color.secondary_600)
    }

    /**
     * Until the article has loaded, the tap is consumed without sharing. Afterwards it shares the
     * title, a URL built from the server base plus article/id, and fixed hashtags.
     */
    override fun onClickMenu(item: MenuItem): Boolean {
        if (!originModel.detailModel.hasItem) {
            return true
        }
        activity?.shareForText("${originModel.detailModel.articleTitle}\n${ServerUrl.getUrl()}article/${originModel.detailModel.articleId}\n#Pelvofen #ネイルブック")
        return super.onClickMenu(item)
    }

    /**
     * Registering ExModel connects its updates to the list. The analytics event is sent with the
     * id from the arguments even before loading.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("記事詳細")
        register(model)
        FirebaseManager.Event.ArticleDetail.send(originModel.detailModel.articleId)
    }

    override fun onAfterResume() {
        super.onAfterResume()
        resumeVideo()
    }

    /**
     * Results without data are ignored. Otherwise any Action built from the result runs against
     * the home activity and then redraws the whole list.
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        Action.build(requestCode, resultCode, data)?.execute(homeActivity) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
        when (requestCode) {
            Const.REQUEST_DESIGN_ALBUM_UPDATE -> {
                when (resultCode) {
                    // A successful design album update shows a snackbar on the refresh layout.
                    Activity.RESULT_OK -> {
                        showSnackbarForNewDesignAlbum(data, refreshLayout, safeActivity as AbstractActivity<*>)
                    }
                    else -> {
                        // 特にはなにもしない
                    }
                }
            }
        }
    }

    /**
     * Pausing the fragment also pauses video rows.
     */
    override fun onBeforePause() {
        super.onBeforePause()
        pauseVideo()
    }

    /**
     * Observers are dropped and the player is released while the view still exists. The
     * detailModel observers are cleared here even though model.unregisterAllObserver has already
     * cascaded to them.
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        model.unregisterAllObserver()
        VideoPlayerManager.instance().release(fragmentName)
        originModel.detailModel.unregisterAllObserver()
    }

    /**
     * After the view is gone, detailModel drops its remaining registrations as well.
     */
    override fun onAfterDestroyView() {
        super.onAfterDestroyView()
        originModel.detailModel.unregisterAll()
    }
}
