/*
 * Holds one selectable tag, its selection state and a limit that defaults to Int.MAX_VALUE. Every
 * change to isSelected is forwarded through notifyUpdate, so observers of the record also learn of
 * it.
 */
package jp.pelvofen.kotlin.fragment.design.search

import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.BooleanModel
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.photo.PhotoTag

class DesignTagChoicesModel(
      public val tag: PhotoTag,
      selected: Boolean
      , public val limit: Int = Int.MAX_VALUE
) : Record() {

    public val isSelected: BooleanModel = BooleanModel(selected)

    init {
        isSelected.registerObserver(AbstractObserver { notifyUpdate() })
    }
}
