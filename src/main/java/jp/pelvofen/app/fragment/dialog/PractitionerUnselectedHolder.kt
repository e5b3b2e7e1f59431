/*
 * Binds the "unselected" row in PractitionerChooseDialog's list. Tapping its button reports no
 * selection to the dialog and then navigates up. The companion HolderFactory lets the list build
 * this holder from a parent view group and an inflater.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPractitionerUnselectedBinding

class PractitionerUnselectedHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<PractitionerUnselected, RowPractitionerUnselectedBinding, PractitionerChooseDialog>(
        RowPractitionerUnselectedBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {
    init {
        register(binding.btnChoose) {
            with(view) {
                setOnClickListener {
                    // Passing null to onSelected means that no practitioner is chosen.
                    this@PractitionerUnselectedHolder.parent.onSelected.invoke(null)
                    // Navigation happens only after the selection callback has run.
                    this@PractitionerUnselectedHolder.parent.homeUp()
                }
            }
        }
    }

    /**
     * Serves as the factory that list registrations use to create this holder.
     */
    companion object : HolderFactory<PractitionerUnselectedHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerUnselectedHolder {
            return PractitionerUnselectedHolder(viewGroup, inflater)
        }
    }

}
