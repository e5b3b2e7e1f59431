/*
 * Gates a design timeline on membership. First loading and paging go ahead only when prefs report
 * a member; otherwise the login view is shown. loginState holds the last status seen, so on resume
 * the login view is switched only when membership has changed.
 */
package jp.pelvofen.app.fragment.timeline

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible

abstract class LoginRequiredTimelineFragment: DesignTimelineFragment() {


    /**
     * Starts as true, so a non-member's first resume counts as a change and shows the login view.
     */
    private var loginState = true

    // ログイン表示切り替え
    private fun showLoginView(){

        binding.vLogin.visible()
    }

    private fun hideLoginView(){

        binding.vLogin.gone()
    }

    private fun checkLogin(): Boolean {

        if ( prefs.userIsMember )
            return true

        // Recording false here lets onAfterResume hide the view once the user becomes a member.
        loginState = false
        showLoginView()
        return false
    }

    @CallSuper
    override fun firstLoading() {

        if ( checkLogin() )
            super.firstLoading()
    }

    @CallSuper
    override fun paging() {

        if ( checkLogin() )
            super.paging()
    }

    @CallSuper
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.vLogin.activity = activity
    }

    @CallSuper
    override fun onAfterResume() {
        super.onAfterResume()


        // takeIf gives null when the status is unchanged, so nothing runs; otherwise `this` is the
        // new status.
        prefs.userIsMember.takeIf { it != loginState }
                ?.apply {
                    if ( this ) hideLoginView()
                    else showLoginView()

                    loginState = this
                }
    }
}
