package jp.pelvofen.app.jobs.salon

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.menu.MenusFragment
import jp.pelvofen.app.fragment.menu.SearchUserFragment
import jp.pelvofen.app.fragment.user.FollowListFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 26: user profiles, follow, follower lists and user search. */
class ProfileTest : SalonJobBase() {

  /** Job 26: /profile/4 shows the nailist; the member unfollows her (kept, count drops) and her refreshed follower list keeps the other follower only. */
  @Test
  fun profileUnfollowAndFollowers() {
    val home = startHome("/profile/4", member = 1)
    val list = { awaitFragment<ProfileFragment>(home).recyclerView }
    shown(list, "profile") { "ネイリストゆい" in it && "大阪でネイリストをしています" in it }
    row<View>(list, R.id.btn_follow).performClick()
    until("unfollow kept") { 4 !in server.store.users[1]!!.following }
    val count = row<TextView>(list, R.id.txt_follower_count)
    until("follower count") { count.text == "1" }
    row<View>(list, R.id.layout_follower_count).performClick()
    // the list first shows the rows the profile loaded (kept in UserTimelineDictionary); a pull to refresh asks again
    awaitFragment<FollowListFragment>(home).onRefresh()
    shown({ awaitFragment<FollowListFragment>(home).recyclerView }, "followers") { "ネイリストあや" in it && "はなこ" !in it }
    assertTrue(server.calls.containsAll(listOf("user/byids", "user/toggle_follow", "user/follower_users")))
  }

  /** Job 26: the Other tab's ユーザー検索 finds users by the typed word; an empty word sends no search. */
  @Test
  fun userSearchByWord() {
    val home = startHome()
    home.model.selectedMenu(HomeActivity.Tab.Other.id, false)
    click(awaitFragment<MenusFragment>(home).recyclerView, "ユーザー検索")
    val search = awaitFragment<SearchUserFragment>(home)
    val edit = search.requireView().findViewById<EditText>(R.id.edit_keyword)!!
    edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    until("nothing sent") { true }
    assertFalse("user/search" in server.calls)
    edit.setText("ネイリスト")
    edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    val found = shown({ search.recyclerView }, "users found") { it.containsAll(listOf("ネイリストあや", "ネイリストゆい")) }
    assertFalse("はなこ" in found)
  }
}
