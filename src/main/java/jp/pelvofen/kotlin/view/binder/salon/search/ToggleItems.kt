/*
 * A titled list of toggle items; ToggleItemsHolder shows the title above them.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import jp.pelvofen.kotlin.model.common.ListModel

abstract class ToggleItems<T : ToggleItem<*>>(val title: String) : ListModel<T>() {
    override fun removeAt(i: Int): T {
        return super.removeAt(i)
    }
}
