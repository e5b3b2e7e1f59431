/*
 * Input row holder for the treatment duration in minutes, built by its companion factory. It
 * limits the field to numeric input and sets the layout hint. The rest of the binding comes from
 * InputValidationHolder.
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

class DurationInputHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : InputValidationHolder<NailnoteValidation, EditNailnoteFragment>(viewGroup, inflater) {

    companion object : HolderFactory<DurationInputHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DurationInputHolder(viewGroup, inflater)
    }

    /**
     * TYPE_CLASS_NUMBER has no signed or decimal flag, so the keyboard offers plain digits.
     */
    override val inputType: Int
        get() = InputType.TYPE_CLASS_NUMBER

    override fun updateLayoutInput(view: TextInputLayout, model: Validation<NailnoteValidation>) {
        // The hint reads "treatment time (minutes)" and does not depend on the model.
        view.hint = "施術時間(分)"
    }
}
