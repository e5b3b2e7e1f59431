/*
 * Shows one article as a grid list. An inner list model loads the article detail from a cached
 * detail model, and an expanded model flattens it into rows: a header, the body nodes, a bookmark
 * button, writers, categories, footer nodes and up to four related articles. Each row is drawn by
 * the holder registered for its class. Load results pass from the detail model through OriginModel
 * into the expanded model, which the adapter and span lookup read. After a load, an anchor from
 * the arguments scrolls the list to its target node, and YouTube holders are paused, resumed and
 * released along with the page lifecycle.
 */
package jp.pelvofen.kotlin.fragment.article

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.model.artilcles.ArticleDetail
import jp.pelvofen.kotlin.model.artilcles.ArticleDetailModel
import jp.pelvofen.kotlin.model.artilcles.NodeList
import jp.pelvofen.kotlin.model.artilcles.Writer
import jp.pelvofen.kotlin.model.artilcles.node.Anchor
import jp.pelvofen.kotlin.model.artilcles.node.BoxNode
import jp.pelvofen.kotlin.model.artilcles.node.DesignAlbumWidgetNode
import jp.pelvofen.kotlin.model.artilcles.node.ErrorNode
import jp.pelvofen.kotlin.model.artilcles.node.Header1Node
import jp.pelvofen.kotlin.model.artilcles.node.Header2Node
import jp.pelvofen.kotlin.model.artilcles.node.ImageGridNode
import jp.pelvofen.kotlin.model.artilcles.node.LinkButtonNode
import jp.pelvofen.kotlin.model.artilcles.node.ParagraphNode
import jp.pelvofen.kotlin.model.artilcles.node.PhotoListWidgetNode
import jp.pelvofen.kotlin.model.artilcles.node.PhotoSearchWidgetNode
import jp.pelvofen.kotlin.model.artilcles.node.PhotoWidgetNode
import jp.pelvofen.kotlin.model.artilcles.node.QuoteNode
import jp.pelvofen.kotlin.model.artilcles.node.SalonWidgetNode
import jp.pelvofen.kotlin.model.artilcles.node.ShareWidgetNode
import jp.pelvofen.kotlin.model.artilcles.node.UnknownNode
import jp.pelvofen.kotlin.model.artilcles.node.UserWidgetNode
import jp.pelvofen.kotlin.model.artilcles.node.YoutubeNode
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.util.VideoPlayerManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.ArticleDetailCache
import jp.pelvofen.kotlin.util.smoothSnapToPosition
import jp.pelvofen.kotlin.view.NewDesignAlbum
import jp.pelvofen.kotlin.view.NewDesignAlbumDelegate
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.SymmetryDividerGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.GridRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.article.ArticleDetailHeader
import jp.pelvofen.kotlin.view.binder.article.ArticleListDetailHolder
import jp.pelvofen.kotlin.view.binder.article.BookmarkArticle
import jp.pelvofen.kotlin.view.binder.article.BookmarkButtonHolder
import jp.pelvofen.kotlin.view.binder.article.BoxHolder
import jp.pelvofen.kotlin.view.binder.article.CategoryHolder
import jp.pelvofen.kotlin.view.binder.article.DesignAlbumWidgetHolder
import jp.pelvofen.kotlin.view.binder.article.ErrorMessageHolder
import jp.pelvofen.kotlin.view.binder.article.Header1Holder
import jp.pelvofen.kotlin.view.binder.article.Header2Holder
import jp.pelvofen.kotlin.view.binder.article.HeaderHolder
import jp.pelvofen.kotlin.view.binder.article.ImageGridWidgetHolder
import jp.pelvofen.kotlin.view.binder.article.LinkButtonHolder
import jp.pelvofen.kotlin.view.binder.article.ParagraphHolder
import jp.pelvofen.kotlin.view.binder.article.PhotoListWidgetHolder
import jp.pelvofen.kotlin.view.binder.article.PhotoSearchWidgetHolder
import jp.pelvofen.kotlin.view.binder.article.PhotoWidgetHolder
import jp.pelvofen.kotlin.view.binder.article.QuoteHolder
import jp.pelvofen.kotlin.view.binder.article.SalonWidgetHolder
import jp.pelvofen.kotlin.view.binder.article.ShareHolder
import jp.pelvofen.kotlin.view.binder.article.UserWidgetHolder
import jp.pelvofen.kotlin.view.binder.article.WriterHolder
import jp.pelvofen.kotlin.view.binder.article.YoutubeHolder
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.adapter.core.ExpandedItemAdder

class ArticleDetailFragment : AbstractRefreshListFragment(), NewDesignAlbumDelegate {
    @ById(R.id.layout_list)
    lateinit var layoutList: View

    /**
     * Helper that showSnackbarForNewDesignAlbum hands its arguments to unchanged.
     */
    private val newDesignAlbum: NewDesignAlbum = NewDesignAlbum()

    override val layoutResourceId = R.layout.fragment_article_detail

    /**
     * Created lazily because the inner model's property initializers read the fragment arguments
     * through safeArguments.
     */
    val originModel: OriginModel by lazy { OriginModel() }

    /**
     * Holds at most one ArticleDetail after each successful reload, because success clears the
     * list before adding the response item.
     */
    inner class OriginModel: ListModel<ArticleDetail>() {
        /**
         * Looks up the detail model in the shared cache by article id and list identifier; a
         * missing identifier argument falls back to an empty string.
         */
        val detailModel: ArticleDetailModel by lazy { ArticleDetailCache.instance().get(BundleParser(safeArguments).getExInt(ARG_ARTICLE_ID), safeArguments.getString(ARG_ARTICLE_LIST_IDENTIFY, ""))  }
        /**
         * An "anchor" argument of "step1" becomes "#step1"; without the argument the value stays
         * null and no scroll is attempted.
         */
        var anchorUrlFromScheme: String? = BundleParser(safeArguments).getString("anchor")?.let { "#" + it }
            private set

        fun reload(refresh: Boolean = false, callback: ResultCallback<ArticleDetailModel>) {
            detailModel.reload(refresh, object: ResultCallback<ArticleDetailModel>(this@ArticleDetailFragment) {
                override fun success(response: ArticleDetailModel) {
                    // Clearing first keeps only the latest response; the caller's callback runs
                    // before observers are told to update.
                    clear()
                    add(response.item)
                    callback.notifySuccess(detailModel)
                    notifyUpdate()
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            })
        }

        // Skips anchors that directly follow the given index and returns the first non-anchor node
        private fun findAnchorTarget(index: Int, nodes: NodeList): Any? {
            // With nodes [Anchor, Anchor, Paragraph] and index 0, the node at 1 is an Anchor, so
            // the call recurses with 1 and returns the Paragraph at 2; a run of anchors that
            // reaches the end yields null.
            if (index >= 0 && index + 1 < nodes.size) {
                val node: Any = nodes[index + 1]
                return if (node is Anchor) findAnchorTarget(index + 1, nodes) else node
            }
            return null
        }

        private fun getAnchorTarget(anchorUrl: String): Any? {
            // Returns null while no ArticleDetail has been loaded yet.
            val list = firstOrNull()?.nodes ?: return null
            // The escaped anchor name must follow a half-width or full-width hash at the very end
            // of the URL, so name "step1" matches "page#step1" but not "page#step10"; the target
            // search starts from the first matching anchor's index.
            return list.firstOrNull { it is Anchor && Regex("[#＃]${Regex.escape(it.name)}$").find(anchorUrl) != null }?.run { findAnchorTarget(list.indexOf(this), list) }
        }

        fun move(anchorUrl: String) {
            (getAnchorTarget(anchorUrl) ?: return).let {
                // Uses the index in the expanded list, not in the node list, because header,
                // underline and spacer rows come before the body nodes there.
                recyclerView.smoothSnapToPosition(model.indexOf(it))
            }
            // Reset to an empty string, so later loads still post a move, but "" matches no anchor
            // pattern and the list does not scroll again.
            anchorUrlFromScheme = ""
        }
    }

    /**
     * Rebuilds the flat row list from each ArticleDetail held by originModel; the adapter, span
     * lookup and anchor scrolling all index into this list.
     */
    val model: ExpandedListModel<Any, ArticleDetail> by lazy {
        object: ExpandedListModel<Any, ArticleDetail>(originModel, handlerToAudible) {
            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: ArticleDetail) {
                // If any body or footer node is an UnknownNode, no rows are added and only the
                // update dialog appears; both buttons call onClickNavigation, and the positive one
                // also opens the app store.
                val unknownNode = (originItem.nodes + originItem.footerNodes).find { it is UnknownNode }
                if (unknownNode != null) {
                    ConfirmationDialog.show(
                        "アプリの更新が必要です",
                        "新しいバージョンが公開されています。アプリを最新のバージョンにアップデートしてください。",
                        "キャンセル",
                        "OK",
                        cancelable = false,
                        parent = this@ArticleDetailFragment
                    ).apply {
                        positiveCallback = {
                            this@ArticleDetailFragment.onClickNavigation()
                            AppUtils.startAppStore(safeContext)
                        }
                        negativeCallback = {
                            this@ArticleDetailFragment.onClickNavigation()
                        }
                    }
                } else {
                    // Rows are added in display order: header, 8 px underline, 16 spacer, body,
                    // bookmark, underline, writers, categories, spacer, footer, related articles.
                    adder.add(ArticleDetailHeader(originItem.description, originItem.item))
                    adder.add(Underline(height = 8))
                    adder.add(Underline.space(16))

                    // Anchors are left out of the rows and serve only as scroll targets for move.
                    originItem.nodes.asSequence().filter { it !is Anchor }.forEach { adder.add(it) }
                    adder.add(BookmarkArticle(originModel.detailModel))
                    adder.add(Underline())

                    if (originItem.writers.isNotEmpty()) {
                        adder.add(Section("執筆・編集"))
                        originItem.writers.forEach { adder.add(it) }
                    }

                    // The category list goes in as a single item, which the ArrayList registration
                    // draws with CategoryHolder.
                    originItem.categories.takeIf { !it.isEmpty() }?.let { categories ->
                        adder.add(Section("この記事のカテゴリ"))
                        adder.add(categories)
                        adder.add(Underline())
                    }

                    adder.add(Underline.space(8))
                    originItem.footerNodes.forEach { adder.add(it) }

                    if (!originItem.space.isDisabledNavigation) {
                        // Skips the current article and keeps the first four others, so with six
                        // related entries, one of them the current article, four are shown; the
                        // section title is added only before the first, so an empty list adds no
                        // title but still gets the closing spacer.
                        originModel.detailModel.articleList.filter { it.id != originItem.item.id }.filterIndexed { index, _ -> index < 4 }.forEachIndexed { i, article ->
                            if (i == 0) {
                                adder.add(Underline.space(16))
                                adder.add(Section("関連記事"))
                            }
                            adder.add(article)
                        }
                        adder.add(Underline.space(8))
                    }
                }
            }
        }
    }

    override val dividerSize = 8
    /**
     * Casts recyclerView.adapter on first use, so the adapter must already be attached when the
     * divider is first read, which happens in registerViewHolder.
     */
    override val divider: GridItemDecoration by lazy { SymmetryDividerGenerator(recyclerView.adapter as AbstractRecyclerAdapter, mCols, px(dividerSize)) }

    /**
     * Page-view name carries the loaded article id.
     */
    override val pv: PV
        get() = PV("id.article.detail?id=${originModel.detailModel.articleId}")

    override fun onFinishResultCallback() {
        super.onFinishResultCallback()
        // Posting delays the scroll until the queued view work has run, after the new rows have
        // been handed to the list.
        originModel.anchorUrlFromScheme?.let { post { originModel.move(it) } }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // Grid adapter over the expanded model whose spacing and span count match the divider and
        // layout manager.
        return object: AbstractRecyclerAdapter(holderGenerator, model), GridRecyclerAdapterDelegate {
            override val space: Int = px(dividerSize)

            override val spanCount: Int = mCols

            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
            }
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
            // Span sizes come from the same expanded model and holder registrations the adapter
            // uses.
            setSpanSizeLookup(model, holderGenerator)
        }
    }

    /**
     * Every row class is registered with mCols; a row whose class has no registration here has no
     * holder to draw it.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(ParagraphNode::class.java, ParagraphHolder, mCols)
        manager.register(Header1Node::class.java, Header1Holder, mCols)
        manager.register(Header2Node::class.java, Header2Holder, mCols)
        manager.register(QuoteNode::class.java, QuoteHolder, mCols)
        manager.register(BoxNode::class.java, BoxHolder, mCols)
        manager.register(ShareWidgetNode::class.java, ShareHolder, mCols)
        manager.register(ErrorNode::class.java, ErrorMessageHolder, mCols)
        manager.register(LinkButtonNode::class.java, LinkButtonHolder, mCols)
        manager.register(PhotoWidgetNode::class.java, PhotoWidgetHolder, mCols)
        manager.register(UserWidgetNode::class.java, UserWidgetHolder, mCols)
        manager.register(SalonWidgetNode::class.java, SalonWidgetHolder, mCols)
        manager.register(ImageGridNode::class.java, ImageGridWidgetHolder, mCols)
        manager.register(PhotoListWidgetNode::class.java, PhotoListWidgetHolder, mCols)
        manager.register(PhotoSearchWidgetNode::class.java, PhotoSearchWidgetHolder, mCols)
        manager.register(ArticleDetailHeader::class.java, HeaderHolder, mCols)
        manager.register(Section::class.java, SectionHolder, mCols)
        manager.register(Underline::class.java, UnderlineHolder, mCols)
        // Registered by raw class, so any ArrayList row, not only categories, maps to
        // CategoryHolder.
        manager.register(ArrayList::class.java, CategoryHolder, mCols)
        manager.register(DesignAlbumWidgetNode::class.java, DesignAlbumWidgetHolder, mCols)

        // The registrations for related articles and the bookmark button are both passed to
        // includePadding on the divider.
        divider.includePadding(manager.register(Article::class.java, ArticleListDetailHolder, mCols),
            manager.register(BookmarkArticle::class.java, BookmarkButtonHolder, mCols))

        manager.register(Writer::class.java, WriterHolder, mCols)
        manager.register(YoutubeNode::class.java, YoutubeHolder, mCols)
    }

    private fun reload(refresh: Boolean = false) {
        originModel.reload(refresh, resultCallback)
    }

    /**
     * Walks every position, but findViewHolderForAdapterPosition returns null for rows without a
     * laid-out holder, so only those currently laid out are paused.
     */
    private fun pauseVideo() {
        recyclerView.layoutManager?.let {
            for (i in 0 until it.itemCount) {
                ((recyclerView.findViewHolderForAdapterPosition(i) as? AbstractRecyclerItemHolder<*, *>)?.holder as? YoutubeHolder)?.pause()
            }
        }
    }

    /**
     * Mirror of pauseVideo, resuming the YouTube holders that are currently laid out.
     */
    private fun resumeVideo() {
        recyclerView.layoutManager?.let {
            for (i in 0 until it.itemCount) {
                ((recyclerView.findViewHolderForAdapterPosition(i) as? AbstractRecyclerItemHolder<*, *>)?.holder as? YoutubeHolder)?.resume()
            }
        }
    }

    override fun onPageInactive() {
        pauseVideo()
    }

    /**
     * The player is released before the forced reload rebuilds the rows.
     */
    override fun refreshList() {
        VideoPlayerManager.instance().release(fragmentName)
        reload(true)
    }

    override fun firstLoading() {
        super.firstLoading()

        reload()
    }

    /**
     * Replaces the default title with the loaded article title whenever the model updates.
     */
    override fun onNotifyUpdate() {
        setTitle(originModel.detailModel.articleTitle)
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)

        // Adds the share menu and tints its icon with the secondary color.
        toolbar.inflateMenu(R.menu.share)

        val item = toolbar.menu.findItem(R.id.menu_share).icon
        ViewUtil.tintDrawable(item, ViewUtil.getColor(R.color.secondary_600))
    }

    override fun onClickMenu(item: MenuItem): Boolean {
        // Consumes the click without sharing until an article has loaded, since the share text
        // needs its title and id.
        if (!originModel.detailModel.hasItem) {
            return true
        }

        // Share text is three lines: title, the article URL built from the server URL and id, then
        // hashtags.
        val sharedText = "${originModel.detailModel.articleTitle}\n${ServerUrl.getUrl()}article/${originModel.detailModel.articleId}\n#Pelvofen #ネイルブック"
        activity?.let { activity ->
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, sharedText)
                // The same text is also put under "sms_body" for SMS apps.
                putExtra("sms_body", sharedText)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.let { intent -> activity.startActivity(Intent.createChooser(intent, "共有先を選択する")) }
        }

        return super.onClickMenu(item)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setTitle("記事詳細")

        // Observes originModel so each reload triggers onNotifyUpdate.
        originModel.registerObserver(this)

        // Sends the article-detail analytics event with the article id from the detail model.
        FirebaseManager.Event.ArticleDetail.send(originModel.detailModel.articleId)
    }

    override fun onAfterResume() {
        super.onAfterResume()
        resumeVideo()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // A result with no intent runs neither the action nor the snackbar.
        data ?: return

        // An action built from the result runs against the home activity and then redraws every
        // row, since it may change any item.
        Action.build(requestCode, resultCode, data)?.let { action ->
            action.execute(homeActivity) { recyclerView.adapter?.notifyDataSetChanged() }
        }

        // A successful design album update shows the snackbar on the refresh layout.
        if (requestCode == Const.REQUEST_DESIGN_ALBUM_UPDATE && resultCode == RESULT_OK) {
            showSnackbarForNewDesignAlbum(data, refreshLayout, safeActivity)
        }
    }

    override fun onBeforePause() {
        super.onBeforePause()
        pauseVideo()
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        // Observers are dropped from both models and the player is released, so later loads do not
        // reach this destroyed view.
        model.unregisterAllObserver()

        VideoPlayerManager.instance().release(fragmentName)
        originModel.detailModel.unregisterAllObserver()
    }

    companion object {
        private const val ARG_ARTICLE_ID = "article_id"
        private const val ARG_ARTICLE_LIST_IDENTIFY = "article_list_identify"

        @JvmStatic
        fun arguments(articleId: Int, articleListIdentify: String): Bundle {
            return Bundle().apply {
                putInt(ARG_ARTICLE_ID, articleId)
                putString(ARG_ARTICLE_LIST_IDENTIFY, articleListIdentify)
            }
        }
    }

    /**
     * Passes the call straight on to the NewDesignAlbum helper with the same arguments.
     */
    override fun showSnackbarForNewDesignAlbum(intent: Intent, targetView: View, activity: AbstractActivity, anchorViewId: Int?) {
        newDesignAlbum.showSnackbarForNewDesignAlbum(intent, targetView, activity, anchorViewId)
    }
}
