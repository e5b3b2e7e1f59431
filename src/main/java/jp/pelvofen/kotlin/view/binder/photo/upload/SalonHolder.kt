/*
 * Binds one salon row on the upload screen against the UploadProperty held by the parent
 * fragment's upload model. The checkbox adds or removes the salon id there, then calls
 * notifyItemChanged so the menu list and add button are re-evaluated. Both are shown only while
 * the salon is selected. The add button opens ChooseMenuFragment for this salon with that same
 * property.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.upload.ChooseMenuFragment
import jp.pelvofen.kotlin.fragment.design.upload.UploadFragment
import jp.pelvofen.kotlin.model.photo.upload.UploadProperty
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SalonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<SalonItem, UploadFragment>(inflater.inflate(R.layout.row_design_upload_salon, viewGroup, false)) {
    companion object : HolderFactory<SalonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonHolder {
            return SalonHolder(viewGroup,inflater)
        }
    }

    init {
        put<TextView>(R.id.txt_name) { item ->
            view.text = item.name
        }
        put<AppCompatCheckBox>(R.id.checkbox) { item ->
            view.setOnCheckedChangeListener(null)
            // Detaching the listener first keeps the state set for a recycled row from toggling
            // the salon.
            view.isChecked = property.salons.contains(item.salonId)
            view.setOnCheckedChangeListener { compoundButton, b ->
                property.toggleSalon(item.salonId)
                notifyItemChanged(item)
            }
        }
        put<LinearLayout>(R.id.view_menus) { item ->
            view.removeAllViews()
            // titles of the menus chosen for this salon
            val array = item.menuGroups
                    .flatMap { it.menus }
                    .filter { property.menus[item.salonId]?.contains(it.id) ?: false }
                    .map { "・" + it.title }

            // The menu list is hidden when the salon is unchecked or no chosen menu matches. A
            // checked salon with no entry in property.menus yields an empty list through the ?:
            // false default.
            setVisible(property.salons.contains(item.salonId) && array.isNotEmpty())
            array.forEachIndexed { position, title ->
                val textView = TextView(context).also {
                    it.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
                    it.setTextColor(ViewUtil.getColor(R.color.secondary_900))
                    it.text = title
                }
                val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                    // Only the last title gets no bottom margin. With three titles, positions 0
                    // and 1 get px(8) below them and position 2 gets none.
                    if (position < array.size - 1) {
                        it.bottomMargin = px(8)
                    }
                }
                view.addView(textView, params)
            }
        }
        put<TextView>(R.id.btn_add) { item ->
            setVisible(property.salons.contains(item.salonId))
            view.setOnClickListener {
                parent.designUploadActivity.replaceFragment(ChooseMenuFragment::class.java,
                        ChooseMenuFragment.arguments(item.salonId,parent.uploadModel.data))
            }
        }.initializer {
            view.setLeftDrawable(R.drawable.ic_add, 12)
        }
    }

    /**
     * This is read through parent on every access, so bindings always use the model's current data
     * object.
     */
    private val property: UploadProperty
        get() = parent.uploadModel.data
}
