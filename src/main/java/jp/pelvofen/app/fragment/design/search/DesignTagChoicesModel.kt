/*
 * Holds one tag choice row's data: the tag, a limit that defaults to Integer.MAX_VALUE, a toggle
 * callback and an observable selected flag.
 */
package jp.pelvofen.app.fragment.design.search

import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsDescribedTagRecord
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.BooleanModel
import jp.pelvofen.app.model.common.Record

class DesignTagChoicesModel(
    val tag: ServicesPhotosRecordTagsDescribedTagRecord,
    selected: Boolean,
    val limit: Int = Integer.MAX_VALUE,
    val onToggleCallback: (Boolean, ServicesPhotosRecordTagsDescribedTagRecord) -> Unit
) : Record() {
    /**
     * Any change to isSelected calls notifyUpdate on this record, so the record's observers also
     * see selection changes.
     */
    val isSelected = BooleanModel(selected).apply {
        registerObserver(AbstractObserver {
            this@DesignTagChoicesModel.notifyUpdate()
        })
    }
}
