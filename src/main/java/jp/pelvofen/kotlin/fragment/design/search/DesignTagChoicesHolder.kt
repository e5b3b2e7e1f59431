/*
 * Binds one row of a multi-select tag list. Each put call registers a binder for a view id, and
 * the binder writes the DesignTagChoicesModel's tag name, sub-tag names, checked state and icon
 * into the inflated row. Checkbox changes are passed to onHolderClick, which this class inherits.
 * The companion serves as the factory the adapter uses to create these holders.
 */
package jp.pelvofen.kotlin.fragment.design.search

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.ViewBinder

class DesignTagChoicesHolder(parent: ViewGroup, inflater: LayoutInflater)
    : AbstractDesignTagChoicesLimitedHolder(inflater.inflate(R.layout.row_tag_choices, parent, false)) {
    init {
        put(R.id.txt_name) { binder: ViewBinder<TextView, DesignTagChoicesModel>, model: DesignTagChoicesModel
            -> binder.view.text = model.tag.name
        }
        put(R.id.txt_sub_tag_names) { binder: ViewBinder<TextView, DesignTagChoicesModel>, model: DesignTagChoicesModel
            ->
            val s = model.tag.subTagNames
            binder.view.text = s
            // The sub-tag line is shown only when the text is neither null nor empty.
            binder.setVisible(!TextUtils.isEmpty(s))
        }
        put(R.id.checkbox) { binder: ViewBinder<AppCompatCheckBox, DesignTagChoicesModel>, model: DesignTagChoicesModel
            ->
            binder.view.setOnCheckedChangeListener(null)
            binder.view.isChecked = model.isSelected.isTrue()
            binder.view.setOnCheckedChangeListener { compoundButton, b ->
                onHolderClick(model)
            }
        }
        put(R.id.img_icon) { binder: ViewBinder<NBImageDraweeView, DesignTagChoicesModel>, model: DesignTagChoicesModel
            ->
            binder.view.set(model.tag.icon, NBImage.Size._480.getWidth(), this@DesignTagChoicesHolder
            ) { image -> image.get_q85_Url(NBImage.Size._200) }
            // The icon view is shown only when the tag has an icon.
            binder.setVisible(model.tag.icon != null)
        }
    }

    companion object : HolderFactory<DesignTagChoicesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignTagChoicesHolder {
            return DesignTagChoicesHolder(viewGroup, inflater)
        }
    }
}
