/*
 * Binds the row for choosing no practitioner. Its button clears the fragment form's practitionerId
 * and then calls onClickNavigation.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class PractitionerUnselectedHolder : AbstractHolder<PractitionerUnselected, ChoosePractitionerFragment> {

    companion object : HolderFactory<PractitionerUnselectedHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerUnselectedHolder {
            return PractitionerUnselectedHolder(viewGroup, inflater)
        }
    }

    constructor(viewGroup: ViewGroup, inflater: LayoutInflater): super(inflater.inflate(R.layout.row_practitioner_unselected, viewGroup, false)) {
        put<Button>(R.id.btn_choose) {
            view.setOnClickListener {
                // The id is cleared before onClickNavigation runs, so anything that reads the form
                // during navigation already sees null.
                parent.form.practitionerId = null
                parent.onClickNavigation()
            }
        }
    }
}
