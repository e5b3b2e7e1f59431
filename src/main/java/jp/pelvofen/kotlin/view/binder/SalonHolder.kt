/*
 * Binds one salon row in the album editor: a name label and a checkbox showing whether the salon
 * is selected. Changing the checkbox toggles the salon's selection in the activity's model and
 * asks for the row to be redrawn.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.DesignAlbumEditActivity

class SalonHolder(inflater: LayoutInflater) : AbstractHolder<DesignAlbumEditActivity.SalonItem, DesignAlbumEditActivity>(inflater.inflate(R.layout.row_album_item_salon, null, false)) {

    init {
        put(R.id.txt_name) { binder: ViewBinder<TextView, DesignAlbumEditActivity.SalonItem>, item: DesignAlbumEditActivity.SalonItem ->
            binder.view.text = item.salon.name
        }
        // The listener is detached before isChecked is set. Otherwise setting it during a rebind
        // would fire onHolderClick and toggle the salon a second time.
        put(R.id.checkbox) { binder: ViewBinder<AppCompatCheckBox, DesignAlbumEditActivity.SalonItem>, item: DesignAlbumEditActivity.SalonItem ->
            binder.view.setOnCheckedChangeListener(null)
            binder.view.isChecked = item.isSelected
            binder.view.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean -> this@SalonHolder.onHolderClick(item) }
        }
    }

    /**
     * The toggle is keyed by salon id, and notifyItemChanged then rebinds this row so the checkbox
     * follows the model.
     */
    override fun onHolderClick(model: DesignAlbumEditActivity.SalonItem) {
        parent.model.toggleSalon(model.salon.id)
        notifyItemChanged(model)
    }
}
