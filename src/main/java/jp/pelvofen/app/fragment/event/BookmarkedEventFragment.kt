/*
 * Favourites tab. It shows bookmarked events only to members. For anyone else it keeps the list
 * empty, shows a login prompt, and makes paging and refresh do nothing. It also reloads the list
 * on the first resume after a pause, such as when returning from the login screen that the
 * empty-state button opens.
 */
package jp.pelvofen.app.fragment.event

import android.os.Bundle
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.model.event.BookmarkedEvents
import jp.pelvofen.app.model.event.MeetingEvents

class BookmarkedEventFragment : AbstractEventListFragment() {
    override val model: MeetingEvents
        get() = BookmarkedEvents.instance()

    override val emptyStateArguments: Bundle get() {
        return Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.ic_event_not_found, this)
            putString(
                "empty_state_message",
                "お気に入りしているイベントはありません"
            )
            // Label for the empty-state button that starts login.
            putString("empty_state_action", "ログイン")
        }
    }

    override fun onPageSelected() {
        // Cleared on every selection, before the membership check, so a non-member never sees rows
        // left from earlier.
        exModel.clear()
        if (!prefs.userIsMember) {
            showEmptyStateView()
            return
        }
        super.onPageSelected()
    }

    override fun showEmptyStateView() {
        super.showEmptyStateView()
        // Recomputed each time the empty state is shown, since membership can change between
        // calls. Non-members see the login button and a login message; members see no button.
        getBtnEmptyStateAction()?.visibility = if (!prefs.userIsMember) View.VISIBLE else View.GONE
        getTxtEmptyStateMessage()?.text = if (!prefs.userIsMember) {
            "お気に入りしているイベントを確認するにはログインが必要です"
        } else {
            "お気に入りしているイベントはありません"
        }
    }

    override fun paging() {
        if (!prefs.userIsMember) {
            return
        }
        super.paging()
    }

    override fun refreshList() {
        if (!prefs.userIsMember) {
            // No load runs for non-members, so the refresh indicator started by the pull is
            // switched off here.
            post { refreshLayout.isRefreshing = false }
            return
        }
        super.refreshList()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Reset for each new view, so a pause that happened before the view was recreated does not
        // trigger a refresh.
        afterOnPauseFlag = false
        setOnClickEmptyStateAction {
            // Replaces the base retry action: the button opens the login screen.
            AccountEditActivity.startActivity(homeActivity, WebAppContext.Login)
        }
    }

    // Set once the fragment has been paused, so the list reloads on the next resume
    private var afterOnPauseFlag: Boolean = false

    override fun onAfterResume() {
        super.onAfterResume()
        // A pause sets the flag, so the next resume refreshes once and then clears it. A resume
        // with no earlier pause does nothing.
        if (afterOnPauseFlag) {
            onRefresh()
        }
        afterOnPauseFlag = false
    }

    override fun onAfterPause() {
        super.onAfterPause()
        afterOnPauseFlag = true
    }
}
