/*
 * Shows a title and an action button for a ConfirmationCodeRequired model; pressing the button
 * runs the model's onClick callback.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReviewEmptyEmailBinding

class ConfirmationCodeRequiredHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
	: NBHolder<ConfirmationCodeRequired, RowReviewEmptyEmailBinding, NBFragment<*>>(RowReviewEmptyEmailBinding.inflate(inflater, viewGroup, false)) {
	companion object : HolderFactory<ConfirmationCodeRequiredHolder> {
		override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ConfirmationCodeRequiredHolder(viewGroup, inflater)
	}

	init {
		register(binding.txtTitle, { view.text = it.title })
		// The listener is replaced on every bind, so it always calls the callback of the model
		// being shown. The initializer styles the button only once, with corner value 30 and the
		// light color.
		register(binding.btnAction, { model -> view.setOnClickListener { model.onClick.invoke() } })
			.initializer { view.editAppearance { editCorner(30, R.color.light) } }
	}
}
