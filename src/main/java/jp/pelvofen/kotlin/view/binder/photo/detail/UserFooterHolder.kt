/*
 * Binds a UserFooter row on a design detail screen. It inflates the user footer layout and
 * registers bindings for the icon, the name and the follow button. A click on the row opens that
 * user's profile through the hosting fragment, and the companion lets adapters build the holder
 * through HolderFactory.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.UserFollowButton
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

class UserFooterHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractHolder<UserFooter, DesignDetailFragment<*>>(
        inflater.inflate(R.layout.row_design_detail_v2_user_footer, viewGroup, false))
{
    init {
        // The icon is requested at the _480 size width, and the lambda picks that size's q85 URL
        // from each NBImage.
        put(R.id.img_user) { binder: ViewBinder<NBImageDraweeView, UserFooter>, footer: UserFooter ->
            binder.view.set(footer.value.icon,
                NBImage.Size._480.width,
                this,
                { image: NBImage -> image.get_q85_Url(NBImage.Size._480) })
        }

        put(R.id.txt_name) { binder: ViewBinder<TextView, UserFooter>, footer: UserFooter ->
            binder.view.text = footer.value.name
        }

        // The follow button is hidden on the logged-in user's own footer
        put(R.id.btn_follow) { binder: ViewBinder<UserFollowButton, UserFooter>, footer: UserFooter ->
            binder.setVisible(footer.value.id != prefs.loggedUserId)
            // The button is updated with the parent fragment and the footer's user even when it is
            // hidden.
            binder.view.update(parent, footer.value)
        }
    }

    /**
     * The parent must be a HomeChildFragment, or the cast throws ClassCastException; the footer
     * user's id selects the profile to open.
     */
    override fun onHolderClick(model: UserFooter) {
        (parent as HomeChildFragment).replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.value.id))
    }

    companion object : HolderFactory<UserFooterHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = UserFooterHolder(viewGroup, inflater)
    }
}
