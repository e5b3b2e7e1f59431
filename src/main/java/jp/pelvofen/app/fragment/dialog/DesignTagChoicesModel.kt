/*
 * Holds one described tag as a list record with its own selection state, a limit and a toggle
 * callback; each selection change is re-announced as an update of the record, so its observers
 * redraw it.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsDescribedTagRecord
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.BooleanModel
import jp.pelvofen.app.model.common.Record

class DesignTagChoicesModel(val tag: ServicesPhotosRecordTagsDescribedTagRecord, selected: Boolean, val limit: Int = Int.MAX_VALUE, val onToggleCallback: (isChecked: Boolean, tag: ServicesPhotosRecordTagsDescribedTagRecord) -> Unit) : Record() {
    private val selectedModel = BooleanModel(selected)

    init {
        // Forward selection changes as an update of this model
        selectedModel.registerObserver(AbstractObserver { this@DesignTagChoicesModel.notifyUpdate() })
    }

    /**
     * Returns the same BooleanModel each time, so callers flip it in place.
     */
    val isSelected: BooleanModel
        get() = selectedModel

}
