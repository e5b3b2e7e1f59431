/*
 * Searches users by a typed keyword and shows the results in a refreshable list. The timeline
 * model is shared through UserTimelineDictionary under "user_search_timeline", so results survive
 * the view being rebuilt. Nothing loads until the keyboard's search action sets the keyword and
 * triggers a refresh. The shared model is cleared and removed only when the user leaves through
 * home-up.
 */
package jp.pelvofen.app.fragment.menu

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.fragment.user.AbstractUserListFragment
import jp.pelvofen.app.model.user.timeline.UserSearchTimeline
import jp.pelvofen.app.model.user.timeline.UserTimeline
import jp.pelvofen.app.model.user.timeline.UserTimelineDictionary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.databinding.FragmentSearchUserBinding

class SearchUserFragment : AbstractUserListFragment<FragmentSearchUserBinding>() {
  override val emptyStateArguments: Bundle
    get() {
      val bundle = Bundle()
      bundle.putString("empty_state_message", "該当のユーザーは見つかりませんでした")
      putDefaultEmptyIconProperty(R.drawable.ic_icon_search, bundle)
      return bundle
    }

  /**
   * The cast assumes the dictionary hands back a UserSearchTimeline for this key.
   */
  override val model: UserSearchTimeline by lazy {
    UserTimelineDictionary.instance().get(UserTimeline.bundle("user_search_timeline")) as UserSearchTimeline
  }

  override val toolbar: Toolbar
    get() = binding.toolBar
  override val recyclerView: RecyclerView
    get() = binding.mainList
  override val refreshLayout: SwipeRefreshLayout
    get() = binding.swipeRefreshMain

  override fun generateViewBinding(inflater: LayoutInflater): FragmentSearchUserBinding {
    return FragmentSearchUserBinding.inflate(inflater).also {
      initEmptyStateView(it.includeEmptyState, emptyStateArguments)
    }
  }

  /**
   * Disabled so that no search runs before a keyword has been entered.
   */
  override val firstLoadingEnabled: Boolean get() {
    return false
  }

  override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
    super.onAfterCreateView(itemView, savedInstanceState)
    register(model)

    // The keyword must be copied into the model before onRefresh, or the refresh would search with
    // the old keyword.
    fun reload() {
      binding.viewFirstMessage?.let { it.gone() }
      binding.editKeyword?.let { ViewUtil.hideKeybord(it) }
      model.keyword = binding.editKeyword.text.toString()
      onRefresh()
    }

    // The first-visit message shows only while the model holds no results.
    binding.viewFirstMessage?.let {
      it.visibility = ViewUtil.getVisible(model.isEmpty())
    }
    binding.editKeyword?.let {
      it.setOnEditorActionListener { _, actionId, _ ->
        val keyword = binding.editKeyword.text.toString()
        // An empty keyword and every action other than search are ignored.
        if (!TextUtils.isEmpty(keyword) && actionId == EditorInfo.IME_ACTION_SEARCH) {
          reload()
        }
        // Returning true consumes every editor action, including the ignored ones.
        true
      }
    }

    // Results kept from an earlier visit are pushed to the list again, since first loading is off.
    if (!model.isEmpty()) {
      model.notifyUpdate()
    }
  }

  /**
   * Set by homeUp, so onBeforeDestroyView can tell a home-up exit from other view teardowns.
   */
  private var isHomeUp = false
  override fun homeUp(): Boolean {
    isHomeUp = true
    return super.homeUp()
  }

  override fun onBeforeDestroyView() {
    super.onBeforeDestroyView()

    // The shared timeline is dropped only after home-up, so any other teardown keeps the last
    // search.
    if (isHomeUp) {
      model?.let {
        it.clear()
        UserTimelineDictionary.instance().remove("user_search_timeline")
      }
    }
  }

  companion object {
    /**
     * Builds the fragment arguments with the screen title passed to the base class.
     */
    fun arguments(): Bundle {
      return AbstractUserListFragment.arguments("ユーザ検索")
    }
  }
}
