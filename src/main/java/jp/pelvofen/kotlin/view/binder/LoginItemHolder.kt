/*
 * Renders the login menu row. Its only binding makes the button open AccountEditActivity in the
 * Login context from the parent's activity.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AccountEditActivity
import jp.pelvofen.kotlin.activity.WebAppContext
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class LoginItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater): AbstractMenusHolder<LoginItem>(inflater.inflate(R.layout.row_menus_login, viewGroup, false)) {

    init {
        put<Button>(R.id.btn_login) {
            // The listener is set again on each bind, replacing the previous one.
            view.setOnClickListener {
                AccountEditActivity.startActivity(parent.safeActivity, WebAppContext.Login)
            }
        }
    }

    companion object : HolderFactory<LoginItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = LoginItemHolder(viewGroup, inflater)
    }
}
