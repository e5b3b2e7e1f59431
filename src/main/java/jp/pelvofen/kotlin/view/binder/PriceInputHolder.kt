/*
 * Sets up a validated text-input row for entering a price. The base holder does the validation
 * work, and this subclass only fixes the keyboard type and the hint, plus a factory that builds
 * instances.
 */
package jp.pelvofen.kotlin.view.binder

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup

import com.google.android.material.textfield.TextInputLayout

import jp.pelvofen.kotlin.activity.EditNailnoteFragment
import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation
import jp.pelvofen.kotlin.fragment.salon.InputValidationHolder
import jp.pelvofen.kotlin.fragment.salon.Validation
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class PriceInputHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : InputValidationHolder<NailnoteValidation, EditNailnoteFragment>(viewGroup, inflater) {

    /**
     * This is the plain number class with no decimal or signed flag, so the keyboard offers whole
     * digits.
     */
    override val inputType: Int get() {
        return InputType.TYPE_CLASS_NUMBER
    }

    /**
     * The same fixed hint is set on every bind, and the validation model is not read.
     */
    override fun updateLayoutInput(view: TextInputLayout, model: Validation<NailnoteValidation>) {
        view.hint = "金額"
    }

    companion object : HolderFactory<PriceInputHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PriceInputHolder {
            return PriceInputHolder(viewGroup, inflater)
        }
    }
}
