/*
 * A titled list of toggle items; remove by index is exposed to Java as removeIndex.
 */
package jp.pelvofen.app.model.common

open class ToggleItems<T: ToggleItem<*, *>>(val title: String) : ListModel<T>() {

    @JvmName("removeIndex")
    fun remove(index: Int): T {
        return removeAt(index)
    }

    override fun removeAt(index: Int): T {
        return super.removeAt(index) as T
    }
}
