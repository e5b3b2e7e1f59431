/*
 * Lists the events the user has applied for, taken from the shared MyEvents model. For
 * non-members, paging and refresh are skipped, and the empty state prompts the user to log in. Its
 * button opens the login screen. loginState records membership when the page is selected, and
 * onAfterResume compares it with the current value, reloading once when the user has become a
 * member since that check.
 */
package jp.pelvofen.kotlin.fragment.event

import android.os.Bundle
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AccountEditActivity
import jp.pelvofen.kotlin.activity.WebAppContext
import jp.pelvofen.kotlin.model.event.MeetingEvents
import jp.pelvofen.kotlin.model.event.MyEvents

class MyEventFragment : AbstractEventListFragment() {

    /**
     * Membership at the last page selection or resume load. It is compared on resume to detect a
     * login made since then.
     */
    private var loginState: Boolean = true
    /**
     * The MyEvents singleton is cast so the base list fragment can use it as MeetingEvents.
     */
    override val model: MeetingEvents
        get() = MyEvents.instance() as MeetingEvents

    /**
     * A new Bundle is built on each access; these defaults are overridden at display time by
     * showEmptyStateView.
     */
    override val emptyStateArguments: Bundle
        get() {

            val arguments = Bundle()

            arguments.putInt("empty_state_icon", R.drawable.ic_event_not_found)
            arguments.putString("empty_state_message", "申し込み済のイベントはありません")
            arguments.putString("empty_state_action", "ログイン")

            return arguments
        }

    override fun onPageSelected() {
        // Recorded here so onAfterResume can detect a login that happens after this selection.
        loginState = prefs.userIsMember

        // 非会員の場合はログインを促す
        if (!loginState) {
            showEmptyStateView()
        } else {
            super.onPageSelected()
        }
    }

    override fun showEmptyStateView() {
        super.showEmptyStateView()

        // Members need no login, so the action button is hidden for them and shown only to
        // non-members.
        btnEmptyStateAction?.visibility = if (prefs.userIsMember) View.GONE else View.VISIBLE

        // 表示メッセージの更新
        txtEmptyStateMessage?.text = if (prefs.userIsMember) "申し込み済のイベントはありません" else "申し込み済のイベントを確認するにはログインが必要です"
    }

    // ログインが必要なのでロードの実行をスキップ
    override fun paging() {
        // Non-members get no paging request at all.
        if (prefs.userIsMember) {
            super.paging()
        }
    }

    // ログインが必要なのでリフレッシュの実行をスキップ
    override fun refreshList() {
        if (prefs.userIsMember) {
            super.refreshList()
        } else {
            // リフレッシュインジケーターの非表示
            post {
                // No load runs for non-members, so the indicator started by the pull gesture is
                // stopped here.
                refreshLayout.isRefreshing = false
            }
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()

        // ログイン後に切り替えた場合はデータのロードをおこなう
        if (prefs.userIsMember && loginState != prefs.userIsMember) {
            // Loads only when the user was not a member at the last check and is one now.
            loginState = prefs.userIsMember
            // Example: the page is selected while logged out, so loginState is false. After
            // logging in the user returns with userIsMember true, and the check passes. loginState
            // becomes true and the list loads once, so later resumes skip this branch.
            firstLoading()
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // The button is visible only to non-members; after login, returning to this screen reloads
        // the list through onAfterResume.
        setOnClickEmptyStateAction {
            // ログイン画面の起動
            AccountEditActivity.startActivity(homeActivity, WebAppContext.Login)
        }
    }
}
