/*
 * Shows user search results held in a timeline model that lives in the shared
 * UserTimelineDictionary cache, so results outlive this view. Submitting a keyword from the
 * keyboard's search action stores it on the model and triggers a refresh, and paging is skipped
 * while the model reports search as disabled. The cached model is discarded only when the fragment
 * is left through home-up.
 */
package jp.pelvofen.kotlin.fragment.menu

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.user.AbstractUserListFragment
import jp.pelvofen.kotlin.model.profile.UserSearchResultTimeline
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.UserTimelineDictionary
import jp.pelvofen.view.annotation.ById

class SearchUserFragment : AbstractUserListFragment<UserSearchResultTimeline>() {

    @ById(R.id.view_first_message) lateinit var viewFirstMessage: View
    @ById(R.id.edit_keyword) lateinit var editText: EditText
    /**
     * Set by homeUp; onBeforeDestroyView reads it to decide whether the cached results are
     * dropped.
     */
    private var isHomeUp = false

    override val layoutResourceId: Int = R.layout.fragment_search_user
    /**
     * Fetched from the shared cache under the class tag and created empty when absent, so a
     * recreated view reuses earlier results.
     */
    override val model: UserSearchResultTimeline by lazy {
        val cache = UserTimelineDictionary.instance()
        val tag = UserSearchResultTimeline.tag
        cache[tag, { UserSearchResultTimeline() }] as UserSearchResultTimeline
    }

    override fun getEmptyStateArguments(): Bundle {
        val bundle = Bundle()
        bundle.putString("empty_state_message", "該当のユーザーは見つかりませんでした")
        bundle.putInt("empty_state_icon", R.drawable.ic_icon_search)
        return bundle
    }

    override fun paging() {
        // No page is requested while the model reports search as disabled; only the refresh
        // indicator is hidden.
        if (!model.searchEnabled) {
            hideRefreshUI()
            return
        }
        super.paging()
    }


    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // The intro message appears only while the model holds no results.
        viewFirstMessage.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(model.isEmpty()))

        editText.setOnEditorActionListener { v, actionId, event ->
            val keyword = editText.text.toString()
            // Empty keywords and other IME actions are ignored; returning true marks the event as
            // handled in every case.
            if (!TextUtils.isEmpty(keyword) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewFirstMessage.visibility = View.GONE
                ViewUtil.hideKeybord(editText)
                model.keyword = keyword
                onRefresh()
            }
            true
        }

        // Cached results are pushed to the list without a new request, since first loading is
        // disabled.
        if (!model.isEmpty()) {
            model.notifyUpdate()
        }
    }

    override fun getFirstLoadingEnabled(): Boolean {
        return false
    }



    override fun homeUp(): Boolean {
        isHomeUp = true
        return super.homeUp()
    }


    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Other teardowns keep the cache, so results reappear when the view is rebuilt.
        if (isHomeUp) {
            model.clear()
            UserTimelineDictionary.instance().remove(UserSearchResultTimeline.tag)
        }
    }

    companion object {
        fun arguments(): Bundle = AbstractUserListFragment.arguments("ユーザ検索")
    }
}
