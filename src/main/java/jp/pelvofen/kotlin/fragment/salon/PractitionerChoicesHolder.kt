/*
 * Shows one practitioner choice as a list row. Binders registered with put fill the name, profile
 * and icon from the model's Practitioner. The icon is requested at the 480 size, with get_q85_Url
 * building its URL. The choose button passes the practitioner's id to the parent fragment's model.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class PractitionerChoicesHolder : AbstractHolder<PractitionerChoicesModel, ChoosePractitionerFragment> {

    companion object : HolderFactory<PractitionerChoicesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerChoicesHolder {
            return PractitionerChoicesHolder(viewGroup, inflater)
        }
    }

    constructor(viewGroup: ViewGroup, inflater: LayoutInflater): super(inflater.inflate(R.layout.row_practitioner, viewGroup, false)) {
        put<TextView>(R.id.txt_name) { model ->
            view.text = model.value.name
        }
        put<NBImageDraweeView>(R.id.icon_user) { model ->
            view.set(model.value.image, NBImage.Size._480.width, this@PractitionerChoicesHolder) { it.get_q85_Url(NBImage.Size._480) }
        }
        put<TextView>(R.id.txt_profile) { model ->
            view.text = model.value.profile
        }
        put<Button>(R.id.btn_choose) { model ->
            view.setOnClickListener {
                parent.model.originModel.choose(model.value.id)
            }
        }
    }
}
