/*
 * Draws the menu row shown to a signed-out user, which holds only a login button. The button opens
 * AccountEditActivity in the Login web context, started from the host MenusFragment's activity.
 */
package jp.pelvofen.app.view.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.fragment.menu.MenusFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowMenusLoginBinding

class LoginItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<LoginItem, RowMenusLoginBinding, MenusFragment>(RowMenusLoginBinding.inflate(inflater, viewGroup, false)) {
    /**
     * The companion is the factory the list adapter uses to build this holder from a parent and
     * inflater.
     */
    companion object : HolderFactory<LoginItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LoginItemHolder {
            return LoginItemHolder(viewGroup, inflater)
        }
    }

    init {
        // The item is ignored, so every LoginItem renders identically; the block only attaches the
        // click listener.
        register(binding.btnLogin) { _ ->
            view.setOnClickListener {
                AccountEditActivity.startActivity(
                    this@LoginItemHolder.parent.safeActivity,
                    WebAppContext.Login
                )
            }
        }
    }
}
