/*
 * Shows the user's bookmarked articles, using search conditions fixed to bookmarked items in
 * bookmark order. Loading is moved out of firstLoading into onAfterResume, so the list is cleared
 * and fetched again from the start each time the fragment resumes. While the view exists, an
 * observer on the session's bookmarked ids also clears the list and notifies origin on every
 * NBSessionEvent. It is registered in onAfterCreateView and removed in onBeforeDestroyView, so
 * those two calls must stay paired.
 */
package jp.pelvofen.kotlin.fragment.article

import android.os.Bundle
import android.view.View

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.model.artilcles.ArticleListModel
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.model.core.event.NBSessionEvent

class BookmarkedArticleFragment: ArticleListFragment() {
    companion object {
        @JvmStatic
        fun arguments(): Bundle {
            return ArticleListFragment.arguments("trend", ArticleListModel.Kind.Bookmark.value)
        }
    }

    override val conditions: SearchArticlesConditions

    override val allSpace: Boolean by lazy {
        return@lazy true
    }

    override fun getEmptyStateArguments(): Bundle {
        val arguments = Bundle()
        arguments.putInt("empty_state_icon", R.drawable.icon_like_off)
        arguments.putString("empty_state_message", "お気に入り登録した記事がありません\n特集記事では、トレンドやお役立ち情報をお届けしています")
        arguments.putString("empty_state_action", "記事を読む")
        return arguments
    }

    override var headerEnabled = false

    override val pv: PV
        get() = PV("id.account.bookmarked_articles")

    /**
     * conditions has no initializer, so it must be assigned here before anything in the parent
     * reads it.
     */
    init {
        val conditions = SearchArticlesConditions()
        conditions.setBookmarked(true)
        conditions.setOrder(OrderManager.instance().articleOrder(OrderManager.ArticleOrder.Bookmark))
        this.conditions = conditions
    }

    /**
     * Ignores the passed title and always shows the fixed bookmarks title.
     */
    override fun setTitle(title: String) {
        super.setTitle("お気に入り記事")
    }

    private val observer = EventObserver().apply {
        eventClass = NBSessionEvent::class.java
        // Resets the start index before clearing, so the next fetch begins from the first page
        // rather than after the old items.
        _callback = EventCallback(this@BookmarkedArticleFragment) { _: EventObserver, _: NBSessionEvent<Int, Article> ->
            expandedModel.resetStartIndex()
            expandedModel.clear()
            origin.notifyUpdate()
        }
    }

    @Override
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setTitle("お気に入り記事")

        PelvofenSession.instance {
            it.articleBookmarkedIds.registerObserver(observer)
        }

        setOnClickEmptyStateAction {
            HomeActivity.postScheme(safeActivity, PelvofenScheme.AppScheme.ArticleTrend.path)
        }
    }

    @Override
    override fun onAfterResume() {
        super.onAfterResume()

        // Calls super.firstLoading directly because this class's own firstLoading is empty.
        expandedModel.resetStartIndex()
        expandedModel.clear()
        super.firstLoading()
    }

    @Override
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        PelvofenSession.instance {
            it.articleBookmarkedIds.unregisterObserver(observer)
        }
    }

    /**
     * Left empty so any call to firstLoading here does nothing and loading happens only in
     * onAfterResume.
     */
    @Override
    override fun firstLoading() {
        // Loading is started from onAfterResume instead.
    }
}
