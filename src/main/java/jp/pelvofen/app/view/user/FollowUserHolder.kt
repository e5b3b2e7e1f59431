/*
 * Shows one followed user's icon in a square cell and opens that user's ProfileFragment on tap.
 * The icon's load size comes from the cell width that init(iconSize) sets.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowProfileDetailFollowBinding

class FollowUserHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
	: ProfileDetailHolder<FollowUser, RowProfileDetailFollowBinding>(RowProfileDetailFollowBinding.inflate(inflater, viewGroup, false)) {
	companion object : HolderFactory<FollowUserHolder> {
		override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = FollowUserHolder(viewGroup, inflater)
	}

	/**
	 * Makes the cell iconSize square. The icon request reads itemView width, so call this before
	 * binding for the icon to load at that size.
	 */
	fun init(iconSize: Int) {
		itemView.layoutParams.apply {
			width = iconSize
			height = iconSize
		}
	}

	init {
		register(binding.imgIcon, { model ->
			view.set(model.value.icon, itemView.layoutParams.width, this@FollowUserHolder) {
				it.get_q85_Url(null, itemView.layoutParams.width)
			}
		})
	}

	/**
	 * The parent must be a HomeChildFragment. The tag includes the user id, so each user's profile
	 * screen gets its own tag.
	 */
	override fun onHolderClick(model: FollowUser) {
		(parent as HomeChildFragment<*,*>).replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.value.id), "ProfileFragment.${model.value.id}")
	}
}
