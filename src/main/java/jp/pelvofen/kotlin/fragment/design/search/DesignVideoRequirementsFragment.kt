/*
 * Filters search conditions by whether a photo has video. Two checkboxes map to
 * PhotoSearchConditions.hasVideo as true, false or null. The conditions object is read lazily from
 * the arguments that arguments() builds, and update writes into it on every checkbox change.
 * onAfterCreateView restores the checkboxes from the current value before it attaches the
 * listeners, so the restore does not call update. The row taps and the reset button only flip the
 * checkboxes, and their listeners do the writing.
 */
package jp.pelvofen.kotlin.fragment.design.search

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class DesignVideoRequirementsFragment : HomeChildFragment<Fragment>() {
    override val layoutResourceId: Int  get() = R.layout.fragment_design_video_requirements

    @ById(R.id.checkbox_available) lateinit var checkboxAvailable: AppCompatCheckBox
    @ById(R.id.checkbox_unavailable) lateinit var checkboxUnavailable: AppCompatCheckBox

    /**
     * The cast needs a PhotoSearchConditions stored under EXTRA_CONDITIONS, which arguments()
     * provides.
     */
    private val conditions: PhotoSearchConditions by lazy {
        safeArguments.getSerializable(EXTRA_CONDITIONS) as PhotoSearchConditions
    }

    @NBClick(R.id.layout_available_video) fun onClickAvailable(v: View) {
        checkboxAvailable.isChecked = !checkboxAvailable.isChecked
    }

    @NBClick(R.id.layout_unavailable_video) fun onClickUnavailable(v: View) {
        checkboxUnavailable.isChecked = !checkboxUnavailable.isChecked
    }

    /**
     * Unchecking both makes the listeners run update, which sets hasVideo to null.
     */
    @NBClick(R.id.btn_reset) fun onClickClear(v: View) {
        checkboxAvailable.isChecked = false
        checkboxUnavailable.isChecked = false
    }

    @NBClick(R.id.btn_ok) fun onClickOk(v: View) {
        onClickNavigation()
    }

    /**
     * For example, with only "available" checked hasVideo becomes true, with only "unavailable"
     * checked it becomes false, and with both checked it becomes null.
     */
    private fun update() {
        val hasAvailable: Boolean = checkboxAvailable.isChecked
        val hasUnavailable: Boolean = checkboxUnavailable.isChecked
        // Both or neither checked means no filter on video
        if(hasAvailable == hasUnavailable) {
            conditions.hasVideo = null
        }
        else if(hasAvailable) {
            conditions.hasVideo = true
        }
        else if(hasUnavailable) {
            conditions.hasVideo = false
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // A null value leaves both boxes unchecked, which matches the no-filter case.
        if(conditions.hasVideo != null) {
            if(conditions.hasVideo!!) {
                checkboxAvailable.isChecked = true
            }
            else {
                checkboxUnavailable.isChecked = true
            }
        }

        checkboxAvailable.setOnCheckedChangeListener { compoundButton: CompoundButton?, checked: Boolean ->  update() }
        checkboxUnavailable.setOnCheckedChangeListener { compoundButton: CompoundButton?, checked: Boolean ->  update() }
    }

    companion object {
        private const val EXTRA_CONDITIONS: String = "conditions"

        /**
         * Builds the argument bundle this fragment reads, storing the conditions with
         * putSerializable under EXTRA_CONDITIONS.
         */
        @JvmStatic public fun arguments(conditions: PhotoSearchConditions): Bundle {
            val b = Bundle()
            b.putSerializable(EXTRA_CONDITIONS, conditions)
            return b
        }
    }
}
