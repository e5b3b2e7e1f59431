/*
 * Displays a LoginItem as a row with its message and a login button. The button opens the account
 * edit screen in login mode. The holder's parent type is HomeChildFragment, whose homeActivity
 * starts the activity.
 */
package jp.pelvofen.app.view.common

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.view.menu.LoginItem
import jp.pelvofen.databinding.RowLoginBinding

class LoginHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<LoginItem, RowLoginBinding, HomeChildFragment<*, *>>(RowLoginBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtMessage) {
            view.text = it.message
        }
        register(binding.btnLogin) {
            view.setOnClickListener {
                // parent is read inside the click, so the fragment's homeActivity is looked up
                // when the button is tapped.
                AccountEditActivity.startActivity(parent.homeActivity, WebAppContext.Login)
            }
        }
    }

    companion object : HolderFactory<LoginHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LoginHolder {
            return LoginHolder(viewGroup, inflater)
        }
    }
}
