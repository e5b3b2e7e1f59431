/*
 * Timeline base that gates loading on membership. firstLoading and paging call super only when
 * prefs.userIsMember is true; otherwise they set loginState to false and show the login guide. On
 * each resume it compares current membership with loginState. After login it hides the guide and
 * refreshes; after logout it shows the guide.
 */
package jp.pelvofen.kotlin.fragment.timeline

import android.app.Activity
import android.os.Bundle
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.view.LoginView
import jp.pelvofen.view.annotation.ById

open class LoginRequiredTimelineFragment<Model : DesignTimelineModel> : AbstractTimelineFragment<Model>() {

    /**
     * ログイン案内View
     */
    @ById(R.id.v_login)
    lateinit var loginView: LoginView

    /**
     * ログイン状態であればタイムライン（リスト部分）、なければログイン案内
     */
    private var loginState = true

    /**
     * ログイン案内を表示する
     */
    fun showLoginView() {
        loginView.visibility = View.VISIBLE
    }

    fun hideLoginView() {
        loginView.visibility = View.GONE
    }

    private fun checkLogin(): Boolean {
        // userIsMember == false の場合、ログインしていないので、ログイン案内を表示
        return if (!prefs.userIsMember) {
            loginState = false
            showLoginView()
            false
        } else {
            true
        }
    }

    override fun firstLoading() {
        if (checkLogin()) {
            super.firstLoading()
        }
    }

    override fun paging() {
        if (checkLogin()) {
            super.paging()
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Set after super.onAfterCreateView so base setup has run before the guide receives the
        // host activity.
        loginView.activity = activity as Activity?
    }

    override fun onAfterResume() {
        super.onAfterResume()
        val loginNow = prefs.userIsMember
        // ログイン状態の切り替わりを検知する
        if(loginNow != loginState) {
            if (loginNow) {
                hideLoginView()
                onRefresh()
            } else {
                showLoginView()
            }
            loginState = loginNow
        }
    }

}
