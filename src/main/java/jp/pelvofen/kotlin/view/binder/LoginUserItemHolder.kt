/*
 * Shows the signed-in user as a menu row: a square icon and the name, both from the bound
 * LoginUserItem, plus an ID line read from prefs. The init block registers one binder per view id
 * through put. Tapping the row asks the parent HomeChildFragment to open ProfileFragment for that
 * same prefs ID.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class LoginUserItemHolder
constructor(viewGroup: ViewGroup, inflater: LayoutInflater)
: AbstractMenusHolder<LoginUserItem>(inflater.inflate(R.layout.row_menus_login_user, viewGroup, false)) {
    init {
        put<NBImageDraweeView>(R.id.img_user) {
            val layoutParams = view.layoutParams
            // The side is a quarter of windowWidth, and height copies it, so a 1080 px window
            // gives a 270 by 270 view; that width also sizes the requested image.
            layoutParams.width = windowWidth / 4
            layoutParams.height = layoutParams.width
            view[it.user.user.icon, view.layoutParams.width, this@LoginUserItemHolder] = { image ->
                image.get_q85_Url(width = view.layoutParams.width)
            }
        }
        put<TextView>(R.id.txt_name) {
            view.text = it.user.user.name
        }
        put<TextView>(R.id.txt_user_id) {
            // The ID comes from prefs.loggedUserId, not from the bound model.
            view.text = String.format("ID: %d", prefs.loggedUserId)
        }
    }

    // The tag joins the user ID and the current millis, so each tap gets a distinct tag.
    override fun onHolderClick(model: LoginUserItem) {
        (parent as HomeChildFragment<Fragment>).replaceFragment(ProfileFragment::class.java,
                ProfileFragment.arguments(prefs.loggedUserId),
                String.format("ProfileFragment.%d.%d", prefs.loggedUserId, System.currentTimeMillis()))
    }

    companion object : HolderFactory<LoginUserItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LoginUserItemHolder =
                run { LoginUserItemHolder(viewGroup, inflater) }
    }
}
