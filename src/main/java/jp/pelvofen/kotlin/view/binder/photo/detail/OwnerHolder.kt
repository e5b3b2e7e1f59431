/*
 * Shows the photo owner's row with an icon, a name and a follow button, and opens the owner's
 * profile on click. The bindings are registered with put in init. The parent fragment is cast
 * without a check, so it must be a DialogParent for the follow button and a HomeChildFragment for
 * clicks.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.UserFollowButton
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class OwnerHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<OwnerItem, DesignDetailFragment<*>>(inflater.inflate(R.layout.row_design_detail_v2_user, viewGroup, false)) {
    init {
        put<NBImageDraweeView>(R.id.img_icon) { view.set(it.user.icon, NBImage.Size._480.width, this@OwnerHolder) { image -> image.get_q85_Url(NBImage.Size._480) } }
        put<TextView>(R.id.txt_name) { view.text = it.user.name }
        put<UserFollowButton>(R.id.btn_follow) {
            // The follow button is hidden for your own photo. An owner id equal to
            // prefs.loggedUserId gives Gone, and any other id gives Visible.
            setState(if (it.user.id == this@OwnerHolder.prefs.loggedUserId) BinderState.Gone else BinderState.Visible)
            view.update(this@OwnerHolder.parent as DialogParent, it.user)
        }
    }

    /**
     * The back-stack tag joins the class simple name and the user id, for example
     * "ProfileFragment.42" for user 42.
     */
    override fun onHolderClick(model: OwnerItem) {
        (parent as HomeChildFragment).replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.user.id), "${ProfileFragment::class.java.simpleName}.${model.user.id}")
    }

    companion object : HolderFactory<OwnerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): OwnerHolder = OwnerHolder(viewGroup, inflater)
    }
}
