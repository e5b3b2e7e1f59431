/*
 * Holds the stamps of one chosen group. switch, locked on the list, swaps in that group's items
 * and notifies. isActive is false until the first switch.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.salon.talk.Stamp
import jp.pelvofen.kotlin.model.salon.talk.StampGroup

class MainStampList : ListModel<Stamp>() {
    private var currentGroupId : Int? = null
    fun isActive(item: StampGroup) = when(currentGroupId) {
        item.id -> true
        else -> false
    }

    fun switch(item: StampGroup) = synchronized(this) {
        currentGroupId = item.id
        clear()
        addAll(item.items)
        notifyUpdate()
    }
}
