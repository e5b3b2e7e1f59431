/*
 * Lists the user's own events and lets only members load them, checking prefs.userIsMember each
 * time. For a non-member, selecting the page shows the empty state with a login action instead of
 * loading. Paging does nothing for them, and refreshing only stops the refresh indicator.
 * loginState holds the membership seen at the last page selection or resume. When a resume finds
 * the user has since become a member, the list loads from the start.
 */
package jp.pelvofen.app.fragment.event

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible

import jp.pelvofen.R
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.model.event.MeetingEvents
import jp.pelvofen.app.model.event.MyEvents

class MyEventFragment : AbstractEventListFragment() {

    /**
     * Starts as true, so a first resume reloads only after onPageSelected has recorded a
     * non-member.
     */
    private var loginState = true
    override val model: MeetingEvents
        get() = MyEvents.instance()

    override val emptyStateArguments: Bundle get() {
        return Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.ic_event_not_found, this)
            putString("empty_state_message", "申し込み済のイベントはありません")
            putString("empty_state_action", "ログイン")
        }
    }

    override fun onPageSelected() {
        loginState = prefs.userIsMember
        if (!loginState) {
            showEmptyStateView()
            return
        }
        super.onPageSelected()
    }

    override fun showEmptyStateView() {
        super.showEmptyStateView()
        // The same empty view covers both "no events yet" and "login needed". The button and
        // message switch on current membership.
        getBtnEmptyStateAction()?.isVisible = !prefs.userIsMember
        getTxtEmptyStateMessage()?.text = if (prefs.userIsMember) "申し込み済のイベントはありません" else "申し込み済のイベントを確認するにはログインが必要です"
    }

    override fun paging() {
        if (!prefs.userIsMember) return
        super.paging()
    }

    override fun refreshList() {
        if (!prefs.userIsMember) {
            // The indicator is still switched off, so a non-member's swipe does not leave it
            // spinning.
            post {
                refreshLayout.isRefreshing = false
            }
            return
        }

        super.refreshList()
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // Only a change to member triggers a reload. A logout is not handled here and is caught by
        // the next onPageSelected.
        if (prefs.userIsMember && loginState != prefs.userIsMember) {
            loginState = prefs.userIsMember
            firstLoading()
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setOnClickEmptyStateAction {
            // The empty-state button opens account editing in its Login context.
            AccountEditActivity.startActivity(homeActivity, WebAppContext.Login)
        }
    }
}
