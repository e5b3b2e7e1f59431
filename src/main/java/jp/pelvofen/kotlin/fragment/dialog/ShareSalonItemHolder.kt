/*
 * Binds one Talk row in the salon picker list: SimpleSalonHolder draws the talk's salon, and a tap
 * hands the Talk to the picker's onSelectedSalon. The companion serves as the factory that
 * inflates row_share_salon_item.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.talk.Talk
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class ShareSalonItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
	: AbstractHolder<Talk, ShareToSalonDialog>(inflater.inflate(R.layout.row_share_salon_item, viewGroup, false)) {
	private val holder = SimpleSalonHolder(itemView)

	/**
	 * The salon part is bound first, then the base holder binding runs with the whole Talk.
	 */
	override fun notifyItemChanged(model: Talk) {
		holder.notifyItemChanged(model.salon)
		super.notifyItemChanged(model)
	}

	/**
	 * parent must be a ShareToSalonDialog, whose onSelectedSalon then opens the talk with the
	 * share message.
	 */
	override fun onHolderClick(model: Talk) {
		(parent as ShareToSalonDialog).onSelectedSalon.invoke(model)
	}

	companion object : HolderFactory<ShareSalonItemHolder> {
		override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ShareSalonItemHolder {
			return ShareSalonItemHolder(viewGroup, inflater)
		}
	}

}
