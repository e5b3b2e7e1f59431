/*
 * Binds an age-group spinner in the review form. On each bind it rebuilds the options from every
 * generation value plus a leading unset entry, and keeps each label paired with its value. A pick
 * writes the value into the form, and the spinner preselects the item's current generation.
 */
package jp.pelvofen.app.view.review

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.CoreModelsGenerationGeneration
import jp.pelvofen.app.fragment.salon.SalonReviewFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractKindSpinnerAdapter
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowKindSpinnerDropDownBinding
import jp.pelvofen.databinding.RowPersonalGenerationBinding
import android.view.View

class PersonalGenerationItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<PersonalGenerationItem, RowPersonalGenerationBinding, SalonReviewFragment>(
        RowPersonalGenerationBinding.inflate(inflater, viewGroup, false)
    ) {
    init {
        register(binding.spinner) { model ->

            // The last generation is labelled as "and above"
            val list = CoreModelsGenerationGeneration.values().mapIndexed { i, g ->
                val text = if (i == CoreModelsGenerationGeneration.values().lastIndex) {
                    "${g.label}代以上"
                } else {
                    "${g.label}代"
                }
                g to text
            }.toMutableList<Pair<CoreModelsGenerationGeneration?, String>>().also {
                // Index 0 holds null, the "not set" option, which moves every generation down one
                // position.
                it.add(0, null to "未設定")
            }

            val adapter = object : AbstractKindSpinnerAdapter(
                context,
                list.map { it.second }
            ) {
                override fun onItemSelected(position: Int) {
                    // position can index list directly because the adapter's texts were mapped
                    // from list in the same order.
                    model.form.set(list[position].first)
                }

                override fun onCreateDropDownView(
                    position : Int, convertView : View?, parent : ViewGroup
                ) : View {
                    val dropDownBinding = if (convertView != null) {
                        RowKindSpinnerDropDownBinding.bind(convertView)
                    } else {
                        RowKindSpinnerDropDownBinding.inflate(inflater, parent, false)
                    }
                    dropDownBinding.txtKind.text = getItem(position) as String
                    dropDownBinding.iconCheck.visibility =
                        ViewUtil.getVisible(View.INVISIBLE, list[position].first == model.generation)
                    return dropDownBinding.root
                }
            }
            with (view) {
                this.adapter = adapter
                onItemSelectedListener = adapter
                dropDownVerticalOffset = px(16)

                setSelection(
                    list.indexOfFirst { it.first == model.generation }
                )
            }
        }
    }

    companion object : HolderFactory<PersonalGenerationItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PersonalGenerationItemHolder =
            PersonalGenerationItemHolder(viewGroup, inflater)
    }
}
