/*
 * Binds one recipe step row from an InstructionsItem: the step's index in a rounded gray badge,
 * and the step's description as plain text.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowInstructionsBinding

class InstructionsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<InstructionsItem, RowInstructionsBinding, DesignDetailFragment<*>>(RowInstructionsBinding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<InstructionsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): InstructionsHolder {
            return InstructionsHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtIndex) { binder, item ->
            binder.view.text = "${item.index}"
            binder.view.editAppearance {
                // The corner styling is reapplied on every bind, not set once at construction.
                editCorner(4, R.color.gray_300)
            }
        }

        register(binding.txtDescription) { binder, item ->
            binder.view.text = item.value.description
        }
    }
}
