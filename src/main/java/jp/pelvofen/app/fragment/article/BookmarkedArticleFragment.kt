/*
 * Lists the bookmarked articles in bookmark order, with no header. The list does not load on
 * creation; instead, each resume resets the start index, clears the model and runs the parent's
 * first load. While the view exists, an observer on the session's bookmarked-article ids reacts to
 * any session event by resetting, clearing and calling origin.notifyUpdate. The observer is
 * registered in onAfterCreateView and must be unregistered in onBeforeDestroyView. The empty-state
 * message and action URI come from the arguments built by the companion, with defaults pointing to
 * the trend section.
 */
package jp.pelvofen.app.fragment.article

import android.os.Bundle
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.model.artilcles.ArticleTimeline
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.NBSessionEvent
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.PV

class BookmarkedArticleFragment : ArticleListFragment() {

    override val conditions = SearchArticlesConditions().also {
        it.bookmarked = true
        it.order = OrderManager.instance().articleOrder(OrderManager.ArticleOrder.Bookmark)
    }

    // Resets and reloads the list whenever a session event arrives
    @Suppress("UNCHECKED_CAST")
    private val observer: EventObserver = EventCallback<NBSessionEvent<*, *>>(this) { _, _ ->
        expandedModel.resetStartIndex()
        // The start index is reset before clearing, so the next load begins from the first page.
        expandedModel.clear()
        origin.notifyUpdate()
    }.let { callback ->
        EventObserver().apply {
            eventClass = NBSessionEvent::class.java
            _callback = callback as AbstractEventCallback<Any>
        }
    }

    override val pv: PV get() {
        return PV("id.account.bookmarked_articles")
    }

    override val allSpace: Boolean get() {
        return true
    }

    override val headerEnabled: Boolean get() {
        return false
    }

    override val emptyStateArguments: Bundle get() {
        val bundle = Bundle()
        putDefaultEmptyIconProperty(R.drawable.icon_like_off, bundle)
        // The message is read from the arguments set by arguments(), so a caller can replace the
        // default text.
        bundle.putString("empty_state_message", safeArguments.getString(EXTRA_EMPTY_MESSAGE))
        bundle.putString("empty_state_action", "記事を読む")
        return bundle
    }

    override fun setTitle(title: String) {
        super.setTitle("お気に入り記事")
    }

    /**
     * Loading is deferred to onAfterResume, so the list reloads on every return to the screen.
     */
    override fun firstLoading() {
        // NOP
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("お気に入り記事")
        // The same observer instance must reach unregisterObserver later, so it is kept in a
        // field.
        PelvofenSession.instance { model ->
            model.articleBookmarkedIds.registerObserver(observer)
        }
        setOnClickEmptyStateAction {
            HomeActivity.postScheme(
                safeActivity,
                safeArguments.getString(EXTRA_EMPTY_ACTION_URI)
            )
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        expandedModel.resetStartIndex()
        expandedModel.clear()
        // The parent's firstLoading is called directly because this class's override does nothing.
        super.firstLoading()
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        PelvofenSession.instance { model ->
            model.articleBookmarkedIds.unregisterObserver(observer)
        }
    }

    companion object {

        private const val EXTRA_EMPTY_MESSAGE = "ex_empty_message"
        private const val EXTRA_EMPTY_ACTION_URI = "ex_empty_action"

        @JvmStatic
        fun arguments(
            emptyMessage: String = "お気に入り登録した記事がありません\n特集記事では、トレンドやお役立ち情報をお届けしています",
            emptyActionUri: String = "/trend/"
        ): Bundle {
            // The item id is the Bookmark timeline kind, and the empty-state extras are added to
            // the same bundle.
            return AbstractArticleListFragment.arguments("trend", ArticleTimeline.Kind.Bookmark.value).apply {
                putString(EXTRA_EMPTY_MESSAGE, emptyMessage)
                putString(EXTRA_EMPTY_ACTION_URI, emptyActionUri)
            }
        }

    }

}
