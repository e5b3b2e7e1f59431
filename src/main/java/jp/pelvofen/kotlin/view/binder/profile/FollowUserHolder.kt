/*
 * Shows one user from a follow list as an icon cell in the profile detail, sized by the caller
 * through init. Tapping the cell opens that user's profile in the hosting fragment.
 */
package jp.pelvofen.kotlin.view.binder.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class FollowUserHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : ProfileDetailHolder<FollowUser>(inflater.inflate(R.layout.row_profile_detail_follow, viewGroup, false)) {

    init {
        put<NBImageDraweeView>(R.id.img_icon) { binder, item ->
            binder.view.set(item.value.icon, itemView.layoutParams.width, this@FollowUserHolder) { it.get_q85_Url(width = itemView.layoutParams.width) }
        }
    }

    /**
     * Gives the width and height the same value, which makes the cell square.
     */
    fun init(iconSize: Int) {
        itemView.layoutParams.apply {
            width = iconSize
            height = iconSize
        }
    }

    override fun onHolderClick(model: FollowUser) {
        (parent as HomeChildFragment).replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.value.id), "${ProfileFragment::class.java.simpleName}.${model.value.id}")
    }

    companion object : HolderFactory<FollowUserHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): FollowUserHolder {
            return FollowUserHolder(viewGroup, inflater)
        }
    }
}
