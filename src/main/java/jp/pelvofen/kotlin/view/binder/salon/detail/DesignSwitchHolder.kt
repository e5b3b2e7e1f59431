/*
 * Builds a salon-detail row that filters designs two ways: by practitioner through a spinner, and
 * by body part through three tap buttons. Each control has a progress binder whose update block
 * sets it Gone; choosing a new value makes it Visible and asks the model to switch. While
 * parent.model.designTimelineRequesting is true, the spinner is rebound and button taps are
 * ignored, so only one switch runs at a time. The spinner list puts an "all" entry first, so an
 * adapter position is the practitioner index plus one.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.detail.DesignSwitch
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.AbstractSpinnerAdapter
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState

class DesignSwitchHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : SalonDetailHolder<DesignSwitch>(
    inflater.inflate(R.layout.row_salon_detail_design_switch, viewGroup, false)
) {
    /**
     * The companion implements HolderFactory, so the class name itself can be passed wherever a
     * factory for this holder is needed.
     */
    companion object : HolderFactory<DesignSwitchHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignSwitchHolder {
            return DesignSwitchHolder(viewGroup, inflater)
        }
    }

    init {
        // Kept in a local so the spinner's selection callback can make it Visible later; its
        // update block sets it back to Gone.
        val progressPractitioner = Binder<ProgressBar, DesignSwitch>(R.id.progress_practitioner)
            .update { state = BinderState.Gone }
        put(progressPractitioner)

        put<AppCompatSpinner>(R.id.spinner) { item ->
            setVisible(item.practitioners.size > 1)

            // With zero or one practitioner the spinner is hidden and no adapter or listener is
            // built.
            if (state != BinderState.Visible) {
                return@put
            }

            val adapter = object : AbstractSpinnerAdapter<String>(
                this@DesignSwitchHolder.context,
                R.layout.row_kind_spinner,
                mutableListOf("全てのネイリスト").apply {
                    addAll(item.practitioners.map { it.name })
                }
            ) {
                // Position 0 is the "all" entry, so practitioners start at 1.
                private fun getPractitioner(position: Int): Practitioner? {
                    // getOrNull gives null for position 0 and for any out-of-range position, and
                    // switch receives that null as the "all" choice.
                    return item.practitioners.getOrNull(position - 1)
                }

                override fun onItemSelected(position: Int) {
                    // If a request is already running, rerunning updatable with the same item
                    // rebinds this spinner, which rebuilds the adapter and reselects the active
                    // practitioner instead of starting a second switch.
                    if (this@DesignSwitchHolder.parent.model.designTimelineRequesting) {
                        updatable.invoke(item)
                    } else {
                        progressPractitioner.state = BinderState.Visible
                        this@DesignSwitchHolder.parent.model.switch(getPractitioner(position))
                    }
                }

                override fun onCreateDropDownView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
                    return (convertView ?: (parentTraceable() as SalonFragment)
                        .layoutInflater
                        .inflate(R.layout.row_kind_spinner_drop_down, viewGroup, false))
                        .apply {
                            val practitioner = getPractitioner(position)
                            // The "all" row maps to id 0, so its check icon shows only when
                            // activePractitionerId is exactly 0.
                            val practitionerId = practitioner?.id ?: 0

                            findViewById<TextView>(R.id.txt_kind).text = getItem(position) as String
                            findViewById<View>(R.id.icon_check).visibility =
                                ViewUtil.getVisible(
                                    View.INVISIBLE,
                                    this@DesignSwitchHolder.parent.model.activePractitionerId == practitionerId
                                )
                        }
                }

            }

            view.apply {
                // The adapter also serves as the selection listener, so spinner selections reach
                // its onItemSelected.
                onItemSelectedListener = adapter
                this.adapter = adapter

                dropDownVerticalOffset = px(32)

                // Example: practitioners with ids [5, 8] and active id 8 give indexOfFirst 1, so
                // position 2 is selected. An active id not in the list gives -1 + 1, which is 0,
                // the "all" entry.
                setSelection(
                    if (this@DesignSwitchHolder.parent.model.activePractitionerId <= 0) 0 else {
                        item.practitioners.indexOfFirst {
                            it.id == this@DesignSwitchHolder.parent.model.activePractitionerId
                        } + 1
                    }
                )
            }
        }

        // Index i pairs the i-th button key, the i-th progress id and Part.values()[i]. mapOf
        // keeps insertion order, so this depends on Part declaring its values in this same order.
        val indexToProgressIds = arrayOf<Int>(R.id.progress_all, R.id.progress_hand, R.id.progress_foot)
        val buttons = mapOf(
            R.id.btn_all to "全て",
            R.id.btn_hand to "ハンド",
            R.id.btn_foot to "フット",
        )
        buttons.keys.forEachIndexed { index, tap ->
            val progressBinder = Binder<View, DesignSwitch>(indexToProgressIds[index])
                .update { state = BinderState.Gone }
            put(progressBinder)

            put<TextView>(tap) { model ->
                val part = PhotoSearchConditions.Part.values()[index]
                // A button is drawn as active when the item's model currently holds this part.
                val activated = model.model.designPart == part
                view.apply {
                    text = buttons[tap]
                    setTextColor(ViewUtil.getColor(if (activated) R.color.primary_400 else R.color.secondary_900))
                    background = ViewUtil.getDrawable(if (activated) R.drawable.bg_question_on else R.drawable.bg_question_off)
                }

                view.setOnClickListener {
                    // Taps are ignored while a request runs or when the part is already active.
                    if (!this@DesignSwitchHolder.parent.model.designTimelineRequesting
                        && model.model.designPart != part) {
                        progressBinder.state = BinderState.Visible
                        // The label is cleared while its progress bar shows. The next bind sets it
                        // again from buttons.
                        view.text = ""
                        model.model.switch(part)
                    }
                }
            }
        }
    }
}
