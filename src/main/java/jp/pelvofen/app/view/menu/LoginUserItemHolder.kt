/*
 * Draws the signed-in user row of the menu: icon, display name, ID and two buttons. The ID and the
 * whole-row tap read the signed-in user id from prefs, while the profile button uses the bound
 * record's id. The profile actions cast the parent to HomeChildFragment, so the holder only works
 * inside one. The edit button opens AccountEditActivity for profile editing.
 */
package jp.pelvofen.app.view.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.menu.MenusFragment
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.FragmentMenuBinding
import jp.pelvofen.databinding.RowMenusLoginUserBinding

class LoginUserItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<LoginUserItem, RowMenusLoginUserBinding, MenusFragment>(
        RowMenusLoginUserBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {
    companion object : HolderFactory<LoginUserItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LoginUserItemHolder {
            return LoginUserItemHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.imgUser) { item ->
            // Square user icon sized to a quarter of the window width
            view.layoutParams.also {
                // With a window width of 1080 this gives a 270 by 270 icon; the height is copied
                // only after the width is set.
                it.width = windowWidth / 4
                it.height = it.width
            }
            // The same layout width is passed as the display size and to the URL builder, so the
            // requested image width matches the view.
            view.set(
                item.user.icon,
                view.layoutParams.width,
                this@LoginUserItemHolder
            ) {
                it.get_q85_Url(
                    width =
                    view.layoutParams.width
                )
            }
        }
        register(binding.txtName) { item -> view.text = item.user.displayName }
        // The text comes from prefs, not the item; a stored id of 42 reads "ID: 42".
        register(binding.txtUserId) { _ ->
            view.text = String.format(
                "ID: %d",
                prefs.loggedUserId
            )
        }
        register(binding.btnProfile) { item ->
            view.setOnClickListener {
                // If the parent is not a HomeChildFragment, this cast throws ClassCastException.
                ProfileFragment.replace(
                    (this@LoginUserItemHolder.parent as HomeChildFragment<FragmentMenuBinding, Fragment>), item.user.id
                )
            }
        }.initializer {
            // The styling sits in initializer, apart from the per-item block, and gives both
            // buttons the same corner radius and outline.
            view.editAppearance {
                editCorner(radius = 22, color = R.color.light)
                editStroke(color = R.color.secondary_500)
            }
        }
        register(binding.btnEdit) { _ ->
            view.setOnClickListener {
                AccountEditActivity.startActivity(
                    this@LoginUserItemHolder.parent.safeActivity,
                    WebAppContext.EditProfile
                )
            }
        }.initializer {
            view.editAppearance {
                editCorner(radius = 22, color = R.color.light)
                editStroke(color = R.color.secondary_500)
            }
            // Only the edit button gets the gear icon, tinted to match its outline colour.
            view.setLeftDrawable(
                R.drawable.ic_gear,
                width = 12,
                colorRes = R.color.secondary_500
            )
        }
    }

    /**
     * The millisecond timestamp in the tag makes each tap's tag unique, for example
     * ProfileFragment.42.<millis>.
     */
    override fun onHolderClick(model: LoginUserItem) {
        (this.parent as HomeChildFragment<FragmentMenuBinding, Fragment>).replaceFragment(
            ProfileFragment::class.java,
            ProfileFragment.arguments(prefs.loggedUserId),
            String.format("ProfileFragment.%d.%d", prefs.loggedUserId, System.currentTimeMillis())
        )
    }
}
